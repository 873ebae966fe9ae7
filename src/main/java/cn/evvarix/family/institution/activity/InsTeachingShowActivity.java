/*
 * Shows a pull-to-refresh list of one institution's teaching-show entries, paged from the server
 * ten at a time. onCreate runs init, then initlistview, then initData. init picks the institution,
 * initlistview wires the adapter and the refresh callbacks, and initData fills the list from
 * CacheUtils or requests the first page. Each request puts the progress dialog, HandlerResult and
 * the parameters into contextCache before calling controller.getInstitutionShow. Replies arrive as
 * messages to HandlerResult, which merges rows, advances the page and ends the spinner. Pulling
 * down never calls the server; it only re-sorts the current rows, and onPause writes the rows back
 * to the cache.
 */
package cn.evvarix.family.institution.activity;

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
import cn.evvarix.family.institution.adapter.InsShowAdapter;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.institution.bean.InstitutionShow;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsTeachingShowActivity extends FamilyActivity {
	private Activity mActivity;

	private PullToRefreshListView mPullRefreshListView; 
	private Map<String, Object> requestParams; 
	private ImageView backImage; 
	private TextView headText; 
	private MyProgressBarUtil progressDialog;  
	private Handler handlerResult;  
	private InsShowAdapter listItemAdapter;
	private ILoadingLayout startLabels;    //顶部加载提示
	private ILoadingLayout endLabels;   //底部加载提示 
	//是否是拉动更新
	private boolean pullFlag = false;
	/**
	 * Shared by reference with listItemAdapter, so it is changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<InstitutionShow> institutionShows = new ArrayList<InstitutionShow>();
	/**
	 * Next page number to request. It starts at 1 and rises by one only after a response that
	 * returned at least one row.
	 */
	private int index = 1; 
	private boolean isMoreData = true; //是否还有更多的数据
	private Institution institution;
	private TextView add;
	private TextView no_data_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teaching_show); 

		baseApplication = FamilyApplication.getInstance_2(); 
		baseApplication.addActivity(this);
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
		// getBoolean yields false for a missing key, so extras without "teaching_show_key" take
		// the read-only branch. That branch uses the passed "selected_institution" and hides the
		// add button. Otherwise the logged-in user's bean is cast to Institution.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			boolean isNormal = bundle.getBoolean("teaching_show_key");
			if(!isNormal){
				institution = (Institution) bundle.get("selected_institution");
				add.setVisibility(View.GONE);
			}else{
				institution = (Institution) baseApplication.getAppUserBean();
				add.setVisibility(View.VISIBLE);
			}
		}else{
			institution = (Institution) baseApplication.getAppUserBean();
			add.setVisibility(View.VISIBLE);
		}



	}

	private void initlistview() {

		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.listview_centent);  
		// Stops the list from scrolling while a refresh is running, until onRefreshComplete is
		// called.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		// (true, false) changes only the header labels; (false, true) below changes only the
		// footer labels.
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");//刚刚拉头部可以刷新时候的显示的字样    
		startLabels.setRefreshingLabel("正在载入...");//刷新时候显示的字样    
		startLabels.setReleaseLabel("放开刷新...");//拉超过头部刷新头部，感觉上像是释放一下就进刷新状态 

		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		//下面三行都是设置底部的  
		endLabels.setPullLabel("上拉加载...");// Label to show when scrolling starts    
		endLabels.setRefreshingLabel("正在载入...");// Label to show while refreshing    
		endLabels.setReleaseLabel("放开刷新...");// Label to show when scrolling above that   

		listItemAdapter = new InsShowAdapter(mActivity, institutionShows);
		mPullRefreshListView.setAdapter(listItemAdapter);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/**
			 *  下拉刷新  
			 */  
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				myPullDownToRefresh();
			}

			/**
			 *  服务器加载更多
			 */  
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				myPullUpToRefresh();
			}
		});
	}
	/**
	 * 下拉刷新：重新排序当前列表 
	 */
	private void myPullDownToRefresh() {
		// The dialog is shown and a message posted, not handled inline, so that HandlerResult is
		// the one place that dismisses it and calls onRefreshComplete.
		progressDialog.showCustomProgessDialog("", "", true);
		Message message = new Message();
		message.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(message);
	}

	/**
	 * 上拉加载更多
	 */
	private void myPullUpToRefresh() {

		// Once a failure has marked the end of data, pulling up sends no request and only posts
		// MESSAGE_FINISH, which ends the footer spinner.
		if (isMoreData) {
			getlistitemdata(index);
		}else {
			progressDialog.showCustomProgessDialog("", "", true);
			Message message = new Message();
			message.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(message);
		}

	}

	/**
	 * 初始化数据 
	 */
	private void initData() {
		// The cache key is the institution id as a string. A non-empty cache skips the startup
		// request and leaves index at 1, so the first pull-up fetches page 1 again; rows that
		// contains() finds already listed are skipped.
		List<InstitutionShow> cInstitutionShows = CacheUtils.getInstitutionShows(String.valueOf(institution.getInsId()), mActivity) ;
		if(cInstitutionShows!=null && cInstitutionShows.size()>0){
			institutionShows.addAll(cInstitutionShows);
			listItemAdapter.notifyDataSetChanged();
		}else {
			getlistitemdata(index);
		} 

	}

	/**
	 * 请求网络获取数据 
	 */
	private void getlistitemdata(int index) {
		progressDialog.showCustomProgessDialog("", "", true);

		// The values go as strings: index 3 sends currentPage "3", maxResult "10" and the
		// institution id. The same map is reused and overwritten on each call.
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("insId", String.valueOf(institution.getInsId()));

		contextCache.addBusinessData("progress_dialog", progressDialog);
		contextCache.addBusinessData("business_handler", handlerResult);
		contextCache.addBusinessData("business_data", requestParams); 

		controller.getInstitutionShow(mActivity);
	} 



	private class OnClickImpl implements View.OnClickListener {

		/**
		 * 0 closes this screen, 1 opens InsAddTeachingShowActivity.
		 */
		int btnType = 0;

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
				Intent intent = new Intent(mActivity, InsAddTeachingShowActivity.class);
				mActivity.startActivity(intent);
				break;
			}

		}

	} 

	/**
	 * Receives the controller's results (MESSAGE_SUCCESS data, MESSAGE_FAIL no more rows) and this
	 * screen's own messages (MESSAGE_REFRESH re-sort, MESSAGE_FINISH end of list).
	 */
	private class HandlerResult extends Handler{

		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {  
			obtainMessage();

			switch (msg.what) {
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();

				//取出本次请求返回的数据
				@SuppressWarnings("unchecked")
				List<InstitutionShow> insShows2 = (List<InstitutionShow>) contextCache.getBusinessData("get_more_institution_show");
				// A null or empty result changes neither index nor isMoreData and leaves the
				// cached entry in place. The spinner is still stopped below.
				if(insShows2!=null && insShows2.size()>0){
					isMoreData = true;

					for (InstitutionShow  insShow: insShows2) {
						if (!institutionShows.contains(insShow)) {
							if (pullFlag) {
								institutionShows.add(0, insShow);
							}else {
								institutionShows.add(insShow);
							}

						}
					}

					listItemAdapter.notifyDataSetChanged();
					index++;

					// Removed only after a non-empty result has been merged, so the same rows are
					// not merged again on the next reply.
					contextCache.deleteBusinessData("get_more_institution_show");
				}


				mPullRefreshListView.onRefreshComplete();	
				progressDialog.dismissCustomProgessBarDialog();
				break;

			case Constance.HANDLER.MESSAGE_FAIL:
				// A failure is treated as the end of the data. If nothing has ever loaded, the
				// list is swapped for the "no teaching show yet" hint.
				isMoreData = false;
				bundle = msg.getData(); 

				if (institutionShows==null || institutionShows.size()<1) {
					no_data_hint.setText("您还没有发布教学展示");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}

				mPullRefreshListView.onRefreshComplete();	
				progressDialog.dismissCustomProgessBarDialog();
				break;

			case Constance.HANDLER.MESSAGE_REFRESH:
				// Re-sorting happens only while more pages may exist. In both cases the header
				// spinner is stopped.
				if (isMoreData) {
					sort();
					listItemAdapter.notifyDataSetChanged();
				}

				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();	
				break;

			case Constance.HANDLER.MESSAGE_FINISH:

				// These "done" labels stay for the rest of this screen's life; no shown code
				// restores the original text.
				startLabels.setPullLabel("已经刷新完成");    //刚刚拉头部可以刷新时候的显示的字样
				startLabels.setRefreshingLabel("已经刷新完成"); //刷新时候显示的字样  

				startLabels.setReleaseLabel("已经刷新完成");  //拉超过头部刷新头部，感觉上像是释放一下就进刷新状态

				endLabels.setPullLabel("已经加载完成");// Label to show when scrolling starts
				endLabels.setRefreshingLabel("已经加载完成");// Label to show while refreshing
				endLabels.setReleaseLabel("已经加载完成");// Label to show when scrolling above that


				mPullRefreshListView.onRefreshComplete();	
				progressDialog.dismissCustomProgessBarDialog();
				break;

			default:
				break;
			} 
		}
	}

	/**
	 * 按展示ID倒序排序
	 * @return
	 */
	private List<InstitutionShow> sort() {
		// Sorts in place in descending order by showId using compareTo, so showIds 3, 7, 5 become
		// 7, 5, 3. The returned list is the same object as institutionShows.
		Collections.sort(institutionShows, new Comparator<InstitutionShow>() {
			public int compare(InstitutionShow info1, InstitutionShow info2) { 
				return info2.getShowId().compareTo(info1.getShowId());
			}
		});
		return institutionShows;
	}

	@Override
	protected void onPause() {
		// 缓存一下数据 
		super.onPause();
		// Saves the current rows under the same institution-id key that initData reads, so the
		// next visit can skip the first request.
		if (institutionShows!=null) {
			CacheUtils.putInstitutionShows(String.valueOf(institution.getInsId()), institutionShows, mActivity);
		}
	}

	/**
	 * 当前Activity销毁时
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so that none run against views after the activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

}
