/*
 * Login screen that validates a mobile number and password and stores them with coordinates and a
 * result Handler in the shared ContextCache. It then asks ClientController to log in. The reply
 * arrives as a Message to HandlerResult, which does one of three things: routes to a main activity
 * and an about-me fragment by user type, shows the failure text, or shows the text and opens
 * registration. Navigation to find-password, registration and the about-me screens goes through
 * the host's FragmentOnClickListener. init runs in onCreateView and creates the views, handler,
 * progress dialog and request map that every click relies on.
 */
package cn.evvarix.family.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.aboutme.fragment.AboutmeFragment;
import cn.evvarix.family.aboutme.fragment.AboutmeInsFragment;
import cn.evvarix.family.aboutme.fragment.AboutmeTeacherFragment;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment {
    private Activity mActivity;
    private EditText etTelephone, etPassword;
    private TextView login, register, findPassword, headText;
    private ImageView backImage;
    private ClientController controller;
    private ContextCache contextCache;
    /**
     * One map is created in init and reused for every attempt, and each login overwrites the same
     * four keys.
     */
    private Map<String, String> requestParams;
    /**
     * Created in init on the thread running onCreateView, the UI thread, so handleMessage runs
     * there and may touch views and dialogs.
     */
    private Handler handlerResult;
    private MyProgressBarUtil progressDialog;
    /**
     * Built on the first click of the find-password link and reused afterwards.
     */
    private FindPasswordFragment findPasswordFragment;
    private RegisterFragment registerFragment;
    /**
     * Read once in init from shared preferences, falling back to fixed coordinates.
     */
    private String latitude, longitude;
    private View view;

    public LoginFragment() {
    }

    public LoginFragment(Activity activity) {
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
        view = inflater.inflate(R.layout.fragment_login, null);
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        init();
        login.setOnClickListener(new OnClickImpl());
        register.setOnClickListener(new OnClickImpl());
        findPassword.setOnClickListener(new OnClickImpl());
        backImage.setOnClickListener(new OnClickImpl());
        return view;
    }

    private void init() {
        handlerResult = new HandlerResult();
        progressDialog = new MyProgressBarUtil(mActivity);
        requestParams = new HashMap<String, String>();
        headText = (TextView) view.findViewById(R.id.center_head_text);
        headText.setText("登录");

        backImage = (ImageView) view.findViewById(R.id.back_step);
        findPassword = (TextView) view.findViewById(R.id.more);
        etTelephone = (EditText) view.findViewById(R.id.et_telephone);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        login = (TextView) view.findViewById(R.id.login);
        register = (TextView) view.findViewById(R.id.register);
        controller = ClientController.getController(mActivity);
        contextCache = controller.getContextCache();
        // Only an empty stored string selects the default. A null value is not equal to "", so it
        // would be kept as null. The preference is read twice, once for the test and once for the
        // value.
        latitude = !"".equals(SharedPreferencesUtils.getStringValue("latitude")) ? SharedPreferencesUtils.getStringValue("latitude") : "26.60226";
        longitude = !"".equals(SharedPreferencesUtils.getStringValue("longitude")) ? SharedPreferencesUtils.getStringValue("longitude") : "106.651003";
    }

    /**
     * 切换登录用户
     *
     * @param userType
     */
    private void switchVersion(String userType) {
        // Login state and user type are saved before any branch, so they are stored even on the
        // fallback path.
        ClientController.saveLoginState(mActivity, true);
        ClientController.saveUserType(mActivity, userType);
        Intent Intent;
        // Type "4" opens InsMainActivity unless version_name_key already holds the institution
        // value, and "3" works the same way for the teacher value. Any other type, including null,
        // opens MainActivity unless the key holds the normal value. For example, type "3" with the
        // teacher value stored starts no activity and reaches the last branch.
        if ("4".equals(userType) && !"version_name_value_ins".equals(SharedPreferencesUtils.getStringValue("version_name_key"))) {
            // >机构版
            Intent = new Intent(mActivity, InsMainActivity.class);
            mActivity.startActivity(Intent);
            AnimUtils.animActionFinish(mActivity);
            // The about-me fragment is still handed to the current host right after the new
            // activity is started.
            AboutmeInsFragment aboutmeFragment = new AboutmeInsFragment(mActivity);
            aboutmeFragment.setFlag("AboutmeInsFragment");
            if (mActivity instanceof FragmentOnClickListener) {
                FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                listener.fragmentOnClickListener("LoginFragment", aboutmeFragment);
            }
            Log.i("yangxj", "进入机构");
        } else if ("3".equals(userType) && !"version_name_value_teacher".equals(SharedPreferencesUtils.getStringValue("version_name_key"))) {
            // >教师版
            Intent = new Intent(mActivity, TeacherMainActivity.class);
            mActivity.startActivity(Intent);
            AnimUtils.animActionFinish(mActivity);
            AboutmeTeacherFragment aboutmeFragment = new AboutmeTeacherFragment(mActivity);
            aboutmeFragment.setFlag("AboutmeTeacherFragment");
            if (mActivity instanceof FragmentOnClickListener) {
                FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                listener.fragmentOnClickListener("LoginFragment", aboutmeFragment);
            }
            Log.i("yangxj", "进入教师");
        } else if (!"4".equals(userType) && !"3".equals(userType) && !"version_name_value_normal".equals(SharedPreferencesUtils.getStringValue("version_name_key"))) {
            // >学生样式
            Intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(Intent);
            AnimUtils.animActionFinish(mActivity);
            AboutmeFragment aboutmeFragment = new AboutmeFragment(mActivity);
            aboutmeFragment.setFlag("AboutmeFragment");
            if (mActivity instanceof FragmentOnClickListener) {
                FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                listener.fragmentOnClickListener("LoginFragment", aboutmeFragment);
            }
            Log.i("yangxj", "进入学生");
        } else {
            // 原始样式
            AboutmeFragment aboutmeFragment = new AboutmeFragment(mActivity);
            aboutmeFragment.setFlag("AboutmeFragment");
            if (mActivity instanceof FragmentOnClickListener) {
                FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                listener.fragmentOnClickListener("LoginFragment", aboutmeFragment);
            }
            Log.i("yangxj", "进入原始页面");
        }
    }

    private void register() {
        // The register fragment is built once and reused, both for the button and after message
        // MESSAGE_NOT_DATA.
        if (registerFragment == null) {
            registerFragment = new RegisterFragment(mActivity);
            registerFragment.setFlag("RegisterFragment");
        }
        if (mActivity instanceof FragmentOnClickListener) {
            FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
            listener.fragmentOnClickListener("LoginFragment", registerFragment);
        }
    }

    class OnClickImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_step:
                    // Back is delegated entirely to the host, and nothing happens if the host
                    // lacks the listener.
                    if (mActivity instanceof FragmentOnClickListener) {
                        FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                        listener.fragmentBackListener();
                    }
                    break;
                case R.id.more:
                    // Lazily created so that returning to find-password reuses one instance.
                    if (findPasswordFragment == null) {
                        findPasswordFragment = new FindPasswordFragment(mActivity);
                        findPasswordFragment.setFlag("FindPasswordFragment");
                    }
                    if (mActivity instanceof FragmentOnClickListener) {
                        FragmentOnClickListener listener = (FragmentOnClickListener) mActivity;
                        listener.fragmentOnClickListener("LoginFragment", findPasswordFragment);
                    }
                    break;
                // >登录
                case R.id.login:
                    String telphone = "", password = "";
                    if (etTelephone.getText() != null) {
                        telphone = etTelephone.getText().toString();
                    }
                    if (etPassword.getText() != null) {
                        password = etPassword.getText().toString();
                    }
                    // The phone is checked first, so with both fields invalid only the phone
                    // message appears.
                    if (!CheckNumber.isMobileNO(telphone)) {
                        controller.NoteDebug("请填写正确的手机号码！");
                    } else if (!StringUtils.isNotEmpty(password)) {
                        controller.NoteDebug("密码不能为空！");
                    } else {
                        requestParams.put("latitude", latitude);
                        requestParams.put("longitude", longitude);
                        requestParams.put("telephone", telphone);
                        requestParams.put("password", password);
                        // Data and handler are stored under fixed keys just before
                        // controller.login, which receives only the activity.
                        contextCache.addBusinessData("user_login_data", requestParams);
                        contextCache.addBusinessData("user_login_handler", handlerResult);
                        // Shown before the login call, and each handled reply code dismisses it.
                        progressDialog.showCustomProgessDialog("", "", true);
                        controller.login(mActivity);
                    }
                    break;
                // >注册
                case R.id.register:
                    register();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the login reply. MESSAGE_SUCCESS carries "userType" in its data Bundle, while the
     * fail and no-data codes carry "message".
     */
    private class HandlerResult extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constance.HANDLER.MESSAGE_SUCCESS:
                    Bundle b = msg.getData();
                    String userType = null;
                    // A missing key yields null, which switchVersion treats as an ordinary
                    // non-"3", non-"4" type.
                    userType = (String) b.get("userType");
                    // Navigation starts before the progress dialog is dismissed.
                    switchVersion(userType);
                    progressDialog.dismissCustomProgessBarDialog();
                    break;
                case Constance.HANDLER.MESSAGE_FAIL:
                    String message = (String) msg.getData().get("message");
                    controller.NoteDebug(message);
                    progressDialog.dismissCustomProgessBarDialog();
                    break;
                case Constance.HANDLER.MESSAGE_NOT_DATA:
                    String msg2 = (String) msg.getData().get("message");
                    controller.NoteDebug(msg2);
                    progressDialog.dismissCustomProgessBarDialog();
                    // Unlike a plain failure, a no-data reply goes on to the shared registration
                    // fragment after showing its message.
                    register();
                    break;
                default:
                    break;
            }
        }
    }

}
