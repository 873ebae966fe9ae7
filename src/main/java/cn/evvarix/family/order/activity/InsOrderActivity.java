/*
 * Shows the logged-in institution's orders as a paged pull-to-refresh list. initData first
 * restores the orders cached under the user id and requests page index only when the cache is
 * empty. Pull-up requests the next page while isMoreData holds, and HandlerResult merges each
 * returned page into contents, skipping orders already listed, and advances index. Pull-down does
 * not hit the server; it only re-sorts contents by descending order ID. onPause writes contents
 * back to the cache, and tapping an order opens InsOrderDetailActivity.
 */
package cn.evvarix.family.order.activity;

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
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.order.adapter.UserOrderAdapter;
import cn.evvarix.family.order.bean.Order;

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
 * 机构订单列表
 */
public class InsOrderActivity extends FamilyActivity {
	private TextView headText;
	private ImageView backImage;
	
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	private UserOrderAdapter listItemAdapter;

	private Activity mActivity;

	// 订单列表
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Cast from the stored app user, so the logged-in user must be an Institution; its user id
	 * keys the order cache and its insId is sent as the seller id.
	 */
	private Institution institution; // 当前登录机构；
	private TextView no_order_hint;

	/**
	 * When true, merged items are inserted at the front of the list instead of appended; it starts
	 * false.
	 */
	private boolean pullFlag = false; //上拉或下拉的标识
	/**
	 * Next page to request, starting at 1; it advances by one after each success that returns at
	 * least one item.
	 */
	private int index = 1; //默认获取的分页位置

	/**
	 * Shared with the adapter, so every change needs notifyDataSetChanged; it is also written to
	 * the cache in onPause.
	 */
	private List<Order> contents = new ArrayList<Order>();
	
	private MyProgressBarUtil progressDialog;
	private Handler handlerResult;

	/**
	 * Cleared by an empty page or a failure; while it is false, pull-up shows the finished labels
	 * instead of requesting, and pull-down skips sorting.
	 */
	private boolean isMoreData=true; // 是否还有更多的数据
	
	/**
	 * A single map reused for every request; getlistitemdata overwrites its keys on each call.
	 */
	private Map<String, Object> requestParams ; // 提交的参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_order);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);

		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl(0));

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Cached orders skip the first request, but index stays 1, so the first pull-up asks for
		// page 1 again and the duplicate check drops orders already listed.
		List<Order> orders = CacheUtils.getOrders(institution.getUserId(), mActivity);
		if (orders != null && orders.size() > 0 ){
			contents.addAll(orders);
			listItemAdapter.notifyDataSetChanged();
		}else {
			// 缓存中没有，就向服务器请求，第一页的数据
			getlistitemdata(index);
		}
	}

	private void getlistitemdata(int index) {
		requestParams.put("currentPage", String.valueOf(index));
		// Pages hold up to 10 orders; source "1" together with the institution's insId selects the
		// orders where it is the seller.
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("sellerId", String.valueOf(institution.getInsId()));
		requestParams.put("source", "1");
		// 跳转至获取订单的入口，并传递请求参数
		contextCache.addBusinessData("get_orders", requestParams);
		// The handler is stored under NORMAL_handler before the call; HandlerResult expects
		// MESSAGE_SUCCESS with the page in contextCache under get_more_order, or MESSAGE_FAIL.
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getSellerOrders(mActivity);
	}

	private void init() {
		handlerResult = new HandlerResult();
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		// 获取当前登录机构
		institution  = (Institution) SharedPreferencesUtils.getAppUserBean();

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("订单列表");
		backImage = (ImageView) findViewById(R.id.back_step);
		no_order_hint = (TextView) findViewById(R.id.no_order_hint);
	}

	/*
	 * 初始化listview
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		// The list cannot be scrolled while a refresh is in progress.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		
		// 下拉时的提示文字
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		// 上拉时的提示文字
		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listItemAdapter = new UserOrderAdapter(mActivity, contents);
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//  跳转到对应的订单详情
				Order order = contents.get(position-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_order", order);
				Intent intent = new Intent(mActivity , InsOrderDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
			}
			
		});

	}
	/*
	 * 下拉刷新
	 */
	private void myPullDownToRefresh() {
		// Pull-down does not contact the server; it posts MESSAGE_REFRESH to the handler, which
		// re-sorts the list, ends the refresh and closes the dialog shown here.
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}
	/*
	 * 上拉加载更多
	 */
	private void myPullUpToRefresh() {
		// While more pages may exist, the current index is requested; otherwise MESSAGE_FINISH
		// ends the pull and switches the labels.
		if(isMoreData ) {
			getlistitemdata(index);
		}else{
			// 没有更多数据
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}
	/**
	 * 对结果进行排序
	 * 根据订单的ID倒序排列
	 */
	private List<Order> sort(){
		// Sorts contents in place by descending order ID, so IDs 5, 9, 7 become 9, 7, 5;
		// getOrderId must not return null.
		Collections.sort(contents,new Comparator<Order>() {
			@Override
			public int compare(Order order1, Order order2) {
				return order2.getOrderId().compareTo(order1.getOrderId());
			}
		});
		return contents;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 发生退出，都要进行数据缓存
		if (contents != null) {
			CacheUtils.putOrders(institution.getUserId(), contents,mActivity);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued messages so that no result updates views after destruction.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	/**
	 * 点击事件
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			// 返回
			case 0:
				mActivity.finish();
				break;
				
			default:
				break;
			}
		}
	}

	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//获取结果成功
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				// The page is read from contextCache rather than from the message, and the entry
				// is deleted only after a non-empty page is merged.
				List<Order> items = (List<Order>) contextCache.getBusinessData("get_more_order");
				if (items != null && items.size() > 0) {
					// Orders already in contents are skipped by contains, which relies on Order's
					// equals; index still advances even if every item was a duplicate.
					isMoreData = true;
					for (Order item : items) {
						if(!contents.contains(item)) {
							if (pullFlag) {
								contents.add(0, item);
							}else{
								contents.add(item);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					index += 1;
					contextCache.deleteBusinessData("get_more_order");
				} else {
					// An empty or missing page marks the end of the data, and index is left
					// unchanged.
					isMoreData = false;
				}
				// 完成刷新后的UI变动
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_FAIL:
				// After a failure isMoreData stays false, because pull-up, the only request path
				// left, now goes to MESSAGE_FINISH.
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				// The empty hint replaces the list only when nothing was loaded from the cache or
				// from earlier pages.
				if ((contents == null || contents.size() <1)){
					// 说明，第一页就没有结果，显示不存在消息；
					no_order_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				// 完成刷新后的UI变动
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_REFRESH:
				// Sorting happens only while more data is expected; once paging has ended, a
				// pull-down just closes the refresh.
				if(isMoreData) {
					// 按照订单ID倒序排列
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				// 完成刷新后的UI变动
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_FINISH:
				// 没有更多数据
				startLabels.setPullLabel("已经刷新完成");
				startLabels.setRefreshingLabel("已经刷新完成");
				startLabels.setReleaseLabel("已经刷新完成");
				
				endLabels.setPullLabel("已经加载完成");
				endLabels.setRefreshingLabel("已经加载完成");
				endLabels.setReleaseLabel("已经加载完成");
				// 完成刷新后的UI变动
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			default:
				break;
			}
		}
	}

}
