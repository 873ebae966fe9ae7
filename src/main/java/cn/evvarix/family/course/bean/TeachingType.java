/*
 * Describes a teaching category that Subject objects point to, as a serializable value of code,
 * name and remark with no logic.
 */
package cn.evvarix.family.course.bean;

import java.io.Serializable;

/**
 * 教学类别
 */
public class TeachingType implements Serializable {

	private static final long serialVersionUID = 5159760113742389277L;

	private String typeCode; // 类别编码
	private String typeName; // 类别名称
	private String remark; // 备注

	public TeachingType() {
	}

	/**
	 * Sets all three fields as given; the no-argument constructor leaves them null for the setters
	 * to fill.
	 */
	public TeachingType(String typeCode, String typeName, String remark) {
		this.typeCode = typeCode;
		this.typeName = typeName;
		this.remark = remark;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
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
