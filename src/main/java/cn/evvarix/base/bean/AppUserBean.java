/*
 * A serializable holder of user profile fields, all strings, each with a plain getter and setter
 * and no checks; the fields are protected so subclasses can read them directly.
 */
package cn.evvarix.base.bean;

import java.io.Serializable;

/**
 * 当前用户信息（家长、老师、机构共用的部分）
 */
public class AppUserBean implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable after changes that leave the fields compatible.
	 */
	private static final long serialVersionUID = 1L;
	protected String userId;
	protected String userName;
	protected String userType;
	protected String headImage;
	protected String headName;
	protected String telephone;
	protected String sex;
	protected String address;
	protected String birthDate;
	/**
	 * JsonUtil maps objects by field, so when this bean goes through it the JSON key is
	 * region_code, underscore included, not a name derived from the getter.
	 */
	protected String region_code;
	protected String signatureCode;
	protected String createDate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getSignatureCode() {
		return signatureCode;
	}

	public void setSignatureCode(String signatureCode) {
		this.signatureCode = signatureCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
