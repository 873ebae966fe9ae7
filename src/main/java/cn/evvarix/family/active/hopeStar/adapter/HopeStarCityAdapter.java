/*
 * Binds a list of HopestarCity objects to a spinner by passing them, with the textview_item and
 * spinner_dropdown_item layouts, to NameListAdapter and labelling each by its city name.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.content.Context;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.HopestarCity;
import cn.evvarix.family.city.adapter.NameListAdapter;

import java.util.List;

/**
 * 描述: 希望之星赛区城市下拉列表适配器，getItem返回城市对象，显示城市名称
 */
public class HopeStarCityAdapter extends NameListAdapter<HopestarCity> {

	public HopeStarCityAdapter(Context context, List<HopestarCity> list) {
		super(context, list, R.layout.textview_item, R.layout.spinner_dropdown_item);
	}

	@Override
	protected String getName(HopestarCity item) {
		// A null item throws NullPointerException here; a null city_name is returned unchanged.
		return item.getCity_name();
	}
}
