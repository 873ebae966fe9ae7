/*
 * Shows the user's favourites as a pull-to-refresh list and opens an institution or teacher detail
 * screen when a row is tapped. onCreate runs init, initlistview and initData in that order,
 * because the adapter is built over the contents list and initData notifies it. Data first comes
 * from controller.getMyCollect(). If that returns nothing, a paged request starts by storing
 * parameters and handlerResult in contextCache and calling controller.getMyCollect(mActivity). The
 * reply arrives in HandlerResult, which reads the fetched page from CacheUtils, replaces or
 * extends contents depending on pullFlag, then advances the page index.
 */
package cn.evvarix.family.statistice.activity;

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

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.institution.activity.InsDetailActivity;
import cn.evvarix.family.statistice.adapter.CollectAdapter;
import cn.evvarix.family.statistice.bean.Collect;
import cn.evvarix.family.teacher.activity.TeacherDetailActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends FamilyActivity {
	private TextView headText;
	private ImageView backImage;
	
	private MyProgressBarUtil progressDialog;
	//当前Activity
	private Activity mActivity;
	//请求参数
	private Map<String,Object> requestParams;
	//收藏内容
	private List<Collect> contents;
	//用户类
	private AppUserBean user;
	/**
	 * Read once in init from the stored user bean; used both as a request parameter and as the key
	 * for reading cached favourites.
	 */
	private String userId;
	//分页
	private boolean pullFlag = false;
	/**
	 * Next page to request on pull-up; starts at 1 and is set by HandlerResult after each
	 * non-empty reply.
	 */
	private int index = 1;

	
	//处理器
	private PullToRefreshListView mPullRefreshListView;
	private Handler handlerResult;
	private CollectAdapter listItemAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		/**
		 * 初始化
		 */
		init();
		/**
		 * 初始化列表数据
		 */
		initlistview();
		initData();
		
		backImage.setOnClickListener(new OnClickImpl());
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		//用户信息
		user = SharedPreferencesUtils.getAppUserBean();		
		userId = user.getUserId();
		handlerResult = new HandlerResult();
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		
		//头标题
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("我的收藏");
		//返回
		backImage = (ImageView) findViewById(R.id.back_step);
		
		requestParams = new HashMap<String,Object>();
		contents = new ArrayList<Collect>();

	}
	
	/**
	 * 默认填充数据
	 */
	private void initData() {
		//获取缓存中的数据
		List<Collect> collects = controller.getMyCollect();
		
		// Items returned here are shown without any request, and index stays 1.
		if(collects != null 
				&& collects.size()>0){
			contents.addAll(collects);
			listItemAdapter.notifyDataSetChanged();
		}else{
			getlistitemdata(index);
		}
	}
	
	/**
	 * 初始化列表数据
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		listItemAdapter = new CollectAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);

		/*
		 * 上拉下拉出现显示
		 */
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//改pull方式
				pullFlag = false;
				// Pull-down always requests page 1; its reply sets index to 2.
				getlistitemdata(1);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullFlag = true;
				getlistitemdata(index);
			}
		});
		
		
		//机构详情跟讲师详情的点击事件
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View arg1,int position, long id) {
				// position counts one row ahead of contents, so one is subtracted to reach the
				// tapped item.
				Collect collect = contents.get(position-1);
				String sourceType = collect.getSourceType();
			
				Bundle bundle = new Bundle();
				Intent intent = null;
				//判断收藏内容
				if("4".equals(sourceType)){
					
					bundle.putInt("selected_ins_id", Integer.valueOf(collect.getSourceId()));
					intent = new Intent(mActivity, InsDetailActivity.class);
					intent.putExtras(bundle);
				}else{
					bundle.putInt("selected_teacher_id", Integer.valueOf(collect.getSourceId()));
					intent = new Intent(mActivity, TeacherDetailActivity.class);
					intent.putExtras(bundle);
				}
			
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}
		
	/**
	 * 列表数据（分页显示方式）
	 */
	private void getlistitemdata(int index) {
		//参数
		requestParams.put("currentPage", String.valueOf(index));
		// Page size is fixed at 10. The same requestParams map is reused, so each call overwrites
		// the previous page number.
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("userId",userId);
		
		// The request and its reply handler reach the controller through contextCache under these
		// two keys, so they must be stored before controller.getMyCollect is called.
		contextCache.addBusinessData("get_collect",
				requestParams);
		contextCache.addBusinessData("NORMAL_handler",
				handlerResult);
		
		progressDialog.showCustomProgessDialog("", "", true);
		
		controller.getMyCollect(mActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清除处理器对象
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any running refresh indicator when the screen is left.
		mPullRefreshListView.onRefreshComplete();
	}
	
	//处理器
		private class HandlerResult extends Handler {
			@Override
			public void handleMessage(Message msg) {
				
				Bundle bundle = null;
				String message = null;
				
				switch (msg.what) {
				case 1:	
				{	
					bundle = msg.getData();
					message = (String) bundle.get("message");	
					progressDialog.dismissCustomProgessBarDialog();	
							
					// The cache holds the page just fetched: a pull-down rebuilds the list from it,
					// a pull-up appends it page by page.
					List<Collect> collects = CacheUtils.getCollects(userId,mActivity);
					if(collects != null && collects.size()>0)
					{
						if(!pullFlag)
						{
							contents.clear();
						}
						for (Collect Collect : collects) {
							// contains relies on Collect's equals, which decides what counts as a
							// duplicate.
							if(!contents.contains(Collect))
							{
								contents.add(Collect);
							}
						}
						listItemAdapter.notifyDataSetChanged();
						
						// Example: the first load or a pull-down sets index to 2; a pull-up then
						// asks for page 2 and, on success, moves index to 3. An empty page leaves
						// index unchanged.
						index = pullFlag ? index + 1 : 2;
					}					
					mPullRefreshListView.onRefreshComplete();
				}
				break;
				// Failure reply: the message is passed to controller.NoteDebug and the list is
				// left as it was, but the dialog and refresh indicator are still closed.
				case 2:
					bundle = msg.getData();
					message = (String) bundle.get("message");
					
					controller.NoteDebug(message);
					progressDialog.dismissCustomProgessBarDialog();
					
					mPullRefreshListView.onRefreshComplete();
					break;				
				}
			}
		}
		
		/**
		 * 事件点击处理
		 */
		class OnClickImpl implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Only the back button uses this listener; a click on any other id does nothing.
				switch (v.getId()) {
				case R.id.back_step:
					mActivity.finish();
					break;				
				}
			}
		}
}
