/*
 * Carries one applicant's personal, school and parent contact details as String fields, each with
 * a getter and setter. No setter validates or trims its input. No equals or hashCode is defined,
 * so two ApplyUser objects compare by reference even when every field matches.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 报名人信息
 */
public class ApplyUser implements Serializable {

	/**
	 * Must stay unchanged for earlier serialized instances to deserialize. Under Java
	 * serialization rules, adding a field stays compatible, but removing a field or changing its
	 * type may not.
	 */
	private static final long serialVersionUID = 7548052791149154959L;

	private String userId; // 用户id
	private String name; // 姓名
	/**
	 * The codes are Strings, so compare with "0".equals(sex) rather than ==. Any other value,
	 * including null, matches neither code.
	 */
	private String sex; // 性别 0:男 1:女
	private String nation; // 民族
	/**
	 * Kept as text and never parsed or checked here, so callers must parse it before doing any
	 * date arithmetic.
	 */
	private String birthDate; // 出生日期
	private String nativePlace; // 籍贯
	/**
	 * Apply keeps its own idCard field, and setting one never updates the other.
	 */
	private String idCard; // 身份证号
	private String school; // 学校
	private String grades; // 年级
	private String klass; // 班级
	private String telephone; // 电话
	private String email; // 邮箱
	private String parantName; // 家长姓名
	private String parantTelephone; // 家长电话
	private String address; // 地址
	private String headImage; // 头像
	private String qq; // 家长QQ

	public ApplyUser() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getGrades() {
		return grades;
	}

	public void setGrades(String grades) {
		this.grades = grades;
	}

	public String getKlass() {
		return klass;
	}

	public void setKlass(String klass) {
		this.klass = klass;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getParantName() {
		return parantName;
	}

	public void setParantName(String parantName) {
		this.parantName = parantName;
	}

	public String getParantTelephone() {
		return parantTelephone;
	}

	public void setParantTelephone(String parantTelephone) {
		this.parantTelephone = parantTelephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
