/*
 * List adapter for the city switch screen. Each row shows a city name, and when charList holds a
 * title index for that row, it also shows the group title above the name. data and charList are
 * read by the same position, so both must have one entry per row.
 */
package cn.evvarix.family.city.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.city.bean.SwitchCity;

import java.util.List;

/**
 * 切换城市列表适配器：每组的第一行在城市名上方显示分组标题（热门城市或首字母）。
 * charList每行一项：分组首行为标题序号，其余为-1。
 */
public class SwitchCityAdapter extends BaseAdapter {

	private Context context;
	private List<SwitchCity> data;
	private List<Integer> charList;
	private String[] title;

	public SwitchCityAdapter(Context context, List<SwitchCity> data, List<Integer> charList, String[] title) {
		this.context = context;
		this.data = data;
		this.charList = charList;
		this.title = title;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SwitchCity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
		}
		TextView charName = (TextView) convertView.findViewById(R.id.char_name);
		TextView cityName = (TextView) convertView.findViewById(R.id.city_name);
		// Reused rows may have shown a title before, so the title is hidden explicitly when the
		// index is negative.
		int titleIndex = charList.get(position);
		if (titleIndex >= 0) {
			charName.setText(title[titleIndex]);
			charName.setVisibility(View.VISIBLE);
		} else {
			charName.setVisibility(View.GONE);
		}
		cityName.setText(getItem(position).getCity_name());
		return convertView;
	}
}
