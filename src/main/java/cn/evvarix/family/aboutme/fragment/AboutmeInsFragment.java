/*
 * Builds the "me" screen for an institution account: it inflates one layout, binds the header and
 * menu rows, fills in the name, avatar and phone from the stored app user, and sends row taps to
 * other activities, a share dialog or popups. The lifecycle order matters. onCreate settles
 * mActivity, then onCreateView runs init() and the four popup builders, all of which use
 * mActivity. onResume refreshes the user info and attaches an OnClickImpl to each row. OnClickImpl
 * picks its action by view id. The popups share the dialog_common layout, and each has its own
 * title, text and confirm target.
 */
package cn.evvarix.family.aboutme.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.bbs.circle.activity.CreateCircleActivity;
import cn.evvarix.family.bbs.circle.activity.MyCircleActivity;
import cn.evvarix.family.bbs.circle.activity.MyConcernCircleActivity;
import cn.evvarix.family.card.activity.CardActivationActivity;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.institution.activity.InsInfoActivity;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.order.activity.InsOrderActivity;
import cn.evvarix.family.score.activity.ScoreActivity;
import cn.evvarix.family.statistice.activity.CollectActivity;
import cn.evvarix.family.user.activity.PerfectDataActivity;
import cn.evvarix.family.user.fragment.LoginFragment;

/**
 * 机构的  我
 * **/
public class AboutmeInsFragment extends BaseFragment {

	/**
	 * Serves as the Context for the controller, inflation, intents and dialogs, so it must be
	 * non-null before onCreateView runs.
	 */
	private Activity mActivity;										// 父Activity
	private ClientController controller;
	/**
	 * Taken from the controller in init(); initUserInfo uses it to load the avatar into
	 * image_head.
	 */
	private ImageLoaderCache imageLoaderCache;

	/**
	 * Root of the inflated layout; every findViewById in init() and in the circle branch of
	 * OnClickImpl searches under it.
	 */
	private View view;
	private TextView headText;
	private ImageView backImage;
	/**
	 * The header's right-hand "more" text, relabelled in init(); its id R.id.more is the logout
	 * case in OnClickImpl.
	 */
	private TextView logout;

	private RelativeLayout rl_aboutme; 				//个人资料、详细信息

	private ImageView image_head;        			//头像
	private TextView userName;						//用户名
	private TextView telephone;						//联系电话

	private LinearLayout ll_invitation;       		//邀请朋友
	private LinearLayout ll_score;					//积分  （去掉）
	private LinearLayout ll_private_letter;			//私信   （去掉）
	private LinearLayout ll_feedback;				//意见反馈
	private LinearLayout ll_circle;                 //我的圈子
	private LinearLayout ll_concern_circle;         //我关注的圈子
	private LinearLayout ll_collection;             //我的收藏
	private LinearLayout ll_order;                  //我的订单
	private LinearLayout ll_setting;                //设置
	private TextView user_type;                    //角色类型

	/**
	 * Each popup/view pair is built from dialog_common by its own init*Dialog method and kept in
	 * fields so the button handlers can dismiss that popup.
	 */
	PopupWindow perfectPop;
	View perfectView;

	/**
	 * Shown by the ll_circle branch of OnClickImpl when the controller reports that no circle has
	 * been opened.
	 */
	PopupWindow openCirclePop;
	View openCircleView;

	PopupWindow activationCardPop;
	View activationCardView;

	PopupWindow detailPop;
	View detailView;

	public AboutmeInsFragment() {
		super();
	}

	/**
	 * mActivity is set by this constructor; a fragment built through the no-argument
	 * constructor takes it from the attached activity in onCreate, before init() and the
	 * dialog builders use it.
	 */
	public AboutmeInsFragment(Activity activity){
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_* attributes on the layout's root are not
		// applied here; the framework attaches the returned view to the container.
		view = inflater.inflate(R.layout.fragment_aboutme, null);

		// init() must come first because it binds every view that onResume later uses; the four
		// builders are independent of one another and can run in any order.
		init();
		initPerfectDialog();
		initOpenCircleDialog();
		initActivationCardDialog();
		initDetailDialog();

		return view;
	}

	/**
	 * Created on the first logout tap and then reused, so later logouts hand the host the same
	 * LoginFragment instance.
	 */
	private LoginFragment loginFragment;
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so changes saved to the stored user while another screen was
		// open show up when the user returns.
		initUserInfo();
		// A fresh listener is created for each view on every resume; setOnClickListener replaces
		// the previous one, so one tap still runs one handler.
		logout.setOnClickListener(new OnClickImpl());
		rl_aboutme.setOnClickListener(new OnClickImpl());

		ll_order.setOnClickListener(new OnClickImpl());
		ll_score.setOnClickListener(new OnClickImpl());
		ll_circle.setOnClickListener(new OnClickImpl());
		ll_concern_circle.setOnClickListener(new OnClickImpl());
		ll_collection.setOnClickListener(new OnClickImpl());
		ll_private_letter.setOnClickListener(new OnClickImpl());

