/*
 * Serializable second-level filter choice, a code paired with a display name, listed under a
 * FirstClassItem.
 */
package cn.evvarix.family.common.beans;

import java.io.Serializable;

/**
 * 筛选菜单的二级分类
 */
public class SecondClassItem implements Serializable {

	private static final long serialVersionUID = -2778479855274165402L;

	private String code; // 编码
	private String name; // 名称

	public SecondClassItem() {
	}

	public SecondClassItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
