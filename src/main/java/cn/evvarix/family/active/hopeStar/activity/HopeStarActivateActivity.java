/*
 * Shows a form for activating a Hope Star card with its card number and activation code. Each
 * field is checked with CheckNumber when it loses focus, which sets a valid or invalid marker, and
 * both are checked again on confirm. If both pass, confirm shows a progress dialog and puts
 * HandlerResult and the parameters into contextCache under "business_handler" and
 * "hope_star_apply_data". HandlerResult dismisses that dialog on message 1, and onDestroy drops
 * pending messages and closes the dialog.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.CheckNumber;

import java.util.HashMap;
import java.util.Map;

/**
 * 希望之星激活
 */
public class HopeStarActivateActivity extends FamilyActivity {
	
	private Activity mActivity;
	private TextView headText;
	private ImageView backImage;//返回
	private EditText card_no;//希望之星报名卡卡号
	private EditText card_code;//希望之星报名卡激活码
	/**
	 * Hidden until a field is first validated; selected means the last check passed.
	 */
	private ImageView card_no_state;
	private ImageView card_code_state;
	private TextView confirm;
	
	/**
	 * Each flag stays true until its field first gains focus, so a focus loss before the user has
	 * entered the field shows no marker or warning.
	 */
	private boolean isFirstCardNo = true;
	private boolean isFirstCardCode = true;
	
	/**
	 * Hold the last text read from each field, refreshed on focus loss and again in confirm().
	 */
	private String cardNo;
	private String cardCode;
	
	private MyProgressBarUtil progressDialog;//自定义进度框
	
	private Handler handlerResult ;
	
	private Map<String, Object> requestParams;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hope_start_activate);
		
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		backImage.setOnClickListener(new OnClickImpl());
		confirm.setOnClickListener(new OnClickImpl());
		card_no.setOnFocusChangeListener(new OnFocusChangeListenerImpl());
		card_code.setOnFocusChangeListener(new OnFocusChangeListenerImpl());
	}
	
	private void init() {
		mActivity = this;
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("希望之星报名卡激活");
		backImage = (ImageView) findViewById(R.id.back_step);
		card_no = (EditText) findViewById(R.id.card_no);
		card_code = (EditText) findViewById(R.id.card_code);
		card_no_state = (ImageView) findViewById(R.id.card_no_state);
		card_code_state = (ImageView) findViewById(R.id.card_code_state);
		confirm = (TextView) findViewById(R.id.confirm);
	}
	
	/**
	 * The card number is checked first, so when both inputs are invalid only the card number
	 * warning appears.
	 */
	private void confirm(){
		cardNo = card_no.getText().toString();
		cardCode = card_code.getText().toString();
		if(!CheckNumber.checkHopeStarCardNo(cardNo)){
			controller.NoteDebug("请输入11位报名卡,大写字母+数字");
		}else if(!CheckNumber.checkHopeStarCardCode(cardCode)){
			controller.NoteDebug("请输入16位激活码,大写字母+数字");
		}else{
			// The map is reused, so each confirm overwrites the previous cardNo and cardCode.
			requestParams.put("cardNo", cardNo);
			requestParams.put("cardCode", cardCode);
			progressDialog.showCustomProgessDialog("", "", true);
			contextCache.addBusinessData("business_handler", handlerResult);
			contextCache.addBusinessData("hope_star_apply_data", requestParams);
		}
	}
	
	private class HandlerResult extends Handler{
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle ;
			String message ;
			switch (msg.what) {
				// Only what == 1 is handled, and it closes the dialog opened by confirm(); other
				// codes are ignored.
				case 1:
					bundle = msg.getData();
	                message = (String)bundle.get("message");
					
	                progressDialog.dismissCustomProgessBarDialog();
				break;

				default:
				break;
			}
		}
	};
	
	class OnClickImpl implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_step:
					mActivity.finish();
					break;
				case R.id.confirm:
					confirm();
					break;

				default:
					break;
				}
			}
		}
	
	class OnFocusChangeListenerImpl implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
				case R.id.card_no://编辑框
					if(hasFocus){
						isFirstCardNo = false;
					}else{
						// Validation on focus loss runs only after the field has held focus once.
						if(!isFirstCardNo){
							card_no_state.setVisibility(View.VISIBLE);
							// cardNo and cardCode are read from the fields when focus leaves
							// them, and read again from the live text in confirm().
							cardNo = card_no.getText().toString();
							if(CheckNumber.checkHopeStarCardNo(cardNo)){
								card_no_state.setSelected(true);
							}else{
								card_no_state.setSelected(false);
								controller.NoteDebug("请输入11位报名卡,大写字母+数字");
							}
						}
					}
					break;
				case R.id.card_code:
					if(hasFocus){
						isFirstCardCode = false;
					}else{
						if(!isFirstCardCode){
							card_code_state.setVisibility(View.VISIBLE);
							cardCode = card_code.getText().toString();
							if(CheckNumber.checkHopeStarCardCode(cardCode)){
								card_code_state.setSelected(true);
							}else{
								card_code_state.setSelected(false);
								controller.NoteDebug("请输入16位激活码,大写字母+数字");
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message, so none reaches handleMessage after the
		// activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
