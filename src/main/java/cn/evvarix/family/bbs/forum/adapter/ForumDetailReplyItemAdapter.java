/*
 * Supplies rows for the nested list under one reply, each showing the replier's name, the name
 * replied to, and the content with expression codes converted to images. Rows are recycled through
 * a holder stored in each view's tag. gposition records which parent row the list belongs to.
 * MyclickSpan is a clickable span whose colour and tap toast depend on a tag string.
 */
package cn.evvarix.family.bbs.forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.bbs.utils.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailReplyItemAdapter extends BaseAdapter {
	
	/**
	 * The initial empty list is overwritten by the constructor, which keeps the caller's list by
	 * reference.
	 */
	private List<Forum> forumList = new ArrayList<Forum>();
	Context context;
	/**
	 * Position of the parent row in the reply list that created this adapter.
	 */
	int gposition;

	public ForumDetailReplyItemAdapter(int gposition,Context c, List<Forum> forumList) {
		context = c;
		this.gposition=gposition;
		this.forumList = forumList;
	}

	public int getCount() {
		return this.forumList.size();
	}

	public Object getItem(int item) {
		return this.forumList.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumReplyItem item;

		if (convertView == null) {
			convertView = newConvertView();
			item = AndSetViewHolder(convertView);
			convertView.setTag(item);
		} else {
			// Reused rows keep their holder, and all three views are rewritten below for the new
			// position.
			item = (ForumReplyItem) convertView.getTag();
		}
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, forumList.get(position).getContent());

		item.reply_name.setText(forumList.get(position).getFromName());
		item.replyed_name.setText(forumList.get(position).getToName());
		item.replyed_content.setText(spannableString);
		// Needed so any clickable spans in the converted content respond to taps.
		item.replyed_content.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}

	class ForumReplyItem {
		TextView reply_name;
		TextView replyed_name;
		TextView replyed_content;
	}

	protected ForumReplyItem AndSetViewHolder(View convertView) {

		ForumReplyItem item = new ForumReplyItem();
		item.reply_name = (TextView) convertView.findViewById(R.id.reply_name);

		item.replyed_name = (TextView) convertView
				.findViewById(R.id.replyed_name);
		item.replyed_content = (TextView) convertView
				.findViewById(R.id.replyed_content);

		return item;
	}

	protected View newConvertView() {

		return View.inflate(context, R.layout.activity_forum_detail_reply_item, null);
	}

	/**
	 * content is a tag, not displayed text: "username" and "singstar" choose the colour and which
	 * name is shown on tap.
	 */
	class MyclickSpan extends ClickableSpan{
		private String content;
		private Context context;
		private TextView textview;
		private int gposition;
		private int position;
		MyclickSpan(String content,Context context,TextView textview,int gposition,int position){
			this.content=content;
			this.context=context;
			this.textview=textview;
			this.gposition=gposition;
			this.position=position;
		}
		//更新画笔
		@Override
		public void updateDrawState(TextPaint ds) {
			// super applies the default link styling first. The underline is then turned off and
			// the colour overridden: blue for "username", red for "singstar", black otherwise.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);   //设置是否带下划线
			if(content.equals("username")){
				ds.setColor(Color.BLUE);  //设置字体颜色
			}else if(content.equals("singstar")){
				ds.setColor(Color.RED);
			}else{
				ds.setColor(Color.BLACK);
			}
		}

		@Override
		public void onClick(View widget) {		
			// Indexes this adapter's forumList at gposition and then that entry's child list at
			// position. Both must be in range or get throws IndexOutOfBoundsException. The first
			// two branches also make the TextView non-clickable.
			if(content.equals("username")){
				Toast.makeText(context, forumList.get(gposition).getChildForum().get(position).getFromName(), Toast.LENGTH_SHORT).show();
				textview.setClickable(false);
			}else if(content.equals("singstar")){
				Toast.makeText(context, forumList.get(gposition).getChildForum().get(position).getToName(), Toast.LENGTH_SHORT).show();
				textview.setClickable(false);
			}else{
				// Any other tag shows "all" followed by the child's id, and the TextView stays
				// clickable.
				Toast.makeText(context, "all"+forumList.get(gposition).getChildForum().get(position).getId()
						, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
