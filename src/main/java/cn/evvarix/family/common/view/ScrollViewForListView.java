/*
 * A ListView that measures itself to the height of all its rows, for use inside another scrolling
 * container.
 */
package cn.evvarix.family.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：按全部内容的高度测量，不再自己滚动
 */
public class ScrollViewForListView extends ListView {

	public ScrollViewForListView(Context context) {
		super(context);
	}

	public ScrollViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can hold (Integer.MAX_VALUE shifted past the two
		// mode bits) lets the list measure every row instead of one screen's worth.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
