/*
 * Paging runs on two counters: index is the next page to fetch and requestIndex is the page of the
 * request in flight. onCreate first shows the cached dynamics, then fetches page 1; pull-down
 * fetches page 1 again and pull-up fetches index. Each request puts the page number and size into
 * the one shared requestParams map, then registers that map and the handler in contextCache before
 * calling the controller. On success the handler reads the page from CacheUtils and merges it into
 * contents, which the adapter displays.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.adapter.DynamicAdapter;
import cn.evvarix.family.active.hopeStar.bean.CompetitionDynamic;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.CacheUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************
 * 描述: 大赛动态。先显示缓存的动态，再向服务器取第一页；下拉重新取第一页，上拉取下一页。
 * 服务返回的一页存入缓存（CompetitionDynamicCache），成功后从缓存读出并入列表。
 */
public class DynamicActivity extends FamilyActivity {
    private Activity mActivity;
    private ImageView backImage;
    private TextView headText;
    private TextView init_view;
    private PullToRefreshListView mPullRefreshListView;
    private DynamicAdapter listItemAdapter;
    private Handler handlerResult;
    private Map<String, Object> requestParams;
    private MyProgressBarUtil progressDialog;

    // 下一页的页码
    private int index = 1;
    // 当前请求的页码
    private int requestIndex = 1;

    //列表内容
    private List<CompetitionDynamic> contents = new ArrayList<CompetitionDynamic>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hope_star_dynamic);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // Order matters: init creates the handler and dialog, and initlistview creates the adapter
        // that initData notifies; swapping them fails with a NullPointerException.
        this.init();
        this.initlistview();
        this.initData();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    private void init() {
        mActivity = this;
        progressDialog = new MyProgressBarUtil(mActivity);
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("大赛动态");
        backImage = (ImageView) findViewById(R.id.back_step);
        init_view = (TextView) findViewById(R.id.init_view);
        // The hint stays visible until some dynamics are shown.
        init_view.setVisibility(View.VISIBLE);
        handlerResult = new HandlerResult();
        requestParams = new HashMap<String, Object>();
    }

    private void initData() {
        // Whatever the cache still holds from an earlier request appears before the network reply.
        List<CompetitionDynamic> dynamics = CacheUtils.getHopeStarDynamics(mActivity);
        if (dynamics != null && dynamics.size() > 0) {
            init_view.setVisibility(View.GONE);
            contents.addAll(dynamics);
            listItemAdapter.notifyDataSetChanged();
        }
        this.getlistitemdata(1);
    }

    private void getlistitemdata(int index) {
        // Only the latest request's page is kept, so a reply is interpreted against whichever
        // request was made last.
        requestIndex = index;
        requestParams.put("currentPage", String.valueOf(index));//当前页码
        // A request for page 3 sends currentPage 3 and maxResult 10.
        requestParams.put("maxResult", String.valueOf(10));//每页显示条数
        contextCache.addBusinessData("get_hope_star_dynamics", requestParams);
        contextCache.addBusinessData("NORMAL_handler", handlerResult);
        progressDialog.showCustomProgessDialog("", "", true);
        controller.getHopeStarDynamics(mActivity);
    }

    private void initlistview() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);//刷新时禁止滚动
        listItemAdapter = new DynamicAdapter(mActivity, contents);
        mPullRefreshListView.setAdapter(listItemAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getlistitemdata(1);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getlistitemdata(index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped so none reaches the views of a finished page.
        handlerResult.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismissCustomProgessBarDialog();
        }
    }

    /**
     * msg.what 1: 成功，本页动态在缓存中；2: 失败
     */
    private class HandlerResult extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.dismissCustomProgessBarDialog();
                    List<CompetitionDynamic> dynamics = CacheUtils.getHopeStarDynamics(mActivity);
                    // A page-1 reply replaces the list even when it is empty, and the empty list
                    // then shows the no-dynamics text.
                    if (requestIndex == 1) {
                        contents.clear();
                    }
                    if (dynamics != null && dynamics.size() > 0) {
                        for (CompetitionDynamic dynamic : dynamics) {
                            // Items that contents.contains reports as present, by
                            // CompetitionDynamic's equals, are not added again.
                            if (!contents.contains(dynamic)) {
                                contents.add(dynamic);
                            }
                        }
                        // index only advances on a non-empty page: after page 2 brings items it
                        // becomes 3, while an empty page 2 leaves it at 2 so the next pull-up asks
                        // again.
                        index = requestIndex + 1;
                    }
                    if (contents.size() > 0) {
                        init_view.setVisibility(View.GONE);
                    } else {
                        init_view.setText("暂无动态");
                        init_view.setVisibility(View.VISIBLE);
                    }
                    listItemAdapter.notifyDataSetChanged();
                    // Called on both success and failure so the pull indicator always resets.
                    mPullRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    // A failure keeps the list and index as they were.
                    controller.NoteDebug((String) msg.getData().get("message"));
                    progressDialog.dismissCustomProgessBarDialog();
                    mPullRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }
}
