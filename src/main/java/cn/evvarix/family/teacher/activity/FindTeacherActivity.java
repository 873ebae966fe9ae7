/*
 * Shows a paged, filterable list of teachers with pull-to-refresh and opens a detail screen for a
 * tapped row. A page of 10 is requested by storing the paging and filter parameters plus the
 * result handler in contextCache and calling controller.getTeachers. On MESSAGE_SUCCESS,
 * HandlerResult reads the returned teachers from business data key "get_more_teacher", merges them
 * into contents and advances the page index. Four menu bars share one PopupWindow holding a one-
 * or two-level menu. A menu choice arrives through menuListViewOnClickListener, which replaces the
 * filter, empties the list and reloads from page 1. contents is saved to CacheUtils on pause and,
 * when non-empty, reused on the next create in place of the first request.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.FirstClassItem;
import cn.evvarix.family.common.beans.SecondClassItem;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.ScreenUtils;
import cn.evvarix.family.common.view.FirstViewMenu;
import cn.evvarix.family.common.view.SecondViewMenu;
import cn.evvarix.family.common.view.ViewBaseAction;
import cn.evvarix.family.teacher.adapter.FindTeacherAdapter;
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
 * 老师查找界面
 */
public class FindTeacherActivity extends FamilyActivity implements
		PopupWindow.OnDismissListener, ViewBaseAction.MenuListViewOnClickListener {

	private ImageView backImage;

	/**
	 * Backing list of the adapter, mutated in place and followed by notifyDataSetChanged; it is
	 * also what onPause writes to the cache.
	 */
	private List<Teacher> contents;
	private PullToRefreshListView mPullRefreshListView;
	private ILoadingLayout startLabels;// 刷新label
	private ILoadingLayout endLabels;// 加载label

	private MyProgressBarUtil progressDialog;
	private Activity mActivity;

	private TextView no_data_hint ;
	private FindTeacherAdapter listItemAdapter;
	/**
	 * One map reused for every request: filter entries persist across pages and are cleared only
	 * when a new filter is chosen, while currentPage and maxResult are overwritten per request.
	 */
	private Map<String, Object> requestParams ;
	private Handler handlerResult;
	private PopupWindow popupWindow;//弹出菜单view
	/**
	 * Menu view built by the latest menu-bar click; its id is set to that bar's id so
	 * startAnimation can tell whether the popup already shows the same menu.
	 */
	private View view;//选择菜单栏的View

	private LinearLayout ll_menu_subject, ll_menu_authen, ll_menu_area,ll_menu_level;
	private TextView menu_subject, menu_authen, menu_area, menu_level;
	private ImageView icon_subject, icon_authen, icon_area,icon_level;
	private int xoffInPixels;
	private int yoffInPixels;
	private int displayWidth;//屏幕宽度
	private int displayHeight;//屏幕高度
	private View main_div_line;//菜单下面分隔线
	private List<FirstClassItem> firstList;//学科信息
	private List<SecondClassItem> secondList;
	/**
	 * When true, new teachers are inserted at the head of the list instead of appended.
	 */
	private boolean pullFlag = false ;

	/**
	 * Next page to request, starting at 1 and incremented only after a non-empty page; after two
	 * successful pages it is 3, so the next pull-up sends currentPage "3".
	 */
	private int index = 1 ; //加载的页数
	
	/**
	 * Set false by an empty page or a failed request; while false, pull-up only shows the
	 * "finished" labels and pull-down skips re-sorting.
	 */
	private boolean isMoreData = true ;//是否有更多数据，有则为true，否则为false
	private TextView headText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);

		// init must run before initlistview because the adapter is built from contents and
		// mActivity, and initlistview before initData because initData notifies that adapter.
		init();// 初始化数据

		initlistview();// 初始化老师列表

		initData();//从缓存中取出数据

	    backImage.setOnClickListener(new OnClickImpl());
		ll_menu_subject.setOnClickListener(new OnClickImpl());
		ll_menu_authen.setOnClickListener(new OnClickImpl());
		ll_menu_area.setOnClickListener(new OnClickImpl());
		ll_menu_level.setOnClickListener(new OnClickImpl());

	}

	/**
	 * 初始化数据
	 */
	private void init() {
		handlerResult = new HandlerResult();
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		
		requestParams = new HashMap<String,Object>();
		contents = new ArrayList<Teacher>();
		
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("教   师");
		backImage = (ImageView) findViewById(R.id.back_step);
		
		no_data_hint = (TextView) findViewById(R.id.no_data_hint);
		
		initMenu();// 初始化menu
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// When the cache has teachers, no request is made and index stays 1, so the first pull-up
		// asks for page 1 again; rows already present are then skipped by the contains check in
		// HandlerResult.
		List<Teacher> teachers = CacheUtils.getTeachers(mActivity) ;
		
		if(teachers != null && teachers.size() > 0){
			//从本地缓存中取出数据
			contents.addAll(teachers) ;
			
			listItemAdapter.notifyDataSetChanged();
			
		}else{
			getlistitemdata(index); // 获取老师列表
		}
	}
	
	/**
	 * 初始化Menu
	 */
	private void initMenu() {
		ll_menu_subject = (LinearLayout) findViewById(R.id.ll_menu_subject);
		menu_subject = (TextView) findViewById(R.id.menu_subject);
		icon_subject = (ImageView) findViewById(R.id.icon_subject);

		ll_menu_authen = (LinearLayout) findViewById(R.id.ll_menu_authen);
		menu_authen = (TextView) findViewById(R.id.menu_authen);
		icon_authen = (ImageView) findViewById(R.id.icon_authen);

		ll_menu_area = (LinearLayout) findViewById(R.id.ll_menu_area);
		menu_area = (TextView) findViewById(R.id.menu_area);
		icon_area = (ImageView) findViewById(R.id.icon_area);
		
		ll_menu_level = (LinearLayout) findViewById(R.id.ll_menu_level);
		menu_level = (TextView) findViewById(R.id.menu_level);
		icon_level = (ImageView) findViewById(R.id.icon_level);

		main_div_line = findViewById(R.id.main_div_line);
		firstList = new ArrayList<FirstClassItem>();
		
		// Loads the subject items once at start; each menu-bar click reloads the list for its own
		// category anyway.
		firstList.addAll(contextCache.getFirstClasss("first_class_subject"));
	}

	/**
	 * 初始化老师列表
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);

		// Blocks scrolling while a refresh runs, so a pull cannot start a second request or
		// handler message over the first.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);

		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示


		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

		listItemAdapter = new FindTeacherAdapter(mActivity, contents);

		mPullRefreshListView.setAdapter(listItemAdapter);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

		// 设置项目点击事件
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Position is reduced by one because the pull-to-refresh list counts its header
				// row ahead of the adapter rows.
				Teacher teacher = contents.get(position - 1);

				Bundle bundle = new Bundle();
				bundle.putInt("selected_teacher_id", teacher.getTeacherId());

				Intent intent = new Intent(mActivity,TeacherDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	private void myPullDownToRefresh() {
		// Pull-down makes no request: it posts MESSAGE_REFRESH, whose handler only re-sorts the
		// rows already loaded and then closes this dialog and the refresh indicator.
		progressDialog.showCustomProgessDialog("", "", true);

		Message msg = new Message();
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
	}

	/**
	 * 上拉刷新
	 */
	private void myPullUpToRefresh() {
		// Once a page has come back empty, pull-up sends MESSAGE_FINISH instead of asking the
		// server again; this lasts until a filter choice sets isMoreData back to true.
		if (isMoreData) {
			getlistitemdata(index);
		} else {
			progressDialog.showCustomProgessDialog("", "", true);

			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}

	/**
	 * 获取老师的列表
	 */
	private void getlistitemdata(int index) {
		// Both values are sent as strings, for example currentPage "1" and maxResult "10".
		requestParams.put("currentPage",String.valueOf(index));
		requestParams.put("maxResult",String.valueOf(10));
		
		contextCache.addBusinessData("get_teachers", requestParams);
		// The handler is passed through contextCache together with the parameters, so the result
		// of this request is delivered to HandlerResult.
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getTeachers(mActivity);

	}

	/**
	 * 开始动画效果
	 */
	private void startAnimation(View view, int viewId){
		// The popup is built once and reused for all four menus. Its constructor size is replaced
		// right away by the full screen width and two-thirds of the screen height.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, displayWidth - xoffInPixels,
					yoffInPixels, true);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setHeight(ScreenUtils.getScreenH(mActivity)*2/3);
			popupWindow.setWidth(ScreenUtils.getScreenW(mActivity));
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		// Three cases. If the popup is closed, open it with the new menu. If it shows another
		// bar's menu, which getId tells apart because the old content still sits in the popup,
		// swap to the new one. If it shows the same bar's menu, close it, so a second tap on a bar
		// acts as a toggle.
		if (!popupWindow.isShowing()) {
			showPopup(viewId);
		} else {
			if (popupWindow.getContentView().getId() != view.getId()) {
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				showPopup(viewId);
			} else {
				hidePopup(viewId);
			}
		}
	}
	/**
	 * 显示popup
	 * @param viewId
	 */
	private void showPopup(int viewId){
		// view must already hold the menu built by OnClickImpl, and it replaces the popup's
		// previous content.
		popupWindow.setContentView(view);
		main_div_line.setVisibility(View.VISIBLE);
		// Anchored under the divider line, so the menu drops down just below the menu bar.
		popupWindow.showAsDropDown(main_div_line);
		showView(viewId);
	}
	
	/**
	 * 显示view
	 * @param viewId
	 */
	private void showView(int viewId){
		// Highlights the label and icon of the tapped bar and clears the other three; an unknown
		// id changes nothing.
		if (viewId == R.id.ll_menu_subject) {
			menu_subject.setSelected(true);
			icon_subject.setSelected(true);
			menu_authen.setSelected(false);
			icon_authen.setSelected(false);
			menu_area.setSelected(false);
			icon_area.setSelected(false);
			menu_level.setSelected(false);
			icon_level.setSelected(false);
		}
		else if (viewId == R.id.ll_menu_authen) {
			menu_subject.setSelected(false);
			icon_subject.setSelected(false);
			menu_authen.setSelected(true);
			icon_authen.setSelected(true);
			menu_area.setSelected(false);
			icon_area.setSelected(false);
			menu_level.setSelected(false);
			icon_level.setSelected(false);
		}
		else if (viewId == R.id.ll_menu_area) {
			menu_subject.setSelected(false);
			icon_subject.setSelected(false);
			menu_authen.setSelected(false);
			icon_authen.setSelected(false);
			menu_area.setSelected(true);
			icon_area.setSelected(true);
			menu_level.setSelected(false);
			icon_level.setSelected(false);
		}
		else if (viewId == R.id.ll_menu_level) {
			menu_subject.setSelected(false);
			icon_subject.setSelected(false);
			menu_authen.setSelected(false);
			icon_authen.setSelected(false);
			menu_area.setSelected(false);
			icon_area.setSelected(false);
			menu_level.setSelected(true);
			icon_level.setSelected(true);
		}
	}
	
	/**
	 * 隐藏popup
	 * @param viewId
	 */
	private void hidePopup(int viewId){
		// The listener is registered only for explicit dismisses here and in startAnimation;
		// onDismiss removes it again.
		popupWindow.setOnDismissListener(this);
		popupWindow.dismiss();
		// Gives a menu view that implements ViewBaseAction the chance to reset itself when the
		// popup closes.
		if (view instanceof ViewBaseAction) {
			ViewBaseAction baseAction = (ViewBaseAction) view;
			baseAction.hide();
		}
		main_div_line.setVisibility(View.GONE);
		hideView();
	}
	
	/**
	 * 隐藏view
	 */
	private void hideView(){
		menu_subject.setSelected(false);
		icon_subject.setSelected(false);
		menu_authen.setSelected(false);
		icon_authen.setSelected(false);
		menu_area.setSelected(false);
		icon_area.setSelected(false);
		menu_level.setSelected(false);
		icon_level.setSelected(false);
	}
	
	// 内部实现OnClickListener接口
	class OnClickImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step :
				mActivity.finish() ;
				
				break;
			case R.id.ll_menu_subject:
				// Every menu case refills the shared firstList from contextCache and needs at
				// least one item, since get(0) throws on an empty list. If the first item has
				// second-level items, a two-level menu is built; otherwise a flat one.
				firstList.clear() ;
				firstList.addAll(contextCache.getFirstClasss("first_class_subject"));
				if(null != firstList.get(0).getSecondList()){
					view = new SecondViewMenu(mActivity, firstList);
				} else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				view.setId(R.id.ll_menu_subject);
				startAnimation(view, R.id.ll_menu_subject);
				break;
			case R.id.ll_menu_authen:
				firstList.clear() ;
				firstList.addAll(contextCache.getFirstClasss("first_class_authen"));
				if(null != firstList.get(0).getSecondList()){
					view = new SecondViewMenu(mActivity, firstList);
				} else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				view.setId(R.id.ll_menu_authen);
				startAnimation(view, R.id.ll_menu_authen);
				break;
			case R.id.ll_menu_area:
				firstList.clear() ;
				// The area list is rebuilt in the cache before it is read, unlike the other three
				// categories.
				contextCache.initMenuArea();
				firstList.addAll(contextCache.getFirstClasss("first_class_area"));
				if(null != firstList.get(0).getSecondList()){
					view = new SecondViewMenu(mActivity, firstList);
				} else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				view.setId(R.id.ll_menu_area);
				startAnimation(view, R.id.ll_menu_area);
				break;
			case R.id.ll_menu_level:
				firstList.clear() ;
				firstList.addAll(contextCache.getFirstClasss("first_class_evaluate"));
				if(null != firstList.get(0).getSecondList()){
					view = new SecondViewMenu(mActivity, firstList);
				} else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				view.setId(R.id.ll_menu_level);
				startAnimation(view, R.id.ll_menu_level);
				break;

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops pending handler messages so none runs against views of the finished screen.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(contents != null){
			CacheUtils.putTeachers(contents, mActivity);
		}
	}
	
	@Override
	public void onDismiss() {
		// Clears the one-shot listener so later dismisses do not call back into the activity.
		popupWindow.setOnDismissListener(null);
	}

	/**
	 * 处理请求结果及刷新状态的消息
	 */
	private class HandlerResult extends Handler {

		Bundle bundle;

		String message;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constance.HANDLER.MESSAGE_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");

				progressDialog.dismissCustomProgessBarDialog();
				
				// The page is read from contextCache under "get_more_teacher", not from the
				// message. An empty or missing list counts as the end of the data.
				List<Teacher> teachers = (List<Teacher>) contextCache.getBusinessData("get_more_teacher") ;
				
				if(teachers != null && teachers.size() > 0){
					isMoreData = true ;
					no_data_hint.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
					
					//添加新加载的老师条目
					boolean flag ;
					for(Teacher teacher : teachers){
						flag = false ;
						// contains relies on Teacher equality, so a teacher already listed, for
						// example from the cache or a repeated page, is not added twice.
						if(!contents.contains(teacher)){
							if(pullFlag){
								contents.add(0, teacher);
								flag = true;
							}
							if(!flag){
								contents.add(teacher);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					// The page counter advances only when rows arrived, and the business entry is
					// removed so a later message cannot merge the same page again.
					index++ ;
					//移除业务数据
					contextCache.deleteBusinessData("get_more_teacher");
				}else{
					isMoreData = false ;
				}
				
				progressDialog.dismissCustomProgessBarDialog();
				/** 停止刷新 */
				mPullRefreshListView.onRefreshComplete();
				break;
			case Constance.HANDLER.MESSAGE_FAIL:
				isMoreData = false ;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				
				// The empty hint replaces the list only when nothing is shown; if earlier rows
				// exist, a failure just stops the refresh.
				if(contents == null || contents.size() < 1){
					no_data_hint.setText("暂时没有教师入驻");
					no_data_hint.setVisibility(View.VISIBLE) ;
					mPullRefreshListView.setVisibility(View.GONE) ;
				}
				
				/** 停止刷新 */
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_FINISH:
				// 没有更多数据时修改提示文字
				startLabels.setPullLabel("已经刷新完成");
				startLabels.setRefreshingLabel("已经刷新完成");
				startLabels.setReleaseLabel("已经刷新完成");
				endLabels.setPullLabel("已经加载完成");
				endLabels.setRefreshingLabel("已经加载完成");
				endLabels.setReleaseLabel("已经加载完成");
				/** 停止刷新 */
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_REFRESH :
				// Re-sorts by descending teacher id; with ids 3, 7 and 5 the list becomes 7, 5, 3.
				if(isMoreData) {
					//从大到小排序(根据老师ID)
					sort() ;
					//更换数据缓存
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break ;
			}
		}
	}
	
	private List<Teacher> sort() {
		Collections.sort(contents, new Comparator<Teacher>() {
			@Override
			public int compare(Teacher info1, Teacher info2) {
				// Reversed arguments give descending order; compareTo needs getTeacherId to return
				// a non-null object.
				return (info2.getTeacherId()).compareTo(info1.getTeacherId());
			}
		});
		
		return contents ;
	}
	
	@Override
	public void menuListViewOnClickListener(FirstClassItem firstClassItem, SecondClassItem secondClassItem) {
		
		// Every filter clears earlier conditions, so only one filter applies at a time, and
		// restarts at page 1 with an empty list, which the filtered rows then fill.
		if("filter_type_subject".equals(firstClassItem.getType())){
			// The subject filter takes its code from the second-level item, while the
			// authentication and level filters use the first-level item's code.
			index = 1;//从第一页开始重新加载
			
			requestParams.clear() ;//清空缓存中缓存的查询条件
			requestParams.put("subjectCode", secondClassItem.getCode().trim());
		}else if("filter_type_authen".equals(firstClassItem.getType())){
			index = 1;//从第一页开始重新加载
			
			requestParams.clear() ;
			requestParams.put("isAuthen", firstClassItem.getCode().trim());
		}else if("filter_type_region".equals(firstClassItem.getType())){
			index = 1;//从第一页开始重新加载
			
			requestParams.clear() ;
			// The region menu's first-level code picks the key: "area" filters by district, and
			// any other code sends the second-level code as "nearby".
			if("area".equals(firstClassItem.getCode())){
				requestParams.put("area", secondClassItem.getCode().trim());
			}else{ 
				requestParams.put("nearby", secondClassItem.getCode().trim());
			}
		}
		else if("filter_type_level".equals(firstClassItem.getType())){
			index = 1;//从第一页开始重新加载
			
			requestParams.clear() ;
			// The level filter uses the item's code as both key and value, so the request only
			// records which option is set.
			requestParams.put(firstClassItem.getCode(), firstClassItem.getCode());
		}
		// Runs for every menu choice. It removes old rows before the new request so filtered
		// results do not mix with unfiltered ones.
		contents.clear();
		listItemAdapter.notifyDataSetChanged();
		isMoreData = true;
		// Restores the default labels that MESSAGE_FINISH may have replaced, matching the reset
		// isMoreData.
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		// 加载老师列表
		getlistitemdata(index);
		popupWindow.dismiss();
	}
	/**
	 * 重写手机上返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back key finishes the screen explicitly before the default handling, which also
			// finishes it.
			mActivity.finish();
			
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
