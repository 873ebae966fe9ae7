/*
 * Lists the signed-in user's orders in pages, with pull-to-refresh. On create, orders cached for
 * the user are shown if there are any; otherwise page 1 is requested through controller.getOrders,
 * with the parameters and handlerResult placed in contextCache. Responses arrive at HandlerResult,
 * which merges the orders found under "get_more_order", advances index and sets isMoreData.
 * Pull-down makes no request and only re-sorts the loaded list. onPause writes the list back to
 * the cache, and tapping a row opens UserOrderDetailActivity and finishes this screen.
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

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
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

public class UserOrderActivity extends FamilyActivity {
	// 消息码
	private static final int RESULT_NORMAL_SUCCESS = Constance.HANDLER.MESSAGE_SUCCESS;
	private static final int RESULT_NORMAL_FAIL = Constance.HANDLER.MESSAGE_FAIL;
	private static final int PULL_DOWN_TO_REFRESH_SUCCESS = Constance.HANDLER.MESSAGE_REFRESH;
	private static final int PULL_UP_TO_REFRESH_SUCCESS = Constance.HANDLER.MESSAGE_FINISH;

	private Activity mActivity;
	private ImageView backImage;
	private TextView headText;
	private PullToRefreshListView mPullRefreshListView;
	private UserOrderAdapter listItemAdapter;
	private boolean pullFlag = false;
	private MyProgressBarUtil progressDialog;
	private Handler handlerResult;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	private AppUserBean user;
	/**
	 * Next page number to request; it starts at 1 and grows only after a response that returns
	 * orders.
	 */
	private int index = 1;
	/**
	 * Backing list given to the adapter; it is only changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	private List<Order> contents = new ArrayList<Order>();
	/**
	 * Stays true until a response is empty or fails; it decides whether pull-up requests another
	 * page.
	 */
	private boolean isMoreData = true;
	private Map<String, Object> requestParams;
	private TextView no_order_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_order);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initlistview();
		// initData needs user, requestParams and the adapter, which init and initlistview set up
		// first.
		initData();
		backImage.setOnClickListener(new OnClickImpl(0));

	}
	private void initData() {
		List<Order> orders = CacheUtils.getOrders(user.getUserId(),mActivity);
		// A cache hit makes no request and leaves index at 1, so the first pull-up fetches page 1
		// again; contains() in the handler skips orders already listed.
		if (orders!=null&&orders.size()>0) {
			contents.addAll(orders);
			listItemAdapter.notifyDataSetChanged();
		}
		else {
			getlistitemdata(index);
		}
	}

	/**
	 * @方法说明：根据参数分页加载
	 * @方法名称：getlistitemdata
	 * @param index
	 * @return void
	 * @exception
	 */
	private void getlistitemdata(int index) {
		// The page size is fixed at 10, so index 3 sends currentPage "3" and maxResult "10"; the
		// same map is reused, so each call overwrites the keys.
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("userId", user.getUserId());
		String url = mActivity.getResources().getString(
				R.string.http_url_order_list_userId);
		requestParams.put("get_orders_url", url);
		contextCache.addBusinessData("get_orders", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		// Every branch of HandlerResult dismisses this dialog.
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getOrders(mActivity);
	}

	private void init() {
		handlerResult = new HandlerResult();
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams  = new HashMap<String, Object>();
		mActivity = this;
		user = SharedPreferencesUtils.getAppUserBean();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("订单列表");
		backImage = (ImageView) findViewById(R.id.back_step);
		no_order_hint = (TextView) findViewById(R.id.no_order_hint);
	}

	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);

		// (true, false) targets the pull-down header labels, and (false, true) targets the pull-up
		// footer labels.
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listItemAdapter = new UserOrderAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		/**
		 * 添加下拉刷新监听事件
		 */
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count the list's header row, so tapping the first order gives position
				// 1 and maps to contents.get(0).
				Order order = contents.get(position-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_order", order);
				Intent intent;
				intent = new Intent(mActivity,UserOrderDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
			}
		});
	}
	/**
	 * @方法说明：下拉刷新
	 * @方法名称：myPullDownToRefresh
	 * @param void
	 * @return void
	 * @exception
	 */
	private void myPullDownToRefresh() {
		// No request is made here; the message goes to handlerResult, which only re-sorts.
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg = new Message();
		msg.what = PULL_DOWN_TO_REFRESH_SUCCESS;
		handlerResult.sendMessage(msg);

	}

	/**
	 * @方法说明：上拉加载更多
	 * @方法名称：myPullUpToRefresh
	 * @param void
	 * @return void
	 * @exception
	 */
	private void myPullUpToRefresh() {
		// After the data runs out, pull-up sends a message that relabels both ends instead of
		// making a request.
		if (isMoreData) {
			getlistitemdata(index);
		} else {
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg = new Message();
			msg.what = PULL_UP_TO_REFRESH_SUCCESS;
			handlerResult.sendMessage(msg);
		}

	}
	//排序
	private List<Order> sort() {
		// Orders are sorted by orderId string in descending lexicographic order, so ids "9", "10"
		// and "2" end up as "9", "2", "10".
		Collections.sort(contents, new Comparator<Order>() {

			@Override
			public int compare(Order order1, Order order2) {
				return order2.getOrderId().compareTo(order1.getOrderId());
			}
		});
		return contents;
	}
	private class HandlerResult extends Handler {
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_NORMAL_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				@SuppressWarnings("unchecked")
				List<Order> orders = (List<Order>) contextCache.getBusinessData("get_more_order");
				// Only a non-empty result advances index; a null or empty result sets isMoreData
				// false and leaves index as it is.
				if (orders!=null&&orders.size()>0) {
					isMoreData = true;
					for (Order order : orders) {
						// Duplicates are detected with contains, which relies on Order.equals.
						if (!contents.contains(order)) {
							// When pullFlag is true, new orders go to the top instead of the end.
							if (pullFlag) {
								contents.add(0,order);
							}
							else{
								contents.add(order);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					index++;
					// The list is removed from contextCache so a later response does not merge it
					// again.
					contextCache.deleteBusinessData("get_more_order");
				}
				else {
					isMoreData = false;
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case RESULT_NORMAL_FAIL:
				// A failure stops further page requests; if nothing is loaded, the list is
				// replaced by the no-order hint.
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				//无订单时显示提示
				if (contents==null||contents.size()<1){
					no_order_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case PULL_DOWN_TO_REFRESH_SUCCESS:
				// The loaded list is re-sorted only while more data is expected.
				if (isMoreData) {
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case PULL_UP_TO_REFRESH_SUCCESS:
				// Both ends now show finished texts, and the shown code never restores the
				// original labels.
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

	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			// Only btnType 0, the back button, is handled, and it finishes without opening another
			// screen.
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (contents != null) {
			// Saving on every pause is what lets the next onCreate fill the list from the cache
			// without a request.
			CacheUtils.putOrders(user.getUserId(), contents, mActivity);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so that none is handled after the activity is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

}
