/*
 * Runs the institution-side home screen: a ViewPager of three tabs (home, nearby, and either the
 * profile page or the login page) driven by an icon tab indicator. On creation it resets the
 * client when the stored version flag is not the institution one, then builds the pages and starts
 * location tracking. Child fragments call fragmentOnClickListener to swap the page in a tab and
 * fragmentBackListener to bring the tab bar back. A two-press back gesture, timed through mHandler
 * and isExit, exits the app. While logged in, each location report is tagged with the user id and
 * passed on.
 */
package cn.evvarix.family.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.aboutme.fragment.AboutmeInsFragment;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.fragment.HomeInsFragment;
import cn.evvarix.family.main.view.FragmentAdapter;
import cn.evvarix.family.main.view.IconTabPageIndicator;
import cn.evvarix.family.nearby.fragment.NearByUserFragment;
import cn.evvarix.family.user.fragment.LoginFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 系统默认主页面，包含底部导航栏（机构）
 * 
 */
public class InsMainActivity extends FamilyActivity implements BaseFragment.FragmentOnClickListener {
	private ViewPager mViewPager;
	private FragmentAdapter adapter;
	private IconTabPageIndicator mIndicator;
	private List<BaseFragment> fragments;
	private Dialog perfectDataDialog;
	private Activity mActivity;

	/**
	 * 退出标识
	 */
	private boolean isExit = false;

	/**
	 * 判断是否是第一次进入机构首页的key
	 */
	private String firstShowIns_key = "firstShowIns";

	/**
	 * handler对象
	 */
	Handler mHandler = new Handler() {

		// Any message clears isExit. exit() posts one 2000 ms after the first back press, and that
		// delay is the window for the second press.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseApplication = FamilyApplication.getInstance_2();
		// 版本标识不是机构端时，关闭所有页面并重新初始化客户端
		if (!"version_name_value_ins".equals(SharedPreferencesUtils.getStringValue("version_name_key"))) {
			baseApplication.finishAllActivity();
			this.clientInitialization();
			// The flag is written after the reset, so later launches of this screen skip the reset
			// until another screen stores a different value.
			SharedPreferencesUtils.setValue("version_name_key", "version_name_value_ins");
		}
		baseApplication.addActivity(this);
		baseApplication.addActivity(this);
		setContentView(R.layout.activity_main);
		initViews();
		// initFragments returns the fragments field itself, not a copy, so the adapter is given
		// the same list that fragmentOnClickListener later edits.
		List<BaseFragment> fragments = initFragments();
		adapter = new FragmentAdapter(fragments, getSupportFragmentManager());
		// 内存缓存页面数量，防止销毁
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
		mIndicator.setViewPager(mViewPager);
		// 注册监听函数,和服务器同步经纬度信息
		this.registerLocationChange(this);
	}

	private void initViews() {
		mActivity = this;
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
		fragments = new ArrayList<BaseFragment>();
	}

	/**
	 * 初始化后包含的Fragment
	 * 
	 * @return
	 */
	private List<BaseFragment> initFragments() {
		mViewPager.removeAllViews();
		fragments.clear();
		BaseFragment userFragment = new HomeInsFragment(mActivity);
		userFragment.setFlag("HomeInsFragment");
		userFragment.setTitle("首页");
		userFragment.setIconId(R.drawable.tab_home_selector);
		fragments.add(userFragment);
		BaseFragment noteFragment = new NearByUserFragment(mActivity);
		noteFragment.setFlag("NearByUserFragment");
		noteFragment.setTitle("附近");
		noteFragment.setIconId(R.drawable.tab_near_selector);
		fragments.add(noteFragment);
		// Login state is checked only here, at creation. A logged-in user gets AboutmeInsFragment
		// and anyone else gets LoginFragment, with the same title and icon for the third tab.
		if (ClientController.getLoginState(mActivity)) {
			BaseFragment contactFragment = new AboutmeInsFragment(mActivity);
			contactFragment.setFlag("AboutmeInsFragment");
			contactFragment.setTitle("我的");
			contactFragment.setIconId(R.drawable.tab_mine_selector);
			fragments.add(contactFragment);
		} else {
			BaseFragment contactFragment = new LoginFragment(mActivity);
			contactFragment.setFlag("LoginFragment");
			contactFragment.setTitle("我的");
			contactFragment.setIconId(R.drawable.tab_mine_selector);
			fragments.add(contactFragment);
		}
		return fragments;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void fragmentOnClickListener(String flag, BaseFragment basefragment) {
		Iterator<BaseFragment> fragmentIterator = fragments.iterator();
		// The register, login and find-password pages fill the screen without the tab bar. Any
		// other page brings the bar back.
		if (basefragment.getFlag().equals("RegisterFragment") || basefragment.getFlag().equals("LoginFragment")
				|| basefragment.getFlag().equals("FindPasswordFragment")) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
		while (fragmentIterator.hasNext()) {
			BaseFragment fragment = fragmentIterator.next();
			// Worked example: with [HomeInsFragment, NearByUserFragment, LoginFragment], flag
			// "LoginFragment" and a new register page, the login page is dropped. The register
			// page takes the title "我的" and the mine icon, and the list becomes [HomeInsFragment,
			// NearByUserFragment, RegisterFragment].
			if (fragment.getFlag().equals(flag)) {
				// 新页面接替被替换页面的标签：标题和图标
				basefragment.setTitle(fragment.getTitle());
				basefragment.setIconId(fragment.getIconId());
				fragmentIterator.remove();
				fragments.remove(fragment);
			}
		}
		// The new page always goes at the end. Replacing the first tab therefore reorders the
		// pages, and a flag that matches nothing adds a fourth page.
		fragments.add(basefragment);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void fragmentBackListener() {
		// 返回标签页时重新显示标签栏（登录、注册、找回密码页隐藏了它）
		mIndicator.setVisibility(View.VISIBLE);
		mIndicator.setViewPager(mViewPager);
		// Always returns to the first tab, whatever page was showing before.
		mIndicator.setCurrentItem(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// Back never reaches super.onKeyDown, so only exit() decides what the back key does
			// here.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 退出方法
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次就退出了喔 ^_^", Toast.LENGTH_SHORT).show();
			// Timing: a press at 0 s shows the toast and a press at 1.5 s exits the app. A second
			// press at 2.5 s instead finds isExit cleared and shows the toast again.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			baseApplication.exit();
		}
	}

	@Override
	public void requestLocationServer() {
		if (ClientController.getLoginState(this)) {
			// On this screen the stored user bean is cast to Institution, so a bean of another
			// type throws ClassCastException.
			Institution user = (Institution) SharedPreferencesUtils.getAppUserBean();
			// 获取用户的userId
			String userId = user.getUserId();
			// 用户ID
			locationMap.put("userId", userId);
			// 缓存位置变化信息后通知服务器
			contextCache.addBusinessData("send_location_change_info", locationMap);
			controller.userLocationListener(this);
		} 
	}

	/**
	 * Activity销毁方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the location listener so it no longer receives updates once this activity is
		// gone.
		locationManager.removeUpdates(locationListner);
	}
}
