package cn.evvarix.family.active.hopeStar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.HopestarCity;

import java.util.List;

/*******************************************************************************
 * 描述: 希望之星赛区城市下拉列表适配器，getItem返回城市对象，显示城市名称
 */
public class HopeStarCityAdapter extends BaseAdapter {

    private Context context;
    private List<HopestarCity> infoList;

    public HopeStarCityAdapter(Context context, List<HopestarCity> list) {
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
        view.setText(infoList.get(position).getCity_name());
        return view;
    }
}
