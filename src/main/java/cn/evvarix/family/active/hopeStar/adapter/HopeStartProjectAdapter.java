/*
 * Binds Project entries to rows showing a name, an apply price and a toggle, and forwards toggle
 * changes to the hosting Context. Each position gets its own row, built once and cached. Every
 * getView call refills that row and installs a new click handler. The handler reads the toggle's
 * new state and calls addProject or removeProject when the Context implements
 * ProjectSelectListener. Nothing here checks a toggle, so a row's checked state comes only from
 * the user's clicks.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.ClientController;

import java.util.HashMap;
import java.util.List;

public class HopeStartProjectAdapter extends BaseAdapter {

    private Context context = null;
    private List<Project> infoList;
    private int old = -1;
    /**
     * One row per position, kept for the adapter's lifetime and never reused elsewhere, so toggle
     * state survives scrolling. convertView is ignored.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private SparseBooleanArray selected;
    private ClientController controller;


    public HopeStartProjectAdapter(Context context, List<Project> infoList) {
        this.context = context;
        this.infoList = infoList;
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
     * Finds the row's widgets once; getView stores the holder as the view tag and reads it back
     * for cached rows.
     */
    protected InsItem AndSetViewHolder(View convertView) {

        InsItem insItem = new InsItem();
        insItem.name = (TextView) convertView.findViewById(R.id.name);
        insItem.applyPrice = (TextView) convertView.findViewById(R.id.applyPrice);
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
        // Rebinds cached rows too, so they match the list's current entry at that position.
        setItemData(insItem, infoList.get(position));
        return view;
    }


    private void setItemData(InsItem insItem, final Project info) {
        insItem.name.setText(info.getName());
        insItem.applyPrice.setText(String.valueOf(info.getApplyPrice()));

        // Replacing the handler on each bind keeps it pointed at the entry now displayed.
        insItem.select.setOnClickListener(new OnClickImpl(insItem.select, info));
    }


    protected View newConvertView() {
        View convertView = View.inflate(context,
                R.layout.activity_hope_start_project_item, null);
        return convertView;
    }

    public class InsItem {
        TextView name;          //项目名称
        TextView applyPrice;         //价格
        ToggleButton select;    //是否选择
    }


    private class OnClickImpl implements View.OnClickListener {
        ToggleButton select;
        Project info;

        public OnClickImpl(ToggleButton select, Project info) {
            this.info = info;
            this.select = select;
        }

        @Override
        public void onClick(View v) {

            // A ToggleButton flips before its click listener runs, so this is the state the user
            // just chose.
            boolean isChecked = select.isChecked();
            if (isChecked) {
                // A Context that does not implement ProjectSelectListener gets no report; the
                // toggle still flips.
                if (context instanceof ProjectSelectListener) {
                    ((ProjectSelectListener)context).addProject(info);
                }
            }else {
                if (context instanceof ProjectSelectListener) {
                    ((ProjectSelectListener)context).removeProject(info);
                }
            }
        }
    }

    /**
     * Lets the hosting Context keep its chosen projects in step with the toggles.
     */
    public interface ProjectSelectListener
    {
        void addProject(Project project);
        void removeProject(Project project);
    }


}
