/*
 * Shows competition notices as rows with a title, content summary and creation date, using the
 * standard convertView recycling with a holder kept in the view tag. setSelectedItem tracks one
 * selected position in a SparseBooleanArray, clearing the previous one whenever a new one is set.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.CompetitionNotice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context context = null;
    private List<CompetitionNotice> infoList;
    /**
     * 标记是否是单选
     */
    private boolean isSingle = true;
    private int old = -1;
    /**
     * Position to selected flag; setSelectedItem keeps at most one position true.
     */
    private SparseBooleanArray selected;
    public NoticeAdapter(Context context, List<CompetitionNotice> infoList) {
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
        return position;
    }

    protected NearbyCententItem AndSetViewHolder(View convertView) {

        NearbyCententItem insItem = new NearbyCententItem();
        insItem.notice_name = (TextView) convertView.findViewById(R.id.notice_name);
        insItem.notice_summary = (TextView) convertView.findViewById(R.id.notice_summary);
        insItem.notice_time = (TextView) convertView.findViewById(R.id.notice_time);
        return insItem;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        NearbyCententItem insItem = null;

        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // searched.
        if (convertView == null) {
            // 创建新的
            view = newConvertView();
            insItem = AndSetViewHolder(view);
            view.setTag(insItem);
        } else {
            insItem = (NearbyCententItem) convertView.getTag();
            view = convertView;
        }
        // Recycled rows may still show another notice, so every field is rewritten here.
        setItemData(insItem, infoList.get(position));
        return view;
    }


    private void setItemData(NearbyCententItem insItem, CompetitionNotice info) {
        insItem.notice_name.setText(info.getNoticeTitle());
        insItem.notice_summary.setText(info.getNoticeContent());
        insItem.notice_time.setText(info.getCreatDate());
    }


    protected View newConvertView() {
        View convertView = View.inflate(context,
                R.layout.activity_hope_star_notice_item, null);
        return convertView;
    }


    /**
     * 设置item勾选不勾选
     * @param position
     */
    public void setSelectedItem(int position) {
            // True once some earlier position was selected. Example: first call with 2 sets only 2
            // and old becomes 2. A later call with 5 clears 2, sets 5 and makes old 5.
            isSingle = old != -1;
            // 判断是否变动
            if (isSingle) {
                selected.put(old, false);
            }

            selected.put(position, true);
            old = position;
    }

    public class NearbyCententItem {
        TextView notice_name;
        TextView notice_summary;
        TextView notice_time;
    }


}
