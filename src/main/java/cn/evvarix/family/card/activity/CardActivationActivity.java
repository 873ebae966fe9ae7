/*
 * Screen where the user types a card number and taps a button to activate it. onCreate builds the
 * layout, registers the screen with the application object, looks up the views in init and then
 * attaches one click listener per control, so init must run before the listeners are set. save
 * only checks that the text is non-empty; a non-empty number marks the card as opened and moves on
 * to the detail screen, while the number itself is not stored or passed on.
 */
package cn.evvarix.family.card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.StringUtils;

/**
 * 激活家教卡
 */
public class CardActivationActivity extends FamilyActivity {

	private ImageView backImage;
	private TextView headText;
	private EditText family_card_num;
	private TextView btn_activation;
	private TextView card_explain;
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_card);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		backImage.setOnClickListener(new OnClickImpl(0));
		btn_activation.setOnClickListener(new OnClickImpl(1));
	}

	private void init() {
		mActivity = this;
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("激活家教卡");
		backImage = (ImageView) findViewById(R.id.back_step);
		family_card_num = (EditText) findViewById(R.id.family_card_num);
		btn_activation = (TextView) findViewById(R.id.btn_activation);
		card_explain = (TextView) findViewById(R.id.card_explain);
		card_explain.setText(R.string.family_card_explain);
	}

	/**
	 * 校验卡号，非空时记录开卡状态并跳转到详情界面
	 */
	private void save() {
		String cardNum = "";
		if (family_card_num.getText() == null) {

		} else {
			cardNum = family_card_num.getText().toString();
		}
		// An empty field shows a message and leaves the user on this screen.
		if (!StringUtils.isNotEmpty(cardNum)) {
			controller.NoteDebug("卡号不能为空！");
		} else {
			// Only the flag true is saved; the typed number does not reach the next screen, and
			// this screen is not finished, so it stays in the back stack.
			ClientController.saveOpenCardState(mActivity, true);
			Intent intent = new Intent(mActivity, CardDetailActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animAction(mActivity);
		}
	}

	/**
	 * 点击事件处理类
	 * 
	 */
	private class OnClickImpl implements View.OnClickListener {
		/**
		 * 0 is the back arrow and 1 the activation button, matching the values given in onCreate.
		 */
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
				save();
				break;
			default:
				break;
			}

		}
	}

}
