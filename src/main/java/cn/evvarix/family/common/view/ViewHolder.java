/*
 * Pairs each inflated list row with a holder stored in the row's tag. get inflates a new row and
 * holder when there is no recycled view; otherwise it reads the holder back from the tag. getView
 * looks up child views by id once and caches them, and the chaining setters work through that
 * cache.
 */
package cn.evvarix.family.common.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用列表项 ViewHolder：按 id 缓存列表项里的控件，挂在 convertView 的 tag 上
 */
public class ViewHolder {

	/**
	 * Cache from view id to found child; a lookup that finds nothing stores null and is retried
	 * next time.
	 */
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.convertView.setTag(this);
	}

	/**
	 * @方法作用： convertView 为空时新建列表项，否则取回它的 ViewHolder
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// A recycled view must have been created here, or the cast fails or yields null.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	/** 按 id 取列表项里的控件 */
	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	/**
	 * The view under viewId must be a TextView; returns this so calls can be chained.
	 */
	public ViewHolder setTextToTextView(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setBackGroundResourceToView(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}
}
