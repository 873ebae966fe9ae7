/*
 * Binds a list of NearbyInfo records into rows that show a user-type label, name, summary,
 * formatted distance, creation date and head image. It uses the same holder pattern as
 * NearByUserAdapter: getView inflates a row and caches its views in a NearbyCententItem tag, or
 * reuses a recycled row's tag, then setItemData fills it. Unlike that adapter, the head image is
 * loaded through the ImageLoaderCache, which the constructor gets once from
 * ClientController.getController(context).
 */
package cn.evvarix.family.nearby.adapter;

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
import cn.evvarix.family.common.utils.MathUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.nearby.bean.NearbyInfo;

import java.util.List;

public class NearbyCententAdapter extends BaseAdapter
{

	private Context context = null;
	private ClientController controller;
	private ContextCache contextCache;
	/**
	 * Fetched once in the constructor and reused for every row's head image.
	 */
	private ImageLoaderCache imageLoaderCache;
	private List<NearbyInfo> infoList;

	private SparseBooleanArray selected;
	private boolean isSingle = true;
	/**
	 * Last position passed to setSelectedItem; -1 until the first call.
	 */
	private int old = -1;

	public NearbyCententAdapter(Context context, List<NearbyInfo> infoList)
	{
		this.context = context;
		this.infoList = infoList;
		this.controller = ClientController.getController(context);
		this.contextCache = controller.getContextCache();
		this.imageLoaderCache = controller.getImageLoaderCache();
		this.selected = new SparseBooleanArray();
	}

	@Override
	public int getCount()
	{
		return infoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	/**
	 * 附近动态_Item view界面
	 * 
	 */
	public class NearbyCententItem
	{
		TextView user_type;
		TextView create_time;
		RoundImageView image_head;
		TextView user_name;
		TextView summary;
		TextView distance;
	}

	/**
	 * 初始化每个item布局整列布局
	 * 
	 * @param convertView
	 * @return
	 */
	protected NearbyCententItem AndSetViewHolder(View convertView)
	{
		NearbyCententItem ViewHolder = new NearbyCententItem();
		ViewHolder.user_type = (TextView) convertView
				.findViewById(R.id.user_type);
		ViewHolder.create_time = (TextView) convertView
				.findViewById(R.id.create_time);
		ViewHolder.user_name = (TextView) convertView
				.findViewById(R.id.user_name);
		ViewHolder.summary = (TextView) convertView.findViewById(R.id.summary);
		ViewHolder.distance = (TextView) convertView
				.findViewById(R.id.distance);
		ViewHolder.image_head = (RoundImageView) convertView
				.findViewById(R.id.image_head);
		return ViewHolder;

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NearbyCententItem ViewHolder = null;
		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null)
		{
			convertView = newConvertView();
			ViewHolder = AndSetViewHolder(convertView);
			convertView.setTag(ViewHolder);
		} else
		{
			ViewHolder = (NearbyCententItem) convertView.getTag();
		}
		setItemData(ViewHolder, infoList.get(position));
		return convertView;
	}

	/**
	 * 填充数据
	 * 
	 * @param ViewHolder
	 * @param info
	 */
	private void setItemData(NearbyCententItem ViewHolder, NearbyInfo info)
	{
		// Codes "1" to "4" map to the parent, student, teacher and organisation labels. Any other
		// value falls to the ordinary-user label, including null, because the literal is the
		// receiver of equals. Every branch sets the text, so a recycled row never keeps the
		// previous row's label.
		if ("1".equals(info.getUserType()))
			ViewHolder.user_type.setText("家长");
		else if ("2".equals(info.getUserType()))
			ViewHolder.user_type.setText("学生");
		else if ("3".equals(info.getUserType()))
			ViewHolder.user_type.setText("教师");
		else if ("4".equals(info.getUserType()))
			ViewHolder.user_type.setText("机构");
		else
			ViewHolder.user_type.setText("普通用户");

		ViewHolder.user_name.setText(info.getName());
		ViewHolder.summary.setText(info.getSummary());
		ViewHolder.distance
				.setText(MathUtils.distanceFormat(info.getDistance()));
		ViewHolder.create_time.setText(info.getCreateDate());

		// The head image goes through the shared loader rather than the resource lookup used by
		// NearByUserAdapter. The same default head drawable is passed in all three drawable
		// arguments.
		imageLoaderCache.localImageLoader(null, info.getHeadImage(),
				ViewHolder.image_head, R.drawable.icon_head_default,
				R.drawable.icon_head_default, R.drawable.icon_head_default);
	}

	/**
	 * 创建View
	 * 
	 * @return
	 */
	protected View newConvertView()
	{
		return View.inflate(context, R.layout.fragment_nearby_centent, null);
	}

	public void setSelectedItem(int position)
	{
		// The first call, with old at -1, only marks the new position. Later calls unmark the
		// previous one first: 3 then 7 leaves 3 false and 7 true.
		isSingle = (boolean) (old != -1);
		if (isSingle)
		{
			selected.put(old, false);
		}
		selected.put(position, true);
		old = position;
	}

}
