/*
 * Shows a pull-to-refresh list of nearby users, sorted nearest first, in a fragment whose host
 * must be a FamilyActivity. The list fills from the cache for userType first and asks the server
 * only when that cache is empty. A request goes out by storing the reply handler and the parameter
 * map in the shared ContextCache under "business_handler" and "get_nearbyInfo" and then calling
 * ClientController.getNearByInfo. The reply comes back as a MESSAGE_SUCCESS or MESSAGE_FAIL
 * message to HandlerResult, which merges rows, re-sorts, advances the page and ends the refresh.
 * Pulling down only re-sorts, while pulling up fetches the next page as long as isMoreData is
 * true.
 */
package cn.evvarix.family.nearby.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.institution.activity.InsDetailActivity;
import cn.evvarix.family.nearby.adapter.NearbyCententAdapter;
import cn.evvarix.family.nearby.bean.NearbyInfo;
import cn.evvarix.family.teacher.activity.TeacherDetailActivity;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NearByUserFragment extends BaseFragment {
	
 	private TextView headText;
	private LinearLayout ll_top_menu;
	private ImageView backImage;
	
	private View view;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;

	private PullToRefreshListView mPullRefreshListView;
	private ContextCache contextCache;
	
	private MyProgressBarUtil progressDialog;
	/**
	 * This is the host activity's own locationMap, not a copy, so every put below also changes
	 * that activity's map.
	 */
	private Map<String, String> requestParams;
	private Handler handlerResult;
	private ClientController controller;
	private boolean isMoreData = false;
	/**
	 * Next page to request, starting at 1; only a non-empty MESSAGE_SUCCESS advances it.
	 */
	private int index = 1;
	List<String> list = new ArrayList<String>();
	private NearbyCententAdapter listItemAdapter;
	private List<NearbyInfo> contents;
	private Activity mActivity;
	private TextView no_data_hint;
	
	/**
	 * Sent as the userType filter and used as the cache key for both reading and writing rows.
	 */
	private String userType = "-1";

	public NearByUserFragment(){
	}
	/**
	 * mActivity must be a FamilyActivity, because init() casts it to read locationMap; the
	 * no-argument constructor leaves it null until onCreate takes the host activity.
	 */
	public NearByUserFragment(Activity activity){
		this.mActivity = activity;
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearby, null);
		
		//防止重复初始化
		ViewGroup parent = (ViewGroup) view.getParent();  
        if (parent != null) {  
            parent.removeView(view);  
        } 
        // Order matters: init creates contents and handlerResult, initlistview builds the adapter
        // on contents, and initData needs both. sort() here runs on a list that is still empty.
        init();
		initlistview();
		sort();
		// When the fragment is not yet visible, loading waits for setUserVisibleHint(true).
		if (getUserVisibleHint()) {
			initData();
		}
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/** 在这里获取 fragment是否可见 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
            	// initData() uses contents and listItemAdapter, which are created in onCreateView,
            	// so a visibility callback that arrives before the view exists is handled in
            	// onCreateView instead.
            	if (contents != null && listItemAdapter != null) {
            		initData();
            	}
            }
    }


	/**
	 * 先读缓存，缓存为空时查询网络
	 */
	private void initData() {
		
		// Each call rebuilds the list from scratch, so every time the fragment becomes visible the
		// rows are re-read from the cache. index is not reset, so a fallback request asks for
		// whatever page index has reached.
		contents.clear();
		List<NearbyInfo> nearbyInfos = CacheUtils.getNearbyInfos(userType, mActivity);
		if (nearbyInfos != null && nearbyInfos.size() > 0) {
			contents.addAll(nearbyInfos);
			listItemAdapter.notifyDataSetChanged();
			// A cache fill allows the next pull-up to request page index from the server.
			isMoreData = true;

		} else {
			// The result arrives later as a message to HandlerResult, not as a return value.
			getlistitemdata(index);
		}
	}

	private void init() {
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		contents = new ArrayList<NearbyInfo>();
		// ClassCastException if the host is not a FamilyActivity.
		requestParams = ((FamilyActivity)mActivity).locationMap;
		requestParams.put("userType", userType);
		
		headText = (TextView) view.findViewById(R.id.center_head_text);
		headText.setText("附  近");
		
		backImage = (ImageView) view.findViewById(R.id.back_step);
		backImage.setVisibility(View.GONE);
		
		ll_top_menu = (LinearLayout) view.findViewById(R.id.ll_top_menu);
		ll_top_menu.setVisibility(View.GONE);
		
		no_data_hint = (TextView) view.findViewById(R.id.no_data_hint);
	}

	/**
	 * 初始化，动态加载
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview_centent);
		// Blocks list scrolling while the header or footer is refreshing.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		// (true, false) selects the pull-down header labels and (false, true) selects the pull-up
		// footer labels.
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listItemAdapter = new NearbyCententAdapter(mActivity, contents);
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
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// 列表带有头部，位置需减一；老师、机构打开其详情
				NearbyInfo info = contents.get(position - 1);
				Bundle bundle = new Bundle();
				Intent intent;
				if ("3".equals(info.getUserType())) {
					// Integer.valueOf requires userId to be a decimal string, or it throws
					// NumberFormatException.
					bundle.putInt("selected_teacher_id", Integer.valueOf(info.getUserId()));
					intent = new Intent(mActivity, TeacherDetailActivity.class);
				} else if ("4".equals(info.getUserType())) {
					bundle.putInt("selected_ins_id", Integer.valueOf(info.getUserId()));
					intent = new Intent(mActivity, InsDetailActivity.class);
				} else {
					// Rows with any other userType only log a debug note and open no screen.
					controller.NoteDebug("没有获取到用户信息");
					return;
				}
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}

	private void myPullDownToRefresh() {

		// Pull-down does not query the server; it only re-sorts the current list through message
		// MESSAGE_REFRESH and ends the refresh.
		progressDialog.showCustomProgessDialog("", "", true);

		// Posted to the fragment's own handler, so the re-sort and onRefreshComplete run in a
		// later message instead of inside the refresh callback.
		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);

	}

	private void myPullUpToRefresh() {
		// isMoreData is set true by a cache fill or the last successful page and false by a failed or empty reply,
		// so after an empty reply a pull-up only shows the "already loaded" labels.
		if(isMoreData){
			getlistitemdata(index);
		}else{
			progressDialog.showCustomProgessDialog("", "", true);

			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}

	/**
	 * 查询数据
	 */
	private void getlistitemdata(int index) {
		
		// index is the next page to request: a successful MESSAGE_SUCCESS reply increments it, so
		// with 10 rows per page, page 3 covers rows 21 to 30.
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult",String.valueOf(10) );
		
		requestParams.put("userType", userType);
		
		// The service reads both keys when getNearByInfo runs, so they must be stored before that
		// call. The handler stored here is where its reply is sent.
		contextCache.addBusinessData("business_handler", handlerResult);
		contextCache.addBusinessData("get_nearbyInfo", requestParams);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getNearByInfo(mActivity);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so that none touch views after the fragment is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	/**
	 * 按距离排序
	 */
	private List<NearbyInfo> sort(){
		// Sorts contents in place by ascending distance: distances 300, 120 and 800 become 120,
		// 300, 800. A null distance throws NullPointerException.
		Collections.sort(contents, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo info1, NearbyInfo info2) {
                return info1.getDistance().compareTo(info2.getDistance());
            }
        });
		return contents;
	}
	
	/**
	 * Created in init on the thread that runs onCreateView, so handleMessage runs on that thread's
	 * looper and may update views.
	 */
	private class HandlerResult extends Handler {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case Constance.HANDLER.MESSAGE_REFRESH:
				// With isMoreData false the order is left unchanged, and only the spinner and
				// refresh are ended.
				if(isMoreData){
						sort();
						listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			case Constance.HANDLER.MESSAGE_FINISH:
				// Both header and footer switch to "done" labels, and nothing in this class sets
				// the original labels back.
				startLabels.setPullLabel("已经刷新完成");
				startLabels.setRefreshingLabel("已经刷新完成");
				startLabels.setReleaseLabel("已经刷新完成");

				endLabels.setPullLabel("已经加载完成");
				endLabels.setRefreshingLabel("已经加载完成");
				endLabels.setReleaseLabel("已经加载完成");

				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_SUCCESS:
				String s = (String) msg.getData().get("message");
				progressDialog.dismissCustomProgessBarDialog();

				List<NearbyInfo> nearbyInfos;
				// The service stores here the cached rows plus the new page, so contains(), which
				// uses NearbyInfo.equals, skips rows already shown.
				if (contextCache.getBusinessData("nearbyInfos") != null) {
					nearbyInfos = (List<NearbyInfo>) contextCache.getBusinessData("nearbyInfos");
				} else {
					nearbyInfos = null;
				}

				if (null != nearbyInfos && nearbyInfos.size() > 0) {
					isMoreData = true;

					for (NearbyInfo nearbyInfo: nearbyInfos) {
						if (!contents.contains(nearbyInfo)) {
							contents.add(nearbyInfo);
						}
					}
					sort();
					listItemAdapter.notifyDataSetChanged();
					// Advances only after a non-empty list, so an empty reply repeats the same
					// page on the next pull-up.
					index ++;
					
					contextCache.deleteBusinessData("nearbyInfos");
				}

				mPullRefreshListView.onRefreshComplete();
				break;
			case Constance.HANDLER.MESSAGE_FAIL:
				// Stops pull-up fetches until a cache fill or a later non-empty success sets the
				// flag true again.
				isMoreData = false;
				
				s = (String) msg.getData().get("message");
				// With no rows at all, the list is hidden and the hint is shown. No code here
				// shows the list again.
				if(contents==null||contents.size()<1){
					no_data_hint.setText("暂时没有数据");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();

				break;
			default:
				break;
			}

		}

	}
	


	
}
