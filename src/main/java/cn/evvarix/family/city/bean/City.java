/*
 * Serializable city with a code, a name and a link to its Province, which is serialized together
 * with it and is what places the city in the province hierarchy.
 */
package cn.evvarix.family.city.bean;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {

	private static final long serialVersionUID = -3339929545740946843L;

	private String city_code; // 城市编码
	private String city_name; // 城市名称
	private Province province; // 所属省份

	public City() {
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

	public Province getProvince() {
		return province;
	}

	public void setProvince(Province province) {
		this.province = province;
	}
}
