/*
 * Shows the points activity rules screen. init sets the header title and fills the rule text from
 * a string resource, and the back button finishes the activity.
 */
package cn.evvarix.family.score.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;

/**
 * 积分规则Activity
 */
public class ScoreRuleActivity extends FamilyActivity {
	//内容
	//当前Activity
	private Activity mActivity;
	//标题
	private TextView headText;
	//返回按钮
	private ImageView backImage;
	//分数，规则
	private TextView score_num,rule_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_rule);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// init must come first because it assigns backImage, which the next line uses.
		init();
		
		backImage.setOnClickListener(new OnClickImpl(0));
	}
	
	/**
	 * 组件初始化
	 */
	private void init() {
		mActivity = this;
		
		//头标题
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("活动说明");
		//头部返回按钮
		backImage = (ImageView) findViewById(R.id.back_step);
		//分数
		score_num = (TextView)findViewById(R.id.score_num);
		//规则
		rule_content = (TextView)findViewById(R.id.rule_content);
		rule_content.setText(R.string.rule_content);
	}
	
	private class OnClickImpl implements View.OnClickListener{

		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			// Only btnType 0 is ever created, for the back button; any other value does nothing.
			case 0:
				mActivity.finish();
				break;
			default:
				
				break;
			}
		}
	}
}
