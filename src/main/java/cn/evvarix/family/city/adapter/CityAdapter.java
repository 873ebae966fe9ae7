/*
 * Spinner adapter for city lists; it reuses NameListAdapter with the platform simple spinner
 * layouts and shows each city's name.
 */
package cn.evvarix.family.city.adapter;

import android.app.Activity;

import cn.evvarix.family.city.bean.City;

import java.util.List;

/**
 * 下拉框的城市列表：每项显示名称，getItem返回City。
 */
public class CityAdapter extends NameListAdapter<City> {

	public CityAdapter(Activity context, List<City> list) {
		super(context, list, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	protected String getName(City item) {
		return item.getCity_name();
	}
}
