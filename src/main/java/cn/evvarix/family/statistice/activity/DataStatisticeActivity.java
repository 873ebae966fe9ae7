/*
 * Shows the data statistics screen with a header title and a back button that finishes the
 * activity; no data is loaded here.
 */
package cn.evvarix.family.statistice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;

public class DataStatisticeActivity extends FamilyActivity {

	private TextView headText;
	private ImageView backImage;
	
	private Activity mActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_statistice);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();

		backImage.setOnClickListener(new OnClickImpl(0));
	}
	
	/**
	 * 组件初始化
	 */
	private void init() {
		mActivity = this;
		// Replaces the application reference set in onCreate with the Application object cast to
		// FamilyApplication; the cast throws ClassCastException if the app uses another
		// Application class.
		baseApplication = (FamilyApplication) mActivity.getApplication();
		//头标题
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("数据统计");
		//头部返回按钮
		backImage = (ImageView) findViewById(R.id.back_step);
	}
	
	private class OnClickImpl implements View.OnClickListener{

		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			// btnType 0 is the only value created, for the back button.
			case 0:
				mActivity.finish();
				break;
			
			default:
				
				break;
			}
		}
	}
}
