/*
 * Shows the user's circle: a header with the circle's head image and name, a pull-to-refresh list
 * of Forum posts, and links to the circle detail and posting screens. onCreate must call init
 * before initCircle and initlistview, because those read mActivity, imageLoaderCache and the views
 * that init sets. getlistitemdata builds rows ten per page into the shared contents list that the
 * adapter reads, and the index field holds the next page to load. On resume, a post left in the
 * context cache under "lately_post_forum" is appended to the list and then removed from the cache.
 */
package cn.evvarix.family.bbs.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.bbs.circle.adapter.MyCircleAdapter;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的圈子主页面
 */
public class MyCircleActivity extends FamilyActivity {
    // 页面头部
    private TextView headText;
    private ImageView backImage;
    // 页面主体
    private PullToRefreshListView mPullRefreshListView;
    private MyProgressBarUtil progressDialog;
    private TextView post_forum;
    // 圈子相关
    private Circle circle;
    private RoundImageView image_head;
    private TextView circle_name;
    private LinearLayout ll_detail;
    // 使用的变量
    private boolean pullFlag = false;
    /**
     * Next page to load. It starts at 1 and is set to page + 1 after each load, so it is 2 once
     * onCreate has loaded the first page.
     */
    private int index = 1;
    /**
     * Given to MyCircleAdapter when the list is set up; each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<Forum> contents = new ArrayList<Forum>();
    private MyCircleAdapter listItemAdapter;
    private ImageLoaderCache imageLoaderCache;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // 初始化
        init();
        // 初始化圈子信息
        initCircle();
        // 初始化listview
        initlistview();
        // 获取listview每条记录的数据
        this.getlistitemdata(index);

        // 载入事件
        backImage.setOnClickListener(new OnClickImpl(null, 0));
        // Types 1 and 2 both start the given activity class with the AnimUtils transition; type 0
        // on the back image finishes this screen.
        ll_detail.setOnClickListener(new OnClickImpl(MyCircleDetailActivity.class, 1));
        post_forum.setOnClickListener(new OnClickImpl(CirclePostForumActivity.class, 2));
    }

    /**
     * Loads the current circle through the controller and shows its name. With a null circle or
     * an empty image the default head icon is set; with a null circle the name is left as in the
     * layout.
     */
    private void initCircle() {
        // The circle may be null, and both checks below handle that case.
        circle = controller.loadArray(mActivity);
        if (circle != null && StringUtils.isNotEmpty(circle.getHeadImage())) {
            // Passes the same drawable id in each of the three trailing arguments, so every
            // fallback the cache uses shows the same icon.
            imageLoaderCache.localImageLoader(circle.getHeadName(), circle.getHeadImage(), image_head,
                    R.drawable.skyblue_logo_baidutieba_checked, R.drawable.skyblue_logo_baidutieba_checked,
                    R.drawable.skyblue_logo_baidutieba_checked);
        } else {
            image_head.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_head_default));
        }
        if (circle != null) {
            circle_name.setText(circle.getCircleName());
        }
    }

    /**
     * 初始化页面组件
     */
    private void init() {
        mActivity = this;
        imageLoaderCache = controller.getImageLoaderCache();
        progressDialog = new MyProgressBarUtil(mActivity);
        // 头部
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("我的圈子");
        backImage = (ImageView) findViewById(R.id.back_step);
        // 圈子相关
        image_head = (RoundImageView) findViewById(R.id.image_head);
        circle_name = (TextView) findViewById(R.id.circle_name);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        post_forum = (TextView) findViewById(R.id.post_forum);
    }

    /**
     * 获取listview每条记录的数据
     */
    private void getlistitemdata(int index) {
        progressDialog.showCustomProgessDialog("", "", true);
        Forum info;
        // Page n yields rows numbered (n-1)*10+1 through n*10, so n=2 gives rows 11 to 20. Row i
        // carries i in its first argument, i hours ago in its third and i*10 in its fourth; row 12
        // gets 120.
        for (int i = (index - 1) * 10 + 1; i <= index * 10; i++) {
            info = new Forum(i + "章老师",
                    "通过Widget，可以用户把一切在“网”中的内容打乱重来，并按照用户希望看到的样子重新排列组合一个属于自己的互联网。比如说一个由微件搭建个人空间，可以包括来自新浪的体育新闻，来自论坛的一个板块，来自权威财经网站的一则随时更新的股票信息 ——这些以往需要用户同时分别进入几个网站才能看到的信息，现在由一个个微件将其转变为用户个人空间的一部分，从而可以直接在同一个页面中并存。 ",
                    i + "小时前", i * 10 + "");
            // Rows are appended, not replaced, so a pull-up extends the list; a pull-down clears
            // it first.
            contents.add(info);
        }
        // Advances the field index to the page after the one just loaded.
        this.index = index + 1;
        listItemAdapter.notifyDataSetChanged();
        progressDialog.dismissCustomProgessBarDialog();
        // Ends the pull-to-refresh indicator. This also runs on the first load from onCreate, when
        // no refresh is in progress.
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * 初始化listview
     */
    private void initlistview() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_my_forum);
        // Scrolling is blocked while a refresh runs.
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
        listItemAdapter = new MyCircleAdapter(mActivity, contents);
        mPullRefreshListView.setAdapter(listItemAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullFlag = false;
                // A pull-down replaces the list with page 1.
                contents.clear();
                // Passing 1 reloads the first ten rows and resets the index field to 2.
                getlistitemdata(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullFlag = true;
                // Passes the index field, so each pull-up loads the page after the last one
                // loaded.
                getlistitemdata(index);
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row in the adapter, then redraws the list so the adapter can
                // show the selection.
                listItemAdapter.setSelectedItem(position);
                listItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新数据
     */
    protected void onResume() {
        super.onResume();
        // When nothing is stored under this key, resume leaves the list untouched.
        Forum forum = (Forum) contextCache.getBusinessData("lately_post_forum");
        if (forum != null) {
            Log.i("devuser", "会到这里吗？");
            if (circle != null) {
                // The stored post is overwritten with the circle's name, the fixed time text
                // "5分钟前" and a view count of "1". With a null circle it is added exactly as
                // stored.
                forum.setFromName(circle.getCircleName());
                forum.setPostTime("5分钟前");
                forum.setPageView("1");
            }
            contents.add(forum);
            listItemAdapter.notifyDataSetChanged();
            progressDialog.dismissCustomProgessBarDialog();
            mPullRefreshListView.onRefreshComplete();
            // Deleting the key stops the same post from being appended again on the next resume.
            contextCache.deleteBusinessData("lately_post_forum");
        }
    }

    /*----------------------------------------------点击事件实现-----------------------------------------*/
    private class OnClickImpl implements View.OnClickListener {
        private Intent intent;
        /**
         * Activity class to open for types 1 and 2; null for type 0.
         */
        Class obj = null;
        /**
         * Selects the action in onClick: 0 finishes, 1 opens the detail screen, 2 opens the post
         * screen.
         */
        int btnType;

        public OnClickImpl(Class obj, int btnType) {
            this.obj = obj;
            this.btnType = btnType;
        }

        public void onClick(View v) {
            switch (this.btnType) {
                case 0:
                    mActivity.finish();
                    break;
                case 1:// 进入圈子详情页面
                    intent = new Intent(mActivity, obj);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                    break;
                case 2:// 发帖
                    intent = new Intent(mActivity, obj);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                    break;
                default:
                    break;
            }
        }
    }
}
