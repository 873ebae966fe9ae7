/*
 * Shows a pull-to-refresh list of courses and lets the user narrow it with three drop-down filter
 * menus. The list starts from locally cached courses, or from a paged server request when the
 * cache is empty. Each request writes its parameters and HandlerResult into contextCache and then
 * calls controller.getCourses. HandlerResult reacts to success and failure messages by merging
 * courses from the "get_more_course" cache entry into contents and advancing the page index.
 * Choosing a filter rebuilds requestParams, empties the list and fetches page 1 again, and onPause
 * writes whatever list is showing back to the cache.
 */
package cn.evvarix.family.course.activity;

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
import cn.evvarix.family.course.adapter.CourseItemAdapter;
import cn.evvarix.family.course.bean.Course;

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
 * Acts as the popup's dismiss listener, which it removes again after each dismiss, and as the
 * receiver of menu selections through menuListViewOnClickListener, which turns a chosen filter
 * into a new first-page request.
 */
public class FindCourseActivity extends FamilyActivity implements PopupWindow.OnDismissListener,
        ViewBaseAction.MenuListViewOnClickListener {
    /**
     * Built in init on the main thread, so its messages run there; it receives both the activity's
     * own REFRESH and FINISH messages and the handler entry stored in contextCache under
     * "NORMAL_handler".
     */
    private Handler handlerResult;
    private boolean pullFlag = false;
    private Activity mActivity;
    private FamilyApplication baseApplication;
    private ILoadingLayout startLabels;
    private ILoadingLayout endLabels;
    private ImageView backImage;
    private TextView headText;
    private LinearLayout ll_menu_subject, ll_menu_area, ll_menu_level, ll_menu;
    private TextView menu_subject;
    private ImageView icon_subject;
    private TextView menu_area;
    private ImageView icon_area;
    private TextView menu_level;
    private ImageView icon_level;
    private CourseItemAdapter listItemAdapter;
    /**
     * The same map instance is reused for every request: getlistitemdata overwrites currentPage
     * and maxResult each time, and a filter choice clears it and puts a new URL and filter key.
     */
    private Map<String, Object> requestParams;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Given to CourseItemAdapter, so it is only ever changed in place (clear, add, addAll, sort)
     * and each change is followed by notifyDataSetChanged.
     */
    private List<Course> contents;
    private MyProgressBarUtil progressDialog;
    private List<FirstClassItem> firstList;
    private List<SecondClassItem> secondList;
    private TextView no_data_hint;
    /**
     * Next page to request, starting at 1; it grows by one only after a non-empty success, so a
     * cache miss requests page 1, success sets 2, and the next pull-up asks for page 2.
     */
    private int index = 1;
    /**
     * True until a failure message arrives; while false, pull-up does not request but posts
     * MESSAGE_FINISH; reset to true only by a non-empty page or a new filter.
     */
    private boolean isMoreData = true;
    /**
     * Created lazily once in startAnimation and reused for all three menus, with its content view
     * swapped in showPopup.
     */
    private PopupWindow popupWindow;
    private int displayWidth, displayHeight;
    /**
     * The menu view most recently built by OnClickImpl; showPopup installs this field, not the
     * startAnimation argument, though both are the same object on every shown call path.
     */
    private View view;
    private int xoffInPixels, yoffInPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_course);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // The order matters: init creates mActivity, contents and the handler and finds the menu
        // layouts used at the listener lines below; initlistview builds the adapter; initData may
        // then call notifyDataSetChanged on it.
        init();
        initlistview();
        initData();
        // Each clickable view gets its own OnClickImpl, but they hold no state of their own and
        // dispatch purely on the clicked view's id.
        backImage.setOnClickListener(new OnClickImpl());
        ll_menu_subject.setOnClickListener(new OnClickImpl());
        ll_menu_area.setOnClickListener(new OnClickImpl());
        ll_menu_level.setOnClickListener(new OnClickImpl());
    }

    /**
     * 初始化页面控件
     */
    private void init() {
        mActivity = this;
        progressDialog = new MyProgressBarUtil(mActivity);
        handlerResult = new HandlerResult();
        requestParams = new HashMap<String, Object>();
        contents = new ArrayList<Course>();
        headText = ((TextView) findViewById(R.id.center_head_text));
        headText.setText("课   程");
        backImage = (ImageView) findViewById(R.id.back_step);
        // Screen size in pixels; the width only feeds the popup's first constructor call, which is
        // then overridden.
        displayWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        no_data_hint = (TextView) findViewById(R.id.no_data_hint);
        initMenu();
    }

    /**
     * 优先加载缓存数据，缓存找不到再请求服务器
     */
    private void initData() {
        // Cached courses are shown without contacting the server; the request URL is stored either
        // way, so a later pull-up asks the course list. Only an empty or missing cache triggers a
        // first page request.
        String url = mActivity.getResources().getString(R.string.http_url_course_list);
        requestParams.put("get_courses_url", url);
        List<Course> courses = CacheUtils.getCourses(mActivity);
        if (courses != null && courses.size() > 0) {
            contents.addAll(courses);
            listItemAdapter.notifyDataSetChanged();
        } else {
            // Here index is still 1, so a missing cache always loads the first page.
            getlistitemdata(index);
        }
    }

    /**
     * 初始化课程列表菜单
     */
    private void initMenu() {
        ll_menu_subject = (LinearLayout) findViewById(R.id.ll_menu_subject);
        menu_subject = (TextView) findViewById(R.id.menu_subject);
        icon_subject = (ImageView) findViewById(R.id.icon_subject);
        ll_menu_area = (LinearLayout) findViewById(R.id.ll_menu_area);
        menu_area = (TextView) findViewById(R.id.menu_area);
        icon_area = (ImageView) findViewById(R.id.icon_area);
        ll_menu_level = (LinearLayout) findViewById(R.id.ll_menu_level);
        menu_level = (TextView) findViewById(R.id.menu_level);
        icon_level = (ImageView) findViewById(R.id.icon_level);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        firstList = new ArrayList<FirstClassItem>();
        // Preloads the subject menu items; every subject click reloads the list from the same
        // cache key anyway.
        firstList.addAll(contextCache.getFirstClasss("first_class_subject"));
    }

    /**
     * 初始化listview相关配置
     */
    private void initlistview() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);

        /**
         * 刷新时禁止滚动列表
         */
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);

        /**
         * ListView头部提示设置
         */
        startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示


        /**
         * ListView底部提示设置
         */
        endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示


        /**
         * ListView内容设置
         */
        listItemAdapter = new CourseItemAdapter(mActivity, contents);
        mPullRefreshListView.setAdapter(listItemAdapter);


        // OnRefreshListener2 gives separate callbacks: pulling the head re-sorts the loaded list,
        // pulling the foot fetches the next page.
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
            public void onItemClick(AdapterView<?> view, View arg1, int position, long id) {
                Bundle bundle = new Bundle();
                // 列表首项为刷新头部，位置需减一
                bundle.putSerializable("selected_course", (Serializable) contents.get(position - 1));
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                AnimUtils.animAction(mActivity);
            }
        });
    }

    /**
     * 实现下拉刷新功能
     */
    private void myPullDownToRefresh() {
        // The message is handled in HandlerResult case MESSAGE_REFRESH on this activity's looper.
        // The dialog is dismissed there, not here.
        progressDialog.showCustomProgessDialog("", "", true);
        Message msg = new Message();
        msg.what = Constance.HANDLER.MESSAGE_REFRESH;
        handlerResult.sendMessage(msg);
    }

    /**
     * 实现上拉加载更多功能
     */
    private void myPullUpToRefresh() {
        if (isMoreData) {
            getlistitemdata(index);
        } else {
            // The dialog is shown only to be closed at once by the MESSAGE_FINISH case, which also
            // switches both label sets to their finished text.
            progressDialog.showCustomProgessDialog("", "", true);
            Message msg = new Message();
            msg.what = Constance.HANDLER.MESSAGE_FINISH;
            handlerResult.sendMessage(msg);
        }
    }

    /**
     * 获取服务端课程列表数据
     * @param index 页码
     */
    private void getlistitemdata(int index) {
        // The page number and the page size of 10 are sent as strings; for index 3 the request
        // carries currentPage "3" and maxResult "10".
        requestParams.put("currentPage", String.valueOf(index));
        requestParams.put("maxResult", String.valueOf(10));
        // Both cache entries are written before controller.getCourses is called, so that call sees
        // the current page, URL, filters and the handler to report to.
        contextCache.addBusinessData("get_courses", requestParams);
        contextCache.addBusinessData("NORMAL_handler", handlerResult);

        // The dialog is closed by HandlerResult in both the success and failure cases.
        progressDialog.showCustomProgessDialog("", "", true);
        controller.getCourses(mActivity);
    }

    /**
     * 根据点击的按钮显示或隐藏列表菜单
     * @param popUpView 菜单视图
     * @param viewId 点击的按钮id
     */
    private void startAnimation(View popUpView, int viewId) {
        if (popupWindow == null) {
            // Initial width and height are placeholders replaced just below: height becomes two
            // thirds of the screen (1920 px gives 1280) and width the full screen, and focusable
            // is turned back off.
            popupWindow = new PopupWindow(popUpView, displayWidth - xoffInPixels, 0, true);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setHeight(ScreenUtils.getScreenH(mActivity) * 2 / 3);
            popupWindow.setWidth(ScreenUtils.getScreenW(mActivity));
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        // Toggle logic: nothing showing means show this menu; a different menu showing means swap;
        // the same menu showing means close it.
        if (!popupWindow.isShowing()) {
            showPopup(viewId);
        } else {
            // The popup still holds the previous menu view while view already holds the new one,
            // so comparing the ids that OnClickImpl set tells whether the same button was pressed
            // twice.
            if (popupWindow.getContentView().getId() != (popUpView.getId())) {
                // Setting the listener just before dismissing makes onDismiss run once and remove
                // it, so only these explicit dismissals reach onDismiss.
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                showPopup(viewId);
            } else {
                hidePopup(viewId);
            }
        }
    }

    /**
     * 显示列表菜单
     * @param viewId 点击的按钮id
     */
    private void showPopup(int viewId) {
        popupWindow.setContentView(view);
        // Drops the menu below the ll_menu bar that holds the three buttons.
        popupWindow.showAsDropDown(ll_menu);
        showView(viewId);
    }

    /**
     * Highlights the title and arrow of the clicked menu and clears the other two; an unknown id
     * leaves every selection as it was.
     */
    private void showView(int viewId) {
        if (viewId == R.id.ll_menu_subject) {
            menu_subject.setSelected(true);
            icon_subject.setSelected(true);
            menu_area.setSelected(false);
            icon_area.setSelected(false);
            menu_level.setSelected(false);
            icon_level.setSelected(false);
        }
        else if (viewId == R.id.ll_menu_area) {
            menu_subject.setSelected(false);
            icon_subject.setSelected(false);
            menu_area.setSelected(true);
            icon_area.setSelected(true);
            menu_level.setSelected(false);
            icon_level.setSelected(false);
        }
        else if (viewId == R.id.ll_menu_level) {
            menu_subject.setSelected(false);
            icon_subject.setSelected(false);
            menu_area.setSelected(false);
            icon_area.setSelected(false);
            menu_level.setSelected(true);
            icon_level.setSelected(true);
        }
    }

    /**
     * 关闭列表菜单
     * @param viewId 点击的按钮id
     */
    private void hidePopup(int viewId) {
        popupWindow.setOnDismissListener(this);
        popupWindow.dismiss();
        // Only menu views that implement ViewBaseAction get their own hide step.
        if (view instanceof ViewBaseAction) {
            ViewBaseAction menuAction = (ViewBaseAction) view;
            menuAction.hide();
        }
        hideView();
    }

    /**
     * Clears the highlight of all three menu titles and arrows, used whenever the popup closes by
     * a second press on the same button.
     */
    private void hideView() {
        menu_subject.setSelected(false);
        icon_subject.setSelected(false);
        menu_area.setSelected(false);
        icon_area.setSelected(false);
        menu_level.setSelected(false);
        icon_level.setSelected(false);
    }

    /**
     * 删除监听器
     */
    @Override
    public void onDismiss() {
        // Removes itself so a later dismiss, such as the one after a filter choice, does not call
        // back here.
        popupWindow.setOnDismissListener(null);
    }

    /**
     * 菜单项点击处理，按筛选条件重新请求课程列表
     */
    @Override
    public void menuListViewOnClickListener(FirstClassItem firstClassItem, SecondClassItem secondClassItem) {
        // A type matching none of the three branches keeps the previous parameters and index, but
        // the list is still cleared and refetched below.
        if ("filter_type_subject".equals(firstClassItem.getType())) {
            // Choosing a filter restarts paging at page 1 and clears the previous filter's
            // parameters and the loaded courses, which the filtered results then replace.
            index = 1;
            requestParams.clear();
            String url = mActivity.getResources().getString(R.string.http_url_course_list_subjectCode);
            requestParams.put("get_courses_url", url);
            requestParams.put("subjectCode", secondClassItem.getCode().trim());
        }
        else if ("filter_type_region".equals(firstClassItem.getType())) {
            index = 1;
            requestParams.clear();
            // A region item with code "area" filters by region code; any other code is sent as a
            // distance value.
            if ("area".equals(firstClassItem.getCode())) {
                String url = mActivity.getResources().getString(R.string.http_url_course_list_regionCode);
                requestParams.put("get_courses_url", url);
                requestParams.put("region_code", secondClassItem.getCode().trim());
            }
            else {
                String url = mActivity.getResources().getString(R.string.http_url_course_list_distance);
                requestParams.put("get_courses_url", url);
                requestParams.put("distance", secondClassItem.getCode().trim());
            }
        }
        else if ("filter_type_level".equals(firstClassItem.getType())) {
            index = 1;
            requestParams.clear();
            String url = mActivity.getResources().getString(R.string.http_url_course_list_level);
            requestParams.put("get_courses_url", url);
            // The level filter sends the first-level item's code as both key and value and ignores
            // the second-level item.
            requestParams.put(firstClassItem.getCode(), firstClassItem.getCode());
        }
        // Clearing the list and restoring isMoreData and the default labels undoes any earlier
        // MESSAGE_FINISH state, so the filtered list can page again from the start.
        contents.clear();
        listItemAdapter.notifyDataSetChanged();
        isMoreData = true;
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        getlistitemdata(index);
        // popupWindow is non-null here, since a menu can only report a choice after a click
        // created and showed it.
        popupWindow.dismiss();
    }

    /**
     * 对课程列表按课程id降序排序
     * @return 排序后的课程列表
     */
    private List<Course> sort () {
        // Sorts in place in descending order of getCourseId's compareTo; under natural ordering
        // ids 3, 7, 5 become 7, 5, 3.
        Collections.sort(contents, new Comparator<Course>() {
            @Override
            public int compare(Course info1, Course info2) {
                return info2.getCourseId().compareTo(info1.getCourseId());
            }
        });
        // Returns the same list it sorted, and the only caller ignores the result.
        return contents;
    }

    /**
     * The bundle and message fields keep the last message's data between calls.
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
                    // Reads the page the request placed in the cache; the entry is deleted only
                    // after a non-empty page has been merged.
                    List<Course> courses = (List<Course>) contextCache.getBusinessData("get_more_course");
                    if(courses != null && courses.size() > 0){
                        isMoreData = true;
                        no_data_hint.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        for(Course course : courses){
                            // Incoming courses are skipped if already in the list, per Course's
                            // equals, so a page fetched twice adds nothing. It prepends when
                            // pullFlag is set and appends otherwise.
                            if(!contents.contains(course)){
                                if(pullFlag){
                                    contents.add(0,course);
                                }else{
                                    contents.add(course);
                                }
                            }
                        }
                        listItemAdapter.notifyDataSetChanged();
                        // Advances once per non-empty page, even if every course in it was already
                        // listed and nothing was added.
                        index = index + 1;
                        contextCache.deleteBusinessData("get_more_course");
                    }
                    // Runs for empty pages too, so the pull indicator and dialog always close
                    // after a success message.
                    mPullRefreshListView.onRefreshComplete();
                    progressDialog.dismissCustomProgessBarDialog();
                    break;
                case Constance.HANDLER.MESSAGE_FAIL:
                    // Once the server reports no more data, isMoreData stays false until the next
                    // non-empty page. Pull-ups then post MESSAGE_FINISH instead of requesting
                    // again.
                    isMoreData = false;
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    // The empty-state hint replaces the list only when nothing is loaded;
                    // otherwise the courses already shown stay visible after the failure.
                    if (contents == null || contents.size() < 1) {
                        no_data_hint.setText("暂时没有课程");
                        no_data_hint.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }
                    mPullRefreshListView.onRefreshComplete();
                    progressDialog.dismissCustomProgessBarDialog();
                    break;

                case Constance.HANDLER.MESSAGE_REFRESH:
                    // After a failure has set isMoreData to false, a pull-down skips sorting and
                    // only closes the indicator.
                    if(isMoreData) {
                        sort();
                        listItemAdapter.notifyDataSetChanged();
                    }
                    progressDialog.dismissCustomProgessBarDialog();
                    mPullRefreshListView.onRefreshComplete();
                    break;
                case Constance.HANDLER.MESSAGE_FINISH:
                    startLabels.setPullLabel("已经刷新完成");
                    startLabels.setRefreshingLabel("已经刷新完成");// 刷新时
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

    class OnClickImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The three menu cases follow the same steps: reload firstList from a contextCache
            // key, build a one-level or two-level menu, tag it with the button id, then toggle the
            // popup.
            switch (v.getId()) {
                case R.id.back_step:
                    mActivity.finish();
                    break;
                case R.id.ll_menu_subject:
                    firstList.clear();
                    firstList.addAll(contextCache
                            .getFirstClasss("first_class_subject"));

                    // Reads the first item, so the cached list must hold at least one entry; an
                    // empty list throws IndexOutOfBoundsException. A first item with a
                    // second-level list selects the two-level menu.
                    if (firstList.get(0).getSecondList() != null) {
                        view = new SecondViewMenu(mActivity, firstList) ;
                    }
                    else {
                        view = new FirstViewMenu(mActivity, firstList) ;
                    }
                    // The button id set as the view id is what startAnimation compares to tell the
                    // menus apart.
                    view.setId(R.id.ll_menu_subject);
                    startAnimation(view, R.id.ll_menu_subject);
                    break;
                case R.id.ll_menu_area:

                    firstList.clear();
                    // The area menu is rebuilt in the cache on every click before its items are
                    // read.
                    contextCache.initMenuArea();
                    firstList.addAll(contextCache
                            .getFirstClasss("first_class_area"));

                    if (firstList.get(0).getSecondList() != null) {
                        view = new SecondViewMenu(mActivity, firstList); 
                    }
                    else {
                        view = new FirstViewMenu(mActivity, firstList);
                    }
                    view.setId(R.id.ll_menu_area);
                    startAnimation(view, R.id.ll_menu_area);
                    break;
                case R.id.ll_menu_level:
                    firstList.clear();
                    firstList.addAll(contextCache
                            .getFirstClasss("first_class_evaluate"));

                    if (firstList.get(0).getSecondList() != null) {
                        view = new SecondViewMenu(mActivity, firstList); 
                    }
                    else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有的消息和回调
        handlerResult.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismissCustomProgessBarDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(contents != null) {
            // Whatever is showing is cached, including filtered results, and the next onCreate
            // shows those cached courses instead of requesting page 1.
            CacheUtils.putCourses(contents, mActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back finishes the activity here, and the key is then still passed to the
                // superclass, whose result is returned.
                mActivity.finish();
                break;
            }

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
