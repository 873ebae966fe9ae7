package cn.evvarix.family.city.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.city.bean.Province;

import java.util.List;

/**
 * 下拉框的省份列表：每项显示名称，getItem返回Province。
 */
public class ProvinceAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<Province> list;

	public ProvinceAdapter(Activity mActivity, List<Province> list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Province getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	private View bind(int layout, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(layout, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getProvince_name());
		return convertView;
	}
}
