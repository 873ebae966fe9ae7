/*
 * Adapts a list of Apply records to rows showing the applicant's name, phone and head image, the
 * ID card number, an optional apply number, a state line and one text view per ApplyItem. It keeps
 * the caller's list reference and reuses rows through a holder in each view's tag, so setItemData
 * resets the visibility and project children of every row it binds. setSelectedItem keeps one
 * selected position in a SparseBooleanArray.
 */
package cn.evvarix.family.active.hopeStar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.active.hopeStar.bean.ApplyItem;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.StringUtils;

import java.util.List;

/*******************************************************************************
 * 描述: 报名信息列表适配器
 */
public class HopeStarApplyListAdapter extends BaseAdapter {
    private List<Apply> infoList;

    private SparseBooleanArray selected;
    private ClientController controller;
    private ImageLoaderCache imageLoaderCache;
    private Context context = null;
    private boolean isSingle = true;
    private int old = -1;

    public HopeStarApplyListAdapter(Context context, List<Apply> list) {
        this.context = context;
        this.infoList = list;
        selected = new SparseBooleanArray();
        controller = ClientController.getController(context);
        // The image cache comes from the controller once and is shared by all rows.
        imageLoaderCache=controller.getImageLoaderCache();
    }

    public int getCount() {
        return infoList.size();
    }

    public Object getItem(int position) {
        return infoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /***************************************************************************
     * 描述: 创建并绑定子项View
     *
     * @param convertView
     * @return
     */
    protected NearbyCententItem AndSetViewHolder(View convertView) {
        NearbyCententItem item = new NearbyCententItem();
        item.image_head =(ImageView)convertView.findViewById(R.id.image_head);
        item.name = (TextView)convertView.findViewById(R.id.name);
        item.idcard = (TextView)convertView.findViewById(R.id.idcard);
        item.telephone = (TextView)convertView.findViewById(R.id.telephone);
        item.text_applyNo = (TextView)convertView.findViewById(R.id.text_applyNo);
        item.applyNo = (TextView)convertView.findViewById(R.id.applyNo);
        item.text_paymentstate = (TextView)convertView.findViewById(R.id.text_paymentstate);
        item.paymentstate = (TextView)convertView.findViewById(R.id.paymentstate);
        item.ll_project = (LinearLayout)convertView.findViewById(R.id.ll_project);
        return item;
    }

    public class NearbyCententItem{
        ImageView image_head;
        TextView name;
        TextView idcard;
        TextView telephone;
        TextView text_applyNo;
        TextView applyNo;
        TextView text_paymentstate;
        TextView paymentstate;
        LinearLayout ll_project;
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
        // Only a new row is inflated and searched with findViewById; a recycled one brings its
        // holder from the tag.
        if (sView == null) {
            sView = newConvertView();
            nearbyCententItem = AndSetViewHolder(sView);
            sView.setTag(nearbyCententItem);
        } else {
            nearbyCententItem = (NearbyCententItem) sView.getTag();
        }
        Apply params = infoList.get(pos);
        setItemData(nearbyCententItem, params);
        return sView;
    }

    /***************************************************************************
     * 描述: 添加列表子项数据
     *
     * @param nearbyCententItem
     * @param apply
     */
    private void setItemData(NearbyCententItem nearbyCententItem,Apply apply) {
        // getApplyUser is dereferenced three times without a check, so every Apply must carry a
        // user.
        nearbyCententItem.name.setText(apply.getApplyUser().getName());
        nearbyCententItem.idcard.setText(apply.getIdCard());
        nearbyCententItem.telephone.setText(apply.getApplyUser().getTelephone());
        imageLoaderCache.localImageLoader(null,apply.getApplyUser().getHeadImage(),nearbyCententItem.image_head, R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);
        // Both the label and the value are hidden when the number is empty, and made visible again
        // when a recycled row gets a non-empty one.
        if(StringUtils.isNotEmpty(apply.getApplyNo())){
            nearbyCententItem.text_applyNo.setVisibility(View.VISIBLE);
            nearbyCententItem.applyNo.setVisibility(View.VISIBLE);
            nearbyCententItem.applyNo.setText(apply.getApplyNo());
        }else{
            nearbyCententItem.text_applyNo.setVisibility(View.GONE);
            nearbyCententItem.applyNo.setVisibility(View.GONE);
        }
        // State "0" shows the cancelled text, while "1" and "2" show the awaiting-payment and paid
        // texts with the fee in brackets. For example, a fee of 50 gives 等待付款(50)元 for state "1".
        // Any other state leaves both texts as they were. The literal is on the left of equals, so
        // a null state matches none.
        if("0".equals(apply.getState())){
            nearbyCententItem.text_paymentstate.setText("报名状态:");
            nearbyCententItem.paymentstate.setText("已取消报名");
        }else if("1".equals(apply.getState())){
            nearbyCententItem.text_paymentstate.setText("是否缴费:");
            nearbyCententItem.paymentstate.setText("等待付款("+apply.getTotalFees()+")元");
        }else if("2".equals(apply.getState())){
            nearbyCententItem.text_paymentstate.setText("是否缴费:");
            nearbyCententItem.paymentstate.setText("已付款("+apply.getTotalFees()+")元");
        }
        // Without this, a recycled row would keep the project views of the row it showed before: a
        // row with two items reused for an apply with one item would list three.
        nearbyCententItem.ll_project.removeAllViews();
        // Each item gets its own inflated textview_item whose text1 shows the item name; an empty
        // item list leaves the container empty.
        for(ApplyItem applyItem:apply.getItems()){
            View view = LayoutInflater.from(context).inflate(R.layout.textview_item, null);
            TextView text_project_name = (TextView) view.findViewById(R.id.text1);
            text_project_name.setText(applyItem.getName());
            nearbyCententItem.ll_project.addView(view);
        }
    }


    /***************************************************************************
     * 描述: 绑定view
     *
     * @return
     */
    protected View newConvertView() {
        return View.inflate(context, R.layout.activity_hope_star_apply_item, null);
    }



    /***************************************************************************
     * 描述: 设置选中的项
     *
     * @param position
     */
    public void setSelectedItem(int position) {
        // With old at -1 only the new position is marked; after that each call unmarks the
        // previous position first. Calls with 0 and then 3 leave 0 false and 3 true.
        isSingle = old != -1 ? true : false;
        if (isSingle) {
            selected.put(old, false);
        }
        selected.put(position, true);
        old = position;
    }


}
