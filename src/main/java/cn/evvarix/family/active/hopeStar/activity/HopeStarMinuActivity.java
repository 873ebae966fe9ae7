/*
 * Shows the Hope Star competition rules page in a WebView, loaded from the app's remote base URL
 * plus a path from string resources. Below it, query, apply and dynamic buttons do what their
 * counterparts on the main menu do. Apply runs the same isApply round trip: it stores the user id
 * and HandlerResult in contextCache, shows a progress dialog and calls controller.isApply. Unlike
 * the main menu, init fetches the controller itself through ClientController before anything uses
 * it.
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

public class HopeStarMinuActivity extends FamilyActivity {

	/**
	 * Declared here and set in onCreate before init reads the user bean from it.
	 */
	private FamilyApplication baseApplication;
	
	private ImageView backImage, apply, dynamic, query;
	
	private TextView headText;
	
	private WebView webview ;
	
	private WebSettings wSettings;
	
	private Map<String, Object> requestParams ;
	
	private MyProgressBarUtil progressDialog ;
	
	private Handler handlerResult ;
	
	private Activity mActivity ;
	
	private String userId ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hope_star_rule);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		// Needs webview and mActivity, both set by init, so it must run second.
		initData();
		backImage.setOnClickListener(new OnClickImpl());
		query.setOnClickListener(new OnClickImpl());
		apply.setOnClickListener(new OnClickImpl());
		dynamic.setOnClickListener(new OnClickImpl());
		
	}

	private void init() {
		mActivity = this ;
		
		// Obtained before any click can reach isApply, which calls it.
		controller = ClientController.getController(mActivity);
		
		progressDialog = new MyProgressBarUtil(mActivity);
		
		handlerResult = new HandlerResult();
		
		requestParams = new HashMap<String,Object>();
		
		AppUserBean user = (AppUserBean) baseApplication.getAppUserBean();
		// Read once and reused for every apply request from this screen.
		userId = user.getUserId() ;
		
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("希望之星赛事章程");
		
		backImage = (ImageView) findViewById(R.id.back_step);
		
		webview = (WebView) findViewById(R.id.webview);
		
		query = (ImageView) findViewById(R.id.query);
		
		apply = (ImageView) findViewById(R.id.apply);
		
		dynamic = (ImageView) findViewById(R.id.dynamic);
	}

	private void initData() {
		// The base and the resource path are joined with plain concatenation and no separator, so
		// one of them must supply the slash between them.
		String app_remote_url = AndroidUtils.getRemoteUrl();
		
		String url = mActivity.getResources().getString(R.string.http_url_active_hopestar_rule);
		
		wSettings = webview.getSettings();
		
		wSettings.setBuiltInZoomControls(true);
		
		// Wide viewport together with overview mode lays the page out at its own width and zooms
		// out to fit the screen.
		wSettings.setUseWideViewPort(true);
		
		wSettings.setLoadWithOverviewMode(true);
		
		wSettings.setJavaScriptEnabled(true);
		
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webview.setWebViewClient(new WebViewClient());
		
		webview.loadUrl(app_remote_url + url);
	
	}
	
	/**
	 * Same sequence as on the main menu: parameters and handler are cached first, the dialog is
	 * shown, and the controller call is made last.
	 */
	private void isApply(){
		requestParams.put("userId", userId);
		
		contextCache.addBusinessData("is_apply", requestParams);
		
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		
		progressDialog.showCustomProgessDialog("", "", true);
		
		controller.isApply(mActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pending replies are discarded so none can open HopeStarApplyActivity after this screen
		// is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	private class OnClickImpl implements View.OnClickListener{
		/**
		 * Overwritten by each navigation branch before use.
		 */
		Intent intent ;
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.back_step:
				
				// Back only closes this screen.
				mActivity.finish();
				
				break;
			case R.id.query:
				intent = new Intent(mActivity,HopeSatrApplyListActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;
			case R.id.apply:
				// HandlerResult opens the form when the user has not applied yet.
				isApply();
				
				break;
			case R.id.dynamic:
				
				intent = new Intent(mActivity,DynamicActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * Codes: 1 means already applied; 2 means allowed, so the apply screen opens; 3 means busy.
	 * Each code dismisses the progress dialog.
	 */
	private class HandlerResult extends Handler{
		String message ;
		Bundle bundle ;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug("您已经报名，不能重复报名!");
				break;
			case 2:
				progressDialog.dismissCustomProgessBarDialog();
				Intent intent = new Intent(mActivity,HopeStarApplyActivity.class);
				
				mActivity.startActivity(intent);
				
				AnimUtils.animAction(mActivity);
				
				break;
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
