/*
 * Shows a pull-to-refresh list of institutions, filtered through four drop-down header menus, and
 * opens a detail screen for a tapped row. onCreate builds the views, then fills the list from
 * CacheUtils or, when that cache is empty, requests page 1 through contextCache and controller.
 * Replies arrive as messages on HandlerResult, which merges a page into contents, advances index
 * and ends the refresh, while a fail message stops further paging. Choosing a menu entry rebuilds
 * requestParams, empties the list and requests from page 1 again, and onPause writes the current
 * rows back to the cache.
 */
package cn.evvarix.family.institution.activity;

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
import cn.evvarix.family.institution.adapter.FindInsAdapter;
import cn.evvarix.family.institution.bean.Institution;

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
* @FileName : FindInsActivity.java
* @desc : 机构查询主页面
*/
public class FindInsActivity extends FamilyActivity implements PopupWindow.OnDismissListener, ViewBaseAction.MenuListViewOnClickListener {
	
	private Activity mActivity;
	/**
	 * Entries of the menu opened most recently; each header click clears and refills it, and it is
	 * passed to the menu view that is built.
	 */
	private List<FirstClassItem> firstList;
	private TextView headText ;
	private TextView no_data_hint;
	private ImageView backImage;
	/**
	 * Receives every result code below; getlistitemdata stores it in contextCache under
	 * "NORMAL_handler" before each request.
	 */
	private Handler handlerResult;
	private LinearLayout ll_menu_subject;
	private LinearLayout ll_menu_authen;
	private LinearLayout ll_menu_area;
	private LinearLayout ll_menu_level;
	private TextView menu_subject;
	private TextView menu_authen;
	private TextView menu_area;
	private TextView menu_level;
	private ImageView icon_subject;
	private ImageView icon_authen;
	private ImageView icon_area;
	private ImageView icon_level;
	private View main_div_line;
	private PullToRefreshListView mPullRefreshListView;
	
	/**
	 * Rows on screen; the same instance is given to the adapter, so it is changed in place (clear,
	 * add, sort) and each change is followed by notifyDataSetChanged.
	 */
	private List<Institution> contents;
	private FindInsAdapter listItemAdapter;
	
	private int displayWidth;
	private int displayHeight;
	private PopupWindow popupWindow;
	private int xoffInPixels;
	private int yoffInPixels;
	/**
	 * Menu view for the popup; its id is set to the id of the header row that built it, which is
	 * how startAnimation tells which menu is open.
	 */
	private View view;
	
	private MyProgressBarUtil progressDialog;
	private ILoadingLayout startLabels, endLabels;
	/**
	 * When true, a received page is put at the front of contents instead of the end.
	 */
	private boolean pullFlag = false;
	/**
	 * Next page to request; raised only after a non-empty success and reset to 1 when a filter is
	 * chosen.
	 */
	private int index = 1;//翻页时使用
	/**
	 * Set to false by a fail message so pull-up stops requesting; set back to true by a non-empty
	 * success.
	 */
	private boolean isMoreData = true;//是否有更多机构数据

