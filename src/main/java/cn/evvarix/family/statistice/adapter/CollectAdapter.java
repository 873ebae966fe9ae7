/*
 * Binds a list of Collect records to list rows, each row inflated from activity_collect_item and
 * showing a head image, name, summary and build date. getView reuses recycled rows: a new row gets
 * an InsItem holder stored as its tag, and a recycled row reads the holder back from that tag.
 * setItemData then fills the holder, loading the image through the ImageLoaderCache taken from
 * ClientController in the constructor. setSelectedItem records selected positions in a
 * SparseBooleanArray, clearing the previous one after the first call.
 */
package cn.evvarix.family.statistice.adapter;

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
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.statistice.bean.Collect;

import java.util.List;

public class CollectAdapter extends BaseAdapter{
    
    private Context context =null;

    /**
     * Stored as passed, not copied; getCount, getItem and getView all read this same list.
     */
    private List<Collect> infoList;

    /**
     * Maps row positions to their selection flag; only setSelectedItem writes it.
     */
    private SparseBooleanArray selected;
    
    private ClientController controller;
	
	private ContextCache contextCache;
    
    private ImageLoaderCache imageLoaderCache;

	public CollectAdapter(Context context, List<Collect> list){
		this.context = context;
		this.infoList = list;
		selected = new SparseBooleanArray();
		// The controller is only used here, to fetch the two caches the rows need.
		this.controller = ClientController.getController(context);
		this.contextCache = controller.getContextCache();
		this.imageLoaderCache = controller.getImageLoaderCache();
	}
	
	@Override
	public int getCount() {
		
		return infoList.size();
	}

	public Object getItem(int arg0) {
		
		return infoList.get(arg0);
	}

	public long getItemId(int arg0) {
		
		// The id is the position itself, so it follows the row's place in the list, not the
		// record.
		return arg0;
	}
	
    /**
     * Looks up the four child views once per inflated row, so recycled rows skip findViewById on
     * later getView calls.
     */
    protected InsItem AndSetViewHolder(View convertView){
        
	    InsItem item = new InsItem();
        item.image_view = (RoundImageView) convertView.findViewById(R.id.image_view); // 设置图标
        
        item.name = (TextView) convertView.findViewById(R.id.name);
        
        item.summary = (TextView) convertView.findViewById(R.id.summary);
        
        item.buildDate = (TextView) convertView.findViewById(R.id.buildDate);
        
        return item;
    }

	public class InsItem {
	    RoundImageView image_view;
        TextView name;
		TextView summary;
		TextView buildDate;
	}

	@SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup arg2) {
		
		InsItem item =null;
		View view = convertView;
		// A null convertView means there is no row to reuse; the else branch relies on every row
		// having been tagged here with an InsItem.
		if (convertView == null) {
           
			view = newConvertView();
		    item = AndSetViewHolder(view);
			view.setTag(item);
		} else {
            item = (InsItem) view.getTag();
        }

		Collect collect = infoList.get(position);
	    setItemData(item, collect);
	    
		return view;
	}

    private void setItemData(InsItem item, Collect collect) {
        
        // The same default head drawable is passed for all three drawable arguments.
        imageLoaderCache.localImageLoader(null, collect.getHeadImage(), item.image_view, R.drawable.icon_head_default, R.drawable.icon_head_default,
                R.drawable.icon_head_default);
        item.name.setText(collect.getName());

        item.summary.setText(collect.getSummary());
        
        item.buildDate.setText(collect.getBuildDate());
    }
	
	protected View newConvertView() {
		// Inflated without a parent, so the layout root gets no parent layout params at inflation
		// time.
		return View.inflate(context, R.layout.activity_collect_item, null);
	}
	
	private int old = -1;//上次选中的选项  
    private boolean isSingle = true;//判断是否启动单选模式  
    //设置被选中的项  
    public void setSelectedItem(int position){  
        // Trace: the first call finds old at -1, so it only marks the new position. A later call
        // with old 2 and position 5 sets 2 to false, sets 5 to true and stores 5. Calling again
        // with 5 clears 5 and then sets it back to true.
        isSingle = old == -1 ? false : true;  
        //如果是单选按钮，则释放之前选中的位置  
        if(isSingle)  
            selected.put(old, false);  
        //设置新选中的位置  
        selected.put(position, true);  
        //更新旧选中的位置  
        old = position;  
    }  
}
