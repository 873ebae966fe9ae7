/*
 * Hosts the teacher-mode main screen: a ViewPager of three tabs (home, nearby, and a "mine" tab
 * that is a profile page when logged in or a login page otherwise) driven by an icon tab
 * indicator. Tab fragments call back through fragmentOnClickListener to swap a tab's page and
 * through fragmentBackListener to restore the indicator. Both callbacks work on the fragments list
 * that backs the pager adapter. The activity also reports the logged-in teacher's location and
 * needs a double press of back to exit.
 */
package cn.evvarix.family.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.aboutme.fragment.AboutmeTeacherFragment;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.main.fragment.HomeTeacherFragment;
import cn.evvarix.family.main.view.FragmentAdapter;
import cn.evvarix.family.main.view.IconTabPageIndicator;
import cn.evvarix.family.nearby.fragment.NearByUserFragment;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.user.fragment.LoginFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeacherMainActivity extends FamilyActivity implements BaseFragment.FragmentOnClickListener{

	private List<BaseFragment> fragments;
	private ViewPager mViewPager;
	private FragmentAdapter adapter;
	private IconTabPageIndicator mIndicator;
	
	private Activity mActivity;
	/**
	 * Set by the first back press and cleared 2000 ms later by mHandler; a second press while it
	 * is true exits the application.
	 */
	private boolean isExit=false;
	private String firstShowTeacher_key="firstShowTeacher";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseApplication = FamilyApplication.getInstance_2();
		
		String version = SharedPreferencesUtils.getStringValue("version_name_key");
		// The stored marker differs when the app last ran in another mode or has none stored.
		// Other activities are then finished and the client is reinitialized, and writing the
		// marker keeps this from repeating on later launches.
		if (!"version_name_value_teacher".equals(version)) {

			baseApplication.finishAllActivity();
			clientInitialization();
			SharedPreferencesUtils.setValue("version_name_key", "version_name_value_teacher");
		}
		baseApplication.addActivity(this);
		setContentView(R.layout.activity_main);
		
		// initViews must run first: it creates the fragments list and sets mActivity, controller
		// and contextCache, which initFragments and the location code use.
		initViews();
		List<BaseFragment> fragments= initFragments();
		adapter = new FragmentAdapter(fragments,
				getSupportFragmentManager());
		// A limit of 3 exceeds the other two tabs, so all three fragments stay alive while
		// switching.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
		mIndicator.setViewPager(mViewPager);
		
		registerLocationChange(this);
		
	}
	
	private void initViews() {
		mActivity = this;
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
		
		controller=ClientController.getController(mActivity);
		contextCache=controller.getContextCache();
		fragments = new ArrayList<BaseFragment>();
	}
	
	private List<BaseFragment> initFragments() {
		this.mViewPager.removeAllViews();
		this.fragments.clear();
		
		BaseFragment userFragment = new HomeTeacherFragment(mActivity);
		userFragment.setFlag("HomeTeacherFragment");
		userFragment.setTitle("首页");
		userFragment.setIconId(R.drawable.tab_home_selector);
		fragments.add(userFragment);

		BaseFragment noteFragment = new NearByUserFragment(mActivity);
		noteFragment.setFlag("NearByUserFragment");
		noteFragment.setTitle("附近");
		noteFragment.setIconId(R.drawable.tab_near_selector);
		fragments.add(noteFragment);

		// The mine tab's page is chosen from the login state at the time the tabs are built.
		if (ClientController.getLoginState(mActivity)) {
			BaseFragment contactFragment = new AboutmeTeacherFragment(mActivity);
			contactFragment.setFlag("AboutmeTeacherFragment");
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
		
		Iterator<BaseFragment> iterator = fragments.iterator();
		
		// The tab bar is hidden only while a register, login or find-password page is shown, and
		// shown for any other page.
		if (!basefragment.getFlag().equals("RegisterFragment")
				&&!basefragment.getFlag().equals("LoginFragment")
				&&!basefragment.getFlag().equals("FindPasswordFragment")) {
			
			this.mIndicator.setVisibility(View.VISIBLE);
		} else {
			this.mIndicator.setVisibility(View.GONE);
		}

		while (iterator.hasNext()) {

			BaseFragment fragment = iterator.next();
			// Every fragment whose flag equals flag is removed. The new page is appended at the
			// end of the list, so it takes the last tab rather than the replaced one's position;
			// if nothing matches, it is added as an extra tab.
			if (fragment.getFlag().equals(flag)) {
				// 新页面接替被替换页面的标签：标题和图标
				basefragment.setTitle(fragment.getTitle());
				basefragment.setIconId(fragment.getIconId());
				iterator.remove();
				fragments.remove(fragment);
			}
		}

		fragments.add(basefragment);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void fragmentBackListener() {
		// 返回标签页时重新显示标签栏（登录、注册、找回密码页隐藏了它）
		mIndicator.setVisibility(View.VISIBLE);
		// Rebinding the indicator lets it pick up the page list as changed by
		// fragmentOnClickListener; tab 0 is then selected.
		mIndicator.setViewPager(mViewPager);
		mIndicator.setCurrentItem(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default handling, so it does not finish the activity by itself;
		// only exit() acts on it.
		boolean returnValue=false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			exit();
		}else
		{
			returnValue=super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	
	private void exit(){
		if(!isExit)
		{
			isExit=true;
			Toast.makeText(getApplicationContext(), "再按一次就退出了喔 ^_^", Toast.LENGTH_SHORT).show();
			// The message content does not matter; handleMessage only clears isExit, which gives a
			// 2000 ms window for the second press.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}
		else 
		{
			baseApplication.exit();
		}
	}
	Handler mHandler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit=false;
		}
		
	};
	
	@Override
	public void requestLocationServer() {
		// Location is sent only for a logged-in user, and in this activity the stored user bean is
		// cast to Teacher.
		if(ClientController.getLoginState(this))
		{
			Teacher user=(Teacher)SharedPreferencesUtils.getAppUserBean();
			String userId=user.getUserId();
			locationMap.put("userId",userId);
			// The location map, now tagged with the user id, is left in the context cache under
			// this key for the controller call that follows.
			contextCache.addBusinessData("send_location_change_info", locationMap);
			controller.userLocationListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops location updates to locationListner so they do not outlive the activity.
		locationManager.removeUpdates(locationListner);
	}
	
}
