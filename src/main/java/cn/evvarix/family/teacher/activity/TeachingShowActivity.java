/*
 * Shows a teacher's teaching shows in a pull-to-refresh list, either the logged-in teacher's own
 * with an add button or those of a teacher passed in the intent with no add button. init chooses
 * the teacher from the extras, and initData then fills the list from that teacher's cache or
 * requests page 1. getlistitemdata stores the progress dialog, handlerResult and page parameters
 * in contextCache and calls controller.getTeachingShow. HandlerResult merges each page read from
 * contextCache, advances the page index and ends the refresh. Pull-down re-sorts by show id,
 * pull-up asks for the next page until MESSAGE_FAIL, and onPause caches the list under the
 * teacher's id.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.teacher.adapter.TeacherShowAdapter;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.teacher.bean.TeacherShow;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachingShowActivity extends FamilyActivity {
	private TextView headText,add;
	private ImageView backImage;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	/**
	 * When true, a new show is inserted at index 0 in handleMessage; when false it is appended.
	 */
	private boolean pullFlag = false;
	private PullToRefreshListView mPullRefreshListView;
	private TeacherShowAdapter listItemAdapter;
	/**
	 * Same list object the adapter shows, so each change here must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<TeacherShow> teacherShows = new ArrayList<TeacherShow>();
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page.
	 */
	private int index = 1;
	private Activity mActivity;
	private Handler handlerResult;
	private MyProgressBarUtil progressDialog;
	private Map<String, Object> requestParams;
	/**
	 * Cleared by MESSAGE_FAIL and set again by a non-empty page; decides whether pull-up fetches
	 * and whether pull-down re-sorts.
	 */
	private boolean isMoreData = true;
	private TextView no_data_hint;
	private Teacher teacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_teaching_show);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must run first because initData reads teacher, and initlistview needs mActivity.
		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl(0));
		add.setOnClickListener(new OnClickImpl(1));
	}

	private void init() {
		mActivity = this;
		requestParams = new HashMap<String, Object>();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("教学展示");
		backImage = (ImageView) findViewById(R.id.back_step);
		add = (TextView) findViewById(R.id.add);
		no_data_hint = (TextView) findViewById(R.id.no_data_hint);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			// Bundle.getBoolean returns false for a missing key, so extras without this key count
			// as viewing another teacher: teacher comes from "selected_teacher" and add is hidden.
			boolean isNormal = bundle.getBoolean("teaching_show_key");
			// 查看传入教师的展示，不可添加
			if(!isNormal){
				teacher = (Teacher)bundle.get("selected_teacher");
				add.setVisibility(View.GONE);
			}else{
				teacher = (Teacher)baseApplication.getAppUserBean();
				add.setVisibility(View.VISIBLE);
			}
		}else{
			// With no extras at all, the logged-in teacher's own shows are listed and adding is
			// allowed.
			teacher = (Teacher)baseApplication.getAppUserBean();
			add.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化listview
	 */

	private void initlistview() {
		// 下拉刷新上拉加载更多的实现

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listItemAdapter = new TeacherShowAdapter(mActivity, teacherShows);
		mPullRefreshListView.setAdapter(listItemAdapter);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						myPullDownToRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						myPullUpToRefresh();
					}

				});
	}

	/**
	 * 下拉刷新
	 */

	private void myPullDownToRefresh() {
		progressDialog.showCustomProgessDialog("", "", true);
		Message message = new Message();
		message.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(message);
	}

	/**
	 * 上拉加载更多
	 */

	private void myPullUpToRefresh() {
		if (isMoreData) {
			this.getlistitemdata(index);
		} else {
			progressDialog.showCustomProgessDialog("", "", true);
			Message message = new Message();
			message.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(message);
		}
	}

	/**
	 * 初始化app数据
	 */

	private void initData() {
		// For a viewed teacher this reads that teacher's cache, not the logged-in user's.
		List<TeacherShow> contents = CacheUtils
				.getTeacherShows(String.valueOf(teacher.getTeacherId()),mActivity);
		if (contents != null && contents.size() > 0) {
			teacherShows.addAll(contents);
			listItemAdapter.notifyDataSetChanged();
		} else {
			this.getlistitemdata(index);
		}
	}

	/**
	 * 获取列表数据
	 * 
	 * @param index 页码
	 */

	private void getlistitemdata(int index) {
		// The dialog is shown before the request and also stored in contextCache under
		// "progress_dialog".
		progressDialog.showCustomProgessDialog("", "", true);
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10)); // 最大返回结果集
		requestParams.put("teacherId", String.valueOf(teacher.getTeacherId())); // 教师id
		// Dialog, handler and parameters are all stored in contextCache before
		// controller.getTeachingShow is called.
		contextCache.addBusinessData("progress_dialog", progressDialog);
		contextCache.addBusinessData("business_handler",
				handlerResult);
		contextCache.addBusinessData("business_data", requestParams);
		controller.getTeachingShow(mActivity);
	}
	
	/**
	 * 按展示ID降序排列
	 */
	private List<TeacherShow> sort() {
		Collections.sort(teacherShows, new Comparator<TeacherShow>() {
			@Override
			public int compare(TeacherShow info1, TeacherShow info2) {
				// Swapping the arguments to compareTo gives descending order, so show ids 2, 9, 4
				// become 9, 4, 2.
				return info2.getShowId().compareTo(info1.getShowId());
			}
		});

		return teacherShows;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if(teacherShows!=null){
			// The list is saved under the same teacher id initData read from, so the next visit
			// shows it without a request.
			CacheUtils.putTeacherShows(String.valueOf(teacher.getTeacherId()), teacherShows,mActivity);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Passing null removes all pending messages, so no handler case touches views after
		// destroy.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	/**
	 * @Description:页面事件监听
	 */
	private class OnClickImpl implements View.OnClickListener {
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
				// This screen is not finished here, so Back from the add screen returns to it.
				Intent intent = new Intent(mActivity,TeacherAddTeachingShowActivity.class);
				mActivity.startActivity(intent);
				
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Created in init on the main thread, so handleMessage runs there and may update views.
	 */
	private class HandlerResult extends Handler {

		Bundle bundle;

		public void handleMessage(Message msg) {

			obtainMessage();
			switch (msg.what) {

			// 获取教学展示分页结果
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				// The new page is read from contextCache under "get_more_teacher_show", not from
				// the message bundle.
				List<TeacherShow> newResults = (List<TeacherShow>) contextCache
						.getBusinessData("get_more_teacher_show");
				if (newResults != null && newResults.size() > 0) {
					isMoreData = true;
					for (TeacherShow newResult : newResults) {
						// TeacherShow.equals decides duplicates, so shows already listed are not
						// added twice.
						if (!teacherShows.contains(newResult)) {
							if(pullFlag){
								teacherShows.add(0, newResult);
							}else{
								teacherShows.add(newResult);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					// The page only advances on a non-empty result, so an empty success asks for
					// the same page again on the next pull-up.
					index++;
					contextCache.deleteBusinessData("get_more_teacher_show");
					
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			// 没有更多数据
			case Constance.HANDLER.MESSAGE_FAIL:
				// Failure is treated as the end of the data, so later pull-ups post MESSAGE_FINISH
				// instead of requesting.
				isMoreData = false;
				bundle = msg.getData();
				// The list is replaced by the hint only when no show was loaded at all.
				if (teacherShows == null || teacherShows.size() < 1) {
					no_data_hint.setText("您还没有发布教学展示");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				
				break;
			case Constance.HANDLER.MESSAGE_REFRESH:
				if (isMoreData) {
					// Re-sorting happens only while more data is expected; after MESSAGE_FAIL a
					// pull-down just ends the refresh.
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			case Constance.HANDLER.MESSAGE_FINISH:
				// Header and footer labels are both overwritten so any further pull shows that
				// loading is done.
				startLabels.setPullLabel("已经刷新完成");
				startLabels.setRefreshingLabel("已经刷新完成");
				startLabels.setReleaseLabel("已经刷新完成");

				endLabels.setPullLabel("已经加载完成");
				endLabels.setRefreshingLabel("已经加载完成");
				endLabels.setReleaseLabel("已经加载完成");
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				
				break;
			default:
				break;
			}
		}
	}

}
