/*
 * Shows one institution's courses in a pull-to-refresh list that loads 10 courses per page. The
 * institution comes from the "institution" intent extra; without it, the app user bean is used,
 * the add-course button is shown, and clicked items open InsCourseDetailActivity instead of
 * CourseDetailActivity. Courses are first read from CacheUtils under the institution id. Only when
 * that cache is empty does it call controller.getCourses, and every outcome arrives through
 * HandlerResult, which reads new courses from contextCache. onPause writes the list back to that
 * cache.
 */
package cn.evvarix.family.institution.activity;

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
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.course.activity.CourseDetailActivity;
import cn.evvarix.family.course.adapter.CourseItemAdapter;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.institution.bean.Institution;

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
* 机构的课程列表
*/
public class InsCourseActivity extends FamilyActivity {
	private Activity mActivity;
	
	private ImageView backImage;
	private TextView headText;
	private TextView no_data_hint;
	private PullToRefreshListView mPullRefreshListView; 			//下拉刷新列表 
	//加载视图
	private ILoadingLayout startLabels ;
	private ILoadingLayout endLabels;
	private Institution institution;
	private CourseItemAdapter listItemAdapter; 			//自定义适配器
	private Handler handlerResult; 		//处理
	/**
	 * The same list object is handed to CourseItemAdapter, so adding to or sorting it only needs
	 * notifyDataSetChanged to show on screen.
	 */
	private List<Course> contents = new ArrayList<Course>(); //列表数据 
	/**
	 * Next page to request, starting at 1; it only advances after a successful response that
	 * carries at least one course.
	 */
	private int index = 1; //页码 
	/**
	 * Cleared by MESSAGE_FAIL and set again by a non-empty success; it decides whether pull-up
	 * fetches or just finishes, and whether pull-down sorts.
	 */
	private boolean  isMoreData = true; //是否继续添加数据 
	/**
	 * One map reused for every request and stored in contextCache under "get_courses", so each
	 * call overwrites the previous page number.
	 */
	private Map<String,Object> requestParams; //请求参数 
	private ImageLoaderCache imageLoaderCache;
	private TextView add_course;
	private MyProgressBarUtil progressDialog;
	private boolean isInsSource; //true  来自机构
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_course);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initlistview(); //初始化列表
		initData(); 
		backImage.setOnClickListener(new OnClickImpl(0));
		add_course.setOnClickListener(new OnClickImpl(1));
	}
	private void init() {
		requestParams = new HashMap<String, Object>();
		handlerResult = new HandlerResult();
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("机构授课");
		backImage = (ImageView)findViewById(R.id.back_step);
		add_course = (TextView)findViewById(R.id.add_course);
		no_data_hint = (TextView)findViewById(R.id.no_data_hint);
		Bundle bundle = getIntent().getExtras();
		// Extras present means another screen passed an institution; if they hold no "institution"
		// entry, the field stays null and the block below takes over, leaving isInsSource true.
		if(bundle != null){
			isInsSource = false;
			institution = (Institution)bundle.get("institution");
			add_course.setVisibility(View.GONE);
		}
		if(institution == null){
			isInsSource = true;
			// The cast requires the logged-in user bean to be an Institution.
			institution = (Institution) baseApplication.getAppUserBean();
			add_course.setVisibility(View.VISIBLE);
		}
	}
	private void initData() {
		// On a cache hit no request is made and index stays 1, so the first pull-up requests page
		// 1 again; courses already in the list are then skipped by the contains check in
		// HandlerResult.
		List<Course> courses = CacheUtils.getCourses(String.valueOf(institution.getInsId()), mActivity);
		if(courses!=null&&courses.size()>0){
			contents.addAll(courses);
			listItemAdapter.notifyDataSetChanged();
		}else{
			String url = mActivity.getResources().getString(R.string.http_url_course_list);
			requestParams.put("get_courses_url", url);
			getlistitemdata(index);
		}
	}
	private void initlistview() {
		//初始化列表
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.listview_centent);
		// Keeps the list still while a refresh runs, so a click cannot land on a row that is
		// shifting.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
		
		listItemAdapter = new CourseItemAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		//设置下拉刷新监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { //下拉
				myPullDownToRefresh();
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { //上拉
				myPullUpToRefresh();
			}
		});
		//列表点击监听
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有刷新头部，位置需减一
				Course course = contents.get(position-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_course", course);
				Intent intent; 
				if(!isInsSource){
					intent = new Intent(mActivity,CourseDetailActivity.class);
				}else{
					intent = new Intent(mActivity,InsCourseDetailActivity.class);
				}
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}
	/**
	 * 下拉刷新处理
	 */
	private void myPullDownToRefresh() {
		// Pull-down makes no request; it only shows the dialog and posts MESSAGE_REFRESH, and the
		// handler re-sorts the loaded courses and dismisses the dialog.
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}
	/**
	 * 上拉加载处理
	 */
	private void myPullUpToRefresh() {
		if(isMoreData){
			getlistitemdata(index);
		}else{
			// With no more pages, MESSAGE_FINISH still has to be posted so onRefreshComplete runs
			// and the pull-up indicator stops spinning.
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}
	/**
	 * The parameter shadows the field and is always called with the field's value; the page size
	 * is fixed at 10.
	 */
	private void getlistitemdata(int index) {
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("insId", String.valueOf(institution.getInsId()));
		String url = mActivity.getResources().getString(R.string.http_url_course_list_InsId);
		requestParams.put("get_courses_url", url);
		// The request map and this handler are placed in contextCache before controller.getCourses
		// runs; results are read back from the "get_more_course" entry.
		contextCache.addBusinessData("get_courses", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		controller.getCourses(mActivity);
		progressDialog.showCustomProgessDialog("", "", true);
	}
	//处理请求结果
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 请求成功
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				// Example: the first page returns 10 new courses, so the list grows by 10 and
				// index goes from 1 to 2; an empty or missing list changes neither index nor
				// isMoreData.
				List<Course> listInfo = (List<Course>)contextCache.getBusinessData("get_more_course");
				if(listInfo!=null&&listInfo.size()>0){
					isMoreData = true;
					for(Course course:listInfo){
						if(!contents.contains(course)){
							contents.add(course);
						}
					}
					listItemAdapter.notifyDataSetChanged();
					index++;
					// Removing the entry stops a later success message from adding the same batch
					// again.
					contextCache.deleteBusinessData("get_more_course");
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;

			// 没有更多数据
			case Constance.HANDLER.MESSAGE_FAIL:
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				// Only when nothing at all has loaded is the list swapped for the "no courses"
				// hint; a failure after earlier pages keeps them visible.
				if(contents == null||contents.size()<1){
					no_data_hint.setText("暂时没有课程");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			// 上拉
			case Constance.HANDLER.MESSAGE_FINISH:
				// The labels of both ends are replaced once the last page is reached, and they are
				// not reset on this screen.
				startLabels.setPullLabel("已经刷新完成");// 刚下拉时，显示的提示
				startLabels.setRefreshingLabel("已经刷新完成");// 刷新时
				startLabels.setReleaseLabel("已经刷新完成");// 下来达到一定距离时，显示的提示
				
				endLabels.setPullLabel("已经加载完成");// 刚上拉时，显示的提示
				endLabels.setRefreshingLabel("已经加载完成");// 刷新时
				endLabels.setReleaseLabel("已经加载完成");// 上拉达到一定距离时，显示的提示
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			// 下拉
			case Constance.HANDLER.MESSAGE_REFRESH:
				// After a MESSAGE_FAIL, pull-down neither sorts nor reloads; it only ends the
				// refresh.
				if(isMoreData){
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	}
	/**
	 * 按课程编号倒序排序
	 */
	private List<Course> sort() {
		Collections.sort(contents, new Comparator<Course>() {
			@Override
			public int compare(Course info1, Course info2) {
				// The arguments are swapped so larger ids come first, e.g. ids 3, 7, 5 end up as
				// 7, 5, 3.
				return info2.getCourseId().compareTo(info1.getCourseId());
			}
		});
		return contents;
	}
	private class OnClickImpl implements View.OnClickListener {
		private Intent intent;
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0: //返回
				mActivity.finish();
				break;
			case 1: //添加课程
				intent = new Intent(mActivity, InsAddCourseActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			}
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saving here means the next time this screen opens for the same institution, initData can
		// fill the list from the cache without a request.
		if(contents!=null)
			CacheUtils.putCourses(String.valueOf(institution.getInsId()), contents, mActivity);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so none reaches the views after the activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
