/*
 * A serializable data holder for one course, with a no-argument constructor, a getter and setter
 * for each field, and identity defined by courseId alone. Prices and counts use boxed types, so
 * any of them can be null when not set.
 */
package cn.evvarix.family.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程（老师或机构发布），equals/hashCode 只比较 courseId
 */
public class Course implements Serializable {

	/**
	 * Serialized forms written with this value can only be read back while it stays the same.
	 */
	private static final long serialVersionUID = 6859459580843460611L;

	private Integer courseId; // 课程id
	private String courseName; // 课程名称
	private String subjectCode; // 科目编码
	private String subjectName; // 科目名称
	private Integer teacherId; // 老师id
	private String teacherName; // 老师名称
	private Integer insId; // 机构id
	private String insName; // 机构名称
	private String head_image; // 图片
	private String headName; // 图片名称
	private String source; // 来源
	/**
	 * The three money fields are Double and may be null, so callers must check before unboxing.
	 */
	private Double price; // 价格
	private Double ori_price; // 原价
	private Double class_fees; // 课时费
	private Integer totalClassHour; // 总课时
	private Integer consult_num; // 咨询人数
	private Integer enroll_num; // 报名人数
	/**
	 * Unlike the other counts, this one is held as text.
	 */
	private String beginclass_num; // 开班人数
	/**
	 * Held as strings; nothing here parses or checks the time format, and the same holds for
	 * createDate.
	 */
	private String start_time; // 开课时间
	private String is_listening; // 是否可试听
	private String state; // 状态
	private String summary; // 简介
	private String detail; // 详细介绍
	private String createDate; // 创建时间
	private String remark; // 备注
	/**
	 * setTables stores the list it is given and getTables returns it directly, so edits through
	 * either reference change this course.
	 */
	private List<CourseTable> tables; // 课程表

	/**
	 * Leaves every field null.
	 */
	public Course() {
	}

	public Integer getCourseId() {
		return courseId;
	}

	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public Integer getInsId() {
		return insId;
	}

	public void setInsId(Integer insId) {
		this.insId = insId;
	}

	public String getInsName() {
		return insName;
	}

	public void setInsName(String insName) {
		this.insName = insName;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getOri_price() {
		return ori_price;
	}

	public void setOri_price(Double ori_price) {
		this.ori_price = ori_price;
	}

	public Double getClass_fees() {
		return class_fees;
	}

	public void setClass_fees(Double class_fees) {
		this.class_fees = class_fees;
	}

	public Integer getTotalClassHour() {
		return totalClassHour;
	}

	public void setTotalClassHour(Integer totalClassHour) {
		this.totalClassHour = totalClassHour;
	}

	public Integer getConsult_num() {
		return consult_num;
	}

	public void setConsult_num(Integer consult_num) {
		this.consult_num = consult_num;
	}

	public Integer getEnroll_num() {
		return enroll_num;
	}

	public void setEnroll_num(Integer enroll_num) {
		this.enroll_num = enroll_num;
	}

	public String getBeginclass_num() {
		return beginclass_num;
	}

	public void setBeginclass_num(String beginclass_num) {
		this.beginclass_num = beginclass_num;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getIs_listening() {
		return is_listening;
	}

	public void setIs_listening(String is_listening) {
		this.is_listening = is_listening;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<CourseTable> getTables() {
		return tables;
	}

	public void setTables(List<CourseTable> tables) {
		this.tables = tables;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only courseId, matching equals. Id 5 hashes to 31 + 5 = 36, and a null id hashes to
		// 31.
		result = prime * result + ((courseId == null) ? 0 : courseId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing classes exactly means a subclass instance never equals a plain Course.
		if (obj == null || getClass() != obj.getClass())
			return false;
		Course other = (Course) obj;
		// Two courses with null ids are equal, while a null id and a set id are not. No other
		// field takes part, so two copies with the same id match in sets and lists even if their
		// other fields differ.
		if (courseId == null ? other.courseId != null : !courseId.equals(other.courseId))
			return false;
		return true;
	}
}
