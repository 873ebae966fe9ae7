/*
 * Runs the first-launch guide, a ViewPager of images with a row of indicator dots and a start
 * button on the last page. Images come first from file paths saved in shared preferences and
 * otherwise from the guideimage asset folder. If neither source yields images, or the guide was
 * already seen, it goes straight to WelcomeActivity. startNextActivity stores the seen flag, so
 * later launches skip the guide. The dot views' ids equal page indices, which is what lets the
 * page listener find and recolour them.
 */
package cn.evvarix.family.welcome.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.welcome.adapter.WelcomeGuideAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WelcomeGuideActivity extends FamilyActivity{
	/**
	 * ViewPager
	 */
	private ViewPager viewPager;
	/**
	 * ViewPager的适配器
	 */
	private WelcomeGuideAdapter adapter;
	/**
	 * 立即体验按钮
	 */
	private Button startBtn;
	/**
	 * Holds one bitmap per guide page. Null means no usable guide images were found.
	 */
	private Bitmap bitmaps[] ;
	/** 记录上一次点的位置 */
	private int preSelImgIndex = 0;

	private Activity mActivity;
	LinearLayout pointLinear;

	/**
	 * This field is never reassigned in this class, so whether the guide is skipped depends only
	 * on the stored flag.
	 */
	private boolean firstshow = true;
	private String firstShow_key = "firstshow";//是否首次进入
	private String guideimagepath_key = "guideimagepath";//引导页图片路径
	private String guideimagepath_split = "≌";//引导页图片路径分隔符
	private String guideFileDirName = "guideimage";//引导页图片文件夹名称


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_guide_activity); // 改变activity样式
		mActivity = this;

		initCurrentCity();// 初始化城市
		clientInitialization();//客户端初始化
		// The flag is false until startNextActivity has run once.
		boolean isFirstShow = SharedPreferencesUtils.getBooleanValue(firstShow_key,false);
		if(firstshow&&isFirstShow){
			startNextActivity();
		}else{
			getBitmapOfSharedPreferences();
			if(bitmaps == null){
				getBitmapOfAssets();
			}
			if(bitmaps == null){
				startNextActivity(); //没有可用的引导页图片
			}else{
				// The dots are added before the pager is set up, because the page listener looks
				// them up by id.
				initpointLinearContainer(); //创建底部选择小容器,这一步必须要放在initViewPage()方法的前面
				initButton();
				initViewPage();
			}
		}
	}

	/**
	 * 初始化按钮
	 */
	private void initButton() {
		startBtn.setOnClickListener(new View.OnClickListener() { // 立即体验的点击事件
					@Override
					public void onClick(View v) {
						startNextActivity();
					}

				});
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPage() {
		adapter = new WelcomeGuideAdapter(mActivity,bitmaps);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int spage) {
				// The start button appears only on the last page and is hidden on every other
				// page.
				if (spage == bitmaps.length - 1) {
					startBtn.setVisibility(View.VISIBLE);
				} else {
					startBtn.setVisibility(View.GONE);
				}
				// The modulo keeps the dot index inside the dot count. For a page index below the
				// image count, it equals the page index.
				int cur = spage % bitmaps.length;
				ImageView preSelImg = (ImageView) pointLinear
						.findViewById(preSelImgIndex);
				preSelImg.setImageDrawable(mActivity.getResources()
						.getDrawable(R.drawable.first_feature_point));
				ImageView curSelImg;
				curSelImg = (ImageView) pointLinear.findViewById(cur);
				curSelImg.setImageDrawable(mActivity.getResources()
						.getDrawable(R.drawable.first_feature_point_cur));
				preSelImgIndex = cur;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 开始下一activity
	 */
	private void startNextActivity() {
		// Marks the guide as seen before leaving, so this also happens when the guide is skipped
		// because no images were found.
		SharedPreferencesUtils.setValue(firstShow_key,true);
		Intent intent = new Intent(mActivity, WelcomeActivity.class);
		mActivity.startActivity(intent);
		mActivity.finish();
	}

	private void getBitmapOfSharedPreferences(){
		try{
			// Splitting an empty stored value gives one empty entry. The length check turns that,
			// or any first path shorter than four characters, into "no stored images".
			String filenames[] = SharedPreferencesUtils.getStringValue(guideimagepath_key,"").split(guideimagepath_split);
			if(filenames.length>0&&filenames[0].length()<4){
				bitmaps = null;
			}else{
				// Missing or undecodable files leave null slots. The array is discarded only when
				// none of the images loads.
				bitmaps = new Bitmap[filenames.length];
				boolean loaded = false;
				for(int i=0;i<filenames.length;i++){
					File mfile = new File(filenames[i]);
					if(mfile.exists()){
						bitmaps[i] = BitmapFactory.decodeFile(filenames[i]);
						loaded = loaded || bitmaps[i] != null;
					}
				}
				if(!loaded){
					bitmaps = null;
				}
			}
		}catch (Exception e){
			bitmaps = null;
			e.printStackTrace();
		}
	}

	/**
	 *搜索asset中的引导页图片
	 */
	private void getBitmapOfAssets(){
		try {
			String[] filename = getResources().getAssets().list(guideFileDirName);
			// An empty asset folder gives a zero-length array, not null, so it is treated as having
			// no guide images.
			bitmaps = filename.length == 0 ? null : new Bitmap[filename.length];
			for(int i=0;i<filename.length;i++){
				bitmaps[i] = getImageFromAssetsFile(guideFileDirName+"/"+filename[i]);
			}
		} catch (IOException e) {
			bitmaps = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded. The error is logged rather than
	 * thrown.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) 
	{ 
	    Bitmap image = null; 
	    AssetManager am = getResources().getAssets(); 
	    try 
	    { 
	        InputStream is = am.open(fileName); 
	        image = BitmapFactory.decodeStream(is); 
	        is.close(); 
	    } catch (IOException e) 
	    { 
	        e.printStackTrace(); 
	    } 
	    return image; 
	}
	
	/**
	 * Recycles every bitmap not yet recycled, then requests garbage collection. Any exception
	 * still ends in a collection request.
	 */
	private void destoryBitmap(){
		try{
			if (bitmaps != null)
			{ 
				for (int i = 0; i < bitmaps.length; i++) 
				{ 
					if(!bitmaps[i].isRecycled() && bitmaps[i] != null){
						bitmaps[i].recycle(); 
					}
				} 
				System.gc(); 
			} 
		}catch(Exception e){
			System.gc(); 
		}
	}
	
	
	/**
	 * 初始化底部控制ImageView
	 */
	private void initpointLinearContainer() {
		// Creates one dot per image, with ids 0 to n-1 matching the page indices.
		for (int i = 0; bitmaps != null
				&& i < bitmaps.length; i++) { // bitmaps.length小点数目
			ImageView localImageView = new ImageView(this);
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			localImageView.setImageResource(R.drawable.first_feature_point);// 循环加入选择状态的小点
			pointLinear.addView(localImageView); // pointLinear即小点容器
			// Dot 0 is re-highlighted on every pass, so the first dot starts selected, in line
			// with preSelImgIndex being 0.
			ImageView curSelImg = (ImageView) pointLinear.findViewById(0);
			curSelImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.first_feature_point_cur));
		}
	}

	// 客户端初始化
	@Override
	public void clientInitialization() {
		// Binds the dot container, the start button and the pager. onCreate calls this before
		// initButton and initViewPage use those fields.
		super.clientInitialization();// 父类初始化
		pointLinear = (LinearLayout) findViewById(R.id.point_linear);// ViewPager底部小点容器
		startBtn = (Button) findViewById(R.id.btn_start); // 立即体验页
		viewPager = (ViewPager) findViewById(R.id.vp_pager);// 导航页
	}

	/**
	 * 初始化默认城市
	 */
	public void initCurrentCity() {
		// Seeds the shared context cache with a fixed default city under "selected_switch_city" on
		// every launch of this screen.
		SwitchCity switchCity = new SwitchCity();
		switchCity.setCity_code("520100");
		switchCity.setCity_name("贵阳市");
		switchCity.setHot(true);
		switchCity.setInitial("G");
		contextCache.addBusinessData("selected_switch_city", switchCity);
	}
}
