/*
 * Serializable district with a code, a name and a link to its City, so serializing a district
 * carries its city and that city's province along.
 */
package cn.evvarix.family.city.bean;

import java.io.Serializable;

/**
 * 区县
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 6176174842947172628L;

	private String region_code; // 区县编码
	private String region_name; // 区县名称
	private City city; // 所属城市

	public Region() {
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

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}
}
