/*
 * Spinner adapter for province lists; it reuses NameListAdapter with the platform simple spinner
 * layouts and shows each province's name.
 */
package cn.evvarix.family.city.adapter;

import android.app.Activity;

import cn.evvarix.family.city.bean.Province;

import java.util.List;

/**
 * 下拉框的省份列表：每项显示名称，getItem返回Province。
 */
public class ProvinceAdapter extends NameListAdapter<Province> {

	public ProvinceAdapter(Activity context, List<Province> list) {
		super(context, list, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	protected String getName(Province item) {
		return item.getProvince_name();
	}
}
