/*
 * Shows a pull-to-refresh list of courses for one type code from the launching intent. The list is
 * filled from a per-type cache when that holds courses, and otherwise fetched page by page through
 * ClientController. Before each getCourses call, the request parameters and the HandlerResult
 * handler are put into the shared ContextCache. Results arrive as messages that HandlerResult
 * switches on, and it reads the fetched page from the cache key get_more_course. Pulling down
 * re-sorts the loaded list locally, pulling up asks for the next page until a failure marks no
 * more data, and the list is written back to the cache when the activity pauses.
 */
package cn.evvarix.family.course.activity;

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

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.course.adapter.CourseItemAdapter;
import cn.evvarix.family.course.bean.Course;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCourseActivity extends FamilyActivity {
	private  String typeCode;//课程类型编码
	private PullToRefreshListView mPullRefreshListView;
	private TextView headText;
	private CourseItemAdapter listItemAdapter;// 初始化数据适配器
	private List<Course> contents;// 课程列表
	private ILoadingLayout startLabels ; //下拉刷新标题
	private ILoadingLayout endLabels; //上拉刷新标题
	private TextView no_data_hint;//没数据的提示信息
	private ImageView backImage;
	private Activity mActivity;// 当前页
	private Map<String, Object> requestParams;//请求信息
	private ClientController controller;
	private MyProgressBarUtil progressDialog;
	private Handler handlerResult;
	private ContextCache contextCache;
	private FamilyApplication baseApplication;
	/**
	 * When true, new courses from a page are inserted at the front instead of appended; it starts
	 * false.
	 */
	private boolean pullFlag = false;
	/**
	 * Next page to request, starting at 1; it grows only after a success brings a non-empty page,
	 * so a failed or empty fetch repeats the same page next time.
	 */
	private int index = 1;//记录请求页码
	/**
	 * Cleared by a failure message and set again by any non-empty page; while false, pull-up shows
	 * finished labels instead of requesting, and pull-down skips sorting.
	 */
	private boolean isMoreData = true;//是否还有更多数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_course);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// Order matters: init creates contents, which the adapter built in initlistview wraps, and
		// initData then calls notifyDataSetChanged on that adapter.
		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl());
	}
	
	/**
	 * 初始化变量、控件
	 */
	private void init() {
		mActivity = this;
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		progressDialog = new MyProgressBarUtil(mActivity);
		handlerResult = new HandlerResult();
		// The launching intent must carry extras with typeCode and recommend_name; the title bar
		// shows recommend_name.
		typeCode = getIntent().getExtras().getString("typeCode");
		String recommend_name = getIntent().getExtras().getString("recommend_name");
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText(recommend_name);
		backImage = (ImageView) findViewById(R.id.back_step);
		no_data_hint = (TextView) findViewById(R.id.no_data_hint);
		requestParams = new HashMap<String, Object>();
		contents = new ArrayList<Course>();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// A cache hit fills the list without any request, while index stays 1, so the first
		// pull-up asks for page 1 again and the contains check in HandlerResult drops the courses
		// already shown.
		List<Course> courses = CacheUtils.getCourseByTypeCode(typeCode,mActivity);
		if(courses != null && courses.size() > 0){
			contents.addAll(courses);
			listItemAdapter.notifyDataSetChanged();
		}else{
			String url = mActivity.getResources().getString(
					R.string.http_url_course_list);
			requestParams.put("get_courses_url", url);//添加查询地址
			getlistitemdata(index);
		}
	}
	
	/**
	 * 初始化listview
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		//刷新时禁止列表滚动
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		//下拉刷新时的标题
		startLabels = mPullRefreshListView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		//上拉加载时的标题
		endLabels = mPullRefreshListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		listItemAdapter = new CourseItemAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		//刷新事件
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					//下拉刷新事件
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						myPullDownToRefresh();
						
					}

					//上拉刷新事件
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						myPullUpToRefresh();
					}
				});
		//查看课程详细信息
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The code treats the click position as one ahead of the list index, so position 1
				// opens contents.get(0).
				bundle.putSerializable("selected_course",
						contents.get(position - 1));
				Intent intent = new Intent();
				intent.setClass(mActivity, CourseDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}
	
	/**
	 * 下拉刷新:直接对数据重新排序
	 */
	private void myPullDownToRefresh(){
		// The message is handled on a later turn of the main loop, where the MESSAGE_REFRESH case
		// closes this dialog and ends the refresh.
		progressDialog.showCustomProgessDialog("","",true);
		Message msg = new Message();
		// These codes must match the cases in HandlerResult; MESSAGE_REFRESH is the local re-sort.
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}
	
	/**
	 * 上拉加载更多:去服务器获取更多数据
	 */
	private void myPullUpToRefresh(){
		//有更多数据
		if(isMoreData){
			//根据之前的请求页码index获取下一页数据
			getlistitemdata(index);
		}else{
			// With no more data there is nothing to fetch, so a finish message just ends the
			// pending pull-up and swaps in the finished labels.
			progressDialog.showCustomProgessDialog("","",true);
			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}
	
	/**
	 * 去服务器获取数据
	 * @param index 页码
	 */
	private void getlistitemdata(int index) {
		// The same map is reused, so each call overwrites the previous page, size and type; the
		// page size is fixed at 10.
		requestParams.put("currentPage", String.valueOf(index));//页码
		requestParams.put("maxResult", String.valueOf(10));//每页容量
		requestParams.put("typeCode", typeCode);//类型code
		String url = mActivity.getResources().getString(
				R.string.http_url_course_list_teachingType);
		requestParams.put("get_courses_url", url);//请求地址
		// Both entries are stored before getCourses is called; the dialog opened below is closed
		// in HandlerResult's success and fail cases.
		contextCache.addBusinessData("get_courses", requestParams);//请求信息缓存在内存中
		contextCache.addBusinessData("NORMAL_handler", handlerResult);//handler对象
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getCourses(mActivity);
	}
	
	/**
	 * 对列表数据重新进行排序：按照courseId降序排列
	 */
	private List<Course> sort(){
		// Sorts contents in place so the largest courseId comes first, for example ids 3, 7, 5
		// become 7, 5, 3; the adapter sees the new order once notified.
		Collections.sort(contents, new Comparator<Course>() {
			@Override
			public int compare (Course info1, Course info2) {
				return info2.getCourseId().compareTo(info1.getCourseId());
			}
		});
		return contents;
	}
	
	/**
	 * 暂停的时候缓存当前的数据
	 */
	@Override
	protected void onPause(){
		super.onPause();
		// Saving on every pause lets the next open of this type code show the list without a
		// request.
		if(contents != null){
			//缓存数据
			CacheUtils.putCourseByTypeCode(typeCode, contents, mActivity);
		}
	}
	
	class OnClickImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 收集数据操作结果--查看更多课程列表
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Appends each course not already in contents, with contains relying on Course
			// equality, then advances index and removes the cache entry. For example, 10 shown
			// courses plus a new page of 10 give 20, and index goes from 2 to 3. A missing or
			// empty page leaves index and isMoreData as they were.
			case Constance.HANDLER.MESSAGE_SUCCESS: { //获取数据成功 
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				List<Course> courses = (List<Course>) contextCache.getBusinessData("get_more_course");
				if (courses != null && courses.size() > 0) {
					isMoreData = true;
					for(Course course : courses){
						if(!contents.contains(course)){
							if(pullFlag){
								contents.add(0, course);
							}else{
								contents.add(course);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();// 更新列表
					index = index + 1;
					contextCache.deleteBusinessData("get_more_course");
				}
				mPullRefreshListView.onRefreshComplete();// 完成刷新
				break;
			}
			// Any failure stops later pull-ups from requesting; the empty hint replaces the list
			// only when nothing has been loaded.
			case Constance.HANDLER.MESSAGE_FAIL:{ //没有数据
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				if(contents == null || contents.size() < 1){//第一次进入上拉加载，没有数据，提示没有数据
					no_data_hint.setText("暂时没有课程");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();// 完成刷新
				progressDialog.dismissCustomProgessBarDialog();
				break;
			}
			case Constance.HANDLER.MESSAGE_REFRESH:{ //下拉刷新
				// Sorting only while more data is expected means the list order is left as is once
				// the last page has failed.
				if(isMoreData){
					//将课程信息按照id降序排列
					sort();
					listItemAdapter.notifyDataSetChanged();//重新填充数据
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();// 完成刷新
				break;
			}
			case Constance.HANDLER.MESSAGE_FINISH:{ //上拉刷新
				// Both header and footer labels are replaced for the rest of this screen, since
				// isMoreData is only set again by a successful page.
				startLabels.setPullLabel("已经刷新完成");
				startLabels.setRefreshingLabel("已经刷新完成");
				startLabels.setReleaseLabel("已经刷新完成");
				endLabels.setPullLabel("已经加载完成");
				endLabels.setRefreshingLabel("已经加载完成");
				endLabels.setReleaseLabel("已经加载完成");
				mPullRefreshListView.onRefreshComplete();// 完成刷新
				progressDialog.dismissCustomProgessBarDialog();
				break;
			}

			}

		}

	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Dropping every pending message keeps queued results from touching views or the dialog
		// after the activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

}
