/*
 * Adapter for a filter menu list of strings. Each row is a TextView that carries its position in
 * its tag, and every row shares one click listener. A click records the row as selected and
 * refreshes the list before calling the caller's listener. The selected row gets the selected
 * background and a right arrow; the other rows get the normal background and no icon.
 */
package cn.evvarix.family.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;

import java.util.List;

/**
 * 筛选菜单的列表适配器：选中项用 selectedDrawable 作背景并带右侧箭头，其余项用 selectorDrawable
 */
public class MenuAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private List<String> mListData;
	/**
	 * -1 means no row is selected, so every row uses the normal background.
	 */
	private int selectedPos = -1;
	private float textSize;
	private int normalDrawbleId;
	private int selectedDrawble;
	private OnClickListenerImpl onClickListener = new OnClickListenerImpl();
	private OnItemClickListener mOnItemClickListener;

	public MenuAdapter(Context context, List<String> listData, int sId, int nId) {
		super(context, R.layout.choose_item, listData);
		mContext = context;
		mListData = listData;
		selectedDrawble = sId;
		normalDrawbleId = nId;
	}

	/** 设置选中项并刷新列表 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	/** 设置选中项，不刷新列表 */
	public void setSelectedPositionNoNotify(int pos) {
		// Useful when the list will be refreshed anyway, avoiding a second redraw.
		selectedPos = pos;
	}

	/** 设置列表字体大小，单位sp */
	public void setTextSize(float tSize) {
		textSize = tSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		// The tag carries the row position for the shared click listener, which reads it back as
		// an Integer.
		view.setTag(position);
		view.setText(mListData.get(position));
		// A size of 0 (the default) keeps the text size from the layout.
		if (textSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		if (position == selectedPos) {
			view.setBackgroundResource(selectedDrawble);
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.choose_item_right, 0);
		} else {
			view.setBackgroundResource(normalDrawbleId);
			// Reused rows are reset here so an old arrow does not stay on a row that is no longer
			// selected.
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		view.setOnClickListener(onClickListener);
		return view;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			// Selection and refresh happen before the callback, so the listener already sees the
			// new selected row.
			setSelectedPosition(position);
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(view, position);
			}
		}
	}

	/** 列表项点击回调 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
