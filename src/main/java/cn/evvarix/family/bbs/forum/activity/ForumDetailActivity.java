/*
 * Shows one selected post with generated replies, each carrying its own sub-replies, and lets the
 * user add a reply to the post or to a reply. The post comes from contextCache under
 * SelectForumItem, stored there by the list activities before they start this one. Row 0 of forums
 * is that post, and rows after it are replies. An adapter callback records which row the user is
 * replying to in floorNum and shows the input bar. The send button then appends either a top-level
 * reply or a nested one. A back press first tries to close the face panel before leaving.
 */
package cn.evvarix.family.bbs.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.bbs.forum.adapter.ForumDetailReplyAdapter;
import cn.evvarix.family.bbs.view.FaceRelativeLayout;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailActivity extends FamilyActivity implements ForumDetailReplyAdapter.ChatLinearLayoutClickListener {
	private Activity mActivity;
	private Forum lordForum;//楼主帖子
	/**
	 * Row 0 holds the main post from contextCache; rows 1 onward are replies, each holding its
	 * sub-replies as children.
	 */
	private List<Forum> forums = new ArrayList<Forum>();
	private ForumDetailReplyAdapter listItemAdapter;
	private TextView headText;
	private ImageView backImage;
	private MyProgressBarUtil progressDialog;
	private PullToRefreshListView mPullRefreshListView;
	private boolean pullFlag = false;
	/**
	 * Page the next pull-up loads; getlistitemdata sets it to one past the page it just built.
	 */
	private int index = 1;
	
	private TextView title, circle, reply_num, pageView, praise_num;
	private ImageView share_button, collect_button, praise_button;
	private EditText etChat;
	private LinearLayout chat_input_ll;
	private Button btn_send;
	/**
	 * Row of forums the next reply targets, set by chatOnClickListener; 0, its default, means a
	 * new top-level reply.
	 */
	private int floorNum;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initlistview();
		// Must come before setForumHeadData, since lordForum is only assigned inside
		// getlistitemdata and would still be null otherwise.
		getlistitemdata(index);
		setForumHeadData();
		
		backImage.setOnClickListener(new OnClickImpl(null, 0));
		

		btn_send.setOnClickListener(new OnClickImpl(null, 1));
	}
	
	private void setForumHeadData() {
		title.setText(lordForum.getTitle());
		reply_num.setText(lordForum.getReplyNum());
		pageView.setText(lordForum.getPageView());
		praise_num.setText(lordForum.getPraiseNum());
		circle.setText(lordForum.getCircle());
	}

	private void init() {
		mActivity = this;
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("帖子详情");
		backImage = (ImageView)findViewById(R.id.back_step);
		
		progressDialog =  new MyProgressBarUtil(mActivity);
		
		title = (TextView) findViewById(R.id.title);
		circle = (TextView) findViewById(R.id.circle);
		reply_num = (TextView) findViewById(R.id.reply_num);
		pageView = (TextView) findViewById(R.id.pageView);
		praise_num = (TextView) findViewById(R.id.praise_num);
		share_button = (ImageView) findViewById(R.id.share_button);
		collect_button = (ImageView) findViewById(R.id.collect_button);
		praise_button = (ImageView) findViewById(R.id.praise_button);

		//聊天输入框
		chat_input_ll = (LinearLayout) findViewById(R.id.chat_input_ll);
		//发送按钮
		btn_send = (Button) findViewById(R.id.btn_send);
		//发送内容
		etChat = (EditText) findViewById(R.id.et_sendmessage);
	}
	
	private void getlistitemdata(int index) {
		// Re-read on every load, including pull-down, so page 1 is rebuilt from whatever entry the
		// cache currently holds.
		lordForum = (Forum) contextCache.getBusinessData("SelectForumItem");
		// Page 1 rebuilds the list with the selected post as row 0, so replies start at row 1.
		if (index == 1) {
			forums.clear();
			forums.add(lordForum);
		}
		
		progressDialog.showCustomProgessDialog("", "", true);
		
		//构造测试回复数据
		int s = 10 * index;
		// Loop start depends on current size: on page 1 size is 1 (the main post), giving replies
		// j = 1 to 10 with first argument j + 1 = 2 to 11; on page 2 size is 11, giving j = 11 to
		// 20 with first argument 22 to 31.
		int startPoint = forums.size();
		for(int j = startPoint; j <= 10 * index; j++) {
			Forum u =new Forum(j + startPoint, j, j, "张老师" + j, lordForum.getFromUserId(), lordForum.getFromName(), (j + 1) + "天前" + "发布", 
					(j + 1) + "km", "楼主讲解得很详细", null);
			// Inclusive bounds give each reply 11 children; on page 1 k runs 10 to 20 and each
			// child's first argument is u.getId() + k.
			for(int k = 10 * index; k <= 10 * index + 10; k++) {
				Forum m =new Forum(u.getId() + k, k, k, "张老师" + k, u.getFromUserId(), u.getFromName(), (k + 1) + "天前" + "发布", 
						(k + 1) + "km", "自古" + j + "楼都很傻" + k , null);
				u.add(m);
			}
			forums.add(u);
		}
		// Writes the field, since the parameter shadows it; a pull-down load of page 1 therefore
		// also resets the next pull-up to page 2.
		this.index = index + 1;
		listItemAdapter.notifyDataSetChanged();
		progressDialog.dismissCustomProgessBarDialog();
		mPullRefreshListView.onRefreshComplete();
	}
	
	private void initlistview() {

		//聊天消息
		mPullRefreshListView  = (PullToRefreshListView)findViewById(R.id.detail_reply_list);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);	
		
		listItemAdapter =new ForumDetailReplyAdapter(mActivity, forums);
		mPullRefreshListView.setAdapter(listItemAdapter);
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			 @Override
			 public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 pullFlag = false;
				 // No clear is needed here because getlistitemdata clears forums and re-adds the
				 // main post when given page 1.
				 getlistitemdata(1);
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
				//评论事件
				listItemAdapter.setSelectedItem(position);
				//数据刷新
				listItemAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			FaceRelativeLayout ly = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
			// When hideFaceView returns true, the back press is consumed and the activity stays
			// open; otherwise default back handling runs.
			if(ly.hideFaceView()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//发送
	private void replySend() {
		String contString = etChat.getText().toString();
		// Empty input does nothing: no reply is added and the input bar stays visible.
		if (contString.length() > 0) {
			if(floorNum == 0) {
				//本地发送消息
				int i = forums.size();
				Forum replyInfo = new Forum(i + 1, i, i, "张老师" + i, lordForum.getFromUserId(), lordForum.getFromName(), (i + 1) + "今天发布", 
						(i + 1) + "km", contString, null);
				forums.add(replyInfo);
			} else {//楼中楼
				// floorNum must be a valid row of forums, or get throws IndexOutOfBoundsException;
				// the reply is numbered from that row's child count, so 11 children give first
				// argument 12.
				Forum info = forums.get(floorNum);
				int i = info.getChildForum().size();
				Forum replyInfo = new Forum(i + 1, i, i, "张老师" + i, info.getFromUserId(), info.getFromName(), (i + 1) + "今天发布", 
						(i + 1) + "km", contString, null);
				info.add(replyInfo);
			}
			
			listItemAdapter.notifyDataSetChanged();
			progressDialog.dismissCustomProgessBarDialog();
			mPullRefreshListView.onRefreshComplete();
			// floorNum is not reset here, so a later send without another row click targets the
			// same row again.
			chat_input_ll.setVisibility(View.GONE);//输入栏
			etChat.setText("");
		}
	}
	
	private class OnClickImpl implements View.OnClickListener {
		private Intent intent;
		Class obj;
		int btnType;//定义按钮的功能操作类型
		
		public OnClickImpl(Class obj, int btnType) {
			this.obj = obj;
			this.btnType = btnType;
		}
		
		@Override
		public void onClick(View v) {
			// Type 0 finishes the activity and type 1 sends a reply; any other value does nothing.
			switch (btnType) {
			case 0://backImage
				mActivity.finish();
				break;
			case 1://发送按钮事件
				replySend();
				break;
			}
		}
	}

	@Override
	public void chatOnClickListener(int position) {
		// Called with a row position of forums; position 0 makes the next send a top-level reply
		// rather than a nested one.
		floorNum = position;
		chat_input_ll.setVisibility(View.VISIBLE);//显示输入框
	}
}
