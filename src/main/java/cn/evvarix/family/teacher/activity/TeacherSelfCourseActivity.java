/*
 * Shows the logged-in teacher's own courses in a pull-to-refresh list and opens a course's detail
 * screen when a row is tapped. onCreate builds the views, then the list, then loads data: a
 * non-empty per-teacher cache fills the list, otherwise page 1 is requested. getlistitemdata puts
 * the page parameters and handlerResult into contextCache and calls controller.getCourses.
 * HandlerResult handles the result messages, merging the new page from contextCache and advancing
 * the page index. Pull-down only re-sorts the courses already loaded, pull-up asks for the next
 * page until MESSAGE_FAIL clears isMoreData, and onPause writes the list back to the cache.
 */
package cn.evvarix.family.teacher.activity;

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
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.course.adapter.CourseItemAdapter;
import cn.evvarix.family.course.bean.Course;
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

/**
 * 老师自己发布的课程
 */
public class TeacherSelfCourseActivity extends FamilyActivity {
	
	private TextView headText;
	private ImageView backImage;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	/**
	 * Chooses where a new course goes in handleMessage: at index 0 when true, at the end when
	 * false.
	 */
	private boolean pullFlag  = false;
	private PullToRefreshListView mPullRefreshListView;
	private CourseItemAdapter listItemAdapter;
	private TextView no_data_hint,add_course;
	private Handler handlerResult;
	/**
	 * Next page number to request, starting at 1; it advances only after a page that brought at
	 * least one course.
	 */
	private int index = 1;
	/**
	 * Same list object the adapter shows, so each change here must be followed by
	 * notifyDataSetChanged.
	 */
	private List<Course> contents = new ArrayList<Course>();
	private Activity mActivity;
	/**
	 * Reused across requests; each call overwrites the same keys rather than building a new map.
	 */
	private Map<String, Object> requestParams;
	private MyProgressBarUtil progressDialog;
	/**
	 * Cleared by MESSAGE_FAIL and set again by a non-empty page; decides whether pull-up fetches
	 * and whether pull-down re-sorts.
	 */
	private boolean isMoreData = true;
	private Teacher teacher;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_teacher_course);
		// baseApplication must be set before init, which reads the logged-in teacher from it.
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		// Order matters: initlistview needs mActivity from init, and initData needs both teacher
		// and listItemAdapter.
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl(0));
		add_course.setOnClickListener(new OnClickImpl(1));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	private void init() {
		requestParams = new HashMap<String, Object>();
		handlerResult = new HandlerResult();
		mActivity = this;
		// The teacher id is both the cache key and the teacherId request parameter.
		teacher = (Teacher)baseApplication.getAppUserBean();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText=(TextView)findViewById(R.id.center_head_text);
		headText.setText("教师授课");
		backImage=(ImageView)findViewById(R.id.back_step);
		add_course = (TextView)findViewById(R.id.add_course);
		add_course.setVisibility(View.VISIBLE);
		no_data_hint = (TextView)findViewById(R.id.no_data_hint);
	}
	
	/**
	 * 初始化listview
	 */

	private void initlistview() {
		// 下拉刷新上拉加载更多的实现

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		// The (true, false) proxy changes only the header labels shown on pull-down; the (false,
		// true) proxy below changes only the footer labels.
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listItemAdapter = new CourseItemAdapter(mActivity, contents);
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
		
		mPullRefreshListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有刷新头部，位置需减一
				Course course = contents.get(position - 1);
				// Because of the header, tapping the first course gives position 1, which maps to
				// contents index 0.
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_course", course);
				Intent intent = new Intent(mActivity, TeacherCourseDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}
	
	/**
	 * 下拉刷新
	 */
	private void myPullDownToRefresh() {
		// Pull-down makes no request; posting MESSAGE_REFRESH lets the handler sort and end the
		// refresh on a later pass of the message loop.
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
			// Even with nothing left to load, MESSAGE_FINISH is posted so the handler calls
			// onRefreshComplete and the footer stops spinning.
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
		// The cache is keyed by the teacher id as a string; page 1 is requested only when it is
		// null or empty.
		List<Course> cacheContents = CacheUtils.getCourses(String.valueOf(teacher.getTeacherId()),mActivity);
		if (cacheContents != null && cacheContents.size() > 0) {
			contents.addAll(cacheContents);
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
		// Page size is fixed at 10, and every value is sent as a string.
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10)); // 最大返回结果集
		requestParams.put("teacherId", String.valueOf(teacher.getTeacherId())); // 教师id
		String url = mActivity.getResources().getString(R.string.http_url_course_list_teacherId);
		requestParams.put("get_courses_url",url);
		// The parameters and handler are stored in contextCache under these keys before
		// controller.getCourses is called.
		contextCache.addBusinessData("get_courses", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		controller.getCourses(mActivity);
		progressDialog.showCustomProgessDialog("", "", true);

	}
	
	/**
	 * 按课程ID降序排列
	 */
	private List<Course> sort() {
		// Swapping the arguments to compareTo gives descending order, so ids 3, 7, 5 become 7, 5,
		// 3; the list is sorted in place.
		Collections.sort(contents, new Comparator<Course>() {
			@Override
			public int compare(Course info1, Course info2) {
				return info2.getCourseId().compareTo(info1.getCourseId());
			}
		});

		return contents;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if(contents!=null){
			// Each pause saves the whole current list, so the next onCreate shows it without a
			// request.
			CacheUtils.putCourses(String.valueOf(teacher.getTeacherId()), contents,mActivity);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Passing null removes every pending message and callback, so handleMessage does not run
		// after the activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	/**
	 * @Description:页面事件监听
	 */
	private class OnClickImpl implements View.OnClickListener {
		/**
		 * 0 closes this screen; 1 opens the add-course screen.
		 */
		int btnType;
		private Intent intent;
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
				intent = new Intent(mActivity,TeacherAddCourseActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Created in init on the main thread, so it binds to that thread's looper and handleMessage
	 * may update views.
	 */
	private class HandlerResult extends Handler {

		Bundle bundle;
		String message;

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 获取课程分页结果
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				// The new page is read from contextCache, not from the message.
				List<Course> newResults = (List<Course>)contextCache.getBusinessData("get_more_course");
				if (newResults!=null&&newResults.size() > 0) {
					isMoreData = true;
					for (Course newResult : newResults) {
						// Duplicates are skipped by Course.equals, so a page already merged adds
						// nothing.
						if (!contents.contains(newResult)) {
							if(pullFlag){
								contents.add(0, newResult);
							}else{
								contents.add(newResult);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					index ++;
					// Deleting the key means a later MESSAGE_SUCCESS that brings no new data does
					// not merge this page again.
					contextCache.deleteBusinessData("get_more_course");
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				
				break;
			// 没有更多数据
			case Constance.HANDLER.MESSAGE_FAIL:
				// Failure is treated as the end of the data, so later pull-ups take the
				// MESSAGE_FINISH path instead of requesting.
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				// The hint replaces the list only when nothing was loaded at all.
				if (contents == null || contents.size() < 1) {
					no_data_hint.setText("暂时没有课程");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				
				break;
				
			case Constance.HANDLER.MESSAGE_REFRESH:
				if(isMoreData){
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break; 
			case Constance.HANDLER.MESSAGE_FINISH:
				// Both header and footer labels are overwritten so any further pull shows that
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
