/*
 * Binds each card activity in the caller's list to a row showing its name, address and time,
 * reusing recycled row views through a holder stored in the view tag. Because the list is the
 * caller's own object, getCount and getView follow its current contents once the caller notifies
 * the adapter. Selection is tracked separately: setSelectedItem keeps at most one position marked
 * true and remembers it for the next call.
 */
package cn.evvarix.family.card.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.card.bean.CardActive;

import java.util.List;

/**
 * 家教卡活动列表适配器
 */
public class CardDetailAdapter extends BaseAdapter {

	/** 数据源(全部) */
	private List<CardActive> infoList;
	/** 上下文 */
	private Context context = null;
	private boolean isSingle = true; // 是否已有选中项
	private SparseBooleanArray selected;
	private int old = -1; // 上次选中项位置

	public CardDetailAdapter(Context context, List<CardActive> list) {
		this.context = context;
		// Kept by reference, so rows the caller adds or clears show up after notifyDataSetChanged.
		this.infoList = list;
		this.selected = new SparseBooleanArray();
	}

	public int getCount() {
		return infoList.size();
	}

	public Object getItem(int position) {
		return infoList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a particular activity.
		return position;
	}

	protected NearbyCententItem AndSetViewHolder(View convertView) {
		NearbyCententItem holder = new NearbyCententItem();
		holder.name = (TextView) convertView
				.findViewById(R.id.activie_name);
		holder.address = (TextView) convertView
				.findViewById(R.id.active_address);
		holder.time = (TextView) convertView
				.findViewById(R.id.time);
		return holder;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyCententItem holder = null;
		if (convertView == null) {
			convertView = newConvertView();
			holder = AndSetViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder from the branch above, so the view
			// lookups run once per inflated row.
			holder = (NearbyCententItem) convertView.getTag();
		}

		setItemData(holder, infoList.get(position));
		return convertView;
	}

	public class NearbyCententItem {
		/** 活动名称 */
		TextView name;
		/** 活动地点 */
		TextView address;
		/** 活动时间 */
		TextView time;
	}

	/**
	 * 为item赋值
	 */
	private void setItemData(NearbyCententItem holder, CardActive userInfo) {
		holder.name.setText(userInfo.getName());
		holder.address.setText(userInfo.getAddress());
		holder.time.setText(userInfo.getActiveTime());
	}

	/**
	 * 获得convertView
	 */
	protected View newConvertView() {

		return View.inflate(context, R.layout.activity_card_detail_item, null);
	}

	public void setSelectedItem(int item) {
		// Example: selecting 3 then 5 leaves 3 false and 5 true with old at 5; on the first call
		// old is -1, so only the new item is marked.
		isSingle = (old != -1); // 判断是否已有选中项
		if (isSingle)
			selected.put(old, false);

		// 加入新条目
		selected.put(item, true);
		old = item;
	}

}
