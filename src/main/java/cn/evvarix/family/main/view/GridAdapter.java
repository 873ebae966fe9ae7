/*
 * Binds the home page category grid: each cell shows the drawable and the orgViewName at the same
 * position in two parallel lists. The cell count comes from the name list alone, so the drawable
 * list must hold at least as many entries.
 */
package cn.evvarix.family.main.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.main.fragment.HomeFragment;

import java.util.List;

/**
 * 首页分类格子：每格一个图标和名称，图标与名称按位置对应。
 */
public class GridAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<HomeFragment.OrgGridView> mNameList;
	private List<Drawable> mDrawableList;

	public GridAdapter(Activity mActivity, List<HomeFragment.OrgGridView> mNameList, List<Drawable> mDrawableList) {
		this.mActivity = mActivity;
		this.mNameList = mNameList;
		this.mDrawableList = mDrawableList;
	}

	@Override
	public int getCount() {
		return mNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent but not attached, so the grid's layout params apply; a
			// recycled cell is reused and only its icon and text are reset.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.activity_main_gridview_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.grid_icon);
		TextView name = (TextView) convertView.findViewById(R.id.grid_name);
		icon.setImageDrawable(mDrawableList.get(position));
		name.setText(mNameList.get(position).orgViewName);
		return convertView;
	}
}
