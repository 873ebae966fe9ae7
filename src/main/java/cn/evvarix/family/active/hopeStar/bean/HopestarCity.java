/*
 * Holds a city's code, display name and remark. HopeStarCityAdapter shows city_name, and
 * HopestarRegion refers to one of these. No equals or hashCode is defined, so two cities compare
 * by reference, not by city_code.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 希望之星赛区城市
 */
public class HopestarCity implements Serializable {

	private static final long serialVersionUID = -8983911177716029632L;

	private String city_code; // 城市编码
	private String city_name; // 城市名称
	private String remark; // 备注

	public HopestarCity() {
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
