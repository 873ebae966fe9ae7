/*
 * Backs an adapter view with the given list of TeachingType objects, held as passed. Each row is
 * one inflated TextView showing getTypeName.
 */
package cn.evvarix.family.course.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.course.bean.TeachingType;

import java.util.List;

/**
 * Spinner adapter of the teaching types (教学类别) of the add-course screens: one row per type,
 * showing its name; getItem gives the TeachingType.
 */
public class TeachingTypeAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<TeachingType> teachingTypes;

	public TeachingTypeAdapter(Activity context, List<TeachingType> teachingTypes) {
		this.mActivity = context;
		this.teachingTypes = teachingTypes;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return teachingTypes == null ? 0 : teachingTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return teachingTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout's root must be a TextView, since the row is cast to one; recycled
			// rows only get new text.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.textview_item, parent, false);
		}
		((TextView) convertView).setText(teachingTypes.get(position).getTypeName());
		return convertView;
	}
}
