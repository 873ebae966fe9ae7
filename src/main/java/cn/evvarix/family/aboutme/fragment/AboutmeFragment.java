/*
 * Shows the signed-in user's personal page. onCreateView inflates the layout, binds its views and
 * builds four popups that fill the screen, and onResume refills the avatar, name, phone and
 * user-type label from the AppUserBean stored in SharedPreferencesUtils, then attaches click
 * handlers. Every click goes through OnClickImpl, which opens an activity, shows a popup, shows a
 * note, or logs out and hands a LoginFragment to the host. Users whose type is "0" get the
 * perfect-data popup when the page becomes visible, and the detail popup in place of their
 * profile. mActivity must be non-null before onCreateView, because the controller, the inflaters
 * and the intents all use it.
 */
package cn.evvarix.family.aboutme.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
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
import cn.evvarix.family.order.activity.UserOrderActivity;
import cn.evvarix.family.score.activity.ScoreActivity;
import cn.evvarix.family.statistice.activity.CollectActivity;
import cn.evvarix.family.user.activity.PerfectDataActivity;
import cn.evvarix.family.user.activity.UserInfoActivity;
import cn.evvarix.family.user.fragment.LoginFragment;
import cn.evvarix.family.user.fragment.PerfectDataDialogFragment;

public class AboutmeFragment extends BaseFragment {

	/**
	 * Host activity used for the controller, the layout inflaters and every startActivity call in
	 * this class.
	 */
	private Activity mActivity;
	private ImageLoaderCache imageLoaderCache;
	private ClientController controller;
	private View view;
    private TextView headText;
    private ImageView backImage;
    private TextView logout;
    private LinearLayout ll_setting;
    private RelativeLayout rl_aboutme;
    private ImageView image_head;
    private TextView userName;
    private TextView telephone;
    private LinearLayout ll_order;
    private LinearLayout ll_score;
    private LinearLayout ll_circle;
    private LinearLayout ll_concern_circle;
    private LinearLayout ll_collection;
    private LinearLayout ll_private_letter;
    private LinearLayout ll_invitation;
    private LinearLayout ll_feedback;
    
    private TextView user_type;
    /**
     * Re-read from preferences on each visibility change and each profile click, so it reflects
     * the latest stored user rather than a snapshot.
     */
    private AppUserBean userBean;
    private PerfectDataDialogFragment dialogFragment;
    
