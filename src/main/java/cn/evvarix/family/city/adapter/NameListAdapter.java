/*
 * Base spinner adapter that shows one name per item. Subclasses supply only getName, while this
 * class handles the count, item lookup, and both closed and dropdown rows through a single bind
 * method.
 */
package cn.evvarix.family.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉框列表：每项显示名称，getItem返回该项对象。
 */
public abstract class NameListAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> list;
	private int itemLayout;
	private int dropDownLayout;

	protected NameListAdapter(Context context, List<T> list, int itemLayout, int dropDownLayout) {
		this.context = context;
		this.list = list;
		this.itemLayout = itemLayout;
		this.dropDownLayout = dropDownLayout;
	}

	/** 列表中显示的名称 */
	protected abstract String getName(T item);

	@Override
	public int getCount() {
		// A null list counts as empty so the spinner shows nothing; getItem indexes the list
		// directly and is only reached for positions under this count.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(itemLayout, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(dropDownLayout, position, convertView, parent);
	}

	/**
	 * The row's root view must be a TextView because it is cast directly, as the platform simple
	 * spinner layouts are; reused rows get their text overwritten each time.
	 */
	private View bind(int layout, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView).setText(getName(getItem(position)));
		return convertView;
	}
}
