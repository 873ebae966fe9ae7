/*
 * Binds MatchActive entries to checkbox rows showing a name, an optional price and a toggle, and
 * reports toggle changes to the hosting Context. getView builds or fetches one row per position,
 * then setItemData fills it and installs a new click handler. The handler reads the toggle's new
 * state and calls addMatchActive or removeMatchActive on the Context when it implements
 * MatchActiveSelectListener. When matchActiveItems is given, rows whose active id appears there
 * are checked while binding.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.MatchActive;
import cn.evvarix.family.active.hopeStar.bean.MatchActiveItem;
import cn.evvarix.family.common.ClientController;

import java.util.HashMap;
import java.util.List;

public class HopeStartMatchActiveAdapter extends BaseAdapter {

    private Context context = null;
    private List<MatchActive> infoList;
    private int old = -1;
    /**
     * Keeps one inflated row per list position for the adapter's lifetime. Rows are never shared
     * between positions and convertView is ignored, so each row keeps its own toggle state.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private SparseBooleanArray selected;
    private ClientController controller;

    /**
     * Entries already chosen, set only by the second constructor. Null or empty means no row is
     * checked while binding.
     */
    List<MatchActiveItem> matchActiveItems;

    public HopeStartMatchActiveAdapter(Context context, List<MatchActive> infoList) {
        this.context = context;
        this.infoList = infoList;
        selected = new SparseBooleanArray();
        controller = ClientController.getController(context);
    }

    public HopeStartMatchActiveAdapter(Context context, List<MatchActive> infoList, List<MatchActiveItem> matchActiveItems) {
        this.context = context;
        this.infoList = infoList;
        this.matchActiveItems = matchActiveItems;
        selected = new SparseBooleanArray();
        controller = ClientController.getController(context);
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

    /**
     * Looks the widgets up once so later binds reach them through the view tag.
     */
    protected InsItem AndSetViewHolder(View convertView) {

        InsItem insItem = new InsItem();
        insItem.name = (TextView) convertView.findViewById(R.id.name);
        insItem.price = (TextView) convertView.findViewById(R.id.price);
        insItem.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
        insItem.select = (ToggleButton) convertView.findViewById(R.id.select);
        return insItem;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        InsItem insItem = null;
        // 对lamp进行缓存,第一次是空,进行创建
        if (lmap.get(position) == null) {
            // 创建新的
            view = newConvertView();
            insItem = AndSetViewHolder(view);
            view.setTag(insItem);
            lmap.put(position, view);
        } else {
            view = lmap.get(position);
            insItem = (InsItem) view.getTag();
        }
        // Runs for cached rows too, so the text and click handler follow the entry now at this
        // position.
        setItemData(insItem, infoList.get(position));
        return view;
    }


    private void setItemData(InsItem insItem, final MatchActive info) {
        insItem.name.setText(info.getName());
        // A missing or zero price hides the whole price block: 0.0 hides it, while 25.0 shows it.
        if (info.getPrice() == null || info.getPrice().doubleValue() == 0){
            insItem.ll_price.setVisibility(View.GONE);
        }else {
            insItem.ll_price.setVisibility(View.VISIBLE);
            insItem.price.setText(String.valueOf(info.getPrice()));
        }

        if (null != matchActiveItems && matchActiveItems.size() > 0) {
            for (MatchActiveItem matchActiveItem :matchActiveItems){
                // Compares active ids and stops at the first hit, so info's active id must not be
                // null. With no hit the toggle is left as it is, and a cached row keeps the state
                // from its last click.
                if (info.getActiveId().equals(matchActiveItem.getActiveId())){
                    insItem.select.setChecked(true);
                    break;
                }
            }
        }

        // Each bind replaces the previous handler, so the click always refers to the entry now
        // shown.
        insItem.select.setOnClickListener(new OnClickImpl(insItem.select, info));
    }


    protected View newConvertView() {
        View convertView = View.inflate(context,
                R.layout.dialog_chechbox_item, null);
        return convertView;
    }

    public class InsItem {
        TextView name;          //项目名称
        TextView price;         //价格
        LinearLayout ll_price;
        ToggleButton select;    //是否选择
    }


    private class OnClickImpl implements View.OnClickListener {
        ToggleButton select;
        MatchActive info;

        public OnClickImpl(ToggleButton select, MatchActive info) {
            this.info = info;
            this.select = select;
        }

        @Override
        public void onClick(View v) {

            // The toggle has already switched when onClick runs, so true means the user just
            // selected this entry.
            boolean isChecked = select.isChecked();
            if (isChecked) {
                // If the Context does not implement the listener, a click only flips the toggle
                // and nothing is reported.
                if (context instanceof MatchActiveSelectListener) {
                    ((MatchActiveSelectListener)context).addMatchActive(info);
                }
            }else {
                if (context instanceof MatchActiveSelectListener) {
                    ((MatchActiveSelectListener)context).removeMatchActive(info);
                }
            }
        }
    }

    public interface MatchActiveSelectListener
    {
        void addMatchActive(MatchActive matchActive);
        void removeMatchActive(MatchActive matchActive);
    }


}
