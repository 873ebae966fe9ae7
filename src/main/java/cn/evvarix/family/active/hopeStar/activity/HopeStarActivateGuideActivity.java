/*
 * Shows a static screen with the card activation steps from its layout and sets the title. Its
 * only action is the back button, which finishes the activity.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;

/**
 * 希望之星激活流程
 */
public class HopeStarActivateGuideActivity extends FamilyActivity {
	
	private Activity mActivity;
	private TextView headText;
	private ImageView backImage;//返回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hope_star_activate_guide);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		backImage.setOnClickListener(new OnClickImpl());
	}
	
	/**
	 * Must run before onCreate attaches the listener, since backImage is assigned here.
	 */
	private void init() {
		mActivity = this;
		headText = (TextView) findViewById(R.id.center_head_text);	
		headText.setText("希望之星注册卡激活流程");
		backImage = (ImageView) findViewById(R.id.back_step);
	}
	
	private class OnClickImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_step:
					mActivity.finish();
					break;
				default:
					break;
				}
			}
		}
}
