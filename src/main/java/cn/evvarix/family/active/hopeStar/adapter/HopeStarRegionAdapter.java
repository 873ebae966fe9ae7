/*
 * Binds a list of HopestarRegion objects to a spinner by passing them, with the textview_item and
 * spinner_dropdown_item layouts, to NameListAdapter and labelling each by its region name.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.content.Context;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.HopestarRegion;
import cn.evvarix.family.city.adapter.NameListAdapter;

import java.util.List;

/**
 * 描述: 希望之星赛区下拉列表适配器，getItem返回赛区对象，显示赛区名称
 */
public class HopeStarRegionAdapter extends NameListAdapter<HopestarRegion> {

	public HopeStarRegionAdapter(Context context, List<HopestarRegion> list) {
		super(context, list, R.layout.textview_item, R.layout.spinner_dropdown_item);
	}

	@Override
	protected String getName(HopestarRegion item) {
		// A null item throws NullPointerException here; a null region_name is returned unchanged.
		return item.getRegion_name();
	}
}
