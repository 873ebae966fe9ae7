/*
 * Builds the institution user's home screen: a rotating banner of six bundled images with a row of
 * indicator dots above six icon buttons, each of which opens an institution screen. The Activity
 * constructor or onCreate supplies the host activity, controller and context cache. onCreateView
 * then inflates the layout, binds the views, fills the image list, builds one dot per image and
 * wires the gallery's selection listener to move the highlighted dot. While binding views it also
 * resolves the current institution and, when no teachers are cached for it, asks the controller to
 * load them. onDestroy stops the gallery and clears the drawables' callbacks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.base.util.OnlineUpdateUtil;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.VersionInfo;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.institution.activity.InsAddAuthenActivity;
import cn.evvarix.family.institution.activity.InsAuthenActivity;
import cn.evvarix.family.institution.activity.InsCourseActivity;
import cn.evvarix.family.institution.activity.InsInfoActivity;
import cn.evvarix.family.institution.activity.InsTeacherActivity;
import cn.evvarix.family.institution.activity.InsTeachingShowActivity;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.view.ImageAdapter;
import cn.evvarix.family.main.view.TimerGallery;
import cn.evvarix.family.statistice.activity.DataStatisticeActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构首页fragment类
 */
public class HomeInsFragment extends BaseFragment
{
    /**
     * 广告滚动组件指示点容器
     */
    private LinearLayout galleryPointLinear = null;
    
    /**
     * 广告滚动组件
     */
    private TimerGallery gallery = null;
    
    /**
     * 广告滚动组件当前小圆点索引
     */
    private int preSelImgIndex = 0;
    /**
     * 广告滚动组件图片列表
     */
    private ArrayList<Drawable> imgList;
    /**
     * Current institution, resolved in init from the context cache entry "current_user" or else
     * from the application's user bean; its insId keys the teacher lookup and the teacher request.
     */
    private Institution institution;
    private View view;
    /**
     * Shared by every click branch; each click overwrites it just before starting an activity.
     */
    private Intent intent;
    private Activity mActivity;							//主控Activity
    private TextView headText;
    private ImageView authen;							//机构认证
    private ImageView course_manager;					//培训课程
    private ImageView statistice;						//数据统计	
    private ImageView information;						//机构信息
    private ImageView teacher_manager;					//师资管理
    private ImageView teacher_show;						//教师风采
    private ImageView backImage;
    private ClientController controller;	
    private ContextCache contextCache;
    /**
     * Set in onCreateView before init runs, because init falls back to this object's user bean
     * when the cache has no current user.
     */
    private FamilyApplication baseApplication;
    private VersionInfo versionInfo;    
    private int currentVersionCode;			//当前版本号
    

    public HomeInsFragment() 
    {

    }
    
    /**
     * Binds the fragment to its host activity and fetches the controller and context cache at
     * construction, before any view exists. The no-argument constructor leaves them null until
     * onCreate fills them from the host activity.
     */
    public HomeInsFragment(Activity mActivity) 
    {
        this.mActivity = mActivity;
        controller = ClientController.getController(this.mActivity);
		contextCache = controller.getContextCache();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Skipped when the Activity constructor already filled all three fields, so the controller
        // and cache are not fetched a second time.
        if (mActivity == null)
        {
            mActivity = getActivity();
            controller = ClientController.getController(mActivity);
            contextCache = controller.getContextCache();
        }
    }
    
