/*
 * Adapts a list of CompetitionDynamic entries to rows showing a title, creation date, browse count
 * and a round head image loaded through the controller's ImageLoaderCache. The adapter keeps the
 * caller's list reference, so the caller changes the list and then calls notifyDataSetChanged.
 * getView reuses rows through a holder kept in each view's tag, and setItemData refills the fields
 * it uses on each call. setSelectedItem keeps a single selected position in a SparseBooleanArray.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.CompetitionDynamic;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.view.RoundImageView;

import java.util.List;

/*******************************************************************************
 * 描述: 大赛动态列表适配器
 */
public class DynamicAdapter extends BaseAdapter {
    private List<CompetitionDynamic> infoList;

    private SparseBooleanArray selected;
    private ClientController controller;
    private ImageLoaderCache imageLoaderCache;
    private Context context = null;
    private boolean isSingle = true;
    private int old = -1;

    /**
     * The controller and its image cache are fetched once here and shared by every row.
     */
    public DynamicAdapter(Context context, List<CompetitionDynamic> list) {
        this.context = context;
        this.infoList = list;
        selected = new SparseBooleanArray();
        controller = ClientController.getController(context);
        imageLoaderCache=controller.getImageLoaderCache();
    }

    public int getCount() {
        return infoList.size();
    }

    public Object getItem(int position) {
        return infoList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes when entries before it are added
        // or removed.
        return position;
    }

    /***************************************************************************
     * 描述: 创建并绑定子项View
     *
     * @param convertView
     * @return
     */
    protected NearbyCententItem AndSetViewHolder(View convertView) {
        // The lookups assume that the row layout inflated by newConvertView holds views with these
        // ids.
        NearbyCententItem item = new NearbyCententItem();
        item.imageHead =(RoundImageView)convertView.findViewById(R.id.image_head);
        item.dynamic_name = (TextView)convertView.findViewById(R.id.dynamic_name);
        item.publish_time = (TextView)convertView.findViewById(R.id.publish_time);
        item.image_hot = (ImageView)convertView.findViewById(R.id.image_hot);
        item.reply_num = (TextView)convertView.findViewById(R.id.reply_num);
        return item;
    }

    public class NearbyCententItem{
        RoundImageView imageHead;
        TextView dynamic_name;
        TextView publish_time;
        ImageView image_hot;
        TextView reply_num;
    }
    /***************************************************************************
     * 描述: 获取adapter
     *
     * @param pos
     * @param sView
     * @param group
     * @return
     */
    @SuppressLint("NewApi")
    public View getView(int pos, View sView, ViewGroup group) {
        NearbyCententItem nearbyCententItem;
        // A null view means a fresh row: it is inflated, its children are looked up once and the
        // holder is kept in its tag. A recycled view already carries its holder, so no
        // findViewById call is repeated.
        if (sView == null) {
            sView = newConvertView();
            nearbyCententItem = AndSetViewHolder(sView);
            sView.setTag(nearbyCententItem);
        } else {
            nearbyCententItem = (NearbyCententItem) sView.getTag();
        }
        CompetitionDynamic params = infoList.get(pos);
        setItemData(nearbyCententItem, params);
        return sView;
    }

    /***************************************************************************
     * 描述: 添加列表子项数据
     *
     * @param nearbyCententItem
     * @param comment
     */
    private void setItemData(NearbyCententItem nearbyCententItem,CompetitionDynamic comment) {
        nearbyCententItem.dynamic_name.setText(comment.getDynamicTitle());
        nearbyCententItem.publish_time.setText(comment.getCreatDate());
        // With a zero browse count the text is cleared, so a recycled row shows no count.
        if(comment.getBrowse()!=0){
            nearbyCententItem.reply_num.setText(String.valueOf(comment.getBrowse()));
        }else{
            nearbyCententItem.reply_num.setText("");
        }
        // The head image is requested by URL on every bind, with the default head icon passed in
        // all three drawable slots.
        imageLoaderCache.localImageLoader(null,comment.getUrl(),nearbyCententItem.imageHead,R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);
    }


    /***************************************************************************
     * 描述: 绑定view
     *
     * @return
     */
    protected View newConvertView() {
        return View.inflate(context, R.layout.activity_hope_star_dynamic_item, null);
    }



    /***************************************************************************
     * 描述: 设置选中的项
     *
     * @param position
     */
    public void setSelectedItem(int position) {
        // old starts at -1, so the first call only marks its position; later calls first unmark
        // the previous one. Calling with 2 and then 5 leaves 2 false and 5 true, with old at 5.
        isSingle = old != -1 ? true : false;
        if (isSingle) {
            selected.put(old, false);
        }
        selected.put(position, true);
        old = position;
    }


}
