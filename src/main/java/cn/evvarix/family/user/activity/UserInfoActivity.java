/*
 * Shows the profile of the user read from SharedPreferencesUtils: head picture, name, sex, phone,
 * address and birth date, with a title chosen from the user type. init loads the bean and finds
 * the views once. Each onResume fills the fields from that bean and attaches the listeners. A
 * "修改资料" button opens UserUpdateInfoActivity.
 */
package cn.evvarix.family.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.view.RoundImageView;

public class UserInfoActivity extends FamilyActivity {
	private TextView headText;
	private ImageView backImage;

	private AppUserBean user;
	private TextView user_name;
	private TextView sex;
	private TextView telephone;
	private TextView address;
	private String userType;
	private TextView update;
	private RoundImageView image_head;
	private TextView brithdate;
	private ImageLoaderCache imageLoaderCache;

	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		baseApplication = (FamilyApplication) FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
	}

	/**
	 * Reads user and userType once; setData reuses this same bean on every resume.
	 */
	private void init() {
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		user = (AppUserBean) SharedPreferencesUtils.getAppUserBean();
		userType = user.getUserType();
		headText = (TextView) findViewById(R.id.center_head_text);
		backImage = (ImageView) findViewById(R.id.back_step);
		update = (TextView) findViewById(R.id.more);
		update.setVisibility(View.VISIBLE);
		update.setText("修改资料");
		image_head = (RoundImageView) findViewById(R.id.image_head);
		user_name = (TextView) findViewById(R.id.user_name);
		sex = (TextView) findViewById(R.id.sex);
		telephone = (TextView) findViewById(R.id.telephone);
		address = (TextView) findViewById(R.id.address);
		brithdate = (TextView) findViewById(R.id.brithdate);
		// Type "1" gets the parent title and "2" the student title; any other value, null
		// included, gets the generic user title.
		if ("1".equals(userType)) {
			headText.setText("家长详情");
		} else if ("2".equals(userType)) {
			headText.setText("学生详情");
		} else {
			headText.setText("用户详情");
		}
	}

	/**
	 * Fills nothing when the bean is null. The head picture loader gets icon_user_on for all three
	 * of its drawable arguments.
	 */
	private void setData() {
		if (user != null) {
			imageLoaderCache.localImageLoader(user.getHeadName(),
					user.getHeadImage(), image_head, R.drawable.icon_user_on,
					R.drawable.icon_user_on, R.drawable.icon_user_on);
			user_name.setText(user.getUserName());
			sex.setText(DataTypeConversionUtil.sex(user.getSex()));
			telephone.setText(user.getTelephone());
			address.setText(user.getAddress());
			brithdate.setText(user.getBirthDate());
		}
	}

	/**
	 * The listeners are created again on every resume, so each button always has one current
	 * listener.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setData();
		backImage.setOnClickListener(new OnClickImpl(0));
		update.setOnClickListener(new OnClickImpl(1));
	}

	/**
	 * Chooses the action by the btnType given at creation, not by view id: 0 closes the screen and
	 * 1 opens the edit screen.
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			case 1:
				Intent intent = new Intent(mActivity,
						UserUpdateInfoActivity.class);
				mActivity.startActivity(intent);
				// Runs the transition animation right after the edit screen is started.
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
			}
		}
	}
}
