/*
 * Backs a list view of orders. Each row is inflated from activity_my_order_item, and its widgets
 * are cached in an OrderView kept as the row's tag. Recycled rows reuse that holder before
 * setItemData fills it from the order at that position. The list passed in is stored, not copied.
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

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	private List<Order> infoList;
	private Context context = null;
	private SparseBooleanArray selected;

	private boolean isSingle = true;
	private int old = -1;

	public MyOrderAdapter(Context context, List<Order> list) {
		this.context = context;
		this.infoList = list;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return infoList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Finds each row widget once, so recycled rows skip the view-tree search.
	 */
	protected OrderView AndSetViewHolder(View view) {
		OrderView item = new OrderView();
		item.course_name = (TextView) view.findViewById(R.id.course_name);
		item.ins_name = (TextView) view.findViewById(R.id.ins_name);
		item.create_time = (TextView) view.findViewById(R.id.create_time);
		item.price = (TextView) view.findViewById(R.id.price);
		item.is_paymented = (TextView) view.findViewById(R.id.is_paymented);
		item.ll_ins = (LinearLayout) view.findViewById(R.id.ll_ins);
		return item;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		OrderView item;
		// A null view means there is no row to reuse, so one is inflated and tagged with its
		// holder; otherwise the holder tagged earlier is read back.
		if (view == null) {
			view = newConvertView();
			item = AndSetViewHolder(view);

			view.setTag(item);
		} else {
			item = (OrderView) view.getTag();
		}
		Order info = infoList.get(position);
		setItemData(item, info);
		return view;
	}

	private void setItemData(OrderView item, Order info) {
		List<OrderItem> items = info.getItems();
		if(items != null && items.size() > 0){
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < items.size(); i++){
				// Items "A" and "B" build "A,B,", and the last comma is then dropped; the
				// non-empty check means the buffer always ends in a comma here.
				buffer.append(items.get(i).getCourseName()).append(",");
			}
			//去掉最后一个逗号
			buffer.deleteCharAt(buffer.length() - 1);
			item.course_name.setText(buffer.toString());
		} else {
			item.course_name.setText("");
		}
		
		item.create_time.setText(info.getCreateDate());
		item.price.setText(String.valueOf(info.getTotalFees()));
		// Same state codes as the detail screens: "0" cancelled, "1" unpaid, "2" paid.
		if ("0".equals(info.getState())) {
			item.is_paymented.setText("已取消");
		} else if ("1".equals(info.getState())) {
			item.is_paymented.setText("未支付");
		} else if ("2".equals(info.getState())) {
			item.is_paymented.setText("已支付");
		}
		// The institution row is hidden for every order.
		item.ll_ins.setVisibility(View.GONE);
	}

	protected View newConvertView() {
		return View.inflate(context, R.layout.activity_my_order_item, null);
	}

	public void setSelectedItem(int selected) {
		// From the second call on, the previous position is set false before the new one is set
		// true; selecting 2 and then 5 leaves 2 false and 5 true.
		this.isSingle = old != -1;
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
