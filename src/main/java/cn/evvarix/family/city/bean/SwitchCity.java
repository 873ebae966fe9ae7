/*
 * Serializable entry of the city switch list: code, name, pinyin initial for grouping under the
 * side bar letters, and a flag that marks hot cities.
 */
package cn.evvarix.family.city.bean;

import java.io.Serializable;

/**
 * 城市切换列表中的一个城市
 */
public class SwitchCity implements Serializable {

	private static final long serialVersionUID = -7056860085512832456L;

	private String city_code; // 城市编码
	private String city_name; // 城市名称
	private String initial; // 拼音首字母
	/**
	 * Exposed through getHot and setHot rather than an is-prefixed getter.
	 */
	private boolean hot; // 是否热门城市

	public SwitchCity() {
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public boolean getHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}
}
