/*
 * Serializable school grade with a code and a name, linked to the signup group it belongs to;
 * serializing a grade also carries that group.
 */
package cn.evvarix.family.common.beans;

import java.io.Serializable;

/**
 * 年级，属于一个报名组别
 */
public class Grades implements Serializable {

	private static final long serialVersionUID = 5922898300513820679L;

	private String gradeCode; // 年级编码
	private String gradeName; // 年级名称
	private Group group; // 所属组别

	public Grades() {
	}

	public Grades(String gradeCode, String gradeName, Group group) {
		this.gradeCode = gradeCode;
		this.gradeName = gradeName;
		this.group = group;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}
}
