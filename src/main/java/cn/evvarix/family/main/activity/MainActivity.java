/*
 * Runs the parent-side home screen: a ViewPager of three tabs (home, nearby, and either the
 * profile page or the login page) tied to an icon tab indicator. The tab that opens first comes
 * from an intent extra. On creation it resets the client when the stored version flag is not the
 * parent one, builds the pages and starts location tracking. Child fragments swap the page in a
 * tab through fragmentOnClickListener and restore the tab bar through fragmentBackListener. Back
 * must be pressed twice within two seconds to exit, and location reports are tagged with the
 * logged-in user's id.
 */
package cn.evvarix.family.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.aboutme.fragment.AboutmeFragment;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.main.fragment.HomeFragment;
import cn.evvarix.family.main.view.FragmentAdapter;
import cn.evvarix.family.main.view.IconTabPageIndicator;
import cn.evvarix.family.nearby.fragment.NearByIndicatorFragment;
import cn.evvarix.family.user.fragment.LoginFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 系统默认主页面(家长)，包含底部导航栏(首页，附近，我的)
 * 
 */
public class MainActivity extends FamilyActivity implements BaseFragment.FragmentOnClickListener {
	private ViewPager mViewPager;
	private FragmentAdapter adapter;
	private IconTabPageIndicator mIndicator;
	private List<BaseFragment> fragments;
	private Activity mActivity;
	/**
	 * The tab shown at start and again whenever fragmentBackListener restores the tab bar; 0 is
	 * the home tab.
	 */
	private int initialPosition = 0;

	/**
	 * 退出标识
	 */
	private boolean isExit = false;

	/**
	 * handler对象
	 */
	Handler mHandler = new Handler() {

		// Clears isExit 2000 ms after the first back press, which ends the window for a second
		// press.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 软键盘弹出时平移窗口内容
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_main);
		baseApplication = FamilyApplication.getInstance_2();
		// 版本标识不是家长端时，关闭所有页面并重新初始化客户端
		if (!"version_name_value_normal".equals(SharedPreferencesUtils.getStringValue("version_name_key"))) {
			baseApplication.finishAllActivity();
			this.clientInitialization();
			// Saving the parent flag here means the institution screen will run its own reset the
			// next time it opens, and the reverse.
			SharedPreferencesUtils.setValue("version_name_key", "version_name_value_normal");
		}
		baseApplication.addActivity(this);
		initViews();
		// The list returned is the fragments field itself, which later swaps edit before notifying
		// the adapter.
		List<BaseFragment> fragments = initFragments();
		adapter = new FragmentAdapter(fragments, getSupportFragmentManager());
		// With three tabs, a limit of 3 keeps every other page retained, so switching tabs does
		// not rebuild them.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
		mIndicator.setViewPager(mViewPager);
		// 默认指示 首页
		mIndicator.setCurrentItem(initialPosition);
		// 注册监听函数,和服务器同步经纬度信息
		this.registerLocationChange(this);
	}

	private void initViews() {
		mActivity = this;
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
		fragments = new ArrayList<BaseFragment>();

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// Bundle.getInt returns 0 when the key is absent, so both branches store the extra's
			// value or 0. For example, an extra of 1 opens on the nearby tab.
			if (0 == bundle.getInt("initialPosition")) {
				initialPosition = 0;
			} else {
				initialPosition = bundle.getInt("initialPosition");
			}
		}
	}

	/**
	 * 初始化后包含的Fragment
	 * 
	 * @return
	 */
	private List<BaseFragment> initFragments() {
		mViewPager.removeAllViews();
		fragments.clear();
		BaseFragment userFragment = new HomeFragment(mActivity);
		userFragment.setFlag("HomeFragment");
		userFragment.setTitle("首页");
		userFragment.setIconId(R.drawable.tab_home_selector);
		fragments.add(userFragment);
		BaseFragment noteFragment = new NearByIndicatorFragment(mActivity);
		noteFragment.setFlag("NearByIndicatorFragment");
		noteFragment.setTitle("附近");
		noteFragment.setIconId(R.drawable.tab_near_selector);
		fragments.add(noteFragment);
		// Login state is read once at creation. It decides whether the third tab holds
		// AboutmeFragment or LoginFragment, and both get the same title and icon.
		if (ClientController.getLoginState(mActivity)) {
			BaseFragment contactFragment = new AboutmeFragment(mActivity);
			contactFragment.setFlag("AboutmeFragment");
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
		// The register, login and find-password pages hide the tab bar, and every other page shows
		// it.
		if (basefragment.getFlag().equals("RegisterFragment") || basefragment.getFlag().equals("LoginFragment")
				|| basefragment.getFlag().equals("FindPasswordFragment")) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
		while (fragmentIterator.hasNext()) {
			BaseFragment fragment = fragmentIterator.next();
			// Worked example: with [HomeFragment, NearByIndicatorFragment, LoginFragment], flag
			// "LoginFragment" and a new AboutmeFragment, the login page is removed. Its title and
			// icon pass to the new page, which is appended as the third entry.
			if (fragment.getFlag().equals(flag)) {
				// 新页面接替被替换页面的标签：标题和图标
				basefragment.setTitle(fragment.getTitle());
				basefragment.setIconId(fragment.getIconId());
				fragmentIterator.remove();
				fragments.remove(fragment);
			}
		}
		// The new page is always appended at the end. Swapping an earlier tab moves it last, and
		// an unmatched flag adds a fourth page.
		fragments.add(basefragment);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void fragmentBackListener() {
		// 返回标签页时重新显示标签栏（登录、注册、找回密码页隐藏了它）
		mIndicator.setVisibility(View.VISIBLE);
		mIndicator.setViewPager(mViewPager);
		// Returns to the tab chosen at launch, not always the first one.
		mIndicator.setCurrentItem(initialPosition);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// Back is kept away from super.onKeyDown, so only exit() handles it.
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
			// A press at 0 s shows the toast and starts a 2000 ms timer. A press before it fires
			// exits the app, and a press after it starts over.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			baseApplication.exit();
		}
	}

	@Override
	public void requestLocationServer() {
		if (ClientController.getLoginState(this)) {
			// Here the bean is used as the base AppUserBean, with no cast to a more specific type.
			AppUserBean user = SharedPreferencesUtils.getAppUserBean();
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
		// Unregisters the location listener so no update reaches this activity after it is
		// destroyed.
		locationManager.removeUpdates(locationListner);
	}
}
