/*
 * Shows one teacher's courses as a paged pull-to-refresh list, using the Teacher passed in the
 * intent extras. On creation the list is filled from CacheUtils under the teacher id, or, if that
 * cache is empty, page 1 is requested through the controller, with parameters and HandlerResult
 * handed over via contextCache. HandlerResult merges each returned page into contents, which backs
 * CourseItemAdapter; contents is changed in place and never reassigned. Pull-up loads the next
 * page while isMoreData holds, and pull-down only re-sorts by course id, descending. Tapping a row
 * opens CourseDetailActivity, and onPause writes contents back to the cache.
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
import cn.evvarix.family.course.activity.CourseDetailActivity;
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

public class TeacherCourseActivity extends FamilyActivity{
	private PullToRefreshListView mPullRefreshListView;
	private TextView headText,no_data_hint;//标题头，无数据提示
	private ImageView backImage;//返回
	private Activity mActivity;//Activity对象
	private MyProgressBarUtil progressDialog;//进度对话框对象
	private Map<String, Object> requestParams;//请求参数
	private Handler handlerResult;//错误处理、成功处理
	private boolean pullFlag=false;//新数据是否插入列表头部
	private int index=1;//当前页码
	private Teacher teacher;
	private ILoadingLayout startLabels,endLabels;//PullToRefreshListView 标头尾标对象
	private CourseItemAdapter listItemAdapter;//课程列表适配器
	private List<Course> contents=new ArrayList<Course>();//数据
	private boolean isMoreData=true;//是否有更多数据
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_course);
		baseApplication = FamilyApplication.getInstance_2();
		// 2. 应用加入自我管理的栈中
		baseApplication.addActivity(this);
		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl(0));
	}

	private void init() {
		//初始化对象
		requestParams = new HashMap<String, Object>();
		handlerResult = new HandlerResult();
		mActivity=this;
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			teacher= (Teacher) bundle.get("teacher");
		}
		progressDialog=new MyProgressBarUtil(mActivity);
		headText=(TextView) findViewById(R.id.center_head_text);
		headText.setText("教师授课");
		backImage=(ImageView)findViewById(R.id.back_step);
		no_data_hint=(TextView) findViewById(R.id.no_data_hint);
	}

	private void initlistview(){
		//初始化上拉刷新列表view
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.listview_centent);
		//刷新时禁止滚动
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		// 设置课程适配器
		listItemAdapter=new CourseItemAdapter(mActivity,contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { // 添加下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				myPullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				myPullUpToRefresh();
			}
		});
		
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position counts the pull-to-refresh header row, so position-1 indexes contents;
				// tapping the first course gives position 1 and contents.get(0).
				Course course=contents.get(position-1);
				Bundle bundle=new Bundle();
				bundle.putSerializable("selected_course", course);
				Intent intent=new Intent(mActivity,CourseDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity); 
			}});
	}
	
	
	/**
	 * Pull-down never goes to the server. It only posts MESSAGE_REFRESH so the handler can re-sort
	 * the list already held.
	 */
	private void myPullDownToRefresh(){
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg=new Message();
		msg.what=Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}
	
	private void myPullUpToRefresh(){
		//加载更多
		if(isMoreData){
			getlistitemdata(index);
		}else{
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg=new Message();
			msg.what=Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
		
	}

	private void initData() {
	// A non-empty cached list is shown without any network call, and index stays 1 here. The first
	// pull-up therefore asks for page 1 again, and courses already shown are skipped by the
	// contains check in the handler.
	List<Course> courses=CacheUtils.getCourses(String.valueOf(teacher.getTeacherId()),mActivity);
	if(courses!=null && courses.size()>0){
		contents.addAll(courses);
		listItemAdapter.notifyDataSetChanged();
	}else{
		getlistitemdata(index);
	}
	}
	private void getlistitemdata(int index){
		requestParams.put("currentPage", String.valueOf(index));
		// Pages hold 10 courses, so index 3 asks the server for courses 21 to 30.
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("teacherId", String.valueOf(teacher.getTeacherId()));
		String url=mActivity.getResources().getString(R.string.http_url_course_list_teacherId);
		requestParams.put("get_courses_url", url);
		// The parameters and this handler go into contextCache before the controller call. The
		// controller reads them from there and reports back through handlerResult with message
		// MESSAGE_SUCCESS or MESSAGE_FAIL.
		contextCache.addBusinessData("get_courses", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		//请求业务处理
		controller.getCourses(mActivity);
		progressDialog.showCustomProgessDialog("", "", true);
		
	}
	private class OnClickImpl implements View.OnClickListener {

		Intent intent;
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		public void onClick(View view) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(contents!=null){
			// Saving under the same teacher id that initData reads lets a reopened screen show the
			// same list without a network call.
			CacheUtils.putCourses(String.valueOf(teacher.getTeacherId()), contents, mActivity);
		}
		
	}
	/**
	 * 
	 * 按课程ID对课程列表排序(由大到小)
	 * 
	 * @return
	 */
	private List<Course> sort() {
		Collections.sort(contents, new Comparator<Course>() {
			public int compare(Course info1, Course info2) {
				// Swapping the arguments to compareTo gives descending order: ids 3, 7, 5 become
				// 7, 5, 3.
				return info2.getCourseId().compareTo(info1.getCourseId());//降序排列
			}
		});
		return contents;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending messages keeps HandlerResult from touching views or the dialog after
		// the activity is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	//处理服务器返回数据
	private class HandlerResult extends Handler {
		String message;
		Bundle bundle;
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			//得到数据
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				// The controller leaves the fetched page in contextCache under "get_more_course";
				// an empty or missing list leaves contents, index and isMoreData unchanged.
				List<Course> more_teachers=(List<Course>) contextCache.getBusinessData("get_more_course");
				if(more_teachers!=null && more_teachers.size()>0){
					isMoreData=true;
					// Courses already in contents are skipped, and new ones go to the tail, or to
					// the head when pullFlag is set.
					for(Course teacher:more_teachers){
						if(!contents.contains(teacher)){
							if(pullFlag){
								contents.add(0, teacher);
							}else{
								contents.add(teacher);
							}
							
						}
					}
					listItemAdapter.notifyDataSetChanged();
					// index moves on only after a non-empty page, so the next pull-up asks for the
					// following page: page 1 loaded gives index 2.
					index++;
					// Removing the page keeps a later success message from merging the same list a
					// second time.
					contextCache.deleteBusinessData("get_more_course");
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				
				break;
			//获取不到数据
			case Constance.HANDLER.MESSAGE_FAIL:
				// A MESSAGE_FAIL result blocks further page loads. The no-data hint replaces the
				// list only when nothing has been loaded at all.
				isMoreData=false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				if(contents==null || contents.size()<1){
					no_data_hint.setText("暂时没有课程");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
				//下拉刷新
			case Constance.HANDLER.MESSAGE_REFRESH:
				// Sorting happens only while isMoreData is true; after a failure, pull-down just
				// closes the refresh and the dialog.
				if(isMoreData){
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			//上拉时已无更多数据
			case Constance.HANDLER.MESSAGE_FINISH:
				// Both header and footer labels are rewritten for good, since nothing shown here
				// sets them back.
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
