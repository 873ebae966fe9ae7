/*
 * Shows the logged-in institution's teachers in a pull-to-refresh list, paged ten at a time.
 * onCreate finds the views, builds the adapter over the shared contents list, then calls initData,
 * which fills contents from the local cache or, if the cache is empty, requests page 1. Each
 * request goes through contextCache: the parameters and the result handler are stored under keys
 * before controller.getTeachers runs. The answer arrives as a message to HandlerResult, which
 * merges the page from contextCache into contents. Pull-up loads the next page while isMoreData
 * holds, pull-down re-sorts, and onPause writes contents back to the cache.
 */
package cn.evvarix.family.institution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.institution.adapter.InsTeacherAdapter;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.teacher.bean.Teacher;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsTeacherActivity extends FamilyActivity {
	private Handler handlerResult;
	private TextView headText;
	private TextView add_teacher;
	private ImageView backImage;
	private Activity mActivity;
	private PullToRefreshListView mPullRefreshListView;
	private TextView no_data_hint;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	private boolean pullFlag = false;
	/**
	 * Next page to request; starts at 1 and is incremented only after a page with at least one
	 * teacher arrives.
	 */
	private int index = 1;
	private MyProgressBarUtil progressDialog;
	private InsTeacherAdapter listItemAdapter;
	private Map<String,Object> requestParams;
	/**
	 * Shared by the adapter and the handler, so every change must be followed by
	 * notifyDataSetChanged; filled from the cache or from pages and saved in onPause.
	 */
	private List<Teacher> contents = new ArrayList<Teacher>();
	/**
	 * Cleared when a page comes back empty or a request fails; after that, pull-up only shows the
	 * finished labels instead of requesting.
	 */
	private boolean isMoreData = true;
	private Institution institution;
	private Integer insId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_teacher);
		baseApplication=FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must run first: initlistview needs mActivity and creates the adapter that initData
		// notifies, and the click listeners need the views found in init.
		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl());
		add_teacher.setOnClickListener(new OnClickImpl());
	}
	
	private void init(){
		requestParams=new HashMap<String, Object>();
		handlerResult = new HandlerResult();
		mActivity=this;
		progressDialog=new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("教师列表");
		backImage=(ImageView) findViewById(R.id.back_step);
		add_teacher=(TextView) findViewById(R.id.add_teacher);
		// The stored user bean is cast to Institution; its insId keys both the local cache and the
		// request.
		institution = (Institution) SharedPreferencesUtils
				.getAppUserBean();
		insId = institution.getInsId();
		no_data_hint = (TextView) findViewById(R.id.no_data_hint);
	}
	
	private void initData() {
		// 读取本地缓存信息
		List<Teacher> teachers = CacheUtils.getTeachersOfIns(String.valueOf(insId), mActivity);
		// A non-empty cache is shown as is and no request is made; index stays 1, so the first
		// pull-up asks for page 1 again and the handler skips teachers already present.
		if (teachers != null && teachers.size() > 0) {
			contents.addAll(teachers);
			listItemAdapter.notifyDataSetChanged();
		} else {
			// 获取网络信息
			getlistitemdata(index);
		}

	}
	
	private void initlistview(){
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
		
		// 设置上拉刷新文本
		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
		listItemAdapter = new InsTeacherAdapter(mActivity, contents);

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

		// 设置点击事件
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
                      // The list reports one header row before the first teacher, so the row
                      // position is one ahead of the contents index.
                      Teacher teacher=contents.get(position-1);
                      Bundle bundle=new Bundle();
                      bundle.putSerializable("selected_teacher", teacher);
					  Intent intent = new Intent(mActivity,
								InsTeacherDetailActivity.class);
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
						AnimUtils.animAction(mActivity);
				
			}
		});

	}
	/**
	 * Does no network work: it shows the progress dialog and posts MESSAGE_REFRESH, whose handler
	 * re-sorts and ends the refresh.
	 */
	private void myPullDownToRefresh() {
		// 下拉刷新
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
		
		
	}

	private void myPullUpToRefresh() {
		// 上拉加载更多
		if (isMoreData) {
			getlistitemdata(index);
		} else {
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg3 = new Message();
			msg3.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg3);
		}
	}
	
	/**
	 * Stores the query under get_teachers and the handler under NORMAL_handler before calling the
	 * controller, which takes both from contextCache; for example index 2 sends currentPage "2"
	 * with maxResult "10".
	 */
	private void getlistitemdata(int index) {
		 requestParams.put("currentPage", String.valueOf(index));
		 requestParams.put("maxResult", String.valueOf(10));
		 requestParams.put("insId", String.valueOf(insId));
		 requestParams.put("ins_teacher", true);
		contextCache.addBusinessData("get_teachers", requestParams);
		contextCache.addBusinessData("NORMAL_handler",
				handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getTeachers(mActivity);
		
	}
	
	/**
	 * Sorts contents in place, highest teacherId first, and returns the same list; every teacherId
	 * must be non-null for compareTo.
	 */
	private List<Teacher> sort() {
		Collections.sort(contents,new Comparator<Teacher>(){
			@Override
			public int compare(Teacher info1, Teacher info2) {
				return info2.getTeacherId().compareTo(info1.getTeacherId());
			}
		});
		return contents;
	}

	/**
	 * Dispatches on the clicked view's id, so one class serves both the back and the add buttons.
	 */
	class OnClickImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.add_teacher:
				Intent intent = new Intent(mActivity, InsAddTeacherActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none reaches the handler after the activity is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends any running refresh animation; the current contents, even if empty, are cached
		// under the institution id for initData to read next time.
		mPullRefreshListView.onRefreshComplete();
		if(contents!=null){
			CacheUtils.putTeachersOfIns(String.valueOf(insId), contents, mActivity);
		}
	}
	
	/**
	 * Runs on the main thread and is the only place where contents grows from network results.
	 */
	@SuppressLint("HandlerLeak")
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		@Override
		public void handleMessage(Message msg) {
			List<Teacher> temp_teachers=null;
			switch (msg.what) {
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				temp_teachers = (List<Teacher>) contextCache
				.getBusinessData("get_more_teacher");
		      // A non-empty page is merged, skipping teachers that contents already contains by
		      // Teacher's equals; new ones are prepended when pullFlag is set and appended
		      // otherwise. A missing or empty page ends paging without changing index.
		      if (temp_teachers != null && temp_teachers.size() > 0) {
					isMoreData = true;
					for (Teacher teacher : temp_teachers) {
						if (!contents.contains(teacher)) {
							if (pullFlag) {
								contents.add(0, teacher);
							} else {
								contents.add( teacher);
							}
						}
					}
				
				listItemAdapter.notifyDataSetChanged();
				index++;
				
				// Removes the consumed page so a later message cannot merge it a second time.
				contextCache.deleteBusinessData("get_more_teacher");
			} else {
				isMoreData = false;
			}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			case Constance.HANDLER.MESSAGE_FAIL: 
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				
				// The no-data hint replaces the list only when nothing is shown at all; a failed
				// later page keeps the existing rows.
				if (contents == null || contents.size() < 1) {
					no_data_hint.setText("您还没有添加教师喔^v^");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_REFRESH:
				// 仍有更多数据时才重新排序
				if (isMoreData) {
					// sort returns contents itself, so the adapter keeps working on the same list
					// object.
					contents = sort();
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			case Constance.HANDLER.MESSAGE_FINISH:
				// Reached only from pull-up once isMoreData is false; the labels stay changed for
				// the rest of this activity's life.
				startLabels.setPullLabel("已经刷新完成");// 刚下拉时，显示的提示
				startLabels.setRefreshingLabel("已经刷新完成");// 刷新时
				startLabels.setReleaseLabel("已经刷新完成");// 下来达到一定距离时，显示的提示

				// 设置上拉刷新文本
				endLabels.setPullLabel("已经加载完成");// 刚上拉时，显示的提示
				endLabels.setRefreshingLabel("已经加载完成");// 刷新时
				endLabels.setReleaseLabel("已经加载完成");// 上拉达到一定距离时，显示的提示
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();

				break;
			default:
				break;
			}
		}
	}
		
}
