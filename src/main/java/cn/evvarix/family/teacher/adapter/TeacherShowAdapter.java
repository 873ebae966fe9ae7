/*
 * Binds a list of teacher shows to list rows and reuses each row's views through a ShowItem holder
 * stored in the view tag. Every bind rebuilds a horizontal strip of thumbnails. Pictures load
 * through the image loader cache taken from ClientController when the adapter is built.
 */
package cn.evvarix.family.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.teacher.bean.TeacherShow;

import java.util.ArrayList;

/**
 * 教学展示列表: one row per teaching show, with its title, description, date and its pictures
 * (the show's urls) in a row. The list is held by reference, so the caller's changes show after
 * notifyDataSetChanged.
 */
public class TeacherShowAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<TeacherShow> shows;
	private ImageLoaderCache imageLoaderCache;

	public TeacherShowAdapter(Activity context, ArrayList<TeacherShow> shows) {
		this.mActivity = context;
		this.shows = shows;
		imageLoaderCache = ClientController.getController(context).getImageLoaderCache();
	}

	@Override
	public int getCount() {
		return shows.size();
	}

	@Override
	public Object getItem(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id is not stable across insertions or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowItem item;
		if (convertView == null) {
			// The holder is created only on a fresh inflate, and recycled rows read it back from
			// the tag, so every row view carries a ShowItem.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.teacheing_show_item, parent, false);
			item = new ShowItem();
			item.title = (TextView) convertView.findViewById(R.id.title);
			item.description = (TextView) convertView.findViewById(R.id.description);
			item.create_date = (TextView) convertView.findViewById(R.id.create_date);
			item.images = (LinearLayout) convertView.findViewById(R.id.imagesLinearLayout);
			convertView.setTag(item);
		} else {
			item = (ShowItem) convertView.getTag();
		}
		TeacherShow show = shows.get(position);
		item.title.setText(show.getTitle());
		item.description.setText(show.getDescription());
		item.create_date.setText(show.getCreateDate());
		// A recycled row still holds the previous show's thumbnails, so they are cleared before
		// this show's are added; a null urls list leaves the strip empty.
		item.images.removeAllViews();
		if (show.getUrls() != null) {
			float density = mActivity.getResources().getDisplayMetrics().density;
			// The thumbnail side is 80 dp converted to pixels; at density 2.0 that is a 160 px
			// square, with a 10 px right margin.
			int size = Math.round(80 * density);
			for (String url : show.getUrls()) {
				ImageView image = new ImageView(mActivity);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.rightMargin = Math.round(5 * density);
				item.images.addView(image, params);
				// Loads into the image view already attached to the strip, passing the empty_photo
				// drawable for all three drawable arguments.
				imageLoaderCache.localImageLoader(null, url, image, R.drawable.empty_photo,
						R.drawable.empty_photo, R.drawable.empty_photo);
			}
		}
		return convertView;
	}

	/**
	 * Plain view holder whose fields are set once, when the row is inflated.
	 */
	class ShowItem {
		TextView title;
		TextView description;
		TextView create_date;
		LinearLayout images;
	}
}
