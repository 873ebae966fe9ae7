/*
 * Lists the circles the user follows in a pull-to-refresh list. It implements the adapter's
 * CancelConcernClickListener, so a row can remove itself from the list. getlistitemdata builds
 * rows ten per page into contents, which the adapter reads, and index holds the next page. When
 * the list is empty, on resume or after the last row is cancelled, the list is hidden and a search
 * hint is shown. Both that hint and the header's "发现圈子" text open FindCircleActivity.
 */
package cn.evvarix.family.bbs.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.bbs.circle.adapter.MyConcernCircleAdapter;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 我关注的圈子主页面
 */
public class MyConcernCircleActivity extends FamilyActivity implements MyConcernCircleAdapter.CancelConcernClickListener {
    // 页面头部
    private TextView headText;
    private ImageView backImage;
    // 页面主体
    private PullToRefreshListView mPullRefreshListView;
    private TextView hintSearchCircle;
    private TextView searchCircle;
    private MyProgressBarUtil progressDialog;
    // 使用的变量
    private boolean pullFlag = false;
    /**
     * Next page to load. It starts at 1 and is set to page + 1 after each load.
     */
    private int index = 1;
    /**
     * Given to MyConcernCircleAdapter when the list is set up; cancelConcernClickListener removes
     * entries from it by identity.
     */
    private List<Circle> contents = new ArrayList<Circle>();
    private MyConcernCircleAdapter listItemAdapter;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concern_circle);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // 初始化
        init();

        // 初始化listview
        initlistview();
        // 获取listview每条记录的数据
        this.getlistitemdata(index);
        // 载入事件
        backImage.setOnClickListener(new OnClickImpl(null, 0));
        // The hint and the header link share type 1, so both open FindCircleActivity the same way.
        hintSearchCircle.setOnClickListener(new OnClickImpl(FindCircleActivity.class, 1));
        searchCircle.setOnClickListener(new OnClickImpl(FindCircleActivity.class, 1));
    }

    /**
     * 初始化页面组件
     */
    private void init() {
        mActivity = this;
        progressDialog = new MyProgressBarUtil(mActivity);

        // 头部
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("我关注的圈子");
        // The header's "more" view is made visible and used as a link to discover circles.
        searchCircle = (TextView) findViewById(R.id.more);
        searchCircle.setVisibility(View.VISIBLE);
        searchCircle.setText("发现圈子");
        backImage = (ImageView) findViewById(R.id.back_step);
        // 主体
        hintSearchCircle = (TextView) findViewById(R.id.search_circle);
    }

    /**
     * 获取listview每条记录的数据
     */
    private void getlistitemdata(int index) {
        progressDialog.showCustomProgessDialog("", "", true);
        Circle circle;
        // Page n yields rows (n-1)*10+1 through n*10. Circle i gets a post count of i*10 and a
        // concern count of i*5, so row 3 shows 30 and 15.
        for (int i = (index - 1) * 10 + 1; i <= index * 10; i++) {
            circle = new Circle();
            circle.setCircleName(i + "章老师");
            circle.setSummary("通过Widget，可以用户把一切在“网”中的内容打乱重来，并按照用户希望看到的样子重新排列组合一个属于自己的互联网");
            circle.setPostNum((i * 10) + "");
            circle.setConcernNum((i * 5) + "");
            contents.add(circle);
        }
        // The parameter shadows the field. After a pull-down loads page 1 the field becomes 2;
        // after page 2 it becomes 3.
        this.index = index + 1;
        listItemAdapter.notifyDataSetChanged();
        progressDialog.dismissCustomProgessBarDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * 初始化listview
     */
    private void initlistview() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
        listItemAdapter = new MyConcernCircleAdapter(mActivity, contents);
        mPullRefreshListView.setAdapter(listItemAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullFlag = false;
                // A pull-down replaces the list with page 1.
                contents.clear();
                // Clearing first makes the pull-down replace the list with page 1 instead of
                // appending to it.
                getlistitemdata(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullFlag = true;
                // Passes the index field, so each pull-up appends the page after the last one
                // loaded.
                getlistitemdata(index);
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listItemAdapter.setSelectedItem(position);
                listItemAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否为空，如果为空，就显示搜索内容
        if (contents == null || contents.size() < 1) {
            // The list is hidden and the hint shown only when no rows remain. With rows present,
            // visibility is left unchanged.
            mPullRefreshListView.setVisibility(View.GONE);
            hintSearchCircle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelConcernClickListener(int position) {
        Iterator<Circle> iterator = contents.iterator();
        // Throws IndexOutOfBoundsException for a position outside the list. The row object is
        // fetched first so the loop below can match it by reference.
        Circle curCircle = contents.get(position);
        Circle tempCircle;
        while (iterator.hasNext()) {
            tempCircle = iterator.next();
            // Compares with ==, so only this exact object is removed, even if another Circle holds
            // the same data. The loop stops at the first match.
            if (tempCircle == curCircle) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // calling contents.remove inside the loop would raise.
                iterator.remove();
                listItemAdapter.notifyDataSetChanged();
                break;
            }
        }
        // 判断是否为空，如果为空，就显示搜索内容
        if (contents == null || contents.size() < 1) {
            // Cancelling the last remaining row hides the list and shows the search hint.
            mPullRefreshListView.setVisibility(View.GONE);
            hintSearchCircle.setVisibility(View.VISIBLE);
        }
    }

    /*----------------------------------------------点击事件实现-----------------------------------------*/
    private class OnClickImpl implements View.OnClickListener {
        private Intent intent;
        Class obj = null;
        int btnType;

        public OnClickImpl(Class obj, int btnType) {
            this.obj = obj;
            this.btnType = btnType;
        }

        public void onClick(View v) {
            switch (this.btnType) {
                case 0:
                    // Type 0, set on the back image, closes this screen.
                    mActivity.finish();
                    break;
                case 1:
                    // Type 1 opens the stored class, FindCircleActivity for both the hint and the
                    // header link, followed by the AnimUtils transition.
                    Intent i = new Intent(mActivity, obj);
                    startActivity(i);
                    AnimUtils.animAction(mActivity);
                    break;
                default:
                    break;
            }
        }
    }


}
