/*
 * Sign-up screen that takes a phone number, an SMS code and a password. Click handlers check the
 * input, put request data and the shared Handler into the controller's context cache, then call a
 * controller method; results come back to that Handler as messages. The Handler closes the
 * progress dialog, shows the returned text, and moves on to MainActivity or the login fragment. It
 * also fills in the received code and runs a countdown on the code button through the shared time
 * field.
 */
package cn.evvarix.family.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.aboutme.fragment.AboutmeFragment;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.main.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class RegisterFragment extends BaseFragment {
	private View view;
	private TextView login,register,headText,veriButton;
	// Message id the Handler posts to itself once a second while the code-button countdown runs.
	public  static final int UPDATA_TIMER = 0x102;
	public  static final int UPDATA_TIMER_CLOSE = 0x103;
	private EditText etTelephone,etPassword,veriCode;
	private ImageView backImage;
	private Handler handlerResult;
	private ClientController controller;
	private ContextCache contextCache;
	private Map<String, String> requestParams;
	// latitude and longitude are set once in init, from stored values or fixed defaults.
	private String telphone,password,code,latitude,longitude;
	private LoginFragment loginFragment;
	private MyProgressBarUtil progressDialog;
	private Activity mActivity;
	public RegisterFragment(){};
	// The given Activity is used as the context everywhere; with the no-arg constructor, onCreate
	// fills it from getActivity.
	public RegisterFragment(Activity activity) {
		super();
		this.mActivity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_register, null);
		ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
		// init must run before the listeners are attached, because it looks up the views they are
		// set on.
		init();
		veriButton.setOnClickListener(new OnClickImpl());
		login.setOnClickListener(new OnClickImpl());
		register.setOnClickListener(new OnClickImpl());
		backImage.setOnClickListener(new OnClickImpl());
		return view;
	}
	private void init() {
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, String>();
		headText = (TextView) view.findViewById(R.id.center_head_text);
		headText.setText("注册");
		backImage = (ImageView) view.findViewById(R.id.back_step);
		etTelephone = (EditText) view.findViewById(R.id.et_telephone);
		etPassword = (EditText) view.findViewById(R.id.et_password);
		veriCode = (EditText) view.findViewById(R.id.veri_code);
		login = (TextView) view.findViewById(R.id.login);
		register = (TextView) view.findViewById(R.id.register);
		veriButton = (TextView) view.findViewById(R.id.veri_button);
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		// An empty stored string means no saved position, so the default coordinate pair is used;
		// each key is read twice when a value exists.
		latitude = !"".equals(SharedPreferencesUtils.getStringValue("latitude")) ? SharedPreferencesUtils.getStringValue("latitude") : "26.60226";  //未保存位置时使用默认坐标
		longitude = !"".equals(SharedPreferencesUtils.getStringValue("longitude")) ? SharedPreferencesUtils.getStringValue("longitude") : "106.651003"; //未保存位置时使用默认坐标
	}
	// Seconds left in the code countdown; 0 means idle, and only then does veri_button accept a
	// click.
	private int time = 0;
	protected void setMsg(TextView text,String message) {
		text.setText(message);
	}
	private class HandlerResult extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
				{
					progressDialog.dismissCustomProgessBarDialog();
					// The result text is read from the message Bundle under "message" and shown
					// through NoteDebug.
					String message = (String) msg.getData().get("message");
					controller.NoteDebug(message);
					if (loginFragment == null) {
						 loginFragment = new LoginFragment(mActivity);
						 loginFragment.setFlag("LoginFragment");
					}
					// If the stored version_name_key value differs from the compared string, it
					// starts MainActivity and finishes this activity with an animation. Otherwise
					// it hands loginFragment to a host that implements FragmentOnClickListener.
					if(!"version_name_value_normal".equals(SharedPreferencesUtils.getStringValue("version_name_key"))){
							Intent intent = new Intent(mActivity,MainActivity.class);
							mActivity.startActivity(intent);	
							AnimUtils.animActionFinish(mActivity);
							new AboutmeFragment(mActivity).setFlag("AboutmeFragment");
					}else{
						if(mActivity instanceof FragmentOnClickListener) {
							((FragmentOnClickListener) mActivity).fragmentOnClickListener("RegisterFragment",loginFragment);
						}		
					}

				}
				break;
				case 2:
				{
					progressDialog.dismissCustomProgessBarDialog();
					String message = (String) msg.getData().get("message");
					controller.NoteDebug(message);
				}
				break;
				case 3:
				{
					// Copies the code saved under "smscode" into the code field.
					String smsCode = SharedPreferencesUtils.getStringValue("smscode");
					veriCode.setText(smsCode);
				}
				break;
				case UPDATA_TIMER:
				{
					// Trace from time = 60: it shows 60, then 59 one second later, and so on down
					// to 0, leaving time at -1. The next tick takes the else branch, resets time
					// to 0 and shows the retry label, so the button is blocked for about 61
					// seconds.
					if(time >=0){
						int i = time;
						time--;
						String hitMessage = "请在"+i+"秒内输入验证码";
						setMsg(veriButton,hitMessage);
						handlerResult.sendEmptyMessageDelayed(UPDATA_TIMER, 1000);
					}else{
						time= 0;
						setMsg(veriButton,"重新获取验证码");
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	// One listener class is shared by all four views and dispatches on the view id.
	class OnClickImpl implements View.OnClickListener{
		public void onClick(View v){
			switch (v.getId()) {
				case R.id.back_step:
					// loginFragment is created lazily once and reused by back, login and the
					// success path in the Handler.
					if (loginFragment == null) {
						 loginFragment = new LoginFragment(mActivity);
						 loginFragment.setFlag("LoginFragment");
					}
					if(mActivity instanceof FragmentOnClickListener) {
						((FragmentOnClickListener) mActivity).fragmentOnClickListener("RegisterFragment",loginFragment);
					}
				break;
				case R.id.veri_button:
					// Clicks during a running countdown fall through and do nothing.
					if(time == 0){
						// Clearing the stored code first means a code from an earlier request
						// cannot match in the register check.
						SharedPreferencesUtils.setValue("smscode", "");  //清掉上一条验证码短信内容
						telphone = etTelephone.getText() != null ? etTelephone.getText().toString() :  "";
						if(CheckNumber.isMobileNO(telphone)){
							Map<String, String> params = new HashMap<String, String>();
							params.put("telephone", telphone);
							// The phone map and the Handler go into the context cache before
							// getSMSCode is called.
							contextCache.addBusinessData("user_sms_code", params);
							contextCache.addBusinessData("NORMAL_handler", handlerResult);
							controller.getSMSCode(mActivity);
							// time is set before the first timer message is posted, so the first
							// tick shows 60.
							time = 60;
							Message message = new Message();
							message.what = UPDATA_TIMER;
							handlerResult.sendMessage(message);
						}else{
							controller.NoteDebug("请填写正确的联系电话号码！");
						}
					}
				break;
				case R.id.login:
					if (loginFragment == null) {
						 loginFragment = new LoginFragment(mActivity);
						 loginFragment.setFlag("LoginFragment");
					}
					if(mActivity instanceof FragmentOnClickListener) {
						((FragmentOnClickListener) mActivity).fragmentOnClickListener("RegisterFragment",loginFragment);
					}
				break;
				case R.id.register:
					telphone = etTelephone.getText() != null ? etTelephone.getText().toString() :  "";
					password = etPassword.getText() != null ? etPassword.getText().toString() :  "";
					code = veriCode.getText() != null ? veriCode.getText().toString() :  "";
					// The checks run in this order: phone format, typed code not empty, stored
					// code not empty, codes equal, password not empty. The first failure shows its
					// own message and stops. For example, if nothing is stored under "smscode",
					// the user sees the fetch-failure text even after typing a code.
					if(CheckNumber.isMobileNO(telphone)){
						if(StringUtils.isNotEmpty(code)){
							String smsCode = SharedPreferencesUtils.getStringValue("smscode");
							if(StringUtils.isNotEmpty(smsCode)){
								if(code.equals(smsCode)){
									if(StringUtils.isNotEmpty(password)){
										progressDialog.showCustomProgessDialog("", "", true);
										// The same requestParams map is reused on every attempt,
										// and its four keys are overwritten each time.
										requestParams.put("latitude", latitude);
										requestParams.put("longitude", longitude);
										requestParams.put("telephone", telphone);
										requestParams.put("password", password);
										contextCache.addBusinessData("user_register_data", requestParams);
										contextCache.addBusinessData("user_register_handler", handlerResult);
										controller.register(mActivity);
									}else{
										controller.NoteDebug("密码不能为空！");
									}
								}else{
									controller.NoteDebug("请输入正确的验证码！");
								}
							}else{
								controller.NoteDebug("获取验证码失败！");
							}
						}else{
							controller.NoteDebug("验证码不能为空！");
						}
					}else{
						controller.NoteDebug("请填写正确的联系电话号码！");
					}
				break;
			}
		}
	}	
}
