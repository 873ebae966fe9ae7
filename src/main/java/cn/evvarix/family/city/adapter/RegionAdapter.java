/*
 * Spinner adapter for district lists; it reuses NameListAdapter with the platform simple spinner
 * layouts and shows each district's name.
 */
package cn.evvarix.family.city.adapter;

import android.app.Activity;

import cn.evvarix.family.city.bean.Region;

import java.util.List;

/**
 * 下拉框的区县列表：每项显示名称，getItem返回Region。
 */
public class RegionAdapter extends NameListAdapter<Region> {

	public RegionAdapter(Activity context, List<Region> list) {
		super(context, list, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	protected String getName(Region item) {
		return item.getRegion_name();
	}
}
