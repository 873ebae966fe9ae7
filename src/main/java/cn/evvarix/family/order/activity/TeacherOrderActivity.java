/*
 * Lists the logged-in teacher's orders in a pull-to-refresh list with paging. onCreate runs init
 * (handler, parameter map, teacher from SharedPreferencesUtils), then initlistview (adapter over
 * the shared contents list, plus refresh and click listeners), then initData. initData shows the
 * orders cached for the user through CacheUtils, or requests page 1 when the cache is empty. A
 * request passes its parameters and HandlerResult to the controller through contextCache. The
 * results come back as messages that merge into contents, advance index and close the refresh and
 * progress UI. onPause writes contents back to the cache, so the next visit starts from there.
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
import cn.evvarix.family.order.adapter.UserOrderAdapter;
import cn.evvarix.family.order.bean.Order;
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
 * 
 * 教师订单列表
 */
public class TeacherOrderActivity extends FamilyActivity {
	private ImageView backImage;
	private PullToRefreshListView mPullRefreshListView; // listview
	private TextView headText;// 抬头
	private UserOrderAdapter listItemAdapter;
	private Activity mActivity;
	private Handler handlerResult;
	private Map<String, Object> requestParams;
	private Teacher teacher;
	/** 创建一个分页的页码 */
	private int index = 1;
	private List<Order> contents = new ArrayList<Order>(); // lsitview数据集
	private MyProgressBarUtil progressDialog;// 进度条
	private TextView no_order_hint;
	/**
	 * Becomes false after an empty page or a failure. From then on, pull-up posts MESSAGE_FINISH
	 * instead of making a request.
	 */
	private boolean isMoreData = true;
	/** 新数据是否插入到列表头部 */
	private boolean pullFlag = false;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;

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

	private void initData() {
		// The cache is keyed by the teacher's userId. A non-empty cache skips the network and
		// leaves index at 1, so the first pull-up asks for page 1 again. Whether those ten orders
		// are skipped as duplicates depends on Order's equals.
		List<Order> orders = CacheUtils.getOrders(teacher.getUserId(),
				mActivity);
		if (orders != null && orders.size() > 0) {
			contents.addAll(orders);
			listItemAdapter.notifyDataSetChanged();
		} else {
			getlistitemdata(index);
		}
	}

	private void getlistitemdata(int index) {
		// The same map is reused: each call overwrites these four keys. The page size is fixed at
		// 10, and sellerId uses teacherId while the cache uses userId.
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10));
		requestParams.put("sellerId", String.valueOf(teacher.getTeacherId()));
		requestParams.put("source", "0");
		// The request parameters and the result handler go to the controller through contextCache
		// under these keys, not as arguments.
		contextCache.addBusinessData("get_orders", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getSellerOrders(mActivity);
	}

	private void init() {
		handlerResult = new HandlerResult();
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		// The stored user bean must be a Teacher. initData, getlistitemdata and onPause all read
		// this field.
		teacher = (Teacher) SharedPreferencesUtils.getAppUserBean();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("订单列表");
		backImage = (ImageView) findViewById(R.id.back_step);
		no_order_hint = (TextView) findViewById(R.id.no_order_hint);
	}

	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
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
		mPullRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> view, View arg1,
							int position, long id) {
						// 去掉头部后真实位置—1
						Order order = contents.get(position - 1);
						Bundle bundle = new Bundle();
						bundle.putSerializable("selected_order", order);
						Intent intent = new Intent(mActivity,
								TeacherOrderDetailActivity.class);
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
						// Finishing here leads to onPause, which saves contents, so coming back
						// later restores this list from the cache.
						AnimUtils.animActionFinish(mActivity);
					}
				});
	}

	/**
	 * Pull-down makes no request. It only posts MESSAGE_REFRESH, and the handler re-sorts the
	 * orders already loaded.
	 */
	private void myPullDownToRefresh() {
		progressDialog.showCustomProgessDialog("", "", true);
		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}

	private void myPullUpToRefresh() {
		if (isMoreData) {
			// 加载数据
			getlistitemdata(index);
		} else {
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}

	/**
	 * 排序
	 */
	private List<Order> sort() {
		// Sorts by orderId as strings in descending order, so "20" comes before "100" because '2'
		// is greater than '1'.
		Collections.sort(contents, new Comparator<Order>() {
			@Override
			public int compare(Order arg0, Order arg1) {
				int flag = arg1.getOrderId().compareTo(arg0.getOrderId());
				return flag;
			}
		});
		return contents;
	}

	/**
	 * 界面处理处理类
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** 通用处理消息类型 》正常数据 》空数据 */
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				// Orders already in contents, as judged by contains, are skipped. The key is
				// deleted after a merge so that a later message cannot merge the same list again.
				List<Order> newContents = (List<Order>) contextCache
						.getBusinessData("get_more_order");
				if (newContents != null && newContents.size() > 0) {
					isMoreData = true;
					for (Order product : newContents) {
						if (!contents.contains(product)) {
							if (pullFlag) {
								contents.add(0, product);
							} else {
								contents.add(product);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					index++;
					contextCache.deleteBusinessData("get_more_order");
				} else {
					isMoreData = false;
				}

				// Every path ends the list's refresh state and closes the progress dialog, whether
				// or not new data arrived.
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_FAIL:
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				// The empty-state hint replaces the list only when nothing has loaded. Otherwise
				// the rows already shown are kept.
				if (contents == null || contents.size() < 1) {
					no_order_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}

				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			// 下拉数据
			case Constance.HANDLER.MESSAGE_REFRESH:
				// Once isMoreData is false, a pull-down leaves the order of the list unchanged.
				if (isMoreData) {
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			// 上拉无更多数据
			case Constance.HANDLER.MESSAGE_FINISH:
				// Both ends are relabelled as finished. Nothing else in this activity resets these
				// labels, so they stay that way until the activity is recreated.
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

	/**
	 * 按钮点击处理类
	 * 
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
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
			// Saves the whole in-memory list, including pages merged during this visit, on every
			// pause.
			CacheUtils
					.putOrders(teacher.getUserId(), contents, mActivity);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued result messages so that handleMessage does not run against the views of
		// a destroyed activity.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