    @SuppressWarnings(
			{ "unchecked", "deprecation" })
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Inflated with no parent, so the root element's layout parameters from the XML are not
    	// resolved against container.
    	view = inflater.inflate(R.layout.fragment_ins_home, null);
		baseApplication = FamilyApplication.getInstance_2();
		// Registers the host activity with the application instance fetched just above.
		baseApplication.addActivity(mActivity);
        // Order matters: init creates imgList and binds gallery and galleryPointLinear,
        // initImgList fills the list, and initGalleryPointLinear makes one dot per entry. The dots
        // therefore exist before the adapter and the selection listener touch them.
        init();
        initImgList();
        initGalleryPointLinear();
        gallery.setAdapter(new ImageAdapter(mActivity, imgList));
        gallery.setFocusable(true);
       // 点图片事件
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selIndex, long arg3) 
            {
            	//imgIndex始终在图片总数之内
            	int imgIndex = selIndex%imgList.size();
            	// selIndex can exceed the image count, so it is reduced modulo the list size; with
            	// six images, selIndex 8 gives imgIndex 2. Dots were given ids 0 to 5 by
            	// initGalleryPointLinear, so findViewById inside the dot container returns the dot
            	// for that index. The previous dot is reset before the new one is marked.
            	ImageView preSelImg = (ImageView) galleryPointLinear.findViewById(preSelImgIndex);
            	preSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point));
            	ImageView curSelImg = (ImageView) galleryPointLinear.findViewById(imgIndex);
            	curSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point_cur));
            	// Remembered so the next selection can reset this dot; it starts at 0, the first
            	// dot.
            	preSelImgIndex = imgIndex;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) 
            {
            	
            }
        });
        {
        	currentVersionCode = AndroidUtils.getAppCurVersionNum();
        }
        
        return view;
    }
    
    /**
     * 初始化
     */
    private void init()
    {
		headText = (TextView) view.findViewById(R.id.center_head_text);
		headText.setText("首页");
		backImage = (ImageView) view.findViewById(R.id.back_step);
		backImage.setVisibility(View.GONE);
		imgList = new ArrayList<Drawable>();
		galleryPointLinear = (LinearLayout) view.findViewById(R.id.gallery_point_linear);
		gallery = (TimerGallery) view.findViewById(R.id.timer_gallery);
		authen = (ImageView) view.findViewById(R.id.ins_authen);
		information = (ImageView) view.findViewById(R.id.information);
		course_manager = (ImageView) view.findViewById(R.id.course_manager);
		teacher_manager = (ImageView) view.findViewById(R.id.teacher_manager);
		teacher_show = (ImageView) view.findViewById(R.id.teacher_show);
		statistice = (ImageView) view.findViewById(R.id.statistice);
		this.controller = ClientController.getController(mActivity);
		// Each button gets its own OnClickImpl instance, and all of them dispatch on the clicked
		// view's id.
		authen.setOnClickListener(new OnClickImpl());
		information.setOnClickListener(new OnClickImpl());
		course_manager.setOnClickListener(new OnClickImpl());
		teacher_manager.setOnClickListener(new OnClickImpl());
		teacher_show.setOnClickListener(new OnClickImpl());
		statistice.setOnClickListener(new OnClickImpl());
		// Prefers the institution stored in the context cache and falls back to the application's
		// user bean. Both are cast to Institution, so whichever source answers must hold one.
		// baseApplication has to be set already, which onCreateView does before calling init.
		institution = (Institution) contextCache.getBusinessData("current_user");
		if(institution==null)
		{
			institution = (Institution) baseApplication.getAppUserBean();
		}
		// Teachers are looked up by the institution's insId converted to a string. A null or empty
		// result triggers a controller request, and a non-empty list skips it.
		List<Teacher> teachers = CacheUtils.getTeachersOfIns(String.valueOf(institution.getInsId()), mActivity);
		if(null == teachers || teachers.size() == 0)
		{
			this.getTeacherByInsId();
		}
    }
    
    /**
     * 按机构ID获取教师列表
     */
	private void getTeacherByInsId()
	{
		// The parameters go into the context cache under "get_teachers" before the controller
		// call, which is given only the activity; insId is stored as a string.
		Map<String,Object> requestParams = new HashMap<String, Object>();
		requestParams.put("insId", String.valueOf(this.institution.getInsId()));
		this.contextCache.addBusinessData("get_teachers", requestParams);
		this.controller.getTeachersByinsId(mActivity);
	}
    
    /**
     * 初始化广告滚动组件指示点容器
     */
    private void initGalleryPointLinear()
    {
    	// Creates one dot per image, and each dot's view id equals its list index; the selection
    	// listener finds dots by these ids. All dots start with the unselected drawable, and an
    	// empty image list would leave the container empty.
    	for (int i = 0; i < imgList.size(); i++) 
        {
            ImageView localImageView = new ImageView(mActivity);
            localImageView.setId(i);
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(5, 5, 5, 5);
            localImageView.setImageResource(R.drawable.first_feature_point);
            galleryPointLinear.addView(localImageView);
        }
    }
    
    /**
     * 
     * <p>
     * 填充图片集合
     * </p>
     * 
     */
    private void initImgList()
    {
    	// Six fixed banner drawables; their count sets both the number of dots and the modulus
    	// used by the selection listener.
    	imgList.add(this.getResources().getDrawable(R.drawable.broadcast_teacher_01));
    	imgList.add(this.getResources().getDrawable(R.drawable.broadcast_teacher_02));
    	imgList.add(this.getResources().getDrawable(R.drawable.broadcast_teacher_03));
    	imgList.add(this.getResources().getDrawable(R.drawable.broadcast_teacher_04));
    	imgList.add(this.getResources().getDrawable(R.drawable.broadcast_teacher_05));
    	imgList.add(this.getResources().getDrawable(R.drawable.broadcast_teacher_06));

    }



    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onPause() 
    {
    	super.onPause();
    }
    
    @Override
    public void onDetach() 
    {
    	super.onDetach();
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
		// Stops the gallery, then detaches each banner drawable's callback so the drawables no
		// longer point at the views that drew them. Both steps use fields that are only set by
		// onCreateView.
		gallery.destroy();
		for(Drawable drawable:imgList) {
		    drawable.setCallback(null);
		}
    }
    
    @Override  
    public void setUserVisibleHint(boolean isVisibleToUser)  
    {                         
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 更新版本
     */
    private void updateVersion()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
            	OnlineUpdateUtil update = new OnlineUpdateUtil(mActivity, 0);
                RemoteViews remoteViews = new RemoteViews(mActivity.getPackageName(), R.layout.setting_update_notification);
                remoteViews.setImageViewResource(R.id.IconIV, R.drawable.ic_launcher);
                update.startUpdate(versionInfo, currentVersionCode, remoteViews, 
                        R.drawable.loading, R.drawable.loading, R.id.progressTv, R.id.progressBar);
            }
        }, 2000);
    }
    

    /**
     * Maps each button's view id to the institution screen it opens; an id with no case does
     * nothing.
     */
    private class OnClickImpl implements View.OnClickListener
    {
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ins_authen:
				// The stored institution's authentication state of "0" opens the add-authentication
				// screen; any other value, including null, opens the authentication details screen.
				if("0".equals(((Institution) SharedPreferencesUtils.getAppUserBean()).getIsAuthen()))
				{
					intent = new Intent(mActivity,InsAddAuthenActivity.class);
				}
				else
				{
					intent = new Intent(mActivity, InsAuthenActivity.class);
				}
				// Started through the fragment, unlike the other branches, which start through the
				// host activity.
				HomeInsFragment.this.startActivity(intent);
				break;
			case R.id.information:
				intent = new Intent(mActivity,InsInfoActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.course_manager:
				intent = new Intent(mActivity, InsCourseActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.teacher_manager:
				intent = new Intent(mActivity, InsTeacherActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.teacher_show:
				intent = new Intent(mActivity, InsTeachingShowActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.statistice:
				intent = new Intent(mActivity, DataStatisticeActivity.class);
				mActivity.startActivity(intent);
				break;	
			default:
				break;
			}
		}
    }
}
