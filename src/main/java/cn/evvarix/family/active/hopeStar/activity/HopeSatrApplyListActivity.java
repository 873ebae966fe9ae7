/*
 * Shows the signed-in user's Hope Star applications in a pull-to-refresh list. On creation the
 * list is filled from a per-user cache, or page 1 is requested when the cache is empty. Each
 * request puts the paging parameters and HandlerResult into contextCache and then calls
 * controller.getApplyInfo. Responses arrive as messages that merge the "applys" list into contents
 * and move the paging state forward. The contents list is shared by the adapter, item clicks,
 * sort() and the onPause cache write. Pull-down only re-sorts what is already loaded, while
 * pull-up and search issue new page requests.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.adapter.HopeStarApplyListAdapter;
import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 希望之星报名列表
 */
public class HopeSatrApplyListActivity extends FamilyActivity {
	private Activity mActivity;
	
	private TextView no_data_hint;
	private TextView headText;
	private ImageView backImage; //返回
	private EditText et_search;
	private ImageView search_button; //查询报名信息
	
	private MyProgressBarUtil progressDialog;//自定义进度框
	
	private PullToRefreshListView mPullRefreshListView;//刷新listview
	private HopeStarApplyListAdapter listItemAdapter;
	
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	
	/**
	 * When true, new items from a response are inserted at the front of contents instead of
	 * appended.
	 */
	private boolean pullFlag = false;
	
	private Map<String, Object> requestParams;//请求参数
	private Handler handlerResult;//处理结果的handler
	
	/**
	 * Starts true. It decides whether a pull-up requests the next page or shows finished labels,
	 * and whether a pull-down re-sorts.
	 */
	private boolean isMoreData = true;
	/**
	 * Next page number to request. It starts at 1, rises by one after each non-empty success and
	 * is reset to 1 by a search; after two non-empty pages it is 3.
	 */
	private int index = 1;
	
	/**
	 * The one list backing the adapter; item clicks index into it, so it must stay in step with
	 * what the adapter shows.
	 */
	private List<Apply> contents = new ArrayList<Apply>();
	
