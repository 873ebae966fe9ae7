/*
 * Grid adapter that shows one bitmap per cell from the list it is given, which it keeps by
 * reference. It inflates the gridview_image layout for a new cell and caches that cell's ImageView
 * in a holder stored as the view's tag. A recycled cell reuses the holder and only swaps its
 * bitmap.
 */
package cn.evvarix.family.bbs.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.evvarix.family.R;

import java.util.List;

public class GridViewImageAdapter extends BaseAdapter{
	
	private Context context = null;
	private List<Bitmap> bitmaps;
	private LayoutInflater inflater;
	
	public class ViewHolder {
		ImageView showImg;
	}
	
	public GridViewImageAdapter(Context context, List<Bitmap> bmp) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bitmaps = bmp;
	}


	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int arg0) {
		return bitmaps.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//减少findViewById的次数使用convertview作为缓存，tag存放ViewHolder,convertview变化时
        //重新赋值findViewById;
		ViewHolder iv = null;
		// Only a freshly inflated cell pays for findViewById; a recycled one reads its holder back
		// from the tag set here.
		if(convertView == null){
			convertView = newConvertView();
			iv = AndSetViewHolder(convertView);
			convertView.setTag(iv);
		}else{
			iv = (ViewHolder) convertView.getTag();	
		}
		// Set on every call so a recycled cell never keeps the bitmap of the position it showed
		// before.
		iv.showImg.setImageBitmap(bitmaps.get(position));
		return convertView;
	}
	
	protected View newConvertView() {
		return View.inflate(context, R.layout.gridview_image, null);
	}
	
	protected ViewHolder AndSetViewHolder(View convertView) {
		ViewHolder item = new ViewHolder();
		// The gridview_image layout must contain an ImageView with id showImg, or the holder keeps
		// null and binding fails.
		item.showImg = (ImageView) convertView.findViewById(R.id.showImg);
		return item;
	} 
}
