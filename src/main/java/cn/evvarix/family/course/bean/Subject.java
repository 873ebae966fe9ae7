/*
 * Describes one school subject as a serializable value: its code and name, the TeachingType it
 * belongs to, and a separate typeName string. Nothing ties typeName to teachingType.getTypeName(),
 * so a caller that changes one must set the other itself.
 */
package cn.evvarix.family.course.bean;

import java.io.Serializable;

/**
 * 科目，属于一个教学类别
 */
public class Subject implements Serializable {

	private static final long serialVersionUID = 3885544362480511715L;

	private String subjectCode; // 科目编码
	private String subjectName; // 科目名称
	private TeachingType teachingType; // 教学类别
	private String typeName; // 类别名称
	private String remark; // 备注

	public Subject() {
	}

	/**
	 * Stores all five values as given, with no null checks; the TeachingType reference is shared
	 * with the caller.
	 */
	public Subject(String subjectCode, String subjectName, TeachingType teachingType, String typeName, String remark) {
		this.subjectCode = subjectCode;
		this.subjectName = subjectName;
		this.teachingType = teachingType;
		this.typeName = typeName;
		this.remark = remark;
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

	public TeachingType getTeachingType() {
		return teachingType;
	}

	public void setTeachingType(TeachingType teachingType) {
		this.teachingType = teachingType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