    /**
     * Created on the first logout and reused by later logouts from the same fragment instance.
     */
    private LoginFragment loginFragment;
	/**
	 * Fragments are recreated through the no-argument constructor; this path leaves mActivity
	 * unset until onCreate takes the host activity.
	 */
	public AboutmeFragment(){}
	public AboutmeFragment(Activity mActivity){
		this.mActivity=mActivity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root layout params from the XML are not applied; the container
        // decides the size.
        view = inflater.inflate(R.layout.fragment_aboutme, null);
        // init must run before initUserInfo in onResume, because that method uses imageLoaderCache
        // and the views bound here.
        init();
        initPerfectDialog();//完善资料Dialog
        initOpenCircleDialog();//开通圈子Dialog
        initActivationCardDialog();//激活卡号Dialog
        initDetailDialog();
        return view;
    }
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, so details edited in another activity appear when the user comes
    	// back.
    	initUserInfo();
    	//处理点击事件
    	logout.setOnClickListener(new OnClickImpl());
    	rl_aboutme.setOnClickListener(new OnClickImpl());
    	ll_order.setOnClickListener(new OnClickImpl());
    	ll_score.setOnClickListener(new OnClickImpl());
    	// These rows are hidden again on every resume, even though their listeners stay attached.
    	ll_score.setVisibility(View.GONE);
    	ll_circle.setOnClickListener(new OnClickImpl());
    	ll_circle.setVisibility(View.GONE);
    	ll_concern_circle.setOnClickListener(new OnClickImpl());
    	ll_concern_circle.setVisibility(View.GONE);
    	ll_collection.setOnClickListener(new OnClickImpl());
    	ll_private_letter.setOnClickListener(new OnClickImpl());
    	ll_private_letter.setVisibility(View.GONE);
    	ll_invitation.setOnClickListener(new OnClickImpl());
    	ll_setting.setOnClickListener(new OnClickImpl());
    	ll_feedback.setOnClickListener(new OnClickImpl());
    }
    
	/**
	 * 获取用户信息
	 */
	private void initUserInfo() {
		// When no user is stored, nothing is updated and the views keep their layout defaults or
		// the values from the last resume.
		AppUserBean mUserBean=SharedPreferencesUtils.getAppUserBean();
		if(mUserBean!=null){
			// The same default head drawable is passed for all three fallback slots of
			// localImageLoader.
			imageLoaderCache.localImageLoader(mUserBean.getHeadName(),mUserBean.getHeadImage(), image_head,
					R.drawable.icon_head_default,R.drawable.icon_head_default, R.drawable.icon_head_default);
			userName.setText(mUserBean.getUserName());
			// Calling equals on the literal keeps a null type safe. "2" shows the student label,
			// "1" the parent label, and any other value, including "0" or null, the ordinary-user
			// label.
			if("2".equals(mUserBean.getUserType())){
				user_type.setText("(学生)");
			} else if("1".equals(mUserBean.getUserType())){
				user_type.setText("(家长)");
			} else {
				user_type.setText("(普通用户)");
			}
			telephone.setText(mUserBean.getTelephone());
		}
	}
	
    private void init() {
    	// mActivity comes from the one-argument constructor, or from the host activity in
    	// onCreate when the no-argument constructor left it null.
    	controller=ClientController.getController(mActivity);
    	imageLoaderCache=controller.getImageLoaderCache();
    	headText=(TextView) view.findViewById(R.id.center_head_text);
    	headText.setText("我的");
    	backImage=(ImageView) view.findViewById(R.id.back_step);
    	backImage.setVisibility(View.GONE);
    	logout=(TextView) view.findViewById(R.id.more);
    	logout.setVisibility(View.VISIBLE);
    	logout.setText("注销");
    	rl_aboutme=(RelativeLayout) view.findViewById(R.id.rl_aboutme);
    	image_head=(ImageView) view.findViewById(R.id.image_head);
    	userName=(TextView) view.findViewById(R.id.user_name);
    	user_type=(TextView) view.findViewById(R.id.user_type);
		telephone=(TextView) view.findViewById(R.id.telephone);
    	ll_order=(LinearLayout) view.findViewById(R.id.ll_order);
    	ll_score=(LinearLayout) view.findViewById(R.id.ll_score);
    	ll_circle=(LinearLayout) view.findViewById(R.id.ll_circle);
    	ll_concern_circle=(LinearLayout) view.findViewById(R.id.ll_concern_circle);
    	ll_collection=(LinearLayout) view.findViewById(R.id.ll_collection);
    	ll_private_letter=(LinearLayout) view.findViewById(R.id.ll_private_letter);
    	ll_invitation=(LinearLayout) view.findViewById(R.id.ll_invitation);
    	ll_setting=(LinearLayout) view.findViewById(R.id.ll_setting);
    	ll_feedback=(LinearLayout) view.findViewById(R.id.ll_feedback);
	}
    /**
     * 邀请好友弹出框
     */
    private void showDialog(Activity mActivity){
    	// show() comes before setContentView because AlertDialog installs its own content while
    	// showing; done the other way round, the default layout would replace the custom one.
    	final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.invite_friends_dialog);
		// Full width and content height, so the share panel spans the screen with the bottom
		// animation style.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		LinearLayout ll_qq = (LinearLayout) window.findViewById(R.id.ll_qq);
		LinearLayout ll_weixin = (LinearLayout) window.findViewById(R.id.ll_weixin);
		LinearLayout ll_friends_circle = (LinearLayout) window.findViewById(R.id.ll_friends_circle);
		LinearLayout ll_sms = (LinearLayout) window.findViewById(R.id.ll_sms);
		ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Intent.ACTION_SEND);
    			intent.setType("text/plain");
    			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
    			intent.putExtra(Intent.EXTRA_TEXT, "欢迎使用示例学堂，我们将竭诚为您服务。");
    			// NEW_TASK lets the chooser start cleanly even though the intent is built inside a
    			// dialog callback.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(Intent.createChooser(intent, getTitle()));
            	dialog.cancel();
            }
        });
		ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.cancel();
            }
        });
		ll_friends_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.cancel();
            }
        });
		ll_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.cancel();
            }
        });
    }
    
    
    
    /**
	 * 可见时对未完善资料的用户弹出完善资料提示，不可见时关闭资料对话框。
	 */
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before onCreateView. The perfectPop null check also guards view,
		// because onCreateView sets both.
		if(isVisibleToUser){
			userBean=SharedPreferencesUtils.getAppUserBean();
			//如果Fragment可见进行逻辑操作
			if(perfectPop!=null&&userBean!=null&&"0".equals(userBean.getUserType())){
				perfectPop.showAtLocation((View) view.findViewById(R.id.main),Gravity.CENTER, 0, 0);
			}
		}else{
			//如果Fragment不可见则关闭对话框
			if (perfectPop != null && perfectPop.isShowing()) {
				perfectPop.dismiss();
			}
			// dismiss runs only while dialogFragment is resumed; clearing the field afterwards
			// keeps a later hide from dismissing it a second time.
			if (dialogFragment != null && dialogFragment.isResumed()) {
				dialogFragment.dismiss();
				dialogFragment = null;
			}
		}
	}
    
    @Override
	public void onPause() {
		super.onPause();
	}

	class OnClickImpl implements OnClickListener {

		/**
		 * Shared by all cases of this listener; each case assigns a new Intent before using it.
		 */
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more:
				//注销登录
				ClientController.logOut(mActivity);
				if (loginFragment == null) {
					loginFragment = new LoginFragment(mActivity);
					loginFragment.setFlag("LoginFragment");
				}
				// If the host does not implement FragmentOnClickListener, the user is logged out
				// but the screen does not change.
				if (mActivity instanceof FragmentOnClickListener) {
					((FragmentOnClickListener) mActivity).fragmentOnClickListener("AboutmeFragment",loginFragment);
				}
				break;
			case R.id.ll_order:
				intent=new Intent(mActivity, UserOrderActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.rl_aboutme:
				userBean=SharedPreferencesUtils.getAppUserBean();
				// Type "0" users see detailPop and return early, skipping the break. A null bean
				// falls through to UserInfoActivity, which opens without the AnimUtils transition
				// the other rows use.
				if(userBean!=null&&"0".equals(userBean.getUserType())){
					detailPop.showAtLocation((View) view.findViewById(R.id.main),Gravity.CENTER, 0, 0);
					return;
				}
				intent=new Intent(mActivity,UserInfoActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.ll_score:
				intent=new Intent(mActivity, ScoreActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_circle:
				//判断是否开通圈子
				
				if(!ClientController.getOpenCircleState(mActivity)) {
					openCirclePop.showAtLocation((View) view.findViewById(R.id.main),Gravity.CENTER, 0, 0);
				} else {
					intent=new Intent(mActivity, MyCircleActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
				}
				break;
			case R.id.ll_concern_circle:
				intent=new Intent(mActivity, MyConcernCircleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_collection:
				intent=new Intent(mActivity, CollectActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case R.id.ll_private_letter:
				// The private-letter, setting and feedback rows only show this note through the
				// controller.
				controller.NoteDebug("还未开通，敬请期待...");
				break;
			case R.id.ll_invitation:
				// A new AlertDialog is built on every tap; its share row sends text through the
				// system chooser.
				showDialog(mActivity);
				break;
			case R.id.ll_setting:
				controller.NoteDebug("还未开通，敬请期待...");
				break;
			case R.id.ll_feedback:
				controller.NoteDebug("还未开通，敬请期待...");
				break;
			default:
				break;
			}
		}
	}
	//完善资料Dialog
	PopupWindow perfectPop;
	View perfectView;
	private void initPerfectDialog() {
		perfectView=mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		// FILL_PARENT in both dimensions makes the popup cover the screen, and setOutsideTouchable
		// lets touches outside its content dismiss it.
		perfectPop=new PopupWindow(perfectView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		perfectPop.setOutsideTouchable(true);
		TextView title=(TextView) perfectView.findViewById(R.id.title);
		TextView hint_content=(TextView) perfectView.findViewById(R.id.hint_content);
		TextView confirm=(TextView) perfectView.findViewById(R.id.confirm);
		TextView Cancel=(TextView) perfectView.findViewById(R.id.Cancel);
		title.setText("完善资料");
		hint_content.setText("您还没有完善资料，完善资料后会有更多惊喜呦...");
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				perfectPop.dismiss();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is closed before PerfectDataActivity starts, so it is already gone
				// when the user returns.
				perfectPop.dismiss();
				Intent intent=new Intent(mActivity,PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}
	//开通圈子Dialog
	PopupWindow openCirclePop;
	View openCircleView;
	private void initOpenCircleDialog() {
		// Each popup inflates its own copy of dialog_common, so texts and listeners set here do
		// not affect the other popups.
		openCircleView=mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		openCirclePop=new PopupWindow(openCircleView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		openCirclePop.setOutsideTouchable(true);
		TextView title=(TextView) openCircleView.findViewById(R.id.title);
		TextView hint_content=(TextView) openCircleView.findViewById(R.id.hint_content);
		TextView confirm=(TextView) openCircleView.findViewById(R.id.confirm);
		TextView cancel=(TextView) openCircleView.findViewById(R.id.Cancel);
		title.setText("开通圈子");
		hint_content.setText("您还没有开通圈子，赶快开通圈子吧，小伙伴们正等您呢！");
		confirm.setText("开通");
		cancel.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openCirclePop.dismiss();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(mActivity,CreateCircleActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				// Here the popup is dismissed after the activity starts, with the AnimUtils
				// transition applied as in the circle row.
				openCirclePop.dismiss();
			}
		});
	}
	//激活卡号Dialog
	PopupWindow activationCardPop;
	View activationCardView;
	private void initActivationCardDialog() {
		activationCardView=mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		// Built the same way as the other three popups, with card-activation texts, and confirm
		// leads to CardActivationActivity.
		activationCardPop=new PopupWindow(activationCardView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		activationCardPop.setOutsideTouchable(true);
		TextView title=(TextView) activationCardView.findViewById(R.id.title);
		TextView hint_content=(TextView) activationCardView.findViewById(R.id.hint_content);
		TextView confirm=(TextView) activationCardView.findViewById(R.id.confirm);
		TextView cancel=(TextView) activationCardView.findViewById(R.id.Cancel);
		title.setText("激活家教卡");
		hint_content.setText("您还没有激活您的卡号，赶快激活吧，很多活动正等您参与呢！");
		confirm.setText("激活");
		cancel.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				activationCardPop.dismiss();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				activationCardPop.dismiss();
				Intent intent=new Intent(mActivity,CardActivationActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}
	//详细信息Dialog
	PopupWindow detailPop;
	View detailView;
	private void initDetailDialog() {
		// The rl_aboutme case shows this popup for type "0" users; its confirm button opens
		// PerfectDataActivity, the same target as the perfect-data popup.
		detailView=mActivity.getLayoutInflater().inflate(R.layout.dialog_common, null);
		detailPop=new PopupWindow(detailView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		detailPop.setOutsideTouchable(true);
		TextView title=(TextView) detailView.findViewById(R.id.title);
		TextView hint_content=(TextView) detailView.findViewById(R.id.hint_content);
		TextView confirm=(TextView) detailView.findViewById(R.id.confirm);
		TextView Cancel=(TextView) detailView.findViewById(R.id.Cancel);
		title.setText("详细信息");
		hint_content.setText("您还没有完善资料，请先完善资料后才能查看详细信息喔^V^");
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				detailPop.dismiss();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				detailPop.dismiss();
				Intent intent=new Intent(mActivity,PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}
	
}
