/*
 * Shows one project chosen from the project list, which arrives as the serializable extra
 * "selected_project" and is kept in project. Only the back button is wired; its OnClickImpl is
 * built with btnType 0, and that type finishes the screen.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;

public class HopeStarProjectDetailActivity extends FamilyActivity {

	private ImageView backImage;
	
	private TextView headText;
	
	private Activity mActivity;

	private Project project;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ins_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		backImage.setOnClickListener(new OnClickImpl(0));
	}
	
	private void init(){
		mActivity = this;
		backImage = (ImageView) findViewById(R.id.back_step);
		
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// If the screen is started without extras, project stays null.
			project = (Project) bundle.getSerializable("selected_project");
		}
		
	}
	
	private class OnClickImpl implements View.OnClickListener {
		private Intent intent;
		int btnType;
		/**
		 * The action is fixed by btnType when the listener is built, not by the clicked view's id;
		 * 0 finishes the screen and any other value does nothing.
		 */
		public OnClickImpl(int btnType){
			this.btnType = btnType;
		}
		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0://返回
				
				mActivity.finish();
				
				break;
			

			default:
				break;
			}
		}
		
	}
}
