/*
 * Holds a region's code and name plus the city it belongs to, as a nested HopestarCity.
 * HopeStarRegionAdapter displays region_name. The city reference is stored exactly as given and
 * may be null, so check it before reading its fields.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 希望之星赛区
 */
public class HopestarRegion implements Serializable {

	private static final long serialVersionUID = -5760581698943622302L;

	private String region_code; // 赛区编码
	private String region_name; // 赛区名称
	private HopestarCity city; // 所属城市

	public HopestarRegion() {
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public HopestarCity getCity() {
		return city;
	}

	public void setCity(HopestarCity city) {
		this.city = city;
	}
}
