/*
 * Shows locally generated sample posts under the header 热门帖子 in a pull-to-refresh list backed by
 * one shared contents list. onCreate loads page 1. A pull-down clears the list, resets index to 1
 * and reloads. A pull-up appends the page named by index. Each load advances index by one. Tapping
 * a post hands it to ForumDetailActivity through contextCache under the key SelectForumItem.
 */
package cn.evvarix.family.bbs.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.bbs.forum.adapter.ForumAdapter;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ForumActivity extends FamilyActivity  {
	private Activity mActivity;
	private ImageView backImage;
	/**
	 * Shared with the adapter by reference; rows appear only after notifyDataSetChanged, and
	 * replacing this list object would detach it from the adapter.
	 */
	private List<Forum> contents = new ArrayList<Forum>();
	private TextView headText;
	private MyProgressBarUtil progressDialog;
	private PullToRefreshListView mPullRefreshListView;
	private ForumAdapter listItemAdapter;
	private boolean pullFlag = false;
	/**
	 * Next page to fetch; every call passes this field's value in, and the load then increments
	 * it.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		// Must follow init because the adapter is built with mActivity, and must precede the first
		// load, which uses the adapter and list view created here.
		initlistview();
		getlistitemdata(index);

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	private void init() {
		mActivity = this;
		progressDialog =  new MyProgressBarUtil(mActivity);
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("热门帖子");
		backImage = (ImageView)findViewById(R.id.back_step);
	}
	
	/**
	 * Appends generated sample posts to contents and refreshes the list. The loop bound is
	 * inclusive, so index 1 adds 11 posts (i = 0..10) and each later index the next 10.
	 */
	private void getlistitemdata(int index) {
		progressDialog.showCustomProgessDialog("", "", true);
		
		//构造测试数据
		String s = "每天都在玩，每天都很开心！每天都在玩，每天都很开心！每天都在玩，每天都很开心！每天都在玩，每天都很开心！每天都在玩，每天都很开心！";
		// Page 1 covers i = 0 to 10; page 2 starts at (2 - 1) * 10 + 1 = 11 and ends at 20.
		for(int i = index == 1 ? 0 : (index - 1) * 10 + 1; i <= index * 10; i++) {
			// Values come from i alone; for i = 12 the author name is 张老师12 and the last three
			// strings are "22", "132" and "132".
			Forum u =new Forum(i, 0, i, "张老师" + i, i + "天就是玩，真没意思", i + "天前", i + "km", "孩子成长圈", "玩得真开心", s, 
					String.valueOf(i + 10), String.valueOf(i * 10 + i), String.valueOf(i * 10 + i));
			contents.add(u);
		}
		// Increments the field rather than using the parameter; this gives the same result only
		// because callers always pass the field's current value.
		this.index++;
		
		listItemAdapter.notifyDataSetChanged();
		progressDialog.dismissCustomProgessBarDialog();
		// Releases the list's refreshing state; without it a pull-to-refresh gesture would stay
		// stuck in progress.
		mPullRefreshListView.onRefreshComplete();
	}
	
	private void initlistview() {
		mPullRefreshListView  = (PullToRefreshListView)findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);	
		
		listItemAdapter =new ForumAdapter(mActivity, contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			 @Override
			 public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 pullFlag = false;
				 contents.clear();
				 // Resetting before the call makes the reload start again at post 0, and the
				 // following increment leaves the next pull-up at page 2.
				 index = 1;
				 getlistitemdata(index);
			 }
		
			 @Override
			 public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				 pullFlag = true;
				 getlistitemdata(index);
			 }
		});
	 
		//点击响应
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List position 1 is the first post, so position - 1 indexes contents; the code
				// relies on one leading row in the list ahead of the posts.
				Forum u = contents.get(position - 1);
				contextCache.addBusinessData("SelectForumItem", u);
				Intent intent = new Intent(mActivity, ForumDetailActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
	}
	
	
}
