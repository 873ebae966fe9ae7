/*
 * Backs a list of teachers with one row per teacher, reusing recycled rows through a holder stored
 * as the view's tag. getView inflates a row only when none is offered for reuse, builds the holder
 * once, then rebinds name, head image, type, graduation year and summary from the Teacher at that
 * position on every call. The list passed in is held, not copied, so later changes to it show up
 * in getCount and getView. setSelectedItem keeps a separate record of which single position is
 * marked.
 */
package cn.evvarix.family.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.List;

public class FindTeacherAdapter extends BaseAdapter{
	private Context context = null;
	private boolean isSingle = true;
	private SparseBooleanArray selected;
	/**
	 * Last position passed to setSelectedItem; -1 means nothing has been selected yet.
	 */
	private int old = -1;
	private List<Teacher> infoList;
	private ClientController controller;
	private ContextCache contextCache;
	private ImageLoaderCache imageLoaderCache;
	
	public FindTeacherAdapter(Context context,List<Teacher> list) {
		this.context = context;
		this.infoList = list;
		selected = new SparseBooleanArray();
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		imageLoaderCache = controller.getImageLoaderCache();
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
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}
	
    protected NearbyCententItem AndSetViewHolder(View convertView) {
    	NearbyCententItem holder = new NearbyCententItem();
		holder.name = (TextView)convertView.findViewById(R.id.name);
		holder.imageHead = (RoundImageView)convertView.findViewById(R.id.image_head);
		holder.teacherType = (TextView)convertView.findViewById(R.id.teacher_type);
		holder.gradutime=(TextView)convertView.findViewById(R.id.gradutime);
		holder.summary=(TextView)convertView.findViewById(R.id.summary);
    	return holder;
    }
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available; the holder is built and tagged
		// only here, so the cast below relies on every reused row having come through this branch.
		if(convertView == null){
			convertView=newConvertView();
			NearbyCententItem holder = AndSetViewHolder(convertView);
			convertView.setTag(holder);
		}
		NearbyCententItem holder = (NearbyCententItem) convertView.getTag();

		Teacher info = infoList.get(position);
		setItemData(holder, info);
		return convertView;
	}
	
	private void setItemData(NearbyCententItem holder,Teacher info) {

		holder.name.setText(info.getTeacherName());
		imageLoaderCache.localImageLoader(info.getHeadName(), info.getHeadImage(), holder.imageHead, R.drawable.icon_head_default, R.drawable.icon_head_default, R.drawable.icon_head_default);
		holder.teacherType.setText(DataTypeConversionUtil.teacherType(info.getTeacherType()));
		holder.gradutime.setText(info.getGradutime());
		holder.summary.setText(info.getSummary());
	}

	protected View newConvertView(){
		return View.inflate(context, R.layout.activity_teacher_item, null);
	}
	
	public void setSelectedItem(int selectedItem) {
		// Clears the previous position before marking the new one, so at most one entry is true:
		// setSelectedItem(3) then setSelectedItem(5) leaves 3 false and 5 true, while the first
		// call sees old as -1 and clears nothing.
		isSingle = old != -1;
		if (isSingle)
			selected.put(old, false);

		selected.put(selectedItem, true);
		old = selectedItem;
	}
	
	public class NearbyCententItem{
		TextView name;
		RoundImageView imageHead;
		TextView teacherType;
		TextView gradutime;
		TextView summary;
	}
}
