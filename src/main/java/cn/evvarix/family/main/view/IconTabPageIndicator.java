/*
 * Builds a bottom tab bar for a ViewPager from its adapter: one tab per page with its title and,
 * when the adapter is an IconPagerAdapter, its icon. The indicator becomes the pager's page
 * listener, moves the selected tab on onPageSelected and passes every event on to an optional
 * outer listener. setViewPager must come before setCurrentItem or notifyDataSetChanged, since both
 * read mViewPager.
 */
package cn.evvarix.family.main.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;

/**
 * 主页面底部标签栏：每个标签是图标加标题（buttonindicator_tab_view），点击标签切换ViewPager的页面；
 * 当前页的标签处于选中状态，图标选择器显示选中的图。
 */
public class IconTabPageIndicator extends LinearLayout implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Index of the selected tab, kept so a rebuild can restore the selection.
	 */
	private int mSelectedIndex;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each tab carries its position as an Integer tag set in notifyDataSetChanged.
			setCurrentItem((Integer) view.getTag());
		}
	};

	public IconTabPageIndicator(Context context) {
		this(context, null);
	}

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any listener already on the pager; other code should register through this
		// class's setOnPageChangeListener instead.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// 底部标签直接切换到该页，不做滑动
		mViewPager.setCurrentItem(item, false);
		// ViewPager把超出范围的位置限制在页数之内，标签跟随它实际显示的页
		selectTab(mViewPager.getCurrentItem());
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// All tabs are rebuilt from scratch, dropping the old views and their selected state.
		removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = inflater.inflate(R.layout.buttonindicator_tab_view, this, false);
			CharSequence title = adapter.getPageTitle(i);
			((TextView) tab.findViewById(R.id.tab_text)).setText(title == null ? "" : title);
			// An id of 0 means no icon, and the tab keeps whatever image its layout sets.
			int iconId = iconAdapter == null ? 0 : iconAdapter.getIconResId(i);
			if (iconId != 0) {
				((ImageView) tab.findViewById(R.id.tab_image)).setImageResource(iconId);
			}
			tab.setTag(i);
			tab.setOnClickListener(mTabClickListener);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Clamps the old index to the new tab count; for example index 4 with 3 pages selects tab
		// 2. With zero pages the index becomes -1 and no tab is selected.
		selectTab(Math.min(mSelectedIndex, adapter.getCount() - 1));
	}

	private void selectTab(int index) {
		mSelectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
