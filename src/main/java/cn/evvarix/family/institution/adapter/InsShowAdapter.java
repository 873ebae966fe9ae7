/*
 * Binds a list of InstitutionShow objects to list rows. Each row's text views are found once and
 * kept in a ShowItem tag, so recycled rows skip findViewById; the picture strip is rebuilt on
 * every bind because each show has its own number of urls. Images load through the controller's
 * shared ImageLoaderCache, with the default head icon passed for all three drawable arguments.
 */
package cn.evvarix.family.institution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.institution.bean.InstitutionShow;

import java.util.List;

/**
 * List adapter for an institution's teaching shows: title, date, description and one picture per
 * image url of the show.
 */
public class InsShowAdapter extends BaseAdapter {
	private List<InstitutionShow> infoList = null;
	private Context context = null;
	private ImageLoaderCache imageLoaderCache;

	public InsShowAdapter(Context context, List<InstitutionShow> infoList) {
		this.context = context;
		this.infoList = infoList;
		imageLoaderCache = ClientController.getController(context).getImageLoaderCache();
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the caller's changes show once the adapter is
		// notified.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowItem item;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.teacheing_show_item, null);
			item = new ShowItem();
			item.title = (TextView) convertView.findViewById(R.id.title);
			item.create_date = (TextView) convertView.findViewById(R.id.create_date);
			item.description = (TextView) convertView.findViewById(R.id.description);
			item.ll_picture = (LinearLayout) convertView.findViewById(R.id.imagesLinearLayout);
			convertView.setTag(item);
		} else {
			item = (ShowItem) convertView.getTag();
		}
		InstitutionShow show = infoList.get(position);
		item.title.setText(show.getTitle());
		item.create_date.setText(show.getCreateDate());
		item.description.setText(show.getDescription());
		// Clearing first stops a recycled row from keeping the previous show's pictures.
		item.ll_picture.removeAllViews();
		// A null url list leaves the strip empty, the same as an empty list.
		if (show.getUrls() != null) {
			for (String url : show.getUrls()) {
				ImageView image = new ImageView(context);
				// The dimension is truncated to int before multiplying; for example 12.5px becomes
				// 12 and the square is 96px.
				int size = (int) context.getResources().getDimension(R.dimen.dp10) * 8;
				image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				imageLoaderCache.localImageLoader(null, url, image, R.drawable.icon_head_default,
						R.drawable.icon_head_default, R.drawable.icon_head_default);
				item.ll_picture.addView(image);
			}
		}
		return convertView;
	}

	/**
	 * Holder stored as the row's tag, with the views found when the row was first inflated.
	 */
	public class ShowItem {
		TextView title;
		TextView create_date;
		TextView description;
		LinearLayout ll_picture;
	}
}