	private String userId;//登陆用户的id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hope_star_apply_list);
		
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// Order matters: init sets mActivity and userId, initlistview needs mActivity to build the
		// adapter, and initData calls notifyDataSetChanged on that adapter.
		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl());
		search_button.setOnClickListener(new OnClickImpl());
	}
	
	/**
	 * 初始化控件变量
	 */
	private void init() {
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		
		headText = (TextView) findViewById(R.id.center_head_text);		
		headText.setText("希望之星");
		backImage = (ImageView) findViewById(R.id.back_step);
		
		et_search = (EditText) findViewById(R.id.et_search);
		search_button = (ImageView) findViewById(R.id.search_button);
		
		no_data_hint = (TextView) findViewById(R.id.no_data_hint);
		
		handlerResult = new HandlerResult();
		requestParams = new HashMap<String, Object>();
		
		AppUserBean user = (AppUserBean)baseApplication.getAppUserBean();
		// userId keys both the cache read/write and the userId request parameter.
		userId = user.getUserId();
	}
	
	private void initData(){
		List<Apply> applys = CacheUtils.getApplyInfo(userId, mActivity);
		// A cache hit shows the cached list without a request and leaves index at 1, so the first
		// pull-up asks for page 1 again and relies on the contains check to skip items already
		// shown.
		if(null!=applys && applys.size()>0){
			contents.addAll(applys);
			listItemAdapter.notifyDataSetChanged();
		}else{
			getlistitemdata(index);
		}
	}
	
	/**
	 * 获取报名列表数据
	 * @param index 页码
	 */
	private void getlistitemdata(int index){
		// The same map is reused, so keys from earlier calls, such as conditionValue, persist; for
		// index 3 this sends currentPage "3" with maxResult "10".
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("userId", userId);
		
		// The parameters and the handler must be in contextCache before getApplyInfo runs, because
		// the result is delivered to the handler stored here.
		contextCache.addBusinessData("get_applyinfo", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getApplyInfo(mActivity);
	}
	
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		
		// The header proxy (true,false) and footer proxy (false,true) are kept so MESSAGE_FINISH
		// can relabel them later.
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		
		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listItemAdapter = new HopeStarApplyListAdapter(mActivity,contents);

		mPullRefreshListView.setAdapter(listItemAdapter);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					myPullDownToRefresh();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					myPullUpToRefresh();
				}
		});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Bundle bundle = new Bundle();
				// position从1开始(列表头占一位)
				bundle.putSerializable("selected_apply", (Serializable) contents.get(position-1));
				
				// The detail screen receives the chosen Apply under "selected_apply"; the cast
				// needs Apply to be Serializable at runtime.
				Intent intent = new Intent(mActivity, HopeStarApplyDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
			}
		});
	}
	
	/**
	 * No request is made here; the message only re-sorts loaded items and ends the refresh
	 * animation.
	 */
	private void myPullDownToRefresh(){
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}
	
	private void myPullUpToRefresh(){
		// isMoreData is cleared by message MESSAGE_FAIL and set again only by a non-empty
		// MESSAGE_SUCCESS; until then a pull-up only switches the labels to finished.
		if (isMoreData) {
			getlistitemdata(index);
		} else {
			// The dialog shown here is dismissed by the MESSAGE_FINISH branch.
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}
	
	/**
	 * Created in onCreate with the no-arg constructor, so messages are handled on the main
	 * thread's looper and may touch views directly.
	 */
	private class HandlerResult extends Handler{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle ;
			String message ;
			switch (msg.what) {
				case Constance.HANDLER.MESSAGE_SUCCESS:
					bundle = msg.getData();
	                message = (String)bundle.get("message");
	                // The page result is read from contextCache rather than from the message; the
	                // bundle's message text is read but not shown.
	                List<Apply> applys = (List<Apply>)contextCache.getBusinessData("applys");
	                // A null or empty result leaves isMoreData, index and contents unchanged and
	                // only stops the refresh and dialog.
	                if(null!=applys && applys.size()>0){
	                	isMoreData = true;
	                	for(Apply apply : applys){
	                		// Duplicates are skipped by Apply equality: a page of 10 with 3
	                		// already present adds 7, yet index still advances by one.
	                		if(!contents.contains(apply)){
	                			if(pullFlag){
	                				contents.add(0,apply);
	                			}else{
	                				contents.add(apply);
	                			}
	                		}
	                	}
	                	listItemAdapter.notifyDataSetChanged();
	                	index++;
	                	// Removed only after a non-empty merge, so a later message cannot merge
	                	// the same list twice.
	                	contextCache.deleteBusinessData("applys");
	                }
	                mPullRefreshListView.onRefreshComplete();
	                progressDialog.dismissCustomProgessBarDialog();
				break;
				case Constance.HANDLER.MESSAGE_FAIL:
					// After any failure, pull-ups show finished labels until a non-empty success
					// sets isMoreData again.
					isMoreData = false;
					bundle = msg.getData();
	                message = (String)bundle.get("message");
	                // The list is hidden only when nothing is loaded; a failure while items are
	                // shown keeps them visible.
	                if(null==contents || contents.size()<1){
	                	no_data_hint.setText("没有获取到您的报名信息");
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
				// These finished labels stay in place, since only initlistview sets the original
				// pull texts.
				case Constance.HANDLER.MESSAGE_FINISH:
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
	};
	
	private class OnClickImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.search_button:
				// Falls back to an empty string so conditionValue is never null.
				String value = null!=et_search.getText() ? et_search.getText().toString():"";
				requestParams.put("conditionValue", value);
				// A search restarts at page 1, but conditionValue stays in requestParams for later
				// page requests too, and its results replace the current list.
				contents.clear();
				listItemAdapter.notifyDataSetChanged();
				// A previous failure may have hidden the list and shown the hint, so both are
				// restored before the new search.
				no_data_hint.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				index = 1;
				getlistitemdata(index);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(null!=contents){
			// Saved on every pause under userId, so after a search the cache holds the filtered
			// results.
			CacheUtils.putApplyInfo(userId,contents, mActivity);
		}
	}
	
	/**
	 * 按报名编号倒序排列
	 */
	private List<Apply> sort(){
		// Sorts in place by applyId, largest first: ids 3, 7, 5 become 7, 5, 3.
		Collections.sort(contents, new Comparator<Apply>(){
	        public int compare(Apply info1, Apply info2) {
         return info2.getApplyId().compareTo(info1.getApplyId());
	        }
        });
		return contents;
	}
	
}
