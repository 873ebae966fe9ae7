/*
 * List adapter that shows the circles the user follows. Each row shows a default head icon, the
 * circle name, summary, post count and follower count. Rows are recycled through a CircleItem
 * holder kept in the view's tag and fully rebound on each getView. The cancel-concern label of
 * each row gets a listener carrying that row's position. The listener calls the adapter's context
 * back through CancelConcernClickListener when that context implements it. setSelectedItem tracks
 * a single selected position the same way as MyCircleAdapter.
 */
package cn.evvarix.family.bbs.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.common.view.NetImageView;

import java.util.List;

public class MyConcernCircleAdapter extends BaseAdapter {

	private Context context = null;
	private List<Circle> infoList;
	private SparseBooleanArray selected;
	private boolean isSingle = true;
	private int old = -1;

	// 用于回调的点击事件 
    public interface CancelConcernClickListener { 
        /**
         * To get cancel clicks, the Context passed to the adapter must implement this; position is
         * the adapter position of the tapped row.
         */
        public abstract void cancelConcernClickListener(int position);
    } 
	
	public MyConcernCircleAdapter(Context context, List<Circle> infoList) {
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
	 * Child lookups happen once per inflated row; the ids must exist in
	 * activity_concern_circle_item.
	 */
	protected CircleItem AndSetViewHolder(View convertView) {
		CircleItem item = new CircleItem();
		item.image_view = (NetImageView) convertView.findViewById(R.id.image_view);
		item.circle_name = (TextView) convertView.findViewById(R.id.circle_name);
		item.cancel_concern = (TextView) convertView.findViewById(R.id.cancel_concern);
		item.summary = (TextView) convertView.findViewById(R.id.summary);
		item.post_num =  (TextView) convertView.findViewById(R.id.post_num);
		item.concern_num =  (TextView) convertView.findViewById(R.id.concern_num);
		return item;
	} 
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//减少findViewById的次数使用convertview作为缓存，tag存放ViewHolder,convertview变化时
        //重新赋值findViewById;
		CircleItem iv = null;
		// A new row gets its holder set as tag; a recycled row reuses it, so only data binding
		// runs.
		if(convertView == null){
			convertView = newConvertView();
			iv = AndSetViewHolder(convertView);
			convertView.setTag(iv);
		}else{
			iv = (CircleItem) convertView.getTag();	
		}
		setItemData(iv, infoList.get(position), position);
		
		return convertView;
	}

	private void setItemData(CircleItem item, Circle info, int position) {
		
			// Every row shows the same default icon resource, whatever the Circle holds.
			item.image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_head_default));
			item.circle_name.setText(info.getCircleName());
			item.summary.setText(info.getSummary());
			item.post_num.setText(info.getPostNum());
			item.concern_num.setText(info.getConcernNum());
			// A new listener replaces the old one on each bind, so a recycled row reports its
			// current position rather than the one it first showed.
			item.cancel_concern.setOnClickListener(new OnClickImpl(1, position));
	
	}
	

	protected View newConvertView() {
		return View.inflate(context, R.layout.activity_concern_circle_item, null);
	}

	public void setSelectedItem(int selection) {
		// Same single-selection rule as MyCircleAdapter: the previous position is set false before
		// the new one is set true.
		isSingle = old != -1;
		if(isSingle){
			selected.put(old, false);
		}
		selected.put(selection, true);
		old = selection;
	}
	
	public class CircleItem {
		NetImageView image_view;
		TextView circle_name;
		TextView cancel_concern;
		TextView summary;
		TextView post_num;
		TextView concern_num;
	}
	/**
	 * Click handler tied to one row: btnType chooses the action and floorNum carries the row's
	 * adapter position.
	 */
	private class OnClickImpl implements View.OnClickListener{
		 int btnType = 0;
         int floorNum = 0;
         
         public OnClickImpl(int btnType, int floorNum){
                 this.btnType = btnType;
                 this.floorNum = floorNum;
         }
         
         @Override
         public void onClick(View v) {
                 // Only type 1, cancel concern, does anything; any other type does nothing.
                 switch (btnType) {
                 case 1:
                         // If the context does not implement the interface, the tap is ignored and
                         // nothing is thrown.
                         if(context instanceof CancelConcernClickListener){
                                 CancelConcernClickListener listener = (CancelConcernClickListener) context;
                                 listener.cancelConcernClickListener(floorNum);
                         }
                         break;

                 default:
                         break;
                 }
         }
	}

}
