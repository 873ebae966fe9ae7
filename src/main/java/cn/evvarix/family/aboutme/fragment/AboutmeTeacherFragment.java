/*
 * Builds the teacher's "my" profile screen. It shows the stored teacher's avatar, name and phone,
 * and routes taps on the menu rows to other activities, a share dialog or a logout. onCreateView
 * inflates the layout, binds the views and prebuilds four confirm/cancel popups from one shared
 * dialog layout. onResume then reloads the user data and attaches the click handlers. All steps go
 * through mActivity, which either the constructor or onCreate must have set before the view is
 * created.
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
import android.view.WindowManager;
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
import cn.evvarix.family.order.activity.TeacherOrderActivity;
import cn.evvarix.family.score.activity.ScoreActivity;
import cn.evvarix.family.statistice.activity.CollectActivity;
import cn.evvarix.family.teacher.activity.TeacherInfoActivity;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.user.activity.PerfectDataActivity;
import cn.evvarix.family.user.fragment.LoginFragment;

/**
 * 教师-个人中心
 */
public class AboutmeTeacherFragment extends BaseFragment {
	/**
	 * Host activity, passed to the constructor or filled in from getActivity() in onCreate. It is
	 * used to get the controller, inflate popups, start activities and reach the host's
	 * fragment-switch callback.
	 */
	private Activity mActivity;
	/**
	 * Root of the inflated layout. Views are looked up in it, and the open-circle popup is
	 * anchored to its R.id.main child.
	 */
	private View view;
	/**
	 * Obtained in init(); click handlers use it to show "not yet available" messages.
	 */
	private ClientController controller;
	private ImageLoaderCache imageLoaderCache;

	private TextView headText;// 头部标题
	private ImageView backImage;// 返回图片按钮
	private TextView logout;// 退出按钮
	private RelativeLayout rl_aboutme;// 用户信息
	private ImageView image_head;// 头像
	private TextView userName;// 用户名
	private TextView user_type;// 用户身份
	private TextView telephone;// 手机号码
	private LinearLayout ll_order;// 订单
	private LinearLayout ll_score;// 成绩
	private LinearLayout ll_circle;// 圈子
	private LinearLayout ll_concern_circle;//关注的圈子
	private LinearLayout ll_collection;// 收藏
	private LinearLayout ll_private_letter;// 私信
	private LinearLayout ll_invitation;// 邀请朋友
	private LinearLayout ll_setting;// 设置
	private LinearLayout ll_feedback;// 反馈
	/**
	 * Created on the first logout tap and reused for later logouts while this fragment instance
	 * lives.
	 */
	private LoginFragment loginFragment;//登陆界面

	/**
	 * Each popup/view pair below is a full-screen PopupWindow over a view inflated from the shared
	 * dialog_common layout, built once in onCreateView.
	 */
	PopupWindow perfectPop;
	View perfectView;// 完善资料窗口hint

	PopupWindow openCirclePop;
	View openCircleView;// 开通圈子窗口hint

	PopupWindow activationCardPop;
	View activationCardView;// 激活家教卡窗口hint
	
	PopupWindow detailPop;
	View detailView;//详细信息窗口hint

	public AboutmeTeacherFragment() {
		super();
	}

