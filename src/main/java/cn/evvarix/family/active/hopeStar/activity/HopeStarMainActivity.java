/*
 * Shows the Hope Star main menu: a back button and five image buttons, all routed through
 * OnClickImpl by view id. Most buttons open another screen directly, each followed by
 * AnimUtils.animAction. The apply button starts an isApply round trip: it stores the user id and
 * HandlerResult in contextCache, shows a progress dialog and calls the controller. HandlerResult
 * then dismisses the dialog and, depending on msg.what, shows a message or opens
 * HopeStarApplyActivity. onCreate also builds an activation popup whose confirm button opens
 * HopeStarActivateActivity.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;

import java.util.HashMap;
import java.util.Map;

public class HopeStarMainActivity extends FamilyActivity {
	
	/**
	 * Filled by init from the layout; they stay null until init runs, so listeners can only be
	 * attached after it.
	 */
	private ImageView backImage, image_apply, image_dynamic, image_query, image_notice, image_rules;
	
	private TextView headText;
	
	/**
	 * Reused for every apply tap; put("userId") replaces the same key each time, so the map never
	 * grows beyond one entry.
	 */
	private Map<String, Object> requestParams ;
	
	private MyProgressBarUtil progressDialog ;
	
	private Handler handlerResult ;
	
	private Activity mActivity ;
	
	private String userId ;
	
	View activateView ;
	
	PopupWindow activatePop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hope_star_main);
		// Must be set before init, which reads the logged-in user's bean from it.
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// init sets mActivity, which initActivateDialog uses to inflate its layout, so this order
		// is required.
		init();
		initActivateDialog();
		// Each view gets its own OnClickImpl, but they behave the same because the switch keys on
		// the clicked view's id.
		backImage.setOnClickListener(new OnClickImpl());
		image_apply.setOnClickListener(new OnClickImpl());
		image_dynamic.setOnClickListener(new OnClickImpl());
		image_query.setOnClickListener(new OnClickImpl());
		image_notice.setOnClickListener(new OnClickImpl());
		image_rules.setOnClickListener(new OnClickImpl());
	}

	private void init() {
		mActivity = this ;
		
		progressDialog = new MyProgressBarUtil(mActivity);
		
		handlerResult = new HandlerResult();
		
		requestParams = new HashMap<String,Object>();
		
		// Expects a user to already be stored on the application; the id is read once here and
		// reused for every apply request.
		AppUserBean user = (AppUserBean) baseApplication.getAppUserBean();
		userId = user.getUserId() ;
		
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("希望之星");
		
		backImage = (ImageView) findViewById(R.id.back_step);
		
    	image_apply = (ImageView) findViewById(R.id.image_apply);
    	
    	image_dynamic = (ImageView) findViewById(R.id.image_dynamic);

    	image_query = (ImageView) findViewById(R.id.image_query);
    	
    	image_notice = (ImageView) findViewById(R.id.image_notice);
    	
    	image_rules = (ImageView) findViewById(R.id.image_rules);
	}
	
	/**
	 * The parameters and HandlerResult go into contextCache under "is_apply" and "NORMAL_handler"
	 * first, then the progress dialog is shown, and the controller call comes last.
	 */
	private void isApply(){
		requestParams.put("userId", userId);
		
		contextCache.addBusinessData("is_apply", requestParams);
		
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		
		// The dialog stays up until HandlerResult gets code 1, 2 or 3; any other code leaves it
		// showing.
		progressDialog.showCustomProgessDialog("", "", true);
		
		controller.isApply(mActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops queued replies so a late result cannot start an activity or touch the dialog after
		// this screen is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	private class OnClickImpl implements View.OnClickListener{
		/**
		 * Shared by all branches; each navigation case overwrites it before use.
		 */
		Intent intent ;
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
			
				break;
				
			case R.id.image_query:
				intent = new Intent(mActivity,HopeSatrApplyListActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;
				
			case R.id.image_rules:
				intent = new Intent(mActivity,HopeStarRuleActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;
				
			case R.id.image_apply:
				// Asks the server first; HandlerResult opens the form when the user has not applied.
				isApply();
				
				break;
				
			case R.id.image_notice:
				intent = new Intent(mActivity,NoticeActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;
				
			case R.id.image_dynamic:
				intent = new Intent(mActivity,DynamicActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;

			default:
				break;
			}
		}
		
	}
	
	private void initActivateDialog(){
		activateView = mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		
		// FILL_PARENT in both directions makes the popup cover the whole window rather than wrap
		// its content.
		activatePop = new PopupWindow(activateView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		activatePop.setOutsideTouchable(true);
		
		TextView title = (TextView)activateView.findViewById(R.id.title);
		TextView hint_content = (TextView)activateView.findViewById(R.id.hint_content);
		TextView confirm = (TextView)activateView.findViewById(R.id.confirm);
		TextView Cancel = (TextView)activateView.findViewById(R.id.Cancel);
		
		title.setText("激活提示");
		hint_content.setText("您的账号已报名希望之星活动，请激活报名卡，完成报名");
		confirm.setText("激活");
		Cancel.setText("取消");
		
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only hides the popup; the view and window are kept for reuse.
				activatePop.dismiss();
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the new screen starts, so it is not left attached
				// to this window.
				activatePop.dismiss();

				Intent intent = new Intent(mActivity,HopeStarActivateActivity.class);
				
				mActivity.startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Created in init during onCreate, so it is bound to the main thread's looper and its
	 * handleMessage runs on the UI thread.
	 */
	private class HandlerResult extends Handler{
		String message ;
		Bundle bundle ;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1: the user has already applied, so a notice is shown and no screen opens.
			case 1:
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug("您已经报名，不能重复报名!");
				break;
			// Code 2: the user may apply, so the application form opens with the usual transition.
			case 2:
				progressDialog.dismissCustomProgessBarDialog();
				Intent intent = new Intent(mActivity,HopeStarApplyActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;
			// Code 3: the server is busy; only a retry notice is shown.
			case 3:
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug("系统繁忙，请稍后再试！");
				break;

			default:
				break;
			}
		}
	
	}

}
