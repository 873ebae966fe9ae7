/*
 * Shows a pull-to-refresh list of nearby institutions or teachers, switched by two tabs that set
 * userType to "4" or "3", and opens the detail screen of a tapped row. Pages of 10 are requested
 * through ClientController, with paging keys added to the host activity's location map. The reply
 * comes back as a Message on HandlerResult, which merges the rows into contents without
 * duplicates, keeps a per-tab copy and page counter, and re-sorts by distance. When the fragment
 * is created visible or becomes visible, the list is filled from CacheUtils for the current type
 * if it holds rows; otherwise page index is fetched, and onPause writes the shown rows back.
 * isMoreData, set by each reply, decides whether pull-up fetches or just finishes.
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

public class NearByIndicatorFragment extends BaseFragment{

    private TextView headText;
    private ImageView backImage;
    private View view;
    private Activity mActivity;

    private ClientController controller;
    private ContextCache contextCache;
    private MyProgressBarUtil progressDialog;

    /**
     * True after a page with rows or a cache fill and false after an empty page or a failure;
     * decides whether pull-up fetches or only reports the end.
     */
    private boolean isMoreData = false;
    //下一页请求参数
    private int index=1;
    /**
     * Next page number for the institution tab, saved from index after each non-empty reply while
     * userType is "4" and put back into index when that tab is reopened with rows.
     */
    private int insIndex=1;
    /**
     * Same as insIndex, for the teacher tab.
     */
    private int teacherIndex=1;

    private TextView bar_ins;
    private TextView bar_teacher;

    private Handler handlerResult;
    private PullToRefreshListView mPullRefreshListView;
    List<String> list = new ArrayList<String>();
    private NearbyCententAdapter listItemAdapter;

    /**
     * Rows the adapter shows; the adapter is built on this same list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<NearbyInfo> contents;
    /**
     * Rows received while userType was "4", kept so switching back to the tab needs no request;
     * teacherContents holds the rows received under any other type.
     */
    private List<NearbyInfo> insContents;
    private List<NearbyInfo> teacherContents;

    private ILoadingLayout startLabels,endLabels;
    private TextView no_data_hint;
    /**
     * The host activity's locationMap itself, so the paging keys written in getlistitemdata stay
     * in that map between requests.
     */
    private Map<String,String> requestParams;
    //用户类型："4" 机构，"3" 老师
    private String userType= "4";

    public NearByIndicatorFragment(){

    }

    public NearByIndicatorFragment(Activity mActivity){
        this.mActivity=mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mActivity==null)
            mActivity=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_nearby, null);
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent!=null)
            parent.removeView(view);
        // init must run before initlistview: it creates contents, which the adapter wraps, and
        // looks up the tab and hint views.
        init();
        initlistview();

        bar_ins.setOnClickListener(new OnClickImpl());
        bar_teacher.setOnClickListener(new OnClickImpl());
        sort();
        if(getUserVisibleHint())
            initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // contents is null until init runs in onCreateView, so a visibility change before the
        // views exist loads nothing; onCreateView then loads by itself if already visible.
        if(isVisibleToUser && contents != null) {
            initData();
        }
    }

    /**
     * Runs each time the fragment becomes visible; contents is cleared first, so it waits
     * until onCreateView has created the list and adapter.
     */
    private void initData() {
        contents.clear();
        List<NearbyInfo> nearbyInfos= CacheUtils.getNearbyInfos(userType,mActivity);
        // A cache hit fills only contents, not insContents or teacherContents, and leaves index as
        // it is, so the next pull-up asks for page index and the handler skips rows that
        // contains() finds already shown.
        if(nearbyInfos!=null&&nearbyInfos.size()>0){
            contents.addAll(nearbyInfos);
            listItemAdapter.notifyDataSetChanged();
            isMoreData = true;
        }else{
            getlistitemdata(index);
        }
    }

    private void init() {
        handlerResult = new HandlerResult();
        progressDialog = new MyProgressBarUtil(mActivity);
        controller=ClientController.getController(mActivity);
        contextCache=controller.getContextCache();
        contents=new ArrayList<NearbyInfo>();
        insContents=new ArrayList<NearbyInfo>();
        teacherContents=new ArrayList<NearbyInfo>();
        // mActivity must be a FamilyActivity; when the no-argument constructor leaves it null,
        // onCreate takes it from getActivity().
        requestParams= ((FamilyActivity)mActivity).locationMap;
        headText=(TextView) view.findViewById(R.id.center_head_text);
        headText.setText("附  近");
        backImage=(ImageView) view.findViewById(R.id.back_step);
        backImage.setVisibility(View.GONE);

        bar_ins=(TextView)view.findViewById(R.id.bar_ins);
        // The institution tab starts selected, matching the initial userType "4".
        bar_ins.setSelected(true);
        bar_teacher=(TextView)view.findViewById(R.id.bar_teacher);
        no_data_hint=(TextView) view.findViewById(R.id.no_data_hint);
    }

    private void initlistview() {
        mPullRefreshListView=(PullToRefreshListView) view.findViewById(R.id.listview_centent);
        //刷新时不允许滚动
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
        // The (true, false) proxy covers the top pull-down header and the (false, true) proxy the
        // bottom pull-up footer, so each end gets its own texts.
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

        //上拉下拉监听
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

        //列表项监听
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position, long id) {
                Bundle bundle = new Bundle();
                //列表带有头部，位置需减一
                NearbyInfo info = contents.get(position-1);
                // The tab active at tap time picks the detail screen; the row's user id goes
                // through Integer.valueOf and is passed as an int extra.
                if("3".equals(userType)){
                    bundle.putInt("selected_teacher_id", Integer.valueOf(info.getUserId()));
                    Intent intent =new Intent(mActivity,TeacherDetailActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                }else if("4".equals(userType)){
                    bundle.putInt("selected_ins_id", Integer.valueOf(info.getUserId()));
                    Intent intent =new Intent(mActivity,InsDetailActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                }else{
                    controller.NoteDebug("没有获取到用户信息");
                }

            }
        });

    }

    /**
     * 下拉刷新
     *
     */
    private void myPullDownToRefresh() {
        // Pull-down requests nothing from the server: it posts MESSAGE_REFRESH, whose handler only
        // re-sorts and redraws the rows already held and ends the refresh animation.
        progressDialog.showCustomProgessDialog("", "", true);
        Message msg = new Message();
        msg.what = Constance.HANDLER.MESSAGE_REFRESH;
        handlerResult.sendMessage(msg);
    }

    /**
     * 上拉加载更多
     */
    private void myPullUpToRefresh() {
        // The isMoreData value left by the last reply decides: true fetches page index, false
        // posts MESSAGE_FINISH so the pull ends with no request.
        if (isMoreData){
            getlistitemdata(index);
        }else{
            progressDialog.showCustomProgessDialog("", "", true);
            Message msg = new Message();
            msg.what = Constance.HANDLER.MESSAGE_FINISH;
            handlerResult.sendMessage(msg);
        }
    }

    /**
     * 获取列表信息
     */
    private void getlistitemdata(int index) {
        // Example: index 3 on the teacher tab sends currentPage "3", maxResult "10", userType "3".
        requestParams.put("currentPage",String.valueOf(index));
        requestParams.put("maxResult",String.valueOf(10));
        requestParams.put("userType",userType);

        // getNearByInfo is given only the activity; the handler and the parameters are first put
        // in the shared context cache under these keys, and the success branch of handlerResult
        // reads the rows back under "nearbyInfos".
        contextCache.addBusinessData("business_handler", handlerResult);
        contextCache.addBusinessData("get_nearbyInfo",requestParams);

        progressDialog.showCustomProgessDialog("", "", true);
        controller.getNearByInfo(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(contents!=null){
            // Saves the rows shown for the current tab under its userType; initData reads them
            // back by the same key.
            CacheUtils.putNearbyInfos(userType,contents,mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none reaches handleMessage and touches the views or the dialog
        // after the fragment is destroyed.
        handlerResult.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismissCustomProgessBarDialog();
        }
    }

    /**
     * 排序
     */
    private List<NearbyInfo> sort() {
        // Ascending by the natural order of getDistance(); run after each merge and tab switch, so
        // a later page's nearer rows move up among earlier ones instead of being appended.
        Collections.sort(contents, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo lhs, NearbyInfo rhs) {
                return lhs.getDistance().compareTo(rhs.getDistance());
            }
        });
        return contents;
    }

    /**
     * 具体业务处理类
     */
    private class HandlerResult extends Handler {
        public HandlerResult() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A missing "nearbyInfos" entry and an empty list are handled alike: both stop
                // pull-up fetching and disable pulling.
                case Constance.HANDLER.MESSAGE_SUCCESS: {
                    String message = (String) msg.getData().get("message");

                    progressDialog.dismissCustomProgessBarDialog();
                    //处理UI界面信息
                    List<NearbyInfo> nearbyInfoList=null;

                    if(contextCache.getBusinessData("nearbyInfos")!=null){
                        nearbyInfoList = (List<NearbyInfo>) contextCache.getBusinessData("nearbyInfos");
                    }

                    //没有数据时，关闭上拉加载更多功能
                    if (nearbyInfoList != null && nearbyInfoList.size()>0) {
                        isMoreData = true;
                        // Each row goes into contents and into the list of the tab given by
                        // userType when the reply is handled, each only if contains() does not
                        // find it there, so a repeated page adds nothing.
                        for (NearbyInfo nearbyInfo:
                                nearbyInfoList) {
                            if(!contents.contains(nearbyInfo))
                                contents.add(nearbyInfo);
                            if ("4".equals(userType)){
                                if(!insContents.contains(nearbyInfo))
                                    insContents.add(nearbyInfo);
                            }else {
                                if(!teacherContents.contains(nearbyInfo))
                                    teacherContents.add(nearbyInfo);
                            }
                        }

                        sort();
                        listItemAdapter.notifyDataSetChanged();
                        mPullRefreshListView.setPullToRefreshEnabled(true);
                        no_data_hint.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        // Example: a non-empty reply to page 1 on the institution tab makes index
                        // and insIndex 2, so the next pull-up asks for page 2.
                        index++;
                        if ("4".equals(userType)) insIndex = index; else teacherIndex = index;
                        // Removing the key makes a later success reply without fresh rows read as
                        // empty instead of merging this list again.
                        contextCache.deleteBusinessData("nearbyInfos");
                    }else{
                        isMoreData = false;
                        // An empty page turns off both pull directions, not just load-more;
                        // they are turned back on when rows arrive or the tab changes.
                        mPullRefreshListView.setPullToRefreshEnabled(false);
                    }
                    progressDialog.dismissCustomProgessBarDialog();
                    //表示刷新已完毕
                    mPullRefreshListView.onRefreshComplete();

                }
                break;
                // A failure also stops pull-up fetching; the no-data hint replaces the list only
                // when nothing is shown, otherwise the current rows stay.
                case Constance.HANDLER.MESSAGE_FAIL: {
                    isMoreData = false;

                    String message = (String) msg.getData().get("message");
                    if (null == contents || contents.size() < 1) {
                        no_data_hint.setText("暂时没有数据");
                        no_data_hint.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }

                    mPullRefreshListView.onRefreshComplete();
                    progressDialog.dismissCustomProgessBarDialog();
                }
                break;
                case Constance.HANDLER.MESSAGE_REFRESH: {
                    // With isMoreData false nothing is re-sorted; the dialog and the refresh
                    // animation are still closed.
                    if (isMoreData) {
                        sort();
                        listItemAdapter.notifyDataSetChanged();
                    }
                    progressDialog.dismissCustomProgessBarDialog();
                    mPullRefreshListView.onRefreshComplete();
                }
                break;
                case Constance.HANDLER.MESSAGE_FINISH: {
                    // These texts replace the labels set in initlistview for both ends; nothing in
                    // this class sets the original ones back.
                    startLabels.setPullLabel("已经刷新完成");
                    startLabels.setRefreshingLabel("已经刷新完成");
                    startLabels.setReleaseLabel("已经刷新完成");

                    endLabels.setPullLabel("已经加载完成");
                    endLabels.setRefreshingLabel("已经加载完成");
                    endLabels.setReleaseLabel("已经加载完成");

                    mPullRefreshListView.onRefreshComplete();
                    progressDialog.dismissCustomProgessBarDialog();
                }
                break;
            }
        }
    }

    /**
     * One listener serves both tabs by view id; each branch sets userType, swaps the selected
     * state, clears contents and re-enables pulling.
     */
    class OnClickImpl implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bar_ins:
                    userType="4";
                    bar_ins.setSelected(true);
                    bar_teacher.setSelected(false);
                    contents.clear();
                    mPullRefreshListView.setPullToRefreshEnabled(true);
                    // Rows already held for the tab are shown at once with its saved page counter;
                    // isMoreData keeps the value from the last reply, whichever tab it came from.
                    if(insContents.size()>0){
                        index = insIndex;
                        no_data_hint.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        contents.addAll(insContents);
                        sort();
                        listItemAdapter.notifyDataSetChanged();
                        mPullRefreshListView.onRefreshComplete();
                    }else{
                        // A tab with no rows yet starts from page 1.
                        index = 1;
                        getlistitemdata(index);
                    }
                    break;
                case R.id.bar_teacher:
                    userType="3";
                    bar_ins.setSelected(false);
                    bar_teacher.setSelected(true);
                    contents.clear();
                    mPullRefreshListView.setPullToRefreshEnabled(true);
                    // Same steps as the institution branch, using teacherContents and
                    // teacherIndex.
                    if(teacherContents.size()>0){
                        index = teacherIndex;
                        no_data_hint.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        contents.addAll(teacherContents);
                        sort();
                        listItemAdapter.notifyDataSetChanged();
                        mPullRefreshListView.onRefreshComplete();
                    }else{
                        index = 1;
                        getlistitemdata(index);
                    }
                    break;
            }
        }
    }
}
