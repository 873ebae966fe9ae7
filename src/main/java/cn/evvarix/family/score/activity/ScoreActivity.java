/*
 * Runs a points lottery wheel screen. A light image blinks on a timer, and tapping the pointer
 * image spins it by a random number of full laps plus a random prize angle. When the spin ends, a
 * toast shows the prize text for the accumulated angle. init loads the views and the angle and
 * prize arrays from resources, flashLights starts a Timer whose ticks go through mHandler to flip
 * the light, and onDestroy stops both. startAngle is shared: the click handler advances it and the
 * animation listener reads it to pick the prize.
 */
package cn.evvarix.family.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分抽奖
 */
public class ScoreActivity extends FamilyActivity {
		/**
		 * 动画时间及各种状态装换时间
		 */
		private static final long ONE_WHEEL_TIME = 500;
		
		//内容
		//当前Activity
		private Activity mActivity;
		//标题
		private TextView headText;
		//说明
		private TextView scoreInstruction;
		//返回按钮
		private ImageView backImage;
		//灯泡背景
		private ImageView lightIv;
		//指针
		private ImageView pointIv;
		//转盘
		private ImageView wheelIv;
		
		//组件
		//灯泡亮灭状态
		private boolean lightsOn = true;
		//转盘开始角度
		private int startAngle = 0;
		//每个奖品对应的角度
		private int[] angles;
		//奖品对应的文本
		private String[] wheelStr;
		//每种转数
		private int[] laps = {5,7,10,15};
				
		/**
		 * Degrees each prize sector covers, 360 divided by the number of prize texts; used to turn
		 * the final angle into a prize index.
		 */
		private int awardsAngle;
		private int totalAwards;
		//闪灯计时器
		private Timer timer;
	
	/**
	 * 转盘拖动动画监听
	 */
	private Animation.AnimationListener al = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// startAngle was already advanced by the click handler before the spin began, so this
			// reads the final position. For example, with 6 prizes (60° each) and startAngle 2640,
			// 2640 % 360 = 120 and 120 / 60 gives prize index 2.
			String c = wheelStr[(startAngle%360)/awardsAngle];
			
			//弹窗
			Toast.makeText(mActivity, c, Toast.LENGTH_LONG).show();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_active);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// init must run before the listeners below are set, since it assigns the views they are
		// attached to.
		init();
		// 闪灯
		flashLights();
		

		backImage.setOnClickListener(new OnClickImpl(0));
		pointIv.setOnClickListener(new OnClickImpl(1));
		scoreInstruction.setOnClickListener(new OnClickImpl(2));
	}
	
	/**
	 * 组件初始化
	 */
	private void init() {
		mActivity = this;
		
		//头标题
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("积分抽奖");
		//头部说明
		scoreInstruction = (TextView)findViewById(R.id.more);
		scoreInstruction.setVisibility(TextView.VISIBLE);
		scoreInstruction.setText("活动说明");
		//头部返回按钮
		backImage = (ImageView) findViewById(R.id.back_step);
		//闪灯
		lightIv = (ImageView) findViewById(R.id.light);
		//指针
		pointIv = (ImageView) findViewById(R.id.point);
		// 转轮
		wheelIv = (ImageView) findViewById(R.id.main_wheel);
		
		
		
		// 读取中奖的角度
		angles = this.getResources().getIntArray(R.array.truntable_angle);
		// 读取中奖文字
		wheelStr = this.getResources().getStringArray(R.array.truntable_awards);
		totalAwards = wheelStr.length;
		// Integer division: 8 prizes give 45° each. The prize array must be non-empty, or this
		// throws ArithmeticException.
		awardsAngle = 360 / totalAwards;
	}
	
	/**
	 * 灯泡闪烁
	 */
	private void flashLights() {
		//计时器
		timer = new Timer();
		TimerTask tt = new TimerTask(){
			
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// Fires every 500 ms from the timer thread. The view change is routed through mHandler so
		// it happens on the UI thread. The timer is cancelled in onDestroy.
		timer.schedule(tt, 0, 500);
	}
	
	/**
	 * 闪烁过渡
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Each tick flips visibility, so with the 500 ms timer the light shows for 500 ms,
				// then hides for 500 ms.
				if (lightsOn) {
					// 变暗
					lightIv.setVisibility(ImageView.INVISIBLE);
					lightsOn = false;
				} else {
					// 变亮
					lightIv.setVisibility(ImageView.VISIBLE);
					lightsOn = true;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Removes toggle messages already queued by the timer, so none reaches the light view
		// after the activity is gone.
		mHandler.removeMessages(0);
		super.onDestroy();
	}
	
	
	private class OnClickImpl implements View.OnClickListener{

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
			//指针点击事件
			case 1:
				// Math.random() is below 1, so the index is 0 to 3 and picks one of the four lap
				// counts; the prize angle is drawn the same way over all prizes.
				int lap = laps[(int) (Math.random()*4)];
				int angle = angles[(int) (Math.random()*totalAwards)];
				// Example: 7 laps and a 120° prize angle give 7*360+120 = 2640°.
				int increaseAngle = lap*360+ angle;
				
				// Rotates about the view's own centre from the current angle. Because setFillAfter
				// keeps the end rotation, the next spin starts where this one stopped, which is
				// why startAngle accumulates instead of resetting.
				RotateAnimation rotateAnimation = new RotateAnimation(startAngle,(startAngle+increaseAngle),
						Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
				startAngle += increaseAngle;
				// angle/360 is integer division, so for an angle under 360 the duration is lap*500
				// ms: 7 laps give 3500 ms.
				long time = (angle / 360 + lap)*ONE_WHEEL_TIME;
				//设置动画持续时间
				rotateAnimation.setDuration(time);
				//保持动画的最终状态
				rotateAnimation.setFillAfter(true);
				//设置插入器
				rotateAnimation.setInterpolator(mActivity, android.R.anim.accelerate_decelerate_interpolator);
				//设置监听
				rotateAnimation.setAnimationListener(al);
				pointIv.startAnimation(rotateAnimation);
				
								
				break;	
			case 2:
				// Opens the rules screen, then calls AnimUtils.animAction on this activity.
				Intent intent = new Intent(mActivity, ScoreRuleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			default:
				
				break;
			}
		}
	}
}
