/*
 * Binds a list of Institution to rows inflated from activity_ins_item, showing head image, name, a
 * star drawable, teacher count and address. getView inflates a row only when no recycled view is
 * given; it builds an InsItem holder once and stores it as the row's tag, then setItemData refills
 * the fields on every call. Images load through the ImageLoaderCache taken from the
 * ClientController for the context. setSelectedItem keeps a single marked position in a
 * SparseBooleanArray.
 */
package cn.evvarix.family.institution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.institution.bean.Institution;

import java.util.List;

public class FindInsAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so the caller's later changes to the list appear after
	 * notifyDataSetChanged.
	 */
	private List<Institution> infoList = null;
	private Context context = null;
	private SparseBooleanArray selected;
	private boolean isSingle = true;
	/**
	 * Last position passed to setSelectedItem; -1 means none yet.
	 */
	private int old=-1;
	
	private ClientController controller;
	private ContextCache contextCache;
	private ImageLoaderCache imageLoaderCache;

	
	
	

	
	

	public FindInsAdapter(Context context,List<Institution> infoList){
		this.context = context;
		this.infoList = infoList;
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
		// The position doubles as the id, so ids are not stable when the list changes order.
		return position;
	}
	/**
	 * Looks up each child view once per inflated row, so recycled rows skip findViewById.
	 */
	protected  InsItem AndSetViewHolder( View view) {
		
		InsItem insItem = new InsItem(); 	
		
		insItem.imageView = (RoundImageView) view.findViewById(R.id.image_view);
		insItem.ins_name = (TextView) view.findViewById(R.id.ins_name); 
		insItem.level = (ImageView) view.findViewById(R.id.level);
		
		insItem.teacher_num = (TextView) view.findViewById(R.id.teacher_num);
		insItem.address = (TextView) view.findViewById(R.id.address);
		return insItem;
	}
    	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InsItem item = null;
		
		if (convertView == null){
			convertView = newConvertView();			
			item = AndSetViewHolder(convertView);
			 
			
			convertView.setTag(item);
		}else{			
			item = (InsItem)convertView.getTag();
		}		

		Institution info = infoList.get(position);
		setItemData(item, info);

		return convertView;
	}
	
	/**
	 * 设置菜单项的资料
	 * @param item
	 * @param info
	 */
	private void setItemData(InsItem item, Institution info){ 
		
		// Loads the head image into the row's RoundImageView, with icon_head_default given for all
		// three drawable arguments.
		imageLoaderCache.localImageLoader(info.getHeadName(), info.getHeadImage(), item.imageView, R.drawable.icon_head_default, R.drawable.icon_head_default, R.drawable.icon_head_default); 
		item.ins_name.setText(info.getInsName());
		
		// Every row gets the same four-star drawable, whatever the institution's data.
		item.level.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_star_4));
		item.address.setText(info.getAddress()); 
		
		// A teacher count of "12" shows as "12人"; a value StringUtils.isNotEmpty rejects shows
		// "未知".
		if (StringUtils.isNotEmpty(info.getTeacherNum())) {
			item.teacher_num.setText(String.valueOf(info.getTeacherNum())+"人"); 
		}else { 
			item.teacher_num.setText("未知"); 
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
		convertView = inflater.inflate(R.layout.activity_ins_item,null);
		return convertView;
	}
	

	public void setSelectedItem(int position) {
		// The first call, with old at -1, only marks the new position. Later calls first unmark
		// the previous one: calling with 2 then 5 leaves {2:false, 5:true}.
		isSingle = old != -1;
		if (isSingle) {
			selected.put(old, false);
		}
				
		selected.put(position, true);
		old = position;
	}
	
	public class InsItem{
		
		RoundImageView imageView; 
		TextView ins_name;
		ImageView level;
		TextView teacher_num;
		TextView address;
		 
	}


}
