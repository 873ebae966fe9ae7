/*
 * Feeds a fixed-header grid in which the library asks for cells by row and column, with -1 marking
 * the header row and the first column, and getItemViewType routes each cell to a header,
 * first-column or body builder. headers and widths carry one extra leading entry for the top-left
 * corner, so both are read at column + 1, while the row arrays are indexed directly. Tapping a
 * body cell toggles a tick, records it in selectItems and reports the change to the hosting
 * activity, which must implement SelectedCoursesTable.
 */
package cn.evvarix.family.course.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.course.bean.CourseTable;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.HashMap;
import java.util.Map;

public class AddTableAdapter extends BaseTableAdapter {
	private Activity mActivity;
	private final float density;//屏幕密度
	private String[] headers;//表头
	private String[] firstColumnTitles;//首列标题
	private String[] firstColumnTimes;//首列时间；
	private int[] widths;//各个列宽
	/**
	 * Selection for each body cell, keyed by the string built in getBody; a missing key counts as
	 * unselected. It outlives recycled views, so each bind can restore the tick.
	 */
	private Map<String, Boolean> selectItems;
	
	public AddTableAdapter(Activity context, String[] headers, String[] firstColumnTitles, String[] firstColumnTimes, int[] widths) {
        this.mActivity = context;
        this.headers = headers;
        this.firstColumnTitles = firstColumnTitles;
        this.firstColumnTimes = firstColumnTimes;
        this.widths = widths;
        density = context.getResources().getDisplayMetrics().density;
        selectItems = new HashMap<String, Boolean>();//初始化哈希表
    }

	/**
	 * 行数
	 */
	@Override
	public int getRowCount() {
		return firstColumnTitles.length;
	}

	/**
	 * 列数
	 */
	@Override
	public int getColumnCount() {
		// The first header entry belongs to the corner cell, so it is not counted; for example, 8
		// headers give 7 data columns.
		return headers.length-1;
	}

	/**
	 * 数据
	 */
	@Override
	public View getView(int row, int column, View convertView,
			ViewGroup parent) {
		View view;
		switch (getItemViewType(row, column)) {
        case 0: view = getHeader(row, column, convertView, parent); break;
        case 1: view = getFirstColumn(row, column, convertView, parent); break;
        case 2: view = getBody(row, column, convertView, parent); break;
        default: throw new RuntimeException("wtf?");
        }
		return view;
	}

	/**
	 * header
	 */
	private View getHeader(final int row, final int column, View convertView,
			ViewGroup parent) {
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.activity_table_header, parent, false);
		}
		TextView headerTextView = (TextView) convertView.findViewById(android.R.id.text1);
		headerTextView.setText(headers[column + 1]);
		return convertView;
	}

	/**
	 * body
	 */
	private View getBody(final int row, final int column, View convertView,  
            ViewGroup parent)  {
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.activity_add_table_body, parent, false);
		}
		final ImageView icon_selected = (ImageView)convertView.findViewById(R.id.icon_selected);
		// Joins the row and the 1-based column as text, so row 2, column 0 gives "2" + "1" = "21";
		// the activity callbacks receive this same key.
		final String key = ""+row+(column+1);
		boolean isSelected = false;
		if(selectItems.get(key) != null) {
			isSelected = selectItems.get(key);
		}
		// Both branches set visibility because a recycled view may still show the tick of another
		// cell.
		if(isSelected) {
			icon_selected.setVisibility(View.VISIBLE);
		} else {
			icon_selected.setVisibility(View.INVISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The state is read again at tap time rather than taken from the bind, since
				// earlier taps may have changed it.
				boolean isSelected = false;
				if(selectItems.get(key) != null) {
					isSelected = selectItems.get(key);
				}
				if(isSelected) {
					icon_selected.setVisibility(View.INVISIBLE);
					selectItems.put(key,false);
					((SelectedCoursesTable)mActivity).deleteCoursesTable(key);
				} else {
					icon_selected.setVisibility(View.VISIBLE);
					selectItems.put(key,true);
					Log.i("tablelog" , "星期="+headers[column + 1]);
					Log.i("tablelog" , "时间="+firstColumnTimes[row]);
					// Builds the entry from the column's header and the row's time; the week and
					// period numbers are stored 1-based, so row 0, column 0 becomes week "1",
					// period "1".
					CourseTable table = new CourseTable(headers[column + 1],firstColumnTimes[row]);
					table.setWeekNo(String.valueOf(column + 1));
					table.setSchooltimeNo(String.valueOf(row + 1));
					((SelectedCoursesTable)mActivity).putCoursesTable(key,table);
				}
			}
		});
		return convertView;
	}

	/**
	 * FirstColumn
	 */
	private View getFirstColumn(int row, int column, View convertView,
			ViewGroup parent) {
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.activity_table_first_column, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.text_title);
		TextView time = (TextView) convertView.findViewById(R.id.text_time);
		
		title.setText(firstColumnTitles[row]);
		time.setText(firstColumnTimes[row]);
		
		return convertView;
	}

	/**
	 * WIDTH
	 */
	@Override
	public int getWidth(int column) {
		return Math.round(widths[column + 1] * density);
	}

	/**
	 * Height
	 */
	@Override
	public int getHeight(int row) {
		// The header row is 60 dp and other rows are 50 dp, scaled to pixels; at density 2.0 that
		// gives 120 and 100.
		return Math.round((row == -1 ? 60 : 50) * density);
	}
	
	@Override
    public int getItemViewType(int row, int column) {
        // Corner and header cells share type 0, the first column is type 1 and body cells are type
        // 2; getViewTypeCount must stay at 3 to match.
        if(row == -1 && column == -1) return 0;
        if(row == -1) return 0;
        if(column == -1) return 1;
        
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

	/**
	 * Callback for the hosting activity: put on select and delete on deselect, both with the cell
	 * key.
	 */
	public interface SelectedCoursesTable {
		public void putCoursesTable(String key, CourseTable table);
		public void deleteCoursesTable(String key);
	}
}
