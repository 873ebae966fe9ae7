/*
 * Binds a thread's replies to rows showing author, floor label, time, distance and content, with
 * expression codes turned into images by FaceConversionUtil. A reply with child replies gets a
 * nested MyListView backed by a new ForumDetailReplyItemAdapter; otherwise that nested area is
 * hidden. A tap on a row's reply button goes to the hosting Context through
 * ChatLinearLayoutClickListener, when the Context implements it, so the host handles reply input.
 * Rows are recycled through a ForumReplyItem holder kept in each view's tag.
 */
package cn.evvarix.family.bbs.forum.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.bbs.bean.MyListView;
import cn.evvarix.family.bbs.utils.FaceConversionUtil;
import cn.evvarix.family.common.view.RoundImageView;

import java.util.List;

public class ForumDetailReplyAdapter extends BaseAdapter {

	private List<Forum> infoList;

	/**
	 * Position-to-selected flags, written by setSelectedItem.
	 */
	private SparseBooleanArray selected;
	private Context context = null;
	private boolean isSingle = true;
	/**
	 * -1 means no position has been selected yet.
	 */
	private int old = -1;

	private Dialog replyDialog;
	public ForumDetailReplyAdapter(Context context, List<Forum> infoList) {
		super();
		this.context = context;
		this.infoList = infoList;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return this.infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The ids must all exist in activity_forum_detail_reply, including the nested list and the
	 * input layout, or the matching fields stay null.
	 */
	protected ForumReplyItem AndSetViewHolder(View convertView) {

		ForumReplyItem item = new ForumReplyItem();
		item.imageHead = (RoundImageView) convertView
				.findViewById(R.id.image_head);
		item.name = (TextView) convertView.findViewById(R.id.name);
		item.floor_num = (TextView) convertView.findViewById(R.id.floor_num);
		item.authentication = (ImageView) convertView
				.findViewById(R.id.authentication);
		item.goldMedal = (ImageView) convertView.findViewById(R.id.gold_medal);
		item.reply_button = (ImageView) convertView
				.findViewById(R.id.reply_button);
		item.postTime = (TextView) convertView.findViewById(R.id.postTime);
		item.distance = (TextView) convertView.findViewById(R.id.distance);
		item.content = (TextView) convertView.findViewById(R.id.content);
		item.reply_ll = (LinearLayout)convertView.findViewById(R.id.reply_ll);
		item.detailReplyList = (MyListView) convertView.findViewById(R.id.detail_reply_list);
        item.chat_input_ll = (LinearLayout) convertView
				.findViewById(R.id.chat_input_ll);
		return item;
	}

	public class ForumReplyItem {
		RoundImageView imageHead;
		TextView name;
		TextView floor_num;
		ImageView authentication;
		ImageView goldMedal;
		ImageView reply_button;
		TextView postTime;
		TextView distance;
		TextView content;
		LinearLayout reply_ll;
		MyListView detailReplyList;
		LinearLayout chat_input_ll;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ForumReplyItem item;

		// Reused views bring their holder. setItemData runs for every row, so the nested area's
		// visibility, its adapter and the click listener are all reset for the new position.
		if (convertView == null) {
			convertView = newConvertView();
			item = AndSetViewHolder(convertView);

			convertView.setTag(item);
		} else {
			item = (ForumReplyItem) convertView.getTag();
		}
		Forum info = infoList.get(position);
		setItemData(item, info, position);

		return convertView;
	}
	/**
	 * btnType selects the action, and only type 1 does anything. The item argument is accepted but
	 * not stored.
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;
        int floorNum;

		public OnClickImpl(int btnType,ForumReplyItem item,int floorNum) {

			this.btnType = btnType;
			this.floorNum=floorNum;
		}
		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 1:
				// 由宿主界面处理回复输入
				if(context instanceof ChatLinearLayoutClickListener)
					((ChatLinearLayoutClickListener)context).chatOnClickListener(floorNum);
				break;
			default:
				break;
			}
		}
	};
	private void setItemData(ForumReplyItem item, Forum info, final int position) {

		List<Forum> childList=info.getChildForum();
		item.name.setText(info.getFromName());
		item.imageHead.setImageDrawable(context.getResources().getDrawable(
				R.drawable.icon_head_default));
		// Floor 0 is the opening post and shows the poster label. Other floors show the number
		// followed by the floor character, so floor 3 shows "3楼".
		if(info.getFloorNum() ==0){
			item.floor_num.setText("楼主");
		}else{
			item.floor_num.setText(info.getFloorNum() + "楼");
		}
	    
		
		item.postTime.setText(info.getPostTime());
		item.distance.setText(info.getDistance());

		// Expression codes in the content become image spans before display.
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, info.getContent());
		item.content.setText(spannableString);
		item.content.setMovementMethod(LinkMovementMethod.getInstance());
        // A null or empty child list hides reply_ll. The else branch is needed because a recycled
        // row may still show it from an earlier reply.
        if(info.getChildForum()!=null&&info.getChildForum().size()>0){
        	item.reply_ll.setVisibility(View.VISIBLE);
        	// A fresh child adapter is built on every bind, with this row's list position as its
        	// parent index.
        	ForumDetailReplyItemAdapter msgadapter = new ForumDetailReplyItemAdapter(
					position,context, childList); 		
        	item.detailReplyList.setAdapter(msgadapter); 
        }else{
        	item.reply_ll.setVisibility(View.GONE);
        }
        // The list position, not getFloorNum(), is passed as floorNum, so the host receives the
        // row index. The listener is replaced on each bind so a recycled view reports its current
        // position.
        item.reply_button.setOnClickListener(new OnClickImpl(1,item,position));

	}

	protected View newConvertView() {

		return View.inflate(context, R.layout.activity_forum_detail_reply, null);
	}

	/**
	 * Only the latest position stays true. The previous one is cleared once old is no longer -1.
	 */
	public void setSelectedItem(int position) {
		if (this.old != -1)
			this.isSingle = true;
		else
			this.isSingle = false;
		if (this.isSingle)
			this.selected.put(this.old, false);
		this.selected.put(position, true);
		this.old = position;
	}
	/**
	 * Implemented by the hosting Context to receive reply-button taps, with the row position as
	 * the argument.
	 */
	public interface ChatLinearLayoutClickListener{
		void chatOnClickListener(int position);
	}

}
