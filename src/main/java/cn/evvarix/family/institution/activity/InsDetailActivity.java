/*
 * Shows one institution's details, looked up by the id passed in the launching intent. initData
 * first reads the institution from CacheUtils. If nothing is cached, getlistitemdata puts the id
 * and HandlerResult into contextCache and asks the controller to fetch it, and HandlerResult reads
 * the cache again when a message with what 1 arrives. initView then fills the views, fills the
 * teaching-show list and records a page view. OnClickImpl turns each button's type code into
 * navigation, a phone dial, or a collect request that writes both a local row and a network
 * request, with the data for each controller call put into named contextCache entries just before
 * the call.
 */
package cn.evvarix.family.institution.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.common.view.ScrollViewForListView;
import cn.evvarix.family.institution.adapter.InsShowAdapter;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.institution.bean.InstitutionShow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsDetailActivity extends FamilyActivity {
	private TextView headText, init_view;
	private ImageView backImage, collect;
	/**
	 * requestParams carries only the id for the detail request; listenerParams is one map shared
	 * by the page-view and consult-count records, which write the same three keys into it.
	 */
	private Map<String, Object> requestParams, listenerParams;
	private MyProgressBarUtil progressDialog;
	private ScrollViewForListView listView;
	private InsShowAdapter listItemAdapter;
	private Activity mActivity;
	private RoundImageView image_head;
	private TextView ins_name, ins_type, create_time, address, idcard_auth,
			isGold, online_consult, coursedetail, teacher_num, ins_detail;
	private ImageView image_idcard_auth, image_isGold, image_star, share;
	private LinearLayout ll_evaluate, ll_show_more, ll_teaching_show,
			ll_content;
	private Handler handlerResult;
	/**
	 * Backing list handed to InsShowAdapter once; initView clears and refills this same list, so
	 * the adapter keeps its reference and only needs notifyDataSetChanged.
	 */
	private List<InstitutionShow> shows = new ArrayList<InstitutionShow>();
	private ImageLoaderCache imageLoaderCache;
	/**
	 * Set from the intent extras in init and used as the cache key and request parameter, both
	 * converted with String.valueOf.
	 */
	private Integer insId;
	private Institution institution;
	private LinearLayout ll_evaluate_detail;
	/**
	 * Defaults to true, so the course link is shown unless the caller passes false.
	 */
	private boolean isShowCourse = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must run first because it sets mActivity and the progress dialog. initlistview must
		// run before initData because initView, reached from initData on a cache hit, calls
		// notifyDataSetChanged on listItemAdapter and measures listView.
		init();
		initlistview();
		initData();
		// Each listener gets a type code that OnClickImpl.onClick switches on.
		backImage.setOnClickListener(new OnClickImpl(0));
		ll_evaluate_detail.setOnClickListener(new OnClickImpl(1));
		coursedetail.setOnClickListener(new OnClickImpl(2));
		share.setOnClickListener(new OnClickImpl(3));
		online_consult.setOnClickListener(new OnClickImpl(4));
		collect.setOnClickListener(new OnClickImpl(5));
		ll_show_more.setOnClickListener(new OnClickImpl(6));
	}

	private void init() {
		Bundle bundle = InsDetailActivity.this.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is absent, so a bundle without this key still
			// yields an id of 0.
			this.insId = bundle.getInt("selected_ins_id");
			this.isShowCourse = bundle.getBoolean("is_show_course", true);
		}
		this.mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		progressDialog = new MyProgressBarUtil(InsDetailActivity.this.mActivity);
		// A Handler built with no Looper argument binds to the current thread's Looper; onCreate
		// runs on the main thread, so handleMessage may touch views directly.
		handlerResult = new HandlerResult();
		requestParams = new HashMap<String, Object>();
		listenerParams = new HashMap<String, Object>();

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("\u673a\u6784\u8be6\u60c5");
		backImage = (ImageView) findViewById(R.id.back_step);
		coursedetail = (TextView) findViewById(R.id.more);
		// When the flag is false, visibility is left as the layout inflated it.
		if (this.isShowCourse) {
			coursedetail.setVisibility(View.VISIBLE);
			coursedetail
					.setText("\u67e5\u770b\u8bfe\u7a0b");
		}
		image_head = (RoundImageView) findViewById(R.id.image_head);
		ins_name = (TextView) findViewById(R.id.ins_name);
		ins_type = (TextView) findViewById(R.id.ins_type);
		create_time = (TextView) findViewById(R.id.create_time);
		address = (TextView) findViewById(R.id.address);
		image_idcard_auth = (ImageView) findViewById(R.id.image_idcard_auth);
		idcard_auth = (TextView) findViewById(R.id.idcard_auth);
		image_isGold = (ImageView) findViewById(R.id.image_isGold);
		isGold = (TextView) findViewById(R.id.isGold);
		ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
		image_star = (ImageView) findViewById(R.id.image_star);
		ll_evaluate_detail = (LinearLayout) findViewById(R.id.ll_evaluate_detail);
		ll_evaluate.setVisibility(View.GONE);
		teacher_num = (TextView) findViewById(R.id.teacher_num);
		ins_detail = (TextView) findViewById(R.id.ins_summary);
		ll_teaching_show = (LinearLayout) findViewById(R.id.ll_teaching_show);
		ll_show_more = (LinearLayout) findViewById(R.id.ll_show_more);
		share = (ImageView) findViewById(R.id.share);
		online_consult = (TextView) findViewById(R.id.online_order);
		online_consult.setText("\u5728\u7ebf\u54a8\u8be2");
		collect = (ImageView) findViewById(R.id.collect);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		// The content block stays hidden and the placeholder view stays visible until initView
		// swaps them once data is available.
		ll_content.setVisibility(View.GONE);
		init_view = (TextView) findViewById(R.id.init_view);
		init_view.setVisibility(View.VISIBLE);
	}

	/**
	 * One listener class serves every button; btnType picks the branch, and the intent field is
	 * reused across clicks.
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;
		private Intent intent;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View arg0) {
			switch (btnType) {
			case 0:
				InsDetailActivity.this.mActivity.finish();
				break;
			// Passes whatever institution holds at click time, as a Serializable under the key
			// "institution".
			case 2:
				Bundle bundle = new Bundle();
				bundle.putSerializable("institution", institution);
				intent = new Intent(InsDetailActivity.this.mActivity,
						InsCourseActivity.class);
				intent.putExtras(bundle);
				InsDetailActivity.this.mActivity.startActivity(intent);
				AnimUtils.animAction(InsDetailActivity.this.mActivity);
				break;
			case 4:
				// The phone number and ids come from institution, so nothing is dialed or recorded
				// before the data has loaded.
				if (institution == null) {
					controller.NoteDebug("\u65e0\u6548\u7684\u6570\u636e");
					break;
				}
				intent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				intent.setAction("android.intent.action.DIAL"); // action代表要启动的程序,这是内置拨号程序的action
				intent.setData(Uri.parse("tel:"
						+ institution.getPhoneNumber()));
				startActivity(intent);
				//添加机构咨询量
				listenerParams.put("sourceType", "4");
				listenerParams.put("sourceId", String.valueOf(institution.getInsId()));
				listenerParams.put("name", institution.getInsName());
				// The map must be in contextCache before consultNum runs, since that call receives
				// only the activity.
				contextCache.addBusinessData("listener_consultnum", listenerParams);
				controller.consultNum(InsDetailActivity.this.mActivity);
				break;
			case 5:
				// Collecting needs both a logged-in user and loaded data; each failed check shows
				// its own notice.
				if (ClientController
						.getLoginState(InsDetailActivity.this.mActivity)) {
					if (institution != null) {
						AppUserBean user = SharedPreferencesUtils
								.getAppUserBean();
						String userId = user.getUserId();
						String sourceType = "4";
						String headImage = institution.getHeadImage();
						String sourceId = String.valueOf(institution.getInsId());
						String name = institution.getInsName();
						String summary = institution.getSummary();
						String buildDate = institution.getBuildTime();
						// Computed once and written to both the local row and the network request,
						// so the two copies carry the same time.
						String collectDate = TimeUtils.getLineYYYYMMDDHHMISS(new Date());
						// 保存收藏数据到本地数据库
						ContentValues values = new ContentValues();
						values.put("userId", userId);
						values.put("sourceType",
								sourceType);
						values.put("headImage",
								headImage);
						values.put("sourceId",
								sourceId);
						values.put("name", name);
						values.put("summary", summary);
						values.put("buildDate",
								buildDate);
						values.put("collectDate",
								collectDate);
						// The local row in fy_collect is written before the network request,
						// regardless of how that request ends.
						controller.getDbHelper().insert(values,
								"fy_collect");
						// 网络请求参数
						Map<String, Object> value = new HashMap<String, Object>();
						value.put("userId", userId);
						value.put("sourceType", sourceType);
						value.put("headImage",
								headImage);
						value.put("sourceId", sourceId);
						value.put("name", name);
						value.put("summary", summary);
						value.put("buildDate",
								buildDate);
						value.put("collectDate",
								collectDate);
						contextCache.addBusinessData(
								"business_data", value);
						// Same NORMAL_handler key as the detail request, so whichever request was
						// started last has its handler stored there.
						contextCache.addBusinessData(
								"NORMAL_handler", handlerResult);
						// The dialog is dismissed by HandlerResult for message codes 1 to 4.
						progressDialog.showCustomProgessDialog(
								"",
								"", true);
						controller.addCollect(InsDetailActivity.this.mActivity);
					} else {
						controller
								.NoteDebug("\u65e0\u6548\u7684\u6570\u636e");
					}

				} else {
					controller
							.NoteDebug("\u4eb2!\u767b\u5f55\u540e\u624d\u80fd\u6536\u85cf\u5594 ^_^");
				}
				break;
			case 6:
				bundle = new Bundle();
				bundle.putBoolean("teaching_show_key", false);
				bundle.putSerializable("selected_institution", institution);
				intent = new Intent(InsDetailActivity.this.mActivity,
						InsTeachingShowActivity.class);
				intent.putExtras(bundle);
				InsDetailActivity.this.mActivity.startActivity(intent);
				AnimUtils.animAction(InsDetailActivity.this.mActivity);
				break;
			}
		}
	}

	/**
	 * On a cache hit the view is filled at once with no network request; on a miss or an empty
	 * list the data is fetched, and the first element is used whenever the list is not empty.
	 */
	private void initData() {
		List<Institution> institutions = CacheUtils.getInstitution(String
				.valueOf(insId), mActivity);
		if (institutions != null && institutions.size() > 0) {
			institution = institutions.get(0);
			initView();
		} else {
			getlistitemdata();
		}
	}

	/**
	 * Both contextCache entries must be in place before getDetailInstitutionByInsId, because that
	 * call receives only the activity.
	 */
	private void getlistitemdata() {
		requestParams.put("insId", String.valueOf(insId));
		contextCache.addBusinessData("get_institution_detail",
				requestParams);
		contextCache.addBusinessData("NORMAL_handler",
				handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getDetailInstitutionByInsId(mActivity);
	}

	/**
	 * Requires institution to be non-null; both callers check for a non-empty cache result first.
	 */
	private void initView() {
		ll_content.setVisibility(View.VISIBLE);
		init_view.setVisibility(View.GONE);
		imageLoaderCache.localImageLoader(institution.getHeadName(),
				institution.getHeadImage(), image_head,
				R.drawable.icon_head_default, R.drawable.icon_head_default,
				R.drawable.icon_head_default);
		ins_name.setText(institution.getInsName());
		ins_type.setText(institution.getInsType());
		create_time.setText(institution.getBuildTime());
		address.setText(institution.getAddress());
		// Comparing against the literal first means a null value takes the last branch instead of
		// throwing; any value other than "0" or "1", null included, gets the third label.
		if ("0".equals(institution.getIsAuthen())) {
			image_idcard_auth.setVisibility(View.GONE);
			idcard_auth .setText("\u672a\u8ba4\u8bc1");
		} else if ("1".equals(institution.getIsAuthen())) {
			image_idcard_auth.setVisibility(View.VISIBLE);
			idcard_auth.setText("\u5df2\u8ba4\u8bc1");
		} else {
			image_idcard_auth.setVisibility(View.GONE);
			idcard_auth.setText("\u8ba4\u8bc1\u4e2d...");
		}

		// Only "0" hides the badge; any other value, null included, shows it.
		if ("0".equals(institution.getIsGoldMedal())) {
			image_isGold.setVisibility(View.GONE);
			isGold.setText("\u5426");
		} else {
			image_isGold.setVisibility(View.VISIBLE);
			isGold.setText("\u662f");
		}
		teacher_num.setText(String.valueOf(institution.getTeacherNum()
				+ "\u4eba"));
		ins_detail.setText(institution.getDetail());

		// A null or empty show list hides the whole section. Otherwise the height is recomputed
		// after refilling, because the list's height is set by hand from its rows.
		if (institution.getShows() != null && institution.getShows().size() > 0) {
			ll_teaching_show.setVisibility(View.VISIBLE);
			shows.clear();
			shows.addAll(institution.getShows());
			listItemAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(listView);
		} else {
			ll_teaching_show.setVisibility(View.GONE);
		}
		//添加机构点击量
		listenerParams.put("sourceType", "4");
		listenerParams.put("sourceId", String.valueOf(institution.getInsId()));
		listenerParams.put("name", institution.getInsName());
		contextCache.addBusinessData("listener_pv", listenerParams);
		controller.listenerPV(mActivity);
	}

	private void initlistview() {
		listView = (ScrollViewForListView) findViewById(R.id.listview_centent);
		listItemAdapter = new InsShowAdapter(InsDetailActivity.this.mActivity,
				shows);
		listView.setAdapter(listItemAdapter);
		setListViewHeightBasedOnChildren(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerResult.removeCallbacksAndMessages(null);
		progressDialog.dismissCustomProgessBarDialog();
	}

	/**
	 * Code 1 reads the institution from CacheUtils again instead of from the message, and shows a
	 * notice if the cache is still empty. Codes 2, 3 and 4 each close the dialog and show the
	 * message text from the bundle; other codes are ignored.
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				List<Institution> institutions = CacheUtils
						.getInstitution(String.valueOf(insId), mActivity);
				if (institutions != null && institutions.size() > 0) {
					institution = institutions.get(0);
					initView();
				} else {
					controller.NoteDebug("\u7cfb\u7edf\u6b63\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
				}
				break;
			case 4:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug(message);
				break;
			case 2:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug(message);
				break;
			case 3:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug(message);
				break;
			}
		}
	}

	/**
	 * Sets the list height to the sum of its row heights plus the dividers between rows, so the
	 * whole list shows at once. Example: 3 rows of 100 px each with a 2 px divider give 300 + 2 ×
	 * 2 = 304 px. With no adapter, nothing changes.
	 */
	public static void setListViewHeightBasedOnChildren(
			ScrollViewForListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// Passing null as convertView makes the adapter build a new view for every row on each
			// call.
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 on both axes, so each row
			// reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
