/*
 * Shows an institution's authentication details: legal name, ID number, phone, review state and
 * three document images. Authentication records are read from a local cache at init. If any exist
 * they are shown at once; otherwise the controller fetches them while the progress dialog is
 * shown. On success the handler rereads the cache and renders. The content layout stays hidden
 * behind init_view until setViewData runs.
 */
package cn.evvarix.family.institution.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.ScreenUtils;
import cn.evvarix.family.common.view.DragImageView;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.institution.bean.InstitutionAuthen;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsAuthenActivity extends FamilyActivity {

	private Activity mActivity;
	private MyProgressBarUtil progressDialog;
	private TextView headText;
	private ImageView backImage;
	private TextView real_name;
	private TextView id_card;
	private TextView telephone;
	private TextView state;
	private ImageView id_card_image_front;
	private String idCardImageFrontPath;
	private String idCardImageFrontName;
	private ImageView id_card_image_side;
	private String idCardImageSidePath;
	private String idCardImageSideName;
	private String idCardImagePapersPath;
	private String idCardImagePapersName;
	private ImageView id_card_image_papers;
	private ImageLoaderCache imageLoaderCache;
	private Institution institution;
	private Handler handlerResult;
	private TextView papers_name;
	List<InstitutionAuthen> institutionAuthens;
	private int window_width, window_height;// 屏幕宽高
	/**
	 * Zero means the status bar has not been measured yet.
	 */
	private int state_height;// 状态栏的高度
	private ViewTreeObserver viewTreeObserver;
	private LinearLayout ll_content;
	private TextView init_view;
	private DragImageView dragImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen);
		this.baseApplication = FamilyApplication.getInstance_2();
		this.baseApplication.addActivity(this);
		init();
		getAuthenInfo();
		backImage.setOnClickListener(new OnClickImpl(0));
	}
	/**
	 * Sends the institution id under business_data and the reply handler under NORMAL_handler, the
	 * keys the controller call reads.
	 */
	private void getAuthenData(){
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("insId",String.valueOf(institution.getInsId()));
		contextCache.addBusinessData("business_data",params);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		progressDialog.showCustomProgessDialog("", "",true);
		controller.getInstitutionAuthen(mActivity);
	}
	private void init() {
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		institution = (Institution)baseApplication.getAppUserBean();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("机构认证");
		backImage = (ImageView) findViewById(R.id.back_step);
		real_name = (TextView)findViewById(R.id.real_name);
		id_card = (TextView)findViewById(R.id.id_card);
		telephone = (TextView)findViewById(R.id.telephone);
		state = (TextView)findViewById(R.id.state);
		id_card_image_front = (ImageView)findViewById(R.id.id_card_image_front);
		id_card_image_side = (ImageView)findViewById(R.id.id_card_image_side);
		id_card_image_papers = (ImageView)findViewById(R.id.id_card_image_papers);
		papers_name = (TextView) findViewById(R.id.papers_name);
		papers_name.setText("营业执照：");
		// Records from the local cache for this institution id; a null or empty result leads
		// getAuthenInfo to fetch them.
		institutionAuthens = CacheUtils.getInstitutionAuthens(String.valueOf(institution.getInsId()), mActivity);
		ll_content = (LinearLayout)findViewById(R.id.ll_content);
		ll_content.setVisibility(View.GONE);
		init_view = (TextView)findViewById(R.id.init_view);
		init_view.setVisibility(View.VISIBLE);
	}
	/**
	 * 获取用户认证信息，如果数据库缓存数据不为空，则从数据库获取，否则从后台获取
	 */
	private void getAuthenInfo() {
		if (null != institutionAuthens && institutionAuthens.size() > 0) {
			setViewData();
		} else {
			getAuthenData();
		}
	}
	
	/**
	 * The text fields come from the signed-in institution bean; only the images come from the
	 * authentication records.
	 */
	private void setViewData(){
		ll_content.setVisibility(View.VISIBLE);
		init_view.setVisibility(View.GONE);
		real_name.setText(institution.getLegalName());
		id_card.setText(institution.getIdCard());
		telephone.setText(institution.getTelephone());
		// The codes 0, 1 and 2 map to not verified, verified and under review. Any other value, or
		// null, leaves the state text unchanged.
		if(null != institution.getIsAuthen()){
			if("0".equals(institution.getIsAuthen())){
				state.setText("未认证");
			}else if("1".equals(institution.getIsAuthen())){
				state.setText("已认证");
			}else if("2".equals(institution.getIsAuthen())){
				state.setText("审核中...");
			}
		}
		// An image type of 0 fills the front view and 1 fills the side view. Any other type goes
		// to the papers view, and a repeated type loads again into the same view.
		if (null != institutionAuthens) {
		for(InstitutionAuthen authen : institutionAuthens){
			if("0".equals(authen.getImageType())){
				imageLoaderCache.localImageLoader(null,
						authen.getImage_path(), id_card_image_front,
						R.drawable.icon_head_default,
						R.drawable.icon_head_default,
						R.drawable.icon_head_default);
			}else if("1".equals(authen.getImageType())){
				imageLoaderCache.localImageLoader(null,
						authen.getImage_path(), id_card_image_side,
						R.drawable.icon_head_default,
						R.drawable.icon_head_default,
						R.drawable.icon_head_default);
			}else{
				imageLoaderCache.localImageLoader(null,
						authen.getImage_path(), id_card_image_papers,
						R.drawable.icon_head_default,
						R.drawable.icon_head_default,
						R.drawable.icon_head_default);
			}
		}
		}
	}

	/**
	 * Loads an image from the remote base URL plus the given path into a draggable view. A
	 * one-time layout listener measures the status bar and gives the drag view the visible height,
	 * for example 1920 - 75 = 1845.
	 */
	private void setDragImage(final DragImageView imageView,String url) {
		window_width = ScreenUtils.getScreenW(mActivity);
		window_height = ScreenUtils.getScreenH(mActivity);
		String remoteUrl = AndroidUtils.getRemoteUrl();
		url = remoteUrl + url;
		Log.i("devuser", "authen imageView url = "+url);
		try {
			Bitmap bmp = BitmapUtil.revitionImageSize(url);
			BitmapUtil.getBitmap(bmp, window_width, window_height);
			imageView.setImageBitmap(bmp);
			imageView.setmActivity(this);
			viewTreeObserver = dragImageView.getViewTreeObserver();	
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					// The zero check makes the measurement run only on the first layout pass.
					if(state_height == 0){
						Rect frame = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
						state_height = frame.top;
						dragImageView.setScreen_H(window_height-state_height);
						dragImageView.setScreen_W(window_width);
						}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the controller's fetch result through the handler registered under NORMAL_handler.
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		@Override
		public void handleMessage(Message msg) {
			obtainMessage();
			switch (msg.what) {
			// On success the records are read back from the local cache, not from the message, and
			// then rendered.
			case 1: 
				bundle = msg.getData();
				message = (String) bundle.get("message");
				institutionAuthens = CacheUtils.getInstitutionAuthens(String.valueOf(institution.getInsId()), mActivity);
				setViewData();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			// Failure (2) or an unreadable reply (3): stop the progress dialog and show the message.
			case 2:
			case 3:
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String)bundle.get("message");
				controller.NoteDebug(message);
				break;
			default:
				break;
			}

		}

	}
	
	private class OnClickImpl implements View.OnClickListener{
		int btnType;
		public OnClickImpl(int btnType){
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			default:
				break;
			}
		}
	
	}
	
	/**
	 * Removes pending messages so a late fetch result does not update a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 handlerResult.removeCallbacksAndMessages(null);
		 if (progressDialog != null) {
		 	progressDialog.dismissCustomProgessBarDialog();
		 }
	}
}