	/**
	 * Filter keys plus the paging keys; the whole map is stored in contextCache for each request.
	 */
	private Map<String, Object> requestParams ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);

		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// Order matters: init creates contents and requestParams (through initMenu), initlistview
		// builds the adapter over contents, and initData adds to both, so any other order reaches
		// a null field.
		init();
		initlistview();
		initData();
		
		/*头部-返回*/
		backImage.setOnClickListener(new OnClickImpl());
		
		// One listener type for all header rows; OnClickImpl dispatches by view id.
		ll_menu_subject.setOnClickListener(new OnClickImpl());
		ll_menu_authen.setOnClickListener(new OnClickImpl());
		ll_menu_area.setOnClickListener(new OnClickImpl());
		ll_menu_level.setOnClickListener(new OnClickImpl());
	}
	
	private void init(){
		handlerResult = new HandlerResult();
		mActivity = this;
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("机  构");
		backImage = (ImageView)findViewById(R.id.back_step);
		displayWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		displayHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		no_data_hint = (TextView)findViewById(R.id.no_data_hint);
		initMenu();
	}
	
	/**
	* @FunctionName : initData
	* @category : 初始化数据
	* @return : void
	*/
	private void initData() {
		// A non-empty cache is shown without any request; index stays 1, so the first pull-up asks
		// for page 1 again and the handler's contains check skips rows already present.
		List<Institution> institutions = CacheUtils.getInstitutions(mActivity);
		if(institutions != null && institutions.size() > 0){
			contents.addAll(institutions);
			listItemAdapter.notifyDataSetChanged();
		}else{
			getlistitemdata(index);
		}
		
	}
	
	/**
	* @FunctionName : initMenu
	* @category : 初始化控件
	*/
	private void initMenu() {
		
		/*科目*/
		ll_menu_subject = (LinearLayout)findViewById(R.id.ll_menu_subject);
		menu_subject = (TextView)findViewById(R.id.menu_subject);
		icon_subject = (ImageView)findViewById(R.id.icon_subject);
		
		/*认证*/
		ll_menu_authen = (LinearLayout)findViewById(R.id.ll_menu_authen);
		menu_authen = (TextView)findViewById(R.id.menu_authen);
		icon_authen = (ImageView)findViewById(R.id.icon_authen);
		
		/*地域*/
		ll_menu_area = (LinearLayout)findViewById(R.id.ll_menu_area);
		menu_area = (TextView)findViewById(R.id.menu_area);
		icon_area = (ImageView)findViewById(R.id.icon_area);
		
		/*评级*/
		ll_menu_level = (LinearLayout)findViewById(R.id.ll_menu_level);
		menu_level = (TextView)findViewById(R.id.menu_level);
		icon_level = (ImageView)findViewById(R.id.icon_level);
		main_div_line = (View)findViewById(R.id.main_div_line);

		// Filled with the subject entries here; each header click replaces them.
		firstList = new ArrayList<FirstClassItem>();
		/*科目*/
		firstList.addAll(contextCache.getFirstClasss("first_class_subject"));
		
		requestParams = new HashMap<String, Object>();
		
		contents = new ArrayList<Institution>();
	}

	/**
	* @FunctionName : initlistview
	* @category : 初始化listview
	* @return : void
	 */
	private void initlistview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		// The list cannot be scrolled while a refresh is running.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		// Header labels (pull-down); the proxy below with the flags swapped is for the footer
		// (pull-up).
		startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		
	    endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
	    endLabels.setPullLabel("上拉加载...");
	    endLabels.setRefreshingLabel("正在载入...");
	    endLabels.setReleaseLabel("放开刷新...");
		
		listItemAdapter = new FindInsAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		
		
		/**
		* @category : 上拉或下拉刷新的监听器
		*/
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//下拉刷新监听
				myPullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//上拉至底加载监听
				myPullUpToRefresh();
			}
		});
		
		// The pull-to-refresh header takes position 0 of the inner list, so position 1 maps to
		// contents index 0.
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//条目监听器
				Institution ins = contents.get(position - 1);
				
				Bundle bundle = new Bundle();
				bundle.putInt("selected_ins_id", ins.getInsId());
				
				Intent intent = new Intent(mActivity, InsDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}
	
	
	/**
	* @FunctionName : myPullDownToRefresh
	* @category : 下拉刷新触发的事件
	* @return : void
	 */
	private void myPullDownToRefresh() {
		// No request is made on pull-down; the posted MESSAGE_REFRESH only re-sorts the rows
		// already loaded and ends the refresh, and the dialog shown here is dismissed there.
		progressDialog.showCustomProgessDialog("", "", true);
		//获取最新数据
		Message msg = new Message();
		// The message codes MESSAGE_REFRESH and MESSAGE_FINISH must match the cases in
		// HandlerResult.handleMessage.
		msg.what = Constance.HANDLER.MESSAGE_REFRESH;
		handlerResult.sendMessage(msg);
		
	}

	/**
	* @FunctionName : myPullUpToRefresh
	* @category : 上拉加载更多
	* @return : void
	 */
	private void myPullUpToRefresh(){
		
		// With more data the next page is requested; otherwise MESSAGE_FINISH switches the labels
		// to their finished text and ends the refresh.
		if(isMoreData){
			getlistitemdata(index);
		}else{
			//即可结束刷新
			progressDialog.showCustomProgessDialog("", "", true);
			Message msg = new Message();
			msg.what = Constance.HANDLER.MESSAGE_FINISH;
			handlerResult.sendMessage(msg);
		}
	}
	

	/**
	* @FunctionName : getlistitemdata
	* @category : 获取机构条目数据的方法
	* @return : void
	*/
	private void getlistitemdata(int index) {
		// Page size is fixed at 10 and values are sent as strings; after two successful pages
		// index is 3, so currentPage is "3".
		requestParams.put("currentPage", String.valueOf(index));
		requestParams.put("maxResult", String.valueOf(10));
		
		// The controller call takes only the activity, so the parameters and the reply handler are
		// stored under these keys before it.
		contextCache.addBusinessData("get_institutions", requestParams);
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getInstitutions(mActivity);
	}

	/**
	* @FunctionName : startAnimation
	* @category : 展开下拉菜单
	* @param view
	 */
	private void startAnimation(View view, int viewId) {
		// The popup is created once and reused; showPopup swaps its content view for each menu.
		if(popupWindow == null){
			// The constructor size is replaced by the next two calls: full screen width and two
			// thirds of screen height, e.g. 1920 px high gives 1280.
			popupWindow = new PopupWindow(view, displayWidth - xoffInPixels, yoffInPixels, true);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setHeight(ScreenUtils.getScreenH(mActivity) * 2 / 3);
			popupWindow.setWidth(ScreenUtils.getScreenW(mActivity));
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		// Three cases: nothing showing opens the menu; a different menu showing is closed and
		// replaced; the same menu showing is closed, so a second tap on a header toggles it.
		if (!popupWindow.isShowing()) {
			showPopup(viewId);	
		}else{
			//正在显示，根据显示的view的id做隐藏处理
			if(popupWindow.getContentView().getId() != view.getId()){
				//隐藏popupWindow，显示对应的popupWindow
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				showPopup(viewId);
			}else{
				//隐藏popupWindow
				hidePopup(viewId);
			}
		}
	}
	
	/**
	* @FunctionName : showPopup
	* @category : 显示popup
	* @param viewId
	*/
	private void showPopup(int viewId){
		// The divider is made visible first because the popup is anchored under it.
		popupWindow.setContentView(view);
		main_div_line.setVisibility(View.VISIBLE);
		popupWindow.showAsDropDown(main_div_line);
		showView(viewId);
	}
	
	/**
	* @FunctionName : showView
	* @category : 展示点击的控件
	* @param viewId
	*/
	private void showView(int viewId){
		// Exactly one header label and icon pair is selected; an unknown id leaves all states as
		// they were.
		if(viewId == R.id.ll_menu_subject){
			menu_subject.setSelected(true);
			icon_subject.setSelected(true);
			
			menu_authen.setSelected(false);
			icon_authen.setSelected(false);
			menu_area.setSelected(false);
			icon_area.setSelected(false);
			menu_level.setSelected(false);
			icon_level.setSelected(false);
		}
		else if(viewId == R.id.ll_menu_authen){
			menu_subject.setSelected(false);
			icon_subject.setSelected(false);
			
			menu_authen.setSelected(true);
			icon_authen.setSelected(true);
			menu_area.setSelected(false);
			icon_area.setSelected(false);
			menu_level.setSelected(false);
			icon_level.setSelected(false);
		}
		else if(viewId == R.id.ll_menu_area){
			menu_subject.setSelected(false);
			icon_subject.setSelected(false);
			menu_authen.setSelected(false);
			icon_authen.setSelected(false);
			
			menu_area.setSelected(true);
			icon_area.setSelected(true);
			menu_level.setSelected(false);
			icon_level.setSelected(false);
		}
		else if(viewId == R.id.ll_menu_level){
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
	* @FunctionName : hidePopup
	* @category : 隐藏popup
	* @param viewId
	*/
	private void hidePopup(int viewId){
		// Besides closing the popup, it lets a ViewBaseAction menu run its hide step, hides the
		// divider and clears every header selection.
		popupWindow.setOnDismissListener(this);
		popupWindow.dismiss();
		if(view instanceof ViewBaseAction){
			ViewBaseAction baseAction = (ViewBaseAction) view;
			baseAction.hide();
		}
		main_div_line.setVisibility(View.GONE);
		hideView();
	}
	/**
	* @FunctionName : hideView
	* @category : 隐藏所有控件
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
	
	@Override
	public void onDismiss() {
		// Detaches itself, so a later dismiss runs no listener unless one is attached again first.
		popupWindow.setOnDismissListener(null);
	}
	
	
	
	
	/**
	* @ClassName : OnClickImpl
	* @category : 控件响应事件
	 */
	class OnClickImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			// Each menu case reloads firstList from contextCache by key, then picks SecondViewMenu
			// when the first entry has a second level and FirstViewMenu otherwise; get(0) needs at
			// least one entry and throws IndexOutOfBoundsException on an empty list.
			switch (v.getId()) {
			case  R.id.back_step:/*返回*/
				mActivity.finish();
				break;

			case R.id.ll_menu_subject:
				/*科目*/
				firstList.clear();
				firstList.addAll(contextCache.getFirstClasss("first_class_subject"));
				if(firstList.get(0).getSecondList() != null){
					view = new SecondViewMenu(mActivity, firstList);
				}else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				// The id ties this view to its header row for the comparison in startAnimation.
				view.setId(R.id.ll_menu_subject);
				startAnimation(view, R.id.ll_menu_subject);
				
				break;
			case R.id.ll_menu_authen:
				/*认证*/
				firstList.clear();
				/*认证*/
				firstList.addAll(contextCache.getFirstClasss("first_class_authen"));
				if(firstList.get(0).getSecondList() != null){
					view = new SecondViewMenu(mActivity, firstList);
				}else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				view.setId(R.id.ll_menu_authen);
				startAnimation(view, R.id.ll_menu_authen);
				break;
			case R.id.ll_menu_area:
				firstList.clear();
				// The area entries are prepared in contextCache before they are read.
				contextCache.initMenuArea();
				/*地域*/
				firstList.addAll(contextCache.getFirstClasss("first_class_area"));
				if(firstList.get(0).getSecondList() != null){
					view = new SecondViewMenu(mActivity, firstList);
				}else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				view.setId(R.id.ll_menu_area);
				startAnimation(view, R.id.ll_menu_area);
				break;
			case R.id.ll_menu_level:
				/*评级*/
				firstList.clear();
				firstList.addAll(contextCache.getFirstClasss("first_class_evaluate"));
				if(firstList.get(0).getSecondList() != null){
					view = new SecondViewMenu(mActivity, firstList);
				}else{
					view = new FirstViewMenu(mActivity, firstList);
				}
				
				view.setId(R.id.ll_menu_level);
				startAnimation(view, R.id.ll_menu_level);
				break;
				
				
			default:
				break;
			}
		
			
		}
	}

	/**
	 * Called with the chosen first- and second-level entries. Each known type resets index to 1
	 * and clears requestParams, so only one filter is active at a time; paging keys are added back
	 * by getlistitemdata. An unknown type keeps the old parameters and index, but the list is
	 * still emptied and requested again.
	 */
	@Override
	public void menuListViewOnClickListener(FirstClassItem firstClassItem,
			SecondClassItem secondClassItem) {
		if("filter_type_subject".equals(firstClassItem.getType())){
			//科目展开
			index = 1;
			requestParams.clear();
			requestParams.put("subjectCode", secondClassItem.getCode().trim());
		}
		else if("filter_type_authen".equals(firstClassItem.getType())){
			//认证展开
			index = 1;
			requestParams.clear();
			// Authentication uses the first-level code, not the second-level one.
			requestParams.put("isAuthen", firstClassItem.getCode().trim());
			
		}
		else if("filter_type_region".equals(firstClassItem.getType())){
			//地域展开
			//首先判断是选择哪个第一级条目
			index = 1;
			requestParams.clear();
			// The first-level code "area" selects a province filter; any other code selects the
			// nearby filter.
			if("area".equals(firstClassItem.getCode())){
				//省份
				requestParams.put("area", secondClassItem.getCode().trim());
			}else{
				//附近
				requestParams.put("nearby", secondClassItem.getCode().trim());
			}
		}
		else if("filter_type_level".equals(firstClassItem.getType())){
			//评级展开
			index = 1;
			requestParams.clear();
			// Rating uses the first-level code as both key and value.
			requestParams.put(firstClassItem.getCode(), firstClassItem.getCode());
		}
		// A new filter starts a new list. The query is sent before the popup closes.
		contents.clear();
		listItemAdapter.notifyDataSetChanged();
		no_data_hint.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		// Labels are restored because MESSAGE_FINISH may have replaced them with finished text.
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		getlistitemdata(index);
		
		// The popup is closed directly rather than through hidePopup, so the divider and header
		// selection are not reset here.
		popupWindow.dismiss();
	}
	
	/**
	 * 排序
	 */
	private List<Institution> sort() {
		
		// Sorts contents in place by insId, largest first: ids 3, 7, 5 become 7, 5, 3. The
		// returned list is contents itself.
		Collections.sort(contents, new Comparator<Institution>() {

			@Override
			public int compare(Institution info1,
					Institution info2) {
				return info2.getInsId().compareTo(info1.getInsId());  
			}
		});

		return contents;
	}
	
	/**
	 * Created with the no-argument Handler constructor in onCreate, so messages are handled on the
	 * main thread's looper.
	 */
	private class HandlerResult extends Handler{
		
		Bundle bundle;
		String message;
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The page is read from contextCache under "get_more_institution"; rows that
			// contents.contains already reports (Institution.equals) are skipped. Only a non-empty
			// page raises index and removes that entry, so an empty page leaves index and
			// isMoreData unchanged.
			case Constance.HANDLER.MESSAGE_SUCCESS:
				/*获取列表数据成功*/
				bundle = msg.getData();
				message = (String) bundle.get("message");
				
				progressDialog.dismissCustomProgessBarDialog();
				List<Institution> institutions = (List<Institution>) contextCache.getBusinessData("get_more_institution");
				
				if(institutions != null && institutions.size() > 0){
					isMoreData = true;
					for (Institution ta : institutions) {
						if (!contents.contains(ta)) {
							if (pullFlag) {
								contents.add(0, ta);
							} else {
								contents.add(ta);
							}
						}
					}
					listItemAdapter.notifyDataSetChanged();
					index++;
					contextCache.deleteBusinessData("get_more_institution");
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
				
			// Existing rows are kept; the empty-state hint replaces the list only when nothing is
			// loaded.
			case Constance.HANDLER.MESSAGE_FAIL:
				/*获取列表数据失败*/
				isMoreData = false;
				bundle = msg.getData();
				message = (String) bundle.get("message");
				if (null == contents || contents.size() < 1) {
					no_data_hint.setText("暂时没有机构入驻");
					no_data_hint.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				mPullRefreshListView.onRefreshComplete();
				progressDialog.dismissCustomProgessBarDialog();
				break;
				
			// Sorting happens only while more data is expected; otherwise the refresh just ends.
			case Constance.HANDLER.MESSAGE_REFRESH:
				//下拉刷新成功
				if(isMoreData){
					sort();
					listItemAdapter.notifyDataSetChanged();
				}
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				
				break;
				
			case Constance.HANDLER.MESSAGE_FINISH:
				//没有更多数据时的操作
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so none is handled after the activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// The rows, filtered or not, become the cache that initData shows on the next start.
		if(contents != null){
			CacheUtils.putInstitutions(contents, mActivity);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key to the superclass, whose result is
		// returned.
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				//关闭当前页面
				mActivity.finish();
			break;
			default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