	/**
	 * Lets the host supply its activity directly; onCreate then skips the getActivity() fallback.
	 */
	public AboutmeTeacherFragment(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps an activity passed to the constructor and only falls back to the attached activity
		// when none was given.
		if (mActivity == null) {
			mActivity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent; the fragment framework attaches the returned
		// view.
		view = inflater.inflate(R.layout.fragment_aboutme, null);
		// Must run first: it binds the views and sets imageLoaderCache and controller, which
		// initUserInfo() and the click handlers use later.
		init();// 初始化
		initPerfectDialog();// 初始化完善资料窗口，在initUserInfo()方法之前
		initOpenCircleDialog();// 初始化开通圈子窗口，
		initActivationCardDialog();// 初始化激活家教卡窗口，
		initDetailDialog();
		return view;
	}

	/**
	 * 首页显示、数据刷新、监听器设置
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		// User data is read again on every resume, so whatever was stored in preferences since the
		// last visit is shown when the screen returns.
		initUserInfo();

		// Listeners are set again on every resume; setOnClickListener replaces the previous
		// listener, so they do not pile up. Each view gets its own OnClickImpl, which dispatches
		// on the clicked view's id. Rows hidden in init() also get listeners.
		logout.setOnClickListener(new OnClickImpl());// 退出
		rl_aboutme.setOnClickListener(new OnClickImpl());// 用户信息详细
		ll_order.setOnClickListener(new OnClickImpl());// 订单
		ll_score.setOnClickListener(new OnClickImpl());// 成绩
		ll_circle.setOnClickListener(new OnClickImpl());// 圈子
		ll_concern_circle.setOnClickListener(new OnClickImpl());//关注的圈子
		ll_collection.setOnClickListener(new OnClickImpl());// 收藏
		ll_private_letter.setOnClickListener(new OnClickImpl());// 私信
		ll_invitation.setOnClickListener(new OnClickImpl());// 邀请朋友
		ll_setting.setOnClickListener(new OnClickImpl());// 设置
		ll_feedback.setOnClickListener(new OnClickImpl());// 反馈

	}

	/**
	 * 读取用户信息
	 * 
	 */
	private void initUserInfo() {
		// With no stored user, the header views keep whatever the layout shows.
		Teacher user = (Teacher) SharedPreferencesUtils.getAppUserBean();
		if (user != null) {
			// The default head drawable is passed in all three drawable arguments, so any
			// non-loaded state shows the same icon.
			imageLoaderCache.localImageLoader(user.getHeadName(),
					user.getHeadImage(), image_head,
					R.drawable.icon_head_default,
					R.drawable.icon_head_default,
					R.drawable.icon_head_default);
			userName.setText(user.getTeacherName());
			// Fixed label, since this fragment only serves the teacher profile.
			user_type.setText("(教师)");
			telephone.setText(user.getTelephone());
		}
	}

	/**
	 * 初始化数据-设置view
	 * 
	 */
	private void init() {
		// mActivity is taken from the attached activity in onCreate when the no-argument
		// constructor left it null, so it is set here and in every popup initializer.
		controller = ClientController.getController(mActivity);
		imageLoaderCache = controller.getImageLoaderCache();

		// Uses the shared header ids. The "more" view becomes the logout button, which is why
		// OnClickImpl handles logout under R.id.more.
		headText = (TextView) view.findViewById(R.id.center_head_text);
		headText.setText("我的");

		backImage = (ImageView) view.findViewById(R.id.back_step);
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
		ll_score = (LinearLayout) view.findViewById(R.id.ll_score);
		// Score, circle, followed-circle and private-letter rows are hidden on this teacher
		// screen, though their click cases remain in OnClickImpl.
		ll_score.setVisibility(View.GONE);
		ll_circle = (LinearLayout) view.findViewById(R.id.ll_circle);
		ll_circle.setVisibility(View.GONE);
		ll_concern_circle = (LinearLayout)view.findViewById(R.id.ll_concern_circle);
		ll_concern_circle.setVisibility(View.GONE);
		ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
		ll_private_letter = (LinearLayout) view
				.findViewById(R.id.ll_private_letter);
		ll_private_letter.setVisibility(View.GONE);
		ll_invitation = (LinearLayout) view.findViewById(R.id.ll_invitation);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
	}

	/**
	 * 显示dialog
	 * @param mActivity
	 */
	private void showDialog(Activity mActivity) {
		// show() is called before replacing the window content because AlertDialog installs its
		// own layout when first shown, which would overwrite a view set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.invite_friends_dialog);
		// Full-width, content-height dialog that enters and leaves with the AnimBottom window
		// animation.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		LinearLayout qq, weixin, friends_circle, sms;
		qq = (LinearLayout) window.findViewById(R.id.ll_qq);
		weixin = (LinearLayout) window.findViewById(R.id.ll_weixin);
		friends_circle = (LinearLayout) window
				.findViewById(R.id.ll_friends_circle);
		sms = (LinearLayout) window.findViewById(R.id.ll_sms);
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends plain-text share content through the system chooser, whose title comes
				// from getTitle(), then closes the dialog.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, "欢迎使用示例应用，我们将竭诚为您服务。");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, getTitle()));
				dialog.cancel();
			}
		});
		// The other three share options only close the dialog.
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		friends_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 监听器处理
	 * 
	 */
	class OnClickImpl implements View.OnClickListener {
		/**
		 * Shared by all cases; each branch assigns a new Intent before using it.
		 */
		Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more:// 退出
				// Clears the session first, then asks the host to swap in the login screen. If the
				// host does not implement FragmentOnClickListener, only the logout happens.
				ClientController.logOut(mActivity);
				if (loginFragment == null) {
					loginFragment = new LoginFragment(mActivity);
					// Flag string given to the login fragment.
					loginFragment.setFlag("LoginFragment");
				}

				// Passes this fragment's name together with the login fragment so the host can
				// perform the switch.
				if (mActivity instanceof FragmentOnClickListener) {
					((FragmentOnClickListener) mActivity)
							.fragmentOnClickListener(
									"AboutmeTeacherFragment", loginFragment);
				}

				break;
			case R.id.ll_order:// 订单
				intent = new Intent(mActivity, TeacherOrderActivity.class);
				mActivity.startActivity(intent);
				// The transition animation is applied right after starting the activity; the
				// profile-detail branch below starts its activity without it.
				AnimUtils.animAction(mActivity);
				break;
			case R.id.rl_aboutme:// 用户信息详细
				intent = new Intent(mActivity, TeacherInfoActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.ll_score:// 成绩
				intent = new Intent(mActivity, ScoreActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_circle: // 圈子
				// If circles are not opened yet, the open-circle prompt is shown centered over
				// R.id.main, and the break skips the launch of MyCircleActivity.
				if (!ClientController.getOpenCircleState(mActivity)) {
					openCirclePop.showAtLocation((View) view.findViewById(R.id.main),
							Gravity.CENTER, 0, 0);
					break;
				}
				intent = new Intent(mActivity, MyCircleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_concern_circle://关注的圈子
				intent = new Intent(mActivity, MyConcernCircleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_collection:// 收藏
				intent = new Intent(mActivity, CollectActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_private_letter:// 私信
				// Private letters, settings and feedback only show a "coming soon" message through
				// the controller.
				controller.NoteDebug("还未开通，敬请期待...");
				break;
			case R.id.ll_invitation:// 邀请朋友
				showDialog(mActivity);
				break;
			case R.id.ll_setting:// 设置
				controller.NoteDebug("还未开通，敬请期待...");
				break;
			case R.id.ll_feedback:// 反馈
				controller.NoteDebug("还未开通，敬请期待...");
				break;
			}
		}
	}

	@Override
	public void onPause() {
		// Only delegates to the base class.
		super.onPause();
	}

	/**
	 * 初始化完善提示
	 */
	private void initPerfectDialog() {
		// The popup is sized MATCH_PARENT in both directions, so the dialog layout covers the
		// whole window and its own content positions the visible box.
		perfectView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_common, null);
		perfectPop = new PopupWindow(perfectView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		perfectPop.setOutsideTouchable(true);
		TextView title, hint_content, confirm, Cancel;
		title = (TextView) perfectView.findViewById(R.id.title);
		hint_content = (TextView) perfectView.findViewById(R.id.hint_content);
		confirm = (TextView) perfectView.findViewById(R.id.confirm);
		Cancel = (TextView) perfectView.findViewById(R.id.Cancel);

		title.setText("完善资料");
		hint_content.setText("您还没有完善资料，完善资料后会有更多惊喜呦...");
		confirm.setText("确定");
		Cancel.setText("取消");

		// Cancel only dismisses; confirm dismisses and then opens PerfectDataActivity.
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
				Intent intent = new Intent(mActivity,
						PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * 初始化开通圈子提示
	 */
	private void initOpenCircleDialog() {
		// Same construction as the profile-completion popup, with texts for opening a circle.
		openCircleView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_common, null);
		openCirclePop = new PopupWindow(openCircleView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		openCirclePop.setOutsideTouchable(true);
		TextView title, hint_content, confirm, cancel;
		title = (TextView) openCircleView.findViewById(R.id.title);
		hint_content = (TextView) openCircleView
				.findViewById(R.id.hint_content);
		confirm = (TextView) openCircleView.findViewById(R.id.confirm);
		cancel = (TextView) openCircleView.findViewById(R.id.Cancel);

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
		// Unlike the other popups, confirm starts CreateCircleActivity with the transition
		// animation and dismisses the popup afterwards.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, CreateCircleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				openCirclePop.dismiss();
			}
		});
	}

	/**
	 * 初始化激活家教卡提示
	 */
	private void initActivationCardDialog() {
		// Same construction, with texts for activating the card.
		activationCardView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_common, null);
		activationCardPop = new PopupWindow(activationCardView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		activationCardPop.setOutsideTouchable(true);
		TextView title, hint_content, confirm, cancel;

		title = (TextView) activationCardView.findViewById(R.id.title);
		hint_content = (TextView) activationCardView
				.findViewById(R.id.hint_content);
		confirm = (TextView) activationCardView.findViewById(R.id.confirm);
		cancel = (TextView) activationCardView.findViewById(R.id.Cancel);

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
		// Confirm dismisses and then opens CardActivationActivity.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activationCardPop.dismiss();
				Intent intent = new Intent(mActivity,CardActivationActivity.class);
				mActivity.startActivity(intent);
			}
		});

	}
	
	/**
	 * 初始化详细提示
	 */
	private void initDetailDialog() {
		// Same construction and the same confirm target (PerfectDataActivity) as the
		// profile-completion popup; only the title and hint text differ.
		detailView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_common, null);
		detailPop = new PopupWindow(detailView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		detailPop.setOutsideTouchable(true);
		TextView title, hint_content, confirm, Cancel;
		title = (TextView) detailView.findViewById(R.id.title);
		hint_content = (TextView) detailView.findViewById(R.id.hint_content);
		confirm = (TextView) detailView.findViewById(R.id.confirm);
		Cancel = (TextView) detailView.findViewById(R.id.Cancel);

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
				Intent intent = new Intent(mActivity,PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

}
