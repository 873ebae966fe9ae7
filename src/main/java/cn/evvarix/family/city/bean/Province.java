/*
 * Serializable province holding a code and a display name; City refers to it, and ProvinceAdapter
 * shows the name in spinners.
 */
package cn.evvarix.family.city.bean;

import java.io.Serializable;

/**
 * 省份
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 4136101091513323986L;

	private String province_code; // 省份编码
	private String province_name; // 省份名称

	public Province() {
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
}
