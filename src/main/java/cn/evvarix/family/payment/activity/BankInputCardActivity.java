/*
 * Card-number entry step of a payment. It shows the order's contact details, total and course
 * names, lets the user type a card number and asks the controller for that card's bank
 * information. Tapping next strips spaces from the number and stores it under "bankCardNo" in a
 * map passed through contextCache as "yeepay_get_bankinfo". It also registers HandlerResult as
 * "NORMAL_handler" and calls controller.getBankInfo. Message 1114120 forwards the returned "bank",
 * together with the order, to BankInfoActivity, and 1114121 reports the failure message.
 */
package cn.evvarix.family.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.textHtml.textView.BankCardWatcher;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.bean.AlipayBean;

import java.util.HashMap;
import java.util.Map;

public class BankInputCardActivity extends FamilyActivity {
	
	private Activity mActivity;
	
	private ImageView backImage,icon_delete;
	
	private TextView headText;

	private TextView name,telephone,address,payment_fees,project_name;

	private Handler handlerResult;
	
	private Map<String, Object> requestParams;
	
	private MyProgressBarUtil progressDialog;
	
	/**
	 * Read from the "order" extra. setView needs it and its items, and it is passed on unchanged
	 * to BankInfoActivity.
	 */
	private Order order;
	
	private EditText bank_no;

	private TextView next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_input_card_payment);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		//初始化
		init();
		//设置view
		setView();
		//设置view监听
		backImage.setOnClickListener(new OnClickImpl());
		icon_delete.setOnClickListener(new OnClickImpl());
		next.setOnClickListener(new OnClickImpl());
	}
	
	
	private void init() {
		mActivity = this;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			order = (Order) bundle.getSerializable("order");	
		}
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("支付中心");
		backImage = (ImageView)findViewById(R.id.back_step);
		
		name = (TextView)findViewById(R.id.name);
		telephone = (TextView)findViewById(R.id.telephone);
		address = (TextView)findViewById(R.id.address);
		payment_fees = (TextView)findViewById(R.id.payment_fees);
		project_name = (TextView)findViewById(R.id.project_name);
		
		bank_no = (EditText)findViewById(R.id.bank_no);
		// BankCardWatcher is attached to the field, and next removes spaces before sending, so the
		// value sent has no space characters even if the field shows them.
		bank_no.addTextChangedListener(new BankCardWatcher(bank_no));
		icon_delete = (ImageView)findViewById(R.id.icon_delete);
		next = (TextView)findViewById(R.id.next);
	}

	private void setView() {
		
		name.setText(order.getContactInfo().getContactName());
		telephone.setText(order.getContactInfo().getTelephone());
		address.setText(order.getContactInfo().getAddress());
		payment_fees.setText(String.valueOf(order.getTotalFees()));
		
		StringBuffer sb = new StringBuffer();
		for (OrderItem orderItem : order.getItems()) {
			sb.append(orderItem.getCourseName()).append(",");
		}
		// Requires at least one order item: with none, deleteCharAt(-1) throws
		// StringIndexOutOfBoundsException. Two items A and B show as "A,B".
		sb.deleteCharAt(sb.length()-1);
		project_name.setText(sb.toString());
	}
	
	
	/**
	 * Handler 返回信息
	 * 
	 */
	private class HandlerResult extends Handler {
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constance.HANDLER.WHAT_ALIPAY_GET_INFO_SUCCESS: //支付宝信息返回
				bundle = msg.getData();
				message = (String) bundle.get("message");
				AlipayBean alipay = (AlipayBean) bundle.get("alipay");
				break;
			case 1114120: //银行卡信息返回
				bundle = msg.getData();
				// The dialog shown on next is closed on both success and failure before moving on.
				progressDialog.dismissCustomProgessBarDialog();
				Intent intent = new Intent(mActivity, BankInfoActivity.class);
				// Whatever Serializable the reply bundle holds under "bank" is put into the new
				// intent, next to this screen's order.
				intent.putExtra("bank", bundle.getSerializable("bank"));
				intent.putExtra("order", order);
				startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case 1114121: //失败返回
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug(message);
				break;
			}
		}
	}
	
	private class OnClickImpl implements View.OnClickListener {
		
		Intent intent;
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.icon_delete:
				bank_no.setText("");
				break;
			case R.id.next:
				//去掉卡号中的空格
				String bankNo = StringUtils.replace(bank_no.getText()!=null?bank_no.getText().toString():"", " ", "");
				requestParams.put("bankCardNo", bankNo);
				// The card number and the handler go through contextCache, because getBankInfo
				// receives only the activity.
				contextCache.addBusinessData(
						"NORMAL_handler", handlerResult);
				//获得银行卡信息
				contextCache.addBusinessData("yeepay_get_bankinfo", requestParams);
				progressDialog.showCustomProgessDialog("", "", true);
				controller.getBankInfo(mActivity);
				break;
			}
		}
		
	}
}
