/*
 * Binds a list of Teacher to rows inflated from activity_ins_teacher_item, each showing the
 * teacher's name, creation date and summary. getView builds a NearbyCententItem holder only when
 * it must inflate a new row and keeps it as the view's tag, so recycled rows skip findViewById.
 * setItemData refills the three text fields for each position. setSelectedItem tracks one marked
 * position in a SparseBooleanArray.
 */
package cn.evvarix.family.institution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.List;

public class InsTeacherAdapter extends BaseAdapter {
	/**
	 * Held by reference; the adapter reflects changes made to it by the caller once
	 * notifyDataSetChanged runs.
	 */
	private List<Teacher> infoList = null;
	private Context context = null;
	private SparseBooleanArray selected;
	private boolean isSingle = true;
	/**
	 * Position last passed to setSelectedItem, -1 until the first call.
	 */
	private int old=-1; 
	
	private ClientController controller;
	

	public InsTeacherAdapter(Context context,List<Teacher> infoList){
		this.context = context;
		this.infoList = infoList;
		selected = new SparseBooleanArray();
		
		controller = ClientController.getController(context);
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
		// The id is just the position, so it does not follow a teacher if the list changes order.
		return position;
	}
	protected  NearbyCententItem AndSetViewHolder( View view) {
		
		NearbyCententItem nearbyItem = new NearbyCententItem(); 	
		nearbyItem.teacher_name = (TextView) view.findViewById(R.id.teacher_name);
		nearbyItem.create_date = (TextView) view.findViewById(R.id.create_date);
		nearbyItem.summary = (TextView) view.findViewById(R.id.summary);
		return nearbyItem;
	}
    	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NearbyCententItem item = null;
		
		// A null convertView means a new row must be inflated and given a holder; otherwise the
		// tag set here earlier is reused.
		if (convertView == null){
			convertView = newConvertView();			
			item = AndSetViewHolder(convertView); 
			
			convertView.setTag(item);
		}else{			
			item = (NearbyCententItem)convertView.getTag();
		}		

		Teacher info = infoList.get(position);
		setItemData(item, info);

		return convertView;
	}
	
	/**
	 * 设置菜单项的资料
	 * @param item
	 * @param info
	 */
	private void setItemData(NearbyCententItem item, Teacher info){ 
		
		item.teacher_name.setText(info.getTeacherName()); 
		// The creation date is shown exactly as the Teacher bean returns it, without any
		// formatting.
		item.create_date.setText(info.getCreateDate()); 
		item.summary.setText(info.getSummary());
		
	} 


	/**
	 *  加载组件window
	 * @return
	 */
	protected View newConvertView(){
		//取得最上层window的LayoutInflater		
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = null;
		convertView = inflater.inflate(R.layout.activity_ins_teacher_item,null);
		return convertView;
	}
	

	public void setSelectedItem(int position) {
		// On the first call old is -1, so nothing is cleared. Afterwards the previous position is
		// set false before the new one is set true; calls with 1 then 4 leave {1:false, 4:true}.
		isSingle = old != -1;
		if (isSingle) {
			selected.put(old, false);
		}
				
		selected.put(position, true);
		old = position;
	}
	
	public class NearbyCententItem{
		
		TextView teacher_name; 
		TextView create_date;
		TextView summary; 
		 
	}


}
