/*
 * Shows a card holder header and a pull-to-refresh list of card activities filled with generated
 * sample rows. contents is one list shared with CardDetailAdapter, and every change goes through
 * that list followed by notifyDataSetChanged. index holds the next page to load: getlistitemdata
 * appends a page and advances it, pull-up asks for that page, and pull-down clears the list and
 * starts again from page 1. Tapping a row only records it as selected in the adapter.
 */
package cn.evvarix.family.card.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.card.adapter.CardDetailAdapter;
import cn.evvarix.family.card.bean.CardActive;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家教卡详情
 */
public class CardDetailActivity extends FamilyActivity {

	private ImageView backImage;
	private TextView headText;
	/** 卡号  */
	private TextView card_num;
	/** 持卡人姓名  */
	private TextView cardholder_name;
	/** 手机号码  */
	private TextView telephone;
	private Activity mActivity;
	/** 对话框  */
	private MyProgressBarUtil progressDialog;
	/** 自定义下拉刷新ListView  */
	private PullToRefreshListView mPullRefreshListView;
	/** 底部条数显示 */
	private TextView lv_foot_more;
	/** 底部进度显示 */
	private ProgressBar lv_foot_progress;
	/** 底部布局	 */
	private View lv_footer;
	/** ListView数据  */
	private List<CardActive> contents;
	/** 自定义适配器 */
	private CardDetailAdapter listItemAdapter;
	/** 是否上拉加载标识  */
	private boolean pullFlag = false;
	/** 下次加载使用的页码  */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before initlistview, since the adapter keeps this same list and reads its
		// size.
		contents = new ArrayList<CardActive>();
		setContentView(R.layout.activity_card_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initlistview();
		// Loads page 1 at start, leaving index at 2 for the first pull-up.
		getlistitemdata(index);
		backImage.setOnClickListener(new OnClickImpl(0));
	}

	private void init() {
		mActivity = this;
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("我的家教卡");
		backImage = (ImageView) findViewById(R.id.back_step);
		progressDialog = new MyProgressBarUtil(mActivity);
		card_num = (TextView) findViewById(R.id.card_num);
		cardholder_name = (TextView) findViewById(R.id.cardholder_name);
		telephone = (TextView) findViewById(R.id.telephone);
	}

	/**
	 * 初始化列表、适配器和刷新/点击监听
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		// 刷新时禁止滚动
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		// 设置适配器
		listItemAdapter = new CardDetailAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		// 设置下拉刷新和上拉加载监听
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down clears the old rows and asks for page 1 again.
						pullFlag = false;
						contents.clear();
						// Reloading page 1 resets index to 2 inside getlistitemdata, so the next
						// pull-up continues from page 2.
						getlistitemdata(1);
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullFlag = true;
						// Uses the page saved by the last load, so repeated pull-ups ask for pages
						// 2, 3, 4 and so on.
						getlistitemdata(index);
					}
				});
		// 设置项目点击事件
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listItemAdapter.setSelectedItem(position);
				listItemAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 生成示例列表数据并刷新列表
	 */
	private void getlistitemdata(int index) {
		// Builds sample rows in place of real data. Page 1 adds 11 rows (0..10) and each later
		// page adds the next 10 rows. Earlier pages are skipped, and every call appends to contents.
		progressDialog.showCustomProgessDialog("", "", true);
		CardActive info;
		// Worked example: page 2 gives i = 11..20 and page 3 gives 21..30, so rows numbered 0..30
		// appear once each when pages load in order.
		for (int i = index == 1 ? 0 : (index - 1) * 10 + 1; i <= index * 10; i++) {
			info = new CardActive(i + "斯坦福青年创新领袖培训项目", "贵州省贵阳金阳新区",
					"2014-06-09");
			contents.add(info);
		}

		// The parameter shadows the field, hence this.index; the field becomes one more than the
		// page just loaded.
		this.index = index + 1;
		listItemAdapter.notifyDataSetChanged();
		progressDialog.dismissCustomProgessBarDialog();
		// Stops the pull indicator once the new rows are in the list.
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * 点击事件处理类
	 * 
	 */
	private class OnClickImpl implements View.OnClickListener {
		/**
		 * Only 0 is registered here, for the back arrow; both cases finish the screen.
		 */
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
			case 1:
				mActivity.finish();
				break;
			default:
				break;
			}

		}
	}

}
