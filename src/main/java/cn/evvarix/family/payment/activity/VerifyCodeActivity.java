/*
 * Verification-code step of the bank-card flow: it reads a Bank from the "bank" extra, finds its
 * views, and wires only the back and next buttons.
 */
package cn.evvarix.family.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.payment.bean.Bank;

public class VerifyCodeActivity extends FamilyActivity{
	/* 头部相关 */
	private TextView headText;// 头部标题
	private ImageView backImage;// 向后退的三角箭头的相关

	private TextView telephone_code, get_verify_code, next;
	private EditText verify_code;
	private Activity mActivity;
	/**
	 * Stays null when the activity starts without extras.
	 */
	private Bank bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.verify_code_activity);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		backImage.setOnClickListener(new OnClickImpl());
		next.setOnClickListener(new OnClickImpl());
	}

	private void init() {
		mActivity = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Needs the sender to put a serializable Bank under "bank"; any other key leaves the
			// field null.
			bank = (Bank) bundle.getSerializable("bank");
		}
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("支付中心");

		backImage = (ImageView) findViewById(R.id.back_step);
		telephone_code = (TextView) findViewById(R.id.telephone_code);
		verify_code = (EditText) findViewById(R.id.verify_code);
		get_verify_code = (TextView) findViewById(R.id.get_verify_code);
		next = (TextView) findViewById(R.id.next);

	}
	
	
	private class OnClickImpl implements View.OnClickListener {
		Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				// Back only finishes this screen, returning to whatever started it.
				mActivity.finish();
				break;

			case R.id.next:
				// Next starts a fresh instance of this same screen, with no extras, so that
				// instance's bank is null.
				intent = new Intent(mActivity, VerifyCodeActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;

			default:
				break;
			}
		}

	}

}
