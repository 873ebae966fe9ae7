/*
 * Feeds a ViewPager from a list of BaseFragment pages, managing the fragments through one pending
 * FragmentTransaction. instantiateItem and destroyItem add their attach, add, detach or remove
 * steps to it, and finishUpdate commits it and runs it at once. setPrimaryItem marks only the
 * current page visible with its menu shown.
 */
package cn.evvarix.family.main.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.evvarix.family.common.basecomponent.BaseFragment;

import java.util.List;

/**
 * 主页面标签页适配器：每页一个BaseFragment，标题和图标取自页面。
 * 主页面替换列表中的页面（登录、注销）后通知刷新，不再在列表中的页面从ViewPager中移除。
 */
public class FragmentAdapter extends PagerAdapter implements IconPagerAdapter {

	private List<BaseFragment> fragments;
	private FragmentManager fragmentManager;
	/**
	 * Open transaction shared by the calls of one update; null between updates.
	 */
	private FragmentTransaction transaction;
	private Fragment primaryItem;

	public FragmentAdapter(List<BaseFragment> fragments, FragmentManager fragmentManager) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).getTitle();
	}

	@Override
	public int getIconResId(int index) {
		return fragments.get(index).getIconId();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseFragment fragment = fragments.get(position);
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// A detached page is attached again, a page never added is added to the pager's container,
		// and one already added needs nothing.
		if (fragment.isDetached()) {
			transaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			transaction.add(container.getId(), fragment);
		}
		// Pages other than the current one start hidden so their menus do not show.
		if (fragment != primaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// 被替换掉的页面移除，仍在列表中的页面只是分离
		if (fragments.contains(object)) {
			transaction.detach((Fragment) object);
		} else {
			transaction.remove((Fragment) object);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primaryItem) {
			if (primaryItem != null) {
				primaryItem.setMenuVisibility(false);
				primaryItem.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			primaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// commitAllowingStateLoss lets the commit go ahead even after the activity state is
			// saved; executePendingTransactions then makes the fragment views exist before the
			// pager looks for them.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public int getItemPosition(Object object) {
		int index = fragments.indexOf(object);
		// POSITION_NONE for a page no longer in the list makes the ViewPager destroy it, and
		// destroyItem then removes it.
		return index < 0 ? POSITION_NONE : index;
	}
}
