/*
 * List adapter that renders forum posts. Each row shows the poster name, post time, page views and
 * a fixed avatar drawable. It also shows a picture grid backed by a nested GridViewImageAdapter,
 * and the HTML body as clickable rich text. Rows are recycled through a ForumReplyItem holder kept
 * in the view's tag, and setItemData rebinds every field on each getView. The adapter also records
 * one selected position in a SparseBooleanArray through setSelectedItem.
 */
package cn.evvarix.family.bbs.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.common.textHtml.textView.CImageGetter;
import cn.evvarix.family.common.textHtml.textView.CTagHandler;
import cn.evvarix.family.common.view.GridViewForListView;
import cn.evvarix.family.common.view.NetImageView;

import java.util.List;

public class MyCircleAdapter extends BaseAdapter {

	private Context context = null;
	private List<Forum> infoList;
	private SparseBooleanArray selected;
	private boolean isSingle = true;
	/**
	 * Last position passed to setSelectedItem; -1 means nothing has been selected yet.
	 */
	private int old = -1;

	// 用于回调的点击事件 
    public interface ChatLinearLayoutClickListener { 
        public abstract void chatOnClickListener(int position); 
    } 
	
	public MyCircleAdapter(Context context, List<Forum> infoList) {
		super();
		this.context = context;
		this.infoList = infoList;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up each child view once per inflated row; the ids must exist in
	 * activity_my_circle_item.
	 */
	protected ForumReplyItem AndSetViewHolder(View convertView) {
		ForumReplyItem item = new ForumReplyItem();
		item.image_view = (NetImageView) convertView.findViewById(R.id.image_view);
		item.forum_name = (TextView) convertView.findViewById(R.id.forum_name);
		item.gridView = (GridViewForListView) convertView.findViewById(R.id.scrollgridview);
		item.forum_content = (TextView) convertView.findViewById(R.id.forum_content);
		item.post_time = (TextView) convertView.findViewById(R.id.post_time);
		item.pageviews =  (TextView) convertView.findViewById(R.id.pageviews);
		return item;
	} 
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//减少findViewById的次数使用convertview作为缓存，tag存放ViewHolder,convertview变化时
        //重新赋值findViewById;
		ForumReplyItem iv = null;
		// New rows get a fresh holder stored as the tag; recycled rows read it back from the tag.
		if(convertView == null){
			convertView = newConvertView();
			iv = AndSetViewHolder(convertView);
			convertView.setTag(iv);
		}else{
			iv = (ForumReplyItem) convertView.getTag();	
		}
		setItemData(iv, infoList.get(position), position);
		
		return convertView;
	}

	private void setItemData(ForumReplyItem item, Forum info, int position) {
		
			item.forum_name.setText(info.getFromName());
			// Every row gets the same drawable resource, whatever the Forum holds.
			item.image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.test_teacher3));
			item.post_time.setText(info.getPostTime());
			item.pageviews.setText(info.getPageView());
			// The grid shows only when the post has at least one picture; otherwise it is hidden
			// so a recycled row does not keep another post's images.
			if(info.getPictures()!=null && info.getPictures().size()>0){
				item.gridView.setVisibility(View.VISIBLE);
				// A new adapter is made on each bind, so the grid always reflects this post's
				// picture list.
				GridViewImageAdapter gridViewImage = new GridViewImageAdapter(context, info.getPictures());
				item.gridView.setAdapter(gridViewImage);
			}else{
				item.gridView.setVisibility(View.GONE);
			}
			// Html.fromHtml calls the image getter for each img tag and the tag handler for tags
			// it does not handle itself.
			CharSequence zcnrhtml = Html.fromHtml(info.getContent(), new CImageGetter(context, item.forum_content), new CTagHandler(context));
			item.forum_content.setText(zcnrhtml);
			// Without a LinkMovementMethod the link spans in the content would show but not react
			// to taps.
			item.forum_content.setMovementMethod(LinkMovementMethod.getInstance());
	
	}
	

	protected View newConvertView() {
		return View.inflate(context, R.layout.activity_my_circle_item, null);
	}

	public void setSelectedItem(int selection) {
		// Keeps at most one true entry: e.g. select 3 gives {3:true}, then select 5 sets 3 false
		// and 5 true, leaving old at 5.
		isSingle = old != -1;
		if(isSingle){
			selected.put(old, false);
		}
		// Re-selecting the same position first sets it false above, then true here, so it stays
		// selected.
		selected.put(selection, true);
		old = selection;
	}
	
	public class ForumReplyItem {
		NetImageView image_view;
		TextView forum_name;
		GridViewForListView gridView;
		TextView forum_content;
		TextView post_time;
		TextView pageviews;
	}

}
