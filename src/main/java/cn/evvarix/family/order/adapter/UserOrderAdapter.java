/*
 * Feeds a list view one row per Order, showing its course names joined by commas, creation date,
 * total fees and a state label. getView keeps one inflated row per position in lmap and rebinds
 * that row's data on every call. setSelectedItem records at most one selected position in a
 * SparseBooleanArray.
 */
package cn.evvarix.family.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;

import java.util.HashMap;
import java.util.List;

public class UserOrderAdapter extends BaseAdapter {
	private List<Order> infoList;
	private Context context = null;
	private boolean isSingle = true;
	private int old = -1;
	/**
	 * Maps each list position to the row view first inflated for it, so a position always gets
	 * back the same view and holder.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private SparseBooleanArray selected;

	public UserOrderAdapter(Context context, List<Order> infoList) {
		this.context = context;
		this.infoList = infoList;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		// infoList must not be null; the adapter neither copies it nor checks it.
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

	protected OrderView AndSetViewHolder(View convertView) {

		OrderView item = new OrderView();

		item.course_name = (TextView) convertView
				.findViewById(R.id.course_name);
		item.ins_name = (TextView) convertView.findViewById(R.id.ins_name);
		item.create_time = (TextView) convertView
				.findViewById(R.id.create_time);
		item.price = (TextView) convertView.findViewById(R.id.price);
		item.is_paymented = (TextView) convertView
				.findViewById(R.id.is_paymented);
		item.ll_ins = (LinearLayout) convertView.findViewById(R.id.ll_ins);
		return item;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderView item;
		View view;

		// one view is kept per position
		if (lmap.get(position) == null) {
			view = newConvertView();
			item = AndSetViewHolder(view);
			view.setTag(item);
			lmap.put(position, view);
		} else {
			view = lmap.get(position);
			item = (OrderView) view.getTag();
		}

		setItemData(item, infoList.get(position));
		return view;
	}

	private void setItemData(OrderView item, Order info) {
		
		List<OrderItem> items = info.getItems();
		if(items!=null&&items.size()>0){
			
			StringBuffer buffer = new StringBuffer();
			// For items named A and B, the buffer becomes "A,B," and then "A,B" once the last
			// character is removed. The loop runs at least once here, so a trailing comma is
			// always there to remove.
			for (int i = 0; i < items.size(); i++) {
				buffer.append(items.get(i).getCourseName()).append(",");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			item.course_name.setText(buffer.toString());
		} else {
			item.course_name.setText("");
		}
		item.create_time.setText(info.getCreateDate());
		item.price.setText(String.valueOf(info.getTotalFees()));
		// A state other than "0", "1" or "2" leaves is_paymented with whatever text it had before.
		if("0".equals(info.getState())){
			item.is_paymented.setText("已取消");
		}else if("1".equals(info.getState())){
			item.is_paymented.setText("未支付");
		}else if("2".equals(info.getState())){
			item.is_paymented.setText("已支付");
		}
		item.ll_ins.setVisibility(View.GONE);
	}

	protected View newConvertView() {
		return View.inflate(context, R.layout.activity_my_order_item, null);
	}

	public void setSelectedItem(int selected) {
		// An old value of -1 means nothing has been selected yet. For example, selecting 2 and
		// then 5 first marks 2 true, then marks 2 false and 5 true.
		isSingle = (old != -1) ? true : false;
		if (isSingle) {
			this.selected.put(old, false);
		}

		this.selected.put(selected, true);
		old = selected;
	}

	public class OrderView {

		TextView course_name;
		TextView ins_name;
		TextView create_time;
		TextView price;
		TextView is_paymented;
		LinearLayout ll_ins;
	}
}
