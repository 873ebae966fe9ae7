/*
 * Serializable first-level filter choice with a type, a code and a name, plus its second-level
 * choices. The type groups choices by subject category, sort order, certification or area. A null
 * secondList means the choice has no second level.
 */
package cn.evvarix.family.common.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选菜单的一级分类（科目类别、排序、认证、区域），secondList 为其二级分类，可为 null
 */
public class FirstClassItem implements Serializable {

	private static final long serialVersionUID = -7834086741384470142L;

	private String type; // 筛选类型
	private String code; // 编码
	private String name; // 名称
	/**
	 * May be null when the category has no sub-choices.
	 */
	private List<SecondClassItem> secondList; // 二级分类

	public FirstClassItem() {
	}

	public FirstClassItem(String type, String code, String name, List<SecondClassItem> secondList) {
		this.type = type;
		this.code = code;
		this.name = name;
		this.secondList = secondList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public List<SecondClassItem> getSecondList() {
		return secondList;
	}

	public void setSecondList(List<SecondClassItem> secondList) {
		this.secondList = secondList;
	}
}
