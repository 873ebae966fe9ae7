/*
 * Shows the dictation contest rules in a WebView loaded from the remote base URL plus a path held
 * in a string resource, with buttons to go back, view registrations, open DynamicActivity, or
 * register. Registering first checks with the server: isApply stores the userId params and the
 * result handler in contextCache, shows a progress dialog and calls controller.isApply, and
 * HandlerResult reacts to the reply code. onDestroy drops pending handler messages and dismisses
 * the dialog.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 听写比赛规则介绍
 */
public class HopeStarDictationActivity extends FamilyActivity {
	
	private TextView headText;
	private ImageView backImage;
	private ImageView query;
	private ImageView apply;
	private ImageView dynamic;
	private WebSettings wSettings;
	private WebView webview;
	private FamilyApplication baseApplication;
	/**
	 * The map is reused across clicks; each check overwrites the same "userId" entry.
	 */
	private Map<String, Object> requestParams;
	private MyProgressBarUtil progressDialog;
	private Handler handlerResult;
	private Activity mActivity;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hope_star_rule);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
	    init();
	    initData();
	    // Each button gets its own OnClickImpl, but routing is by view id, so any instance handles
	    // any of the four.
	    backImage.setOnClickListener(new OnClickImpl());
	    query.setOnClickListener(new OnClickImpl());
	    apply.setOnClickListener(new OnClickImpl());
	    dynamic.setOnClickListener(new OnClickImpl());
	}

	private void init() {
		mActivity = this;		
		controller = ClientController.getController(mActivity);
		progressDialog = new MyProgressBarUtil(mActivity);
		// Built in onCreate on the main thread, so the no-argument Handler runs its messages on
		// the main looper and may touch views.
		handlerResult = new HandlerResult(); 
		requestParams = new HashMap<String, Object>();
		AppUserBean user = (AppUserBean)baseApplication.getAppUserBean();
		userId = user.getUserId();
		
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("希望之星听写章程");
		backImage = (ImageView)findViewById(R.id.back_step);
		webview = (WebView)findViewById(R.id.webview);
		query = (ImageView)findViewById(R.id.query);
		apply = (ImageView)findViewById(R.id.apply);
		dynamic = (ImageView)findViewById(R.id.dynamic);
	}
	
	private void initData() {
		 String app_remote_url = AndroidUtils.getRemoteUrl();
		 // The page URL is the remote base URL with this resource path appended directly, so any
		 // separator must come from one of the two strings.
		 String url = mActivity.getResources().getString(R.string.http_url_active_dictation_rule);
		 
		 wSettings = webview.getSettings(); //获取WebView的一些设置 
		 wSettings.setBuiltInZoomControls(true); //支持多点触摸放大缩小  
		 wSettings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放 
		 wSettings.setLoadWithOverviewMode(true);  
		 wSettings.setJavaScriptEnabled(true);  
		 // A plain WebViewClient keeps link navigation inside this WebView instead of handing it
		 // to an external browser.
		 webview.setWebViewClient(new WebViewClient());
		 webview.loadUrl(app_remote_url + url);  
	}
	
	/**
	 * The request params go under "is_apply" and the handler under "NORMAL_handler" before the
	 * call, since both are passed through contextCache rather than as arguments.
	 */
	private void isApply() {
		requestParams.put("userId", userId);
		contextCache.addBusinessData("is_apply", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.isApply(mActivity);
	}

	private class OnClickImpl implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step: 
			     // Back here only finishes, returning to whatever screen launched this one.
			     mActivity.finish();
				break;
			case R.id.query:  
				 intent = new Intent(mActivity, HopeSatrApplyListActivity.class);
				 mActivity.startActivity(intent); 
				 AnimUtils.animAction(mActivity);
				 break;
			case R.id.apply:   
				 // HandlerResult opens the form when the user has not applied yet.
				 isApply();
				break;
			case R.id.dynamic:   
				 intent = new Intent(mActivity, DynamicActivity.class);
				 mActivity.startActivity(intent); 
				 AnimUtils.animAction(mActivity);
				break;
			}
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending replies are dropped so HandlerResult never starts an activity or touches the
		// dialog after destruction.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	 
	private class HandlerResult extends Handler {
		String message;
		Bundle bundle;
		@Override
		public void handleMessage(Message msg) {
			// What 1 means is "already applied" and 3 means "server busy"; what 2 means "may apply"
			// and opens the apply form. Each closes the progress dialog.
			switch (msg.what) {
			case 1:  
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug("您已经报名，不能重复报名!"); 
				break;
			case 2:    
				progressDialog.dismissCustomProgessBarDialog();
				Intent intent = new Intent(mActivity, HopeStarApplyActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case 3: 
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug("系统繁忙，请稍后再试！");
				break;
			}
		}	
	}
}
