/*
 * Binds a list of Course objects to inflated rows for an AdapterView, storing a CourseItem holder
 * as each row's tag so that recycled rows skip the view lookups. Images load through the
 * image-loader cache taken from the shared ClientController. setItemData chooses which sections
 * and labels show from each course's source and listening flags. setSelectedItem tracks one
 * selected position in a sparse boolean array.
 */
package cn.evvarix.family.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.course.bean.Course;

import java.util.List;

public class CourseItemAdapter extends BaseAdapter{
	
	private Context context = null;
	private List<Course> infoList;
	private boolean isSingle = true;
	private int old = -1;
	private SparseBooleanArray selected;
    private ClientController controller;
    private ContextCache contextCache;
    private ImageLoaderCache imageLoaderCache;
    
   public CourseItemAdapter(Context context ,List<Course> list) {		
		this.context = context;
		this.infoList = list;
		selected = new SparseBooleanArray(); 
		controller= ClientController.getController(context);
		contextCache = controller.getContextCache();
		imageLoaderCache=controller.getImageLoaderCache();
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
		// The position doubles as the id, so ids do not stay attached to a course when the list
		// changes.
		return position;
	}

	/**
	 * Looks up each child view once; getView stores the result as the row's tag.
	 */
	protected CourseItem AndSetViewHolder(View convertView) {
		CourseItem item=new CourseItem();			
		item.imageView = (RoundImageView) convertView.findViewById(R.id.image_view);		
		item.course_name = (TextView) convertView.findViewById(R.id.course_name);
		item.ins_name=(TextView)convertView.findViewById(R.id.ins_name);
		item.teacher = (TextView) convertView.findViewById(R.id.teacher);		
		item.price = (TextView) convertView.findViewById(R.id.price);
		item.price_name=(TextView) convertView.findViewById(R.id.price_name);
		item.listening = (TextView) convertView.findViewById(R.id.listening);		
		item.ll_ins=(LinearLayout)convertView.findViewById(R.id.ll_ins);
		item.ll_teacher=(LinearLayout)convertView.findViewById(R.id.ll_teacher);	
		return item;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseItem item;
			
		if(convertView==null){	
			// A fresh row has its holder built and attached, while a recycled row reuses the
			// holder from its tag.
			convertView=newConvertView();
			item=AndSetViewHolder(convertView);
			convertView.setTag(item);
		}else{
			item=(CourseItem) convertView.getTag();
		}		
		Course info=(Course) getItem(position);			
		setItemData(item, info);
		return convertView;
	}
	
	private void setItemData(CourseItem item,Course info){
		//设置图片
		 imageLoaderCache.localImageLoader(info.getHeadName(),info.getHead_image(),item.imageView,R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);		
		//课程名称
		 item.course_name.setText(info.getCourseName());	
		//教师
		 String source=info.getSource();
		 // Both branches set visibility so that a recycled row never keeps the teacher section of
		 // an earlier course.
		 if(StringUtils.isNotEmpty(info.getTeacherName())) {
			 item.ll_teacher.setVisibility(View.VISIBLE);
			 item.teacher.setText(info.getTeacherName());
		 }else {
			 item.ll_teacher.setVisibility(View.GONE);
		 }
		 //机构名称
		 if("0".equals(source)) {
			 item.ll_ins.setVisibility(View.GONE);
			 item.price_name.setText(context.getResources().getText(R.string.class_fees));
			 item.price.setText(info.getClass_fees()+"元");
		 }else {
			 item.ll_ins.setVisibility(View.VISIBLE);
			 //设置机构名称
			 item.ins_name.setText(info.getInsName());
			 item.price_name.setText(context.getResources().getText(R.string.price));
			 item.price.setText(info.getPrice()+"元");
		 }
		 //是否可以试听
		 if("0".equals(info.getIs_listening())) {
			 item.listening.setVisibility(View.GONE);
		 }else {
			 item.listening.setVisibility(View.VISIBLE);
		 }
	}

	protected View newConvertView() {
		
		return View.inflate(context, R.layout.activity_course_item, null);
	}
	
	public void setSelectedItem(int position){
		// The first call finds old at -1 and clears nothing, and later calls reset the previous
		// position; selecting 3 and then 5 leaves {3: false, 5: true} with old at 5.
		isSingle=old==-1?false:true;
		if(isSingle){
			selected.put(old, false);
		}
		
		selected.put(position, true);			
		old=position;

	}
	
	
	public class CourseItem{
		RoundImageView imageView;
		TextView course_name;
		TextView ins_name;
		TextView teacher;
		TextView price;
		TextView price_name;
		TextView  listening;
		LinearLayout ll_ins;
		LinearLayout ll_teacher;
	}

}
