/*
 * Password-recovery screen that reads the phone number, verification code and new password fields
 * and checks them locally. On a valid confirm, or on the back icon, it hands the host activity a
 * LoginFragment through FragmentOnClickListener. The LoginFragment is built lazily and reused.
 * init runs from onCreateView and fills the view fields and the ClientController, so every click
 * handler depends on onCreateView having run first. Confirming only validates the input before
 * switching back to the login screen.
 */
package cn.evvarix.family.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.StringUtils;

/**
 * 忘记密码
 */
public class FindPasswordFragment extends BaseFragment {
	/**
	 * Host activity, set by the one-argument constructor or taken from getActivity in onCreate.
	 * Navigation happens only when it implements FragmentOnClickListener.
	 */
	private Activity mActivity;
	private View view;
    private TextView veriButton,confirm;
    private ImageView iconBack;
	private EditText etTelephone,etNewPassword,etRePassword,etVeriCode;
	private ContextCache contextCache;
	private ClientController controller;
	/**
	 * Created on the first confirm or back click and reused after that, so repeated navigation
	 * hands the same instance to the host.
	 */
	private LoginFragment loginFragment;
	private Intent intent;


	/**
	 * Leaves mActivity null; onCreate then takes the host activity from the fragment.
	 */
	public FindPasswordFragment() {
	}
	
	public FindPasswordFragment(Activity activity) {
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
		// Inflated without a parent, so layout params declared on the layout's root are not
		// applied.
		view = inflater.inflate(R.layout.fragment_find_password, null);
		// Must run before the listeners are set, because it assigns the view fields those
		// listeners read.
		init();
        veriButton.setOnClickListener(new OnClickImpl());
        confirm.setOnClickListener(new OnClickImpl());
        iconBack.setOnClickListener(new OnClickImpl());
		return view;
	}
	
	private void init() {
		iconBack = (ImageView) view.findViewById(R.id.icon_back);
		etTelephone = (EditText) view.findViewById(R.id.et_telephone);
		veriButton = (TextView) view.findViewById(R.id.veri_button);
		etVeriCode = (EditText) view.findViewById(R.id.veri_code);
		etNewPassword = (EditText) view.findViewById(R.id.new_password);
		etRePassword = (EditText) view.findViewById(R.id.re_password);
		confirm = (TextView) view.findViewById(R.id.confirm);
		// The controller is looked up from mActivity, so mActivity must already be set when
		// onCreateView runs.
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
	}

    class OnClickImpl implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                	// Each value defaults to an empty string, so a null Editable counts as empty
                	// in the checks below.
                	String telphone="",newPassword="",rePassword="",code="";
                	if (etTelephone.getText()!=null) {
                		telphone = etTelephone.getText().toString();
					}
                	if (etNewPassword.getText()!=null) {
                		newPassword = etNewPassword.getText().toString();
					}
                	if (etRePassword.getText()!=null) {
                		rePassword = etRePassword.getText().toString();
					}
                	if (etVeriCode.getText()!=null) {
                		code = etVeriCode.getText().toString();
					}
                	// Phone, code and new password must all be non-empty. The repeat field is only
                	// compared, so new "abc" with an empty repeat passes this test but fails the
                	// equality check.
                	if (StringUtils.isNotEmpty(newPassword)&&StringUtils.isNotEmpty(telphone)&&StringUtils.isNotEmpty(code)) {
                		if (!newPassword.equals(rePassword)) {
							controller.NoteDebug("两次密码不一样！");
							// Leaves the switch, so a mismatch shows the message and keeps this
							// screen open.
							break;
						}
                		if (loginFragment==null) {
							loginFragment = new LoginFragment(mActivity);
							loginFragment.setFlag("LoginFragment");
						}
                		// If the host does not implement FragmentOnClickListener, a valid confirm
                		// shows nothing and stays here.
                		if (mActivity instanceof FragmentOnClickListener) {
                            FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                            listener.fragmentOnClickListener("FindPasswordFragment",loginFragment);
                        }
					} else {
						controller.NoteDebug("手机号码、验证码和新密码不能为空！");
					}
                    break;
                // Back uses the same lazy LoginFragment as confirm but skips all input checks.
                case R.id.icon_back:
                	if (loginFragment==null) {
						loginFragment = new LoginFragment(mActivity);
						loginFragment.setFlag("LoginFragment");
					}
                	if (mActivity instanceof FragmentOnClickListener) {
                        FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                        listener.fragmentOnClickListener("FindPasswordFragment",loginFragment);
                    }
                	break;
                default:
                    break;
            }
        }
    }

}
