/*
 * Shows a list of User objects in an AdapterView, one row per user with avatar, name and phone
 * number, plus a label that opens the dialer for that number. getView either inflates a new row
 * through newConvertView and caches its child views in a NearbyUserItem stored as the row's tag,
 * or reuses the tag of a recycled row. Then setItemData fills the row from the user at that
 * position. The list is kept by reference, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package cn.evvarix.family.nearby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.user.bean.User;

import java.util.List;

public class NearByUserAdapter extends BaseAdapter
{

	private Context context = null;
	private List<User> infoList;

	private SparseBooleanArray selected;
	private boolean isSingle = true;
	/**
	 * Last position passed to setSelectedItem; -1 means nothing has been selected yet.
	 */
	private int old = -1;

	public NearByUserAdapter(Context context, List<User> infoList)
	{
		this.context = context;
		this.infoList = infoList;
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
		// The id is just the position, so ids shift when the list is reordered or items are
		// removed.
		return position;
	}

	/**
	 * 附近用户_Item view界面
	 * 
	 */
	public class NearbyUserItem
	{
		RoundImageView imageHead;// 用户头像
		TextView username;// 用户名
		TextView telephone;// 用户电话
		TextView btn_telephone;// 拨打用户电话
	}

	/**
	 * 初始化每个item布局整列布局
	 * 
	 * @param convertView
	 * @return
	 */
	protected NearbyUserItem AndSetViewHolder(View convertView)
	{
		NearbyUserItem ViewHolder = new NearbyUserItem();
		ViewHolder.imageHead = (RoundImageView) convertView
				.findViewById(R.id.image_head);
		ViewHolder.username = (TextView) convertView
				.findViewById(R.id.user_name);
		ViewHolder.telephone = (TextView) convertView
				.findViewById(R.id.telephone);
		ViewHolder.btn_telephone = (TextView) convertView
				.findViewById(R.id.btn_telephone);
		return ViewHolder;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NearbyUserItem ViewHolder = null;
		// A recycled row already carries its holder in the tag, so findViewById runs only once for
		// each inflated row.
		if (convertView == null)
		{
			convertView = newConvertView();
			ViewHolder = AndSetViewHolder(convertView);
			convertView.setTag(ViewHolder);
		} else
		{
			ViewHolder = (NearbyUserItem) convertView.getTag();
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
	private void setItemData(NearbyUserItem ViewHolder, User info)
	{
		// Kept final so the listener below can capture it; the listener is replaced every time the
		// row is rebound, so a recycled row dials the current user's number.
		final String telephone = info.getTelephone();
		ViewHolder.username.setText(info.getUserName());
		ViewHolder.telephone.setText(telephone);
		// getHeadImage is used as a drawable resource id from the app's own resources.
		ViewHolder.imageHead.setImageDrawable(context.getResources()
				.getDrawable(info.getHeadImage()));
		ViewHolder.btn_telephone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent dialIntent = new Intent();
				dialIntent.setAction(Intent.ACTION_DIAL);
				// Opens the dialer with the number filled in; the user still has to place the call.
				dialIntent.setData(Uri.parse("tel:" + telephone));
				context.startActivity(dialIntent);
			}
		});
	}

	/**
	 * 创建View
	 * 
	 * @return
	 */
	protected View newConvertView()
	{
		return View.inflate(context, R.layout.fragment_nearby_user_item, null);
	}

	public void setSelectedItem(int position)
	{
		// On the first call old is -1, so nothing is cleared. Later calls first set the previous
		// position false: calls with 2 and then 5 leave 2 false and 5 true.
		isSingle = (boolean) (old != -1);
		if (isSingle)
		{
			selected.put(old, false);
		}
		selected.put(position, true);
		old = position;
	}

}
