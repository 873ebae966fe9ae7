/*
 * Lists contest notices in a pull-to-refresh list, ten per page. Each request puts its page
 * parameters and the HandlerResult instance into the shared context cache and then calls the
 * controller. The reply arrives as a message whose what is 1 or 2, and on success the handler
 * reads the notices back from CacheUtils rather than from the message. pullFlag, set by the
 * refresh listener before each request, decides whether the reply replaces or extends contents,
 * and index holds the next page to ask for. Tapping a row hands that notice to
 * NoticeDetailActivity.
 */
package cn.evvarix.family.active.hopeStar.activity;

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

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.adapter.NoticeAdapter;
import cn.evvarix.family.active.hopeStar.bean.CompetitionNotice;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************
 * 描述: 大赛公告
 */
public class NoticeActivity extends FamilyActivity {
    private Activity mActivity;
    private ImageView backImage;
    private TextView headText;
    private PullToRefreshListView mPullRefreshListView;
    private NoticeAdapter listItemAdapter;
    private TextView init_view;
    /**
     * Receives the replies to every request this screen makes, so it must exist before
     * getlistitemdata runs.
     */
    private Handler handlerResult = null; //创建Handler 对象
    private Map<String,Object> requestParams;//请求参数
    private MyProgressBarUtil progressDialog;//进度对话框
    // 加载更多
    private boolean pullFlag = false;

    // 当前请求的页码
    private int index = 1;

    //列表内容
    private List<CompetitionNotice> contents = new ArrayList<>();

    /**
     * 功能: 初始化activity
     *
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hope_star_notice);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // init has to run first, because initlistview uses mActivity and initData uses init_view.
        // initlistview must build the adapter before initData calls notifyDataSetChanged on it.
        this.init();
        this.initlistview();
        this.initData();
        // With pullFlag still false and index 1, this request's reply clears contents and rebuilds
        // it from the cache, replacing any cached notices initData showed.
        this.getlistitemdata(index);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    /**
     * 功能: 初始化界面
     */
    private void init() {
        mActivity = this;
        progressDialog = new MyProgressBarUtil(mActivity);
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("大赛公告");
        backImage = (ImageView) findViewById(R.id.back_step);
        init_view = (TextView)findViewById(R.id.init_view);
        init_view.setVisibility(View.VISIBLE);
        handlerResult = new HandlerResult();
        requestParams = new HashMap<String, Object>();
    }

    /**
     * 功能: 初始化数据
     */
    private void initData(){
        List<CompetitionNotice> notices = CacheUtils.getHopeStarNotices(mActivity);
        // Cached notices, if any, are shown at once, before any reply arrives.
        if(notices!=null && notices.size()>0){
            mPullRefreshListView.setVisibility(View.VISIBLE);
            init_view.setVisibility(View.GONE);
            contents.addAll(notices);
            listItemAdapter.notifyDataSetChanged();
        }else{
            this.getlistitemdata(index);
        }
    }

    /**
     * 功能: 网络请求
     */
    private void getlistitemdata(int index){
        // The same map object is reused, so each call overwrites the previous page number. For a
        // pull-up with index 3 the request carries currentPage "3" and maxResult "10".
        requestParams.put("currentPage", String.valueOf(index));//当前页码
        requestParams.put("maxResult", String.valueOf(10));//每页显示对条数
        //将参数放入缓存池，供设置加载
        contextCache.addBusinessData("get_hope_star_notices", requestParams);
        contextCache.addBusinessData("NORMAL_handler", handlerResult);//把该类的handler处理器放入缓存池
        // The dialog is dismissed in both reply branches of HandlerResult.
        progressDialog.showCustomProgessDialog("","",true);
        controller.getHopeStarNotices(mActivity);
    }


    /**
     * 功能: 初始化PullToRefreshListView
     */
    private void initlistview(){
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.listview_centent);  //把下拉刷新放入listview
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);//刷新时禁止滚动
        listItemAdapter = new NoticeAdapter(mActivity,contents);
        mPullRefreshListView.setAdapter(listItemAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { //刷新时，清空列表，重新添加
                pullFlag = false;
                // Always asks for page 1; its reply sets index to 2.
                getlistitemdata(1);
            }
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//当滑动到最后时会加载更多
                // HandlerResult reads pullFlag when the reply arrives, so it must be set before
                // the request starts.
                pullFlag = true;
                getlistitemdata(index);
            }
        });
        //添加listview的点击事件处理（查看详情）
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Bundle bundle = new Bundle();
                //点击的公告放入bundle，传给详情页
                bundle.putSerializable("selected_notice",(Serializable) contents.get(position-1));
                Intent intent = new Intent(mActivity, NoticeDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                AnimUtils.animAction(mActivity);
            }
        });

    }


    /**
     * Created in init with no Looper argument, so it runs on the main thread and may touch views
     * directly.
     */
    private class HandlerResult extends Handler{
        Bundle bundle;
        String message;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 请求成功
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    progressDialog.dismissCustomProgessBarDialog();
                    // The list data is read from CacheUtils, not from the message bundle.
                    List<CompetitionNotice> notices = CacheUtils.getHopeStarNotices(mActivity);
                    if(notices!=null && notices.size()>0){
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        init_view.setVisibility(View.GONE);
                        // A pull-down rebuilds the list from the cached notices alone; a pull-up
                        // appends them, and the contains check below skips notices already shown.
                        if(!pullFlag){
                            contents.clear();
                        }
                        for (CompetitionNotice news : notices) { //帖子去重
                            if(!contents.contains(news)){
                                // Notices are appended in cache order.
                                if(pullFlag){
                                    contents.add(news); //底部加载
                                }else{
                                    contents.add(news); //底部加载
                                }
                            }
                        }
                        listItemAdapter.notifyDataSetChanged();
                        // Only a non-empty result moves index on, and a pull-down's page 1 sets it
                        // to 2. An empty one leaves the next pull-up asking for the same page.
                        index = pullFlag ? index + 1 : 2; //获取下一页的条件
                    }
                    // Called on success whether or not any notices came back, so the pull
                    // indicator always stops.
                    mPullRefreshListView.onRefreshComplete();
                    break;
                case 2:// 请求失败
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    // A failed request leaves contents, index and pullFlag unchanged, so a later
                    // pull-up asks for the same page again.
                    controller.NoteDebug(message);
                    progressDialog.dismissCustomProgessBarDialog();
                    mPullRefreshListView.onRefreshComplete();
                    break;
            }
        }

    }
}
