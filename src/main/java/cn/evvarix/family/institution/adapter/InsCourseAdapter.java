/*
 * Binds a list of Course to rows inflated from activity_ins_course_item, showing name, subject,
 * teacher, consult count, price and whether the course is a trial lesson. getView creates an
 * InsCourseItem holder only for newly inflated rows and keeps it as the view tag, so recycled rows
 * reuse their lookups. setItemData then fills the fields for the row's position. setSelectedItem
 * records one selected position at a time in a SparseBooleanArray.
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
import cn.evvarix.family.course.bean.Course;

import java.util.List;

public class InsCourseAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; callers change it and then call notifyDataSetChanged.
	 */
	private List<Course> infoList = null;
	private Context context = null;
	private SparseBooleanArray selected;
	private boolean isSingle = true;
	/**
	 * Last selected position, or -1 before any selection.
	 */
	private int old=-1; 
	

	public InsCourseAdapter(Context context,List<Course> infoList){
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
		// Returns the position itself, so an item's id changes if the list is reordered.
		return position;
	}
	/**
	 * Finds all six child views once per inflated row; the holder is then reused through the view
	 * tag.
	 */
	protected  InsCourseItem AndSetViewHolder( View view) {
		
		InsCourseItem insCourseItem = new InsCourseItem(); 	
		insCourseItem.course_name = (TextView) view.findViewById(R.id.course_name); 
		insCourseItem.subject = (TextView) view.findViewById(R.id.subject); 
		insCourseItem.teacher = (TextView) view.findViewById(R.id.teacher);
		insCourseItem.consult_num = (TextView) view.findViewById(R.id.consult_num);
		insCourseItem.price = (TextView) view.findViewById(R.id.price);
		insCourseItem.listening = (TextView) view.findViewById(R.id.listening);
		return insCourseItem;
	}
    	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InsCourseItem item = null;
		
		// With no recycled view, inflate and attach a fresh holder; otherwise reuse the holder
		// stored in its tag.
		if (convertView == null){
			convertView = newConvertView();			
			item = AndSetViewHolder(convertView); 
			
			convertView.setTag(item);
		}else{			
			item = (InsCourseItem)convertView.getTag();
		}		

		Course info = infoList.get(position);
		setItemData(item, info);

		return convertView;
	}
	
	/**
	 * 设置菜单项的资料
	 * @param item
	 * @param info
	 */
	private void setItemData(InsCourseItem item, Course info){ 
		
		
		item.course_name.setText(info.getCourseName()); 
		item.subject.setText(info.getSubjectName()); 
		item.teacher.setText(info.getTeacherName()); 
		// String.valueOf makes the numbers go to the CharSequence overload, since
		// TextView.setText(int) would read an int as a resource id.
		item.consult_num.setText(String.valueOf(info.getConsult_num())); 
		item.price.setText(String.valueOf(info.getPrice()));
		
		//是否试听课
		if ("0".equals(info.getIs_listening())) {
			item.listening.setText("非试听课"); 
		}else {
			item.listening.setText("试听课"); 
		}
		
		
	} 


	/**
	 *  加载组件window
	 * @return
	 */
	protected View newConvertView(){
		//取得最上层window的LayoutInflater		
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = null;
		convertView = inflater.inflate(R.layout.activity_ins_course_item,null);
		return convertView;
	}
	

	public void setSelectedItem(int position) {
		// The first call, with old at -1, only marks the given position. Each later call unmarks
		// the previous position first, so at most one entry stays true.
		isSingle = old != -1;
		if (isSingle) {
			selected.put(old, false);
		}
				
		selected.put(position, true);
		old = position;
	}
	
	public class InsCourseItem{
		
		TextView course_name; 
		TextView subject;
		TextView consult_num;
		TextView teacher;
		TextView price;
		TextView listening;
		 
	}


}
