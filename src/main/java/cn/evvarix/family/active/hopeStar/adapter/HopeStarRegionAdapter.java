package cn.evvarix.family.active.hopeStar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.HopestarRegion;

import java.util.List;

/*******************************************************************************
 * 描述: 希望之星赛区下拉列表适配器，getItem返回赛区对象，显示赛区名称
 */
public class HopeStarRegionAdapter extends BaseAdapter {

    private Context context;
    private List<HopestarRegion> infoList;

    public HopeStarRegionAdapter(Context context, List<HopestarRegion> list) {
        this.context = context;
        this.infoList = list;
    }

    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    public Object getItem(int position) {
        return infoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, R.layout.textview_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, R.layout.spinner_dropdown_item);
    }

    private View bindView(int position, View convertView, int layout) {
        TextView view = (TextView) (convertView != null ? convertView : View.inflate(context, layout, null));
        view.setText(infoList.get(position).getRegion_name());
        return view;
    }
}
