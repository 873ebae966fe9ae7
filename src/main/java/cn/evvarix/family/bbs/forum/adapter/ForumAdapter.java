/*
 * Binds a list of Forum posts to list rows, one inflated activity_forum_item layout per row.
 * getView inflates a row only when no recycled view is passed in and caches its child views in a
 * ForumItem holder kept as the view's tag. It then calls setItemData to fill those views from the
 * post at that position. Post content is parsed as HTML with the project's image getter and tag
 * handler, and its links are made tappable. setSelectedItem keeps a position-to-flag map in which
 * the latest position is marked true and the one before it is cleared.
 */
package cn.evvarix.family.bbs.forum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.common.textHtml.textView.CImageGetter;
import cn.evvarix.family.common.textHtml.textView.CTagHandler;
import cn.evvarix.family.common.view.RoundImageView;

import java.util.List;

public class ForumAdapter extends BaseAdapter {
	/**
	 * Held by reference as passed in, so the caller's later changes show up on the next getCount
	 * or getView once the adapter is notified.
	 */
	private List<Forum> infoList;

	/**
	 * Position-to-selected flags, written only by setSelectedItem.
	 */
	private SparseBooleanArray selected;
	private Context context = null;
	private boolean isSingle = true;
	/**
	 * Last position passed to setSelectedItem, or -1 before the first call.
	 */
	private int old = -1;

	public ForumAdapter(Context context, List<Forum> infoList) {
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
	 * Each child view is looked up once per inflated row. The ids must exist in the layout built
	 * by newConvertView, or the holder fields stay null and setItemData throws
	 * NullPointerException.
	 */
	protected ForumItem AndSetViewHolder(View convertView) {

		ForumItem item = new ForumItem();
		item.imageHead = (RoundImageView) convertView
				.findViewById(R.id.image_head);
		item.name = (TextView) convertView.findViewById(R.id.name);
		item.authentication = (ImageView) convertView
				.findViewById(R.id.authentication);
		item.goldMedal = (ImageView) convertView.findViewById(R.id.gold_medal);
		item.circle = (TextView) convertView.findViewById(R.id.circle);
		item.postTime = (TextView) convertView.findViewById(R.id.postTime);
		item.distance = (TextView) convertView.findViewById(R.id.distance);
		item.title = (TextView) convertView.findViewById(R.id.title);
		item.content = (TextView) convertView.findViewById(R.id.content);

		return item;
	}

	public class ForumItem {
		RoundImageView imageHead;
		TextView name;
		ImageView authentication;
		ImageView goldMedal;
		TextView circle;
		TextView postTime;
		TextView distance;
		TextView title;
		TextView content;

	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ForumItem item;

		// Recycled rows already carry their holder in the tag, so lookups happen only on
		// inflation. Every row, new or reused, is fully rewritten by setItemData, so nothing from
		// an earlier position stays visible.
		if (convertView == null) {
			convertView = newConvertView();
			item = AndSetViewHolder(convertView);

			convertView.setTag(item);
		} else {
			item = (ForumItem) convertView.getTag();
		}
		Forum info = infoList.get(position);
		setItemData(item, info);

		return convertView;
	}

	private void setItemData(ForumItem item, Forum info) {
		item.name.setText(info.getFromName());
		// The avatar is reset to the default head image for every post.
		item.imageHead.setImageDrawable(context.getResources().getDrawable(
				R.drawable.icon_head_default));
		item.circle.setText(info.getCircle());
		item.postTime.setText(info.getPostTime());
		item.distance.setText(info.getDistance());
		item.title.setText(info.getTitle());
		item.content.setText(info.getContent());
		// The plain text set just above is replaced by this parsed version. It is built with an
		// image getter bound to this row's content view and the custom tag handler.
		CharSequence charSequence = Html.fromHtml(info.getContent(),
				new CImageGetter(context, item.content), new CTagHandler(
						context));
		item.content.setText(charSequence);
		// Without LinkMovementMethod, link spans from the HTML would be drawn but would not
		// respond to taps.
		item.content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	protected View newConvertView() {

		return View.inflate(context, R.layout.activity_forum_item, null);
	}

	/**
	 * Example: calls with 3 and then 5. The first call finds old at -1, so nothing is cleared and
	 * 3 is marked. The second clears 3, marks 5 and leaves old at 5.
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

}
