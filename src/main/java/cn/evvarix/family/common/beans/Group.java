/*
 * Serializable signup group with a code and a display name; Grades refers to it for its grade
 * groupings.
 */
package cn.evvarix.family.common.beans;

import java.io.Serializable;

/**
 * 希望之星报名组别
 */
public class Group implements Serializable {

	private static final long serialVersionUID = 5816665705408904275L;

	private String groupCode; // 组别编码
	private String groupName; // 组别名称

	public Group() {
	}

	public Group(String groupCode, String groupName) {
		this.groupCode = groupCode;
		this.groupName = groupName;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