		ll_invitation.setOnClickListener(new OnClickImpl());
		ll_setting.setOnClickListener(new OnClickImpl());
		ll_feedback.setOnClickListener(new OnClickImpl());

	}

	private void initUserInfo() {
		// The cast requires the stored bean to be an Institution or null; with null, the views
		// keep whatever text they already had.
		Institution mToUser = (Institution) SharedPreferencesUtils.getAppUserBean();
		if (mToUser != null) {
			// The same default head drawable is passed for all three fallback arguments.
			imageLoaderCache.localImageLoader(mToUser.getHeadName(), mToUser.getHeadImage(), image_head, R.drawable.icon_head_default, R.drawable.icon_head_default, R.drawable.icon_head_default);

			userName.setText(mToUser.getInsName());

			// The role label is a fixed string, not read from the bean.
			user_type.setText("(机构)");

			telephone.setText(mToUser.getTelephone());
		}

	}

	private void init() {
		// Depends on mActivity already being set by the constructor or by onCreate.
		controller = ClientController.getController(mActivity);
		imageLoaderCache = controller.getImageLoaderCache();

		headText = (TextView) view.findViewById(R.id.center_head_text);
		headText.setText("我的");
		backImage = (ImageView) view.findViewById(R.id.back_step);
		// Hides the back arrow and turns the header's right-hand text into a visible logout
		// button.
		backImage.setVisibility(View.GONE);

		logout = (TextView) view.findViewById(R.id.more);
		logout.setVisibility(View.VISIBLE);
		logout.setText("注销");

		rl_aboutme = (RelativeLayout) view.findViewById(R.id.rl_aboutme);
		image_head = (ImageView) view.findViewById(R.id.image_head);
		userName = (TextView) view.findViewById(R.id.user_name);

		user_type = (TextView) view.findViewById(R.id.user_type);
		telephone = (TextView) view.findViewById(R.id.telephone);

		ll_order = (LinearLayout) view.findViewById(R.id.ll_order);
		// Hides the score, circle, followed-circle and private-letter rows, leaving order,
		// collection, invitation, setting and feedback visible.
		ll_score = (LinearLayout) view.findViewById(R.id.ll_score);ll_score.setVisibility(View.GONE);
		ll_circle = (LinearLayout) view.findViewById(R.id.ll_circle);ll_circle.setVisibility(View.GONE);
		ll_concern_circle = (LinearLayout) view.findViewById(R.id.ll_concern_circle);ll_concern_circle.setVisibility(View.GONE);
		ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
		ll_private_letter = (LinearLayout) view.findViewById(R.id.ll_private_letter);ll_private_letter.setVisibility(View.GONE);

		ll_invitation = (LinearLayout) view.findViewById(R.id.ll_invitation);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
	}

	/**邀请朋友对话框，效果与窗口底对齐*/
	private void showDialog(Activity mActivity){
		// The content is set after show() because AlertDialog installs its own layout when it is
		// first shown, which would overwrite a layout set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.invite_friends_dialog);
		// Fills the screen width, and the height wraps the invite layout.
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		window.setWindowAnimations(R.style.AnimBottom);      //设置窗口弹出动画

		LinearLayout qq = (LinearLayout) window.findViewById(R.id.ll_qq);
		LinearLayout weixin = (LinearLayout) window.findViewById(R.id.ll_weixin);
		LinearLayout friends_circle = (LinearLayout) window.findViewById(R.id.ll_friends_circle);
		LinearLayout sms = (LinearLayout) window.findViewById(R.id.ll_sms);

		qq.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Shares a fixed plain-text message through the system chooser.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");                               //分享纯文本
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");              //分享头
				intent.putExtra(Intent.EXTRA_TEXT, "欢迎使用创威家教，我们将竭诚为您服务。");
				// NEW_TASK lets the chooser start a task of its own.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, getTitle()));
				// The dialog is cancelled only after the chooser has been launched.
				dialog.cancel();
			}
		});

		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});

		friends_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});

		sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * One listener class serves every menu view; the intent field is overwritten by whichever
	 * branch runs, and an id with no case does nothing.
	 */
	class OnClickImpl implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.more://注销
					// The session is cleared before the login screen is offered.
					ClientController.logOut(mActivity);

					if(loginFragment == null){
						loginFragment = new LoginFragment(mActivity);
						loginFragment.setFlag("LoginFragment");
					}
					// Only a host that implements this callback is handed the login fragment; with
					// any other host, the logout still happens but the screen stays as it is.
					if (mActivity instanceof FragmentOnClickListener){
						((FragmentOnClickListener) mActivity).fragmentOnClickListener("AboutmeInsFragment",loginFragment);
					}
					break;
				case R.id.ll_order:  // 我的订单
					// 跳转到 订单界面
					intent = new Intent(mActivity, InsOrderActivity.class);
					mActivity.startActivity(intent);
					// Here and in the other list branches a transition follows startActivity;
					// rl_aboutme opens InsInfoActivity without one.
					AnimUtils.animAction(mActivity);
					break;
				case R.id.rl_aboutme:
					intent = new Intent(mActivity, InsInfoActivity.class);
					mActivity.startActivity(intent);
					break;
				case R.id.ll_score:  // 积分
					intent = new Intent(mActivity, ScoreActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
					break;
				case R.id.ll_circle:  //我的圈子
					 // If no circle is open, the popup is shown centred over R.id.main inside this
					 // fragment's view; if one is open, MyCircleActivity starts instead.
					 if(!ClientController.getOpenCircleState(mActivity)){
						openCirclePop.showAtLocation((View) view.findViewById(R.id.main), Gravity.CENTER, 0, 0);
					}else{
						intent = new Intent(mActivity,MyCircleActivity.class);
						mActivity.startActivity(intent);
						AnimUtils.animAction(mActivity);
					}
					break;
				case R.id.ll_concern_circle:  // 我关注的圈子
					intent = new Intent(mActivity, MyConcernCircleActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
					break;
				case R.id.ll_collection:
					// 我的收藏 跳转到 收藏界面
					intent = new Intent(mActivity, CollectActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
					break;
				case R.id.ll_private_letter:
					// Setting and feedback go through the same path and show only a notice from
					// the controller.
					controller.NoteDebug("还未开通，敬请期待...");
					break;
				case R.id.ll_invitation:
					// mActivity is passed as the dialog's context, not taken from the fragment.
					showDialog(mActivity);
					break;
				case R.id.ll_setting:
					controller.NoteDebug("还未开通，敬请期待...");
					break;
				case R.id.ll_feedback:
					controller.NoteDebug("还未开通，敬请期待...");
					break;
			}
		}
	}

	/**
	 * Builds a full-screen popup. Cancel only dismisses it; confirm dismisses it and then opens
	 * PerfectDataActivity.
	 */
	private void initPerfectDialog(){
		perfectView = mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		perfectPop = new PopupWindow(perfectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Applied the same way in all four builders.
		perfectPop.setOutsideTouchable(true);
		TextView title = (TextView) perfectView.findViewById(R.id.title);
		TextView hint_content = (TextView) perfectView.findViewById(R.id.hint_content);
		TextView confirm = (TextView) perfectView.findViewById(R.id.confirm);
		TextView Cancel = (TextView) perfectView.findViewById(R.id.Cancel);

		title.setText("完善资料");
		hint_content.setText("您还没有完善资料，完善资料后会有更多惊喜呦...");
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				perfectPop.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				perfectPop.dismiss();

				Intent intent = new Intent(mActivity, PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Same pattern, but confirm starts CreateCircleActivity with a transition before dismissing,
	 * the reverse of the order in the other builders.
	 */
	private void initOpenCircleDialog(){
		openCircleView = mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		openCirclePop = new PopupWindow(openCircleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		openCirclePop.setOutsideTouchable(true);
		TextView title = (TextView) openCircleView.findViewById(R.id.title);
		TextView hint_content = (TextView) openCircleView.findViewById(R.id.hint_content);
		TextView confirm = (TextView) openCircleView.findViewById(R.id.confirm);
		TextView cancel = (TextView) openCircleView.findViewById(R.id.Cancel);

		title.setText("开通圈子");
		hint_content.setText("您还没有开通圈子，赶快开通圈子吧，小伙伴们正等您呢！");
		confirm.setText("开通");
		cancel.setText("取消");

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openCirclePop.dismiss();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses mActivity rather than the click's view as the context.
				Intent intent = new Intent(mActivity, CreateCircleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				openCirclePop.dismiss();
			}
		});
	}

	/**
	 * Same pattern; confirm dismisses and then opens CardActivationActivity, without a transition.
	 */
	private void initActivationCardDialog(){
		activationCardView = mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		activationCardPop = new PopupWindow(activationCardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activationCardPop.setOutsideTouchable(true);
		TextView title = (TextView) activationCardView.findViewById(R.id.title);
		TextView hint_content = (TextView) activationCardView.findViewById(R.id.hint_content);
		TextView confirm = (TextView) activationCardView.findViewById(R.id.confirm);
		TextView cancel = (TextView) activationCardView.findViewById(R.id.Cancel);

		title.setText("激活家教卡");
		hint_content.setText("您还没有激活您的卡号，赶快激活吧，很多活动正等您参与呢！");
		confirm.setText("激活");
		cancel.setText("取消");

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activationCardPop.dismiss();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activationCardPop.dismiss();

				Intent intent = new Intent(mActivity, CardActivationActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Same pattern and the same confirm target as the profile-completion popup
	 * (PerfectDataActivity), but with text about viewing details.
	 */
	private void initDetailDialog(){
		detailView = mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		detailPop = new PopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		detailPop.setOutsideTouchable(true);
		TextView title = (TextView) detailView.findViewById(R.id.title);
		TextView hint_content = (TextView) detailView.findViewById(R.id.hint_content);
		TextView confirm = (TextView) detailView.findViewById(R.id.confirm);
		TextView Cancel = (TextView) detailView.findViewById(R.id.Cancel);

		title.setText("详细信息");
		hint_content.setText("您还没有完善资料，请先完善资料后才能查看详细信息喔^V^");
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				detailPop.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				detailPop.dismiss();

				// Dismissed before the new activity starts, so the popup does not stay over the
				// screen when the user comes back.
				Intent intent = new Intent(mActivity, PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}


}
