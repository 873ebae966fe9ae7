/*
 * Builds the home tab: an image carousel with a row of dot markers, a four-cell grid that opens
 * the course, institution, tutor and activity search screens, a city label that opens city
 * selection, and four recommendation images. onCreateView wires the views in a fixed order. The
 * dot row and the carousel handlers both depend on imgList being filled first, and the grid
 * handler depends on mNameList matching the drawables. When the tab becomes visible, it compares a
 * cached version code with the installed one and schedules a delayed online update.
 */
package cn.evvarix.family.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.evvarix.base.application.BaseApplication;
import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.base.util.OnlineUpdateUtil;
import cn.evvarix.family.R;
import cn.evvarix.family.active.activity.FindActiveActivity;
import cn.evvarix.family.active.hopeStar.activity.HopeStarActivateGuideActivity;
import cn.evvarix.family.active.hopeStar.activity.HopeStarMainActivity;
import cn.evvarix.family.city.activity.CityActivity;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.VersionInfo;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.course.activity.FindCourseActivity;
import cn.evvarix.family.course.activity.RecommendCourseActivity;
import cn.evvarix.family.institution.activity.FindInsActivity;
import cn.evvarix.family.main.view.GridAdapter;
import cn.evvarix.family.main.view.ImageAdapter;
import cn.evvarix.family.main.view.TimerGallery;
import cn.evvarix.family.teacher.activity.FindTeacherActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private View view;
	private ArrayList<Drawable> imgList;
	private LinearLayout galleryPointLinear = null;// 图片下面提示圆圈
	private TimerGallery gallery = null;// 轮播图片
	/**
	 * Index of the dot currently lit; it starts at 0, matching the first image.
	 */
	private int preSelImgIndex = 0;
	private GridView orgGridView = null; // 机构
	/**
	 * Parallel lists filled by initGridViewAdapter; the drawable and the name at the same index
	 * describe one grid cell.
	 */
	private List<Drawable> mDrawableList = new LinkedList<Drawable>();
	private List<OrgGridView> mNameList = new ArrayList<OrgGridView>(); 
	private Activity mActivity;
	private ClientController controller;
	private ContextCache contextCache;
	private TextView cityName;
	private ImageView citySwitch;
	private ImageView recommend_one; // 图一
	private ImageView recommend_two; // 图二
	private ImageView recommend_three; // 图三
	private ImageView recommend_four; // 图四
	private Intent intent;
	/**
	 * Installed version code, read in onCreateView and compared in setUserVisibleHint.
	 */
	private int currentVersionCode;
	private VersionInfo versionInfo;

	public HomeFragment() {
		
	}
	
	/**
	 * The controller and cache are taken from the activity here. With the no-argument constructor
	 * they are taken from the attached activity in onCreate.
	 */
	public HomeFragment(Activity mActivity) {
		this.mActivity = mActivity;
		
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
			controller = ClientController.getController(mActivity);
			contextCache = controller.getContextCache();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		
		
		init();
		// init must run first because it creates imgList and finds the views. imgList must be
		// filled before initGalleryPointLinear, which adds one dot per image.
		initImgList();
		
		initGalleryPointLinear();
		gallery.setAdapter(new ImageAdapter(mActivity, imgList));
		gallery.setFocusable(true);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int selIndex, long arg3) {
				// The index is folded into the image count: with 4 images, a selection index of 6
				// gives dot 2. The dot that was lit is reset before the new one is lit; this works
				// because each dot's id equals its index.
				int i = selIndex % imgList.size();
				ImageView preSelImg = (ImageView) galleryPointLinear.findViewById(preSelImgIndex);
				preSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point));
				ImageView curSelImg = (ImageView) galleryPointLinear.findViewById(i);
				curSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point_cur));
				preSelImgIndex = i;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Only the first image (index 0 after folding, e.g. position 4 with 4 images)
				// opens the activation guide; the others do nothing on click.
				int i = arg2 % imgList.size();
				if(i == 0){
					Intent intent = new Intent(mActivity, HopeStarActivateGuideActivity.class);
					startActivity(intent);
				}
			}
			
		});
		

		initGridViewAdapter();
		orgGridView.setAdapter(new GridAdapter(mActivity,mNameList,mDrawableList));
		orgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells are routed by orgViewType, not by position. Position 1 folds to index 1,
				// whose type is ins, so it opens the institution search.
				int i  = position % mNameList.size();
				if("course".equals(mNameList.get(i).orgViewType)){
					Intent intent = new Intent(mActivity, FindCourseActivity.class);
					startActivity(intent);
				}else if("teacher".equals(mNameList.get(i).orgViewType)){
					Intent intent = new Intent(mActivity, FindTeacherActivity.class);
					startActivity(intent);
				}else if("active".equals(mNameList.get(i).orgViewType)){
					Intent intent = new Intent(mActivity, FindActiveActivity.class);
					startActivity(intent);
				}else if("ins".equals(mNameList.get(i).orgViewType)){
					Intent intent = new Intent(mActivity, FindInsActivity.class);
					startActivity(intent);
				}
			}
			
		});
		
		// Each view gets its own listener instance, but all of them write the fragment's shared
		// intent field; OnClickImpl dispatches by view id.
		cityName.setOnClickListener(new OnClickImpl());
		citySwitch.setOnClickListener(new OnClickImpl());
		
		recommend_one.setOnClickListener(new OnClickImpl());
		recommend_two.setOnClickListener(new OnClickImpl());
		recommend_three.setOnClickListener(new OnClickImpl());
		recommend_four.setOnClickListener(new OnClickImpl());
		
		//获取当前版本号
		currentVersionCode = AndroidUtils.getAppCurVersionNum();
		
		return view;
	}

	//初始化控件
	private void init() {
		imgList = new ArrayList<Drawable>();
		galleryPointLinear = (LinearLayout) view.findViewById(R.id.gallery_point_linear);
		gallery = (TimerGallery) view.findViewById(R.id.timer_gallery);
		orgGridView = (GridView) view.findViewById(R.id.org_gridview); // 机构

		cityName = (TextView) view.findViewById(R.id.city_name);
		citySwitch = (ImageView) view.findViewById(R.id.city_switch);
		
		recommend_one = (ImageView) view.findViewById(R.id.recommend_one);
		recommend_two = (ImageView) view.findViewById(R.id.recommend_two);
		recommend_three = (ImageView) view.findViewById(R.id.recommend_three);
		recommend_four = (ImageView) view.findViewById(R.id.recommend_four);

	}

	private void initGalleryPointLinear() {
		// Dot ids are set to 0..n-1 so the selection handler can look each one up by image index;
		// -2 is WRAP_CONTENT for both sizes.
		for (int i = 0; i < imgList.size(); i++) {
			ImageView localImageView = new ImageView(mActivity);
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			localImageView.setImageResource(R.drawable.first_feature_point);
			galleryPointLinear.addView(localImageView);
		}
	}

	private void initImgList() {
		// Four images give four dots and a fold modulus of 4 in the carousel handlers.
		imgList.add(getResources().getDrawable(R.drawable.broadcast_01));
		imgList.add(getResources().getDrawable(R.drawable.broadcast_02));
		imgList.add(getResources().getDrawable(R.drawable.broadcast_03));
		imgList.add(getResources().getDrawable(R.drawable.broadcast_04));
	}
	
	/**
	 * The drawables and names are paired by index, so both lists must be appended in the same
	 * order. Both lists are cleared first, so calling this again does not duplicate the entries.
	 */
	public void initGridViewAdapter(){
		mDrawableList.clear();
		mNameList.clear();

		mDrawableList.add(mActivity.getResources().getDrawable(R.drawable.gridview_course));
		mDrawableList.add(mActivity.getResources().getDrawable(R.drawable.gridview_ins));
		mDrawableList.add(mActivity.getResources().getDrawable(R.drawable.gridview_teacher));
		mDrawableList.add(mActivity.getResources().getDrawable(R.drawable.gridview_activity));

		OrgGridView orgView1 = new OrgGridView("course", "找课程");
		OrgGridView orgView2 = new OrgGridView("ins", "找机构");
		OrgGridView orgView3 = new OrgGridView("teacher", "找家教");
		OrgGridView orgView4 = new OrgGridView("active", "找活动");

		mNameList.add(orgView1);
		mNameList.add(orgView2);
		mNameList.add(orgView3);
		mNameList.add(orgView4);
	}
	
	private class OnClickImpl implements View.OnClickListener{

		Bundle bundle;
		@Override
		public void onClick(View v) {
			// Both city views open the same city list. For the images, a login check or a
			// non-empty type check decides whether a screen opens or a note is shown.
			switch(v.getId()){
			case R.id.city_name:						//切换城市列表
				intent = new Intent(mActivity, CityActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.city_switch:						//切换城市列表
				intent = new Intent(mActivity, CityActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.recommend_one:					//图一点击事件
				// The first image needs a logged-in user; otherwise a note is shown instead of
				// opening the screen.
				Boolean isLogin = ClientController.getLoginState(mActivity);
				if(!isLogin){
					controller.NoteDebug("你还没有登录，登录后才能查看喔 ^_^");
				}else{
					intent = new Intent(mActivity, HopeStarMainActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
				}
				break;
			case R.id.recommend_two:					//图二点击事件，艺术课专区推荐
				// An empty type code from the controller means no course type is set for this
				// area, so a note is shown. Otherwise the type code and the area name are passed
				// to RecommendCourseActivity.
				String recommend_two_type = controller.getRecommendTypeCourse("recommend_two_type");
				if(StringUtils.isNotEmpty(recommend_two_type)){
					bundle = new Bundle();
					bundle.putString("typeCode", recommend_two_type);
					bundle.putString("recommend_name", "艺术课专区");
					intent = new Intent(mActivity, RecommendCourseActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
				}else{
					controller.NoteDebug("对不起，此专区还未启动");
				}
				break;
			case R.id.recommend_three:					//图三点击事件，中考专区推荐
				// Same flow as the second image, with its own key and area name.
				String recommend_three_type = controller.getRecommendTypeCourse("recommend_three_type");
				if(StringUtils.isNotEmpty(recommend_three_type)){
					bundle = new Bundle();
					bundle.putString("typeCode", recommend_three_type);
					bundle.putString("recommend_name", "中考专区");
					intent = new Intent(mActivity, RecommendCourseActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
				}else{
					controller.NoteDebug("对不起，此专区还未启动");
				}
				break;
			case R.id.recommend_four:					//图四点击事件，高考专区推荐
				String recommend_four_type = controller.getRecommendTypeCourse("recommend_four_type");
				if(StringUtils.isNotEmpty(recommend_four_type)){
					bundle = new Bundle();
					bundle.putString("typeCode", recommend_four_type);
					bundle.putString("recommend_name", "高考专区");
					intent = new Intent(mActivity, RecommendCourseActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
				}else{
					controller.NoteDebug("对不起，此专区还未启动");
				}
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Reads the city picked in the city list from the shared cache on every resume; with none
		// stored, the label keeps its layout text.
		SwitchCity selectedSwitchCity = (SwitchCity)contextCache.getBusinessData("selected_switch_city");
		//点击切换城市
		if(selectedSwitchCity != null){
			String name = selectedSwitchCity.getCity_name();
			cityName.setText(name);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the gallery and clears each drawable's callback so the carousel images no longer
		// refer back to their views.
		gallery.destroy();
		for (Drawable drawable : imgList) {
			drawable.setCallback(null);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
		
	/**
	 * orgViewType is the key the grid click handler switches on; orgViewName holds the cell's
	 * text, which is handed to the grid adapter with the list.
	 */
	public class OrgGridView{
		public String orgViewType;
		public String orgViewName;
		
		public OrgGridView(String viewType, String viewName){
			this.orgViewType = viewType;
			this.orgViewName = viewName;
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Acts only when the tab becomes visible and no update is in progress. With cached
			// info, an update is scheduled only for a newer code: installed 5 and cached "7"
			// schedule it, cached "5" does not, and a non-numeric code makes Integer.valueOf
			// throw. With no cached info, the update is scheduled without any comparison.
			Object object = contextCache.getBusinessData("current_version_info");
			BaseApplication baseApplication = FamilyApplication.getInstance_2();
			boolean isUpdateing = baseApplication.isUpdateing();
			if(!isUpdateing)
			{
				if(object!=null)
				{
					this.versionInfo = (VersionInfo)contextCache.getBusinessData("current_version_info");
					int newVersionCode = Integer.valueOf(versionInfo.getVersionCode());
					if(newVersionCode > currentVersionCode){
						//延时更新版本
						updateVersion();
				    } 
				}
				else
				{
					updateVersion();
				}
			}
		}
		
	}
	
	private void updateVersion() {
		// The Handler binds to the calling thread's looper, so the update starts on that thread
		// 2000 ms later. The RemoteViews holds the progress notification layout; its icon,
		// progress text and bar ids go to startUpdate along with the loading drawables.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() { 	
		     public void run() { 
		    	OnlineUpdateUtil update = new OnlineUpdateUtil(mActivity,0);
				RemoteViews rv =new RemoteViews(mActivity.getPackageName(), R.layout.setting_update_notification);
				rv.setImageViewResource(R.id.IconIV, R.drawable.ic_launcher);
				update.startUpdate(versionInfo, currentVersionCode, rv, R.drawable.loading, R.drawable.loading,R.id.progressTv,R.id.progressBar);
		     } 
		 }, 2000);
	}
}
