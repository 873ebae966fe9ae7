package cn.evvarix.family.bbs.circle.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;

import java.util.List;

/**
 * The photo strip of the add screens: one cell per chosen bitmap, each with a delete button, and
 * a trailing "add" cell while there are fewer than 10 photos (position bitmaps.size(), which the
 * screens open the picture chooser for). Deleting a photo drops it from the bitmaps and from the
 * Base64 list at the same index and sends what GRID_ADAPTER so that the screen rebuilds its grid.
 */
public class CameraGridViewAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<Bitmap> bitmaps;
	private List<String> pictures;
	private Handler handler;
	private int selectedPosition = -1;

	public CameraGridViewAdapter(Activity context, List<Bitmap> bitmaps, List<String> pictures, Handler handler) {
		this.mActivity = context;
		this.bitmaps = bitmaps;
		this.pictures = pictures;
		this.handler = handler;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return bitmaps.size() < 10 ? bitmaps.size() + 1 : bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return position < bitmaps.size() ? bitmaps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.camera_gridview, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		ImageView delete = (ImageView) convertView.findViewById(R.id.item_grida_bt);
		if (position == bitmaps.size()) {
			image.setImageResource(R.drawable.icon_addpic_unfocused);
			delete.setVisibility(View.GONE);
		} else {
			image.setImageBitmap(bitmaps.get(position));
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bitmaps.remove(position);
					if (position < pictures.size()) {
						pictures.remove(position);
					}
					Message msg = handler.obtainMessage();
					msg.what = Constance.HANDLER.GRID_ADAPTER;
					handler.sendMessage(msg);
				}
			});
		}
		return convertView;
	}
}
