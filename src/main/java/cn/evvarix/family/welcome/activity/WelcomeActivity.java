/*
 * Shows the splash screen, swapping in a downloaded background image when the current time falls
 * inside a stored validity window. The layout then fades in, and when the fade finishes the stored
 * user type decides which main screen opens. The splash Activity then finishes itself. The image
 * path and window bounds are read from shared preferences written elsewhere, so this screen only
 * reads them.
 */
package cn.evvarix.family.welcome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeActivity extends FamilyActivity {
	private View view;
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.welcome_activity, null);
		setContentView(view);
		mActivity = this;
		// The background is replaced before the fade starts, so the custom image is visible for
		// the whole animation.
		updateWelcomePicture(); // 新启动页
		animationShow();
	}

	/**
	 * 闪屏
	 */
	private void animationShow() {
		// The fade runs from 30% to full opacity over 1000 ms. Its end event is the only trigger
		// for leaving this screen.
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1000);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startNextActivity();
			}
		});
	}

	private void startNextActivity() {
		Intent intent = null;
		// User type "3" opens the teacher screen and "4" the institution screen. Any other value,
		// including null, falls through to the default main screen.
		String usertype = ClientController.getUserType(mActivity);
		if ("3".equals(usertype)) { // 教师
			intent = new Intent(mActivity, TeacherMainActivity.class);
		} else if ("4".equals(usertype)) { // 机构
			intent = new Intent(mActivity, InsMainActivity.class);
		} else {
			intent = new Intent(mActivity, MainActivity.class);
		}
		startActivity(intent);
		// Finishing here removes the splash from the back stack, so Back from the main screen does
		// not return to it.
		mActivity.finish();

	}

	/**
	 * 更新启动图片
	 */
	private void updateWelcomePicture() {
		// An empty path and zero bounds are the defaults when nothing has been stored.
		String filename = SharedPreferencesUtils.getStringValue(
				"welcomeimagepath", "");
		Long date1 = SharedPreferencesUtils.getLongValue(
				"welcomevaliditydatebegin", 0);
		Long date2 = SharedPreferencesUtils.getLongValue(
				"welcomevaliditydateend", 0);

		SimpleDateFormat dfNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting and re-parsing the current time drops its milliseconds, so the comparison
		// below works at whole-second precision.
		String nowdate = dfNew.format(new Date());
		Date dtnow = null;
		try {
			dtnow = dfNew.parse(nowdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date dt1 = TimeUtils.getformartdate("yyyy-MM-dd HH:mm:ss", date1);
		Date dt2 = TimeUtils.getformartdate("yyyy-MM-dd HH:mm:ss", date2);
		SimpleDateFormat dfNew1 = new SimpleDateFormat("yyyy-MM-dd");
		dfNew1.format(dt1);
		dfNew1.format(dt2);
		// The window is inclusive at both ends. With begin 10:00:00 and end 12:00:00, a launch at
		// exactly 12:00:00 still shows the image.
		if (dt1 != null && dt2 != null && dtnow != null) {
			if (dtnow.getTime() >= dt1.getTime()
					&& dtnow.getTime() <= dt2.getTime()) {
				File mfile = new File(filename);
				// If the file is absent, the layout keeps the background defined in its XML.
				if (mfile.exists()) {
					Bitmap m_bitmap = BitmapFactory.decodeFile(filename);
					BitmapDrawable bd = new BitmapDrawable(m_bitmap);
					LinearLayout layout_main = (LinearLayout) findViewById(R.id.layout_main);
					layout_main.setBackgroundDrawable(bd);
				}

			}
		}

	}

}
