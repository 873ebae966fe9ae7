/*
 * Builds the teacher user's home screen: a rotating banner of six bundled images with indicator
 * dots, plus icon buttons that open teacher screens. onCreate supplies the host activity when the
 * no-argument constructor was used. onCreateView inflates the layout, binds views in init, fills
 * the image list, builds one dot per image, then attaches the gallery adapter, a selection
 * listener that moves the highlighted dot, and the button click handlers. The identity button
 * reads the stored user bean as a Teacher and picks a screen from its authentication flag.
 * onDestroy stops the gallery and clears the drawable callbacks.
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
import cn.evvarix.family.city.activity.CityActivity;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.beans.VersionInfo;
import cn.evvarix.family.main.view.ImageAdapter;
import cn.evvarix.family.main.view.TimerGallery;
import cn.evvarix.family.statistice.activity.DataStatisticeActivity;
import cn.evvarix.family.teacher.activity.TeacherAddAuthenActivity;
import cn.evvarix.family.teacher.activity.TeacherAuthenActivity;
import cn.evvarix.family.teacher.activity.TeacherInfoActivity;
import cn.evvarix.family.teacher.activity.TeacherSelfCourseActivity;
import cn.evvarix.family.teacher.activity.TeachingShowActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.ArrayList;

/**
 * 教师端首页fragment
 */
public class HomeTeacherFragment extends BaseFragment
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
     * Root of the inflated layout; init looks up every widget inside it, so it must be set before
     * init runs.
     */
    private View view;
    /**
     * Reused by every click branch; each click overwrites it before starting an activity.
     */
    private Intent intent;
    private Activity mActivity;							//主控Activity
    private TextView headText;
    private ImageView statistice;						//数据统计
    private ImageView message;							//消息通知
    private ImageView information;						//信息编辑
    private ImageView course_manager;					//培训课程管理
    private ImageView teacher_show;
    private ImageView identity;							//个人认证
    private ImageView backImage;
    private VersionInfo versionInfo;
    
    private int currentVersionCode;			//当前版本号
    

        
    public HomeTeacherFragment()
    {
    	
    }
    
    /**
     * This constructor sets mActivity; the no-argument constructor leaves it null until onCreate
     * takes the host activity, before view setup and the clicks use it.
     */
    public HomeTeacherFragment(Activity mActivity) 
    {
        this.mActivity = mActivity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (mActivity == null)
        {
            mActivity = getActivity();
        }
    }
    
    @SuppressWarnings(
			{ "unchecked", "deprecation" })
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Inflated without a parent, so the root's XML layout parameters are not applied against
    	// container.
    	view = inflater.inflate(R.layout.fragment_teacher_home, null);
        // init must come first because it creates imgList and binds gallery, the dot container and
        // the buttons. initImgList then fills the list, and initGalleryPointLinear sizes the dot
        // row from it.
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
            	// selIndex is folded into the image range; with six images, selIndex 13 gives
            	// imgIndex 1. Dots carry ids equal to their index, so the old dot is found by
            	// preSelImgIndex and reset, and the new one is marked as current.
            	ImageView preSelImg = (ImageView) galleryPointLinear.findViewById(preSelImgIndex);
            	preSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point));
            	ImageView curSelImg = (ImageView) galleryPointLinear.findViewById(imgIndex);
            	curSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point_cur));
            	// Keeps the highlighted dot's index for the next selection; it starts at 0.
            	preSelImgIndex = imgIndex;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) 
            {
            	
            }
        });
        {
        	// Registered only after init has bound all six buttons, because the fields are null
        	// before then; each button gets its own OnClickImpl.
        	statistice.setOnClickListener(new OnClickImpl());
        	message.setOnClickListener(new OnClickImpl());
        	information.setOnClickListener(new OnClickImpl());
        	course_manager.setOnClickListener(new OnClickImpl());
    		identity.setOnClickListener(new OnClickImpl());
    		teacher_show.setOnClickListener(new OnClickImpl());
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
		// imgList is created here, so initImgList and initGalleryPointLinear only work after init.
		imgList = new ArrayList<Drawable>();
		galleryPointLinear = (LinearLayout) view.findViewById(R.id.gallery_point_linear);
		gallery = (TimerGallery) view.findViewById(R.id.timer_gallery);
		statistice = (ImageView) view.findViewById(R.id.statistice);
		message = (ImageView) view.findViewById(R.id.message);
		information = (ImageView) view.findViewById(R.id.information);
		course_manager = (ImageView) view.findViewById(R.id.course_manager);
		identity = (ImageView) view.findViewById(R.id.identity);
		teacher_show = (ImageView) view.findViewById(R.id.teacher_show);
    }

    /**
     * 初始化广告滚动组件指示点容器
     */
    private void initGalleryPointLinear()
    {
    	// Each dot's view id is set to its image index, which is how the selection listener finds
    	// it. Every dot starts with the unselected drawable.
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
     */
    private void initImgList()
    {
    	// Six fixed banner images; this count decides how many dots exist and the modulus in the
    	// selection listener.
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
		// Stops the gallery and detaches each drawable's callback so the drawables drop their
		// reference to the views. Both fields are only set by onCreateView.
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
     *  机构Grid类
     */
    public class OrgGridView
    {
        /**
         * 机构显示类型
         */
        public String orgViewType;
        
        /**
         * 机构显示文本名称
         */
        public String orgViewName;
        
        
        /**
         * 构造函数
         * @param orgViewType
         * @param orgViewName
         */
        public OrgGridView(String orgViewType, String orgViewName)
        {
            this.orgViewType = orgViewType;
            this.orgViewName = orgViewName;
        }
    }
    
    /**
     * Maps the clicked view's id to a teacher screen, always started from the host activity; ids
     * with no case do nothing. The message button opens CityActivity.
     */
    private class OnClickImpl implements View.OnClickListener
    {
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.message:
				intent = new Intent(mActivity,CityActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.information:
				intent = new Intent(mActivity,TeacherInfoActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.course_manager:
				intent = new Intent(mActivity,TeacherSelfCourseActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.teacher_show:
				intent = new Intent(mActivity,TeachingShowActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.statistice:
				intent = new Intent(mActivity, DataStatisticeActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.info_preview:
				intent = new Intent(mActivity,CityActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.identity:
				// The stored user bean is cast to Teacher. A null or "0" authentication flag opens
				// the add-authentication screen, and any other value, for example "1", opens the
				// authentication details screen.
				Teacher teacher = (Teacher)SharedPreferencesUtils.getAppUserBean();
				if(null == teacher.getIsAuthen() || "0".equals(teacher.getIsAuthen()))
				{
					intent = new Intent(mActivity,TeacherAddAuthenActivity.class);
					mActivity.startActivity(intent);
				}
				else
				{
					intent = new Intent(mActivity, TeacherAuthenActivity.class);
					mActivity.startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
    }
}
