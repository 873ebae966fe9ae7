/*
 * Renders a read-only timetable in the same fixed-header grid as the add screen: the header row
 * and first column come from the string arrays, and each body cell shows the course whose week and
 * period numbers match it. Matches are looked up in the tables list and remembered in selectItems
 * by cell key, so a cell is searched only until it finds a course. headers and widths hold an
 * extra leading corner entry and are read at column + 1.
 */
package cn.evvarix.family.course.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.course.bean.CourseTable;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShowTableAdapter extends BaseTableAdapter {
	private Activity mActivity;
	private final float density;//屏幕密度
	private String[] headers;//表头
	private String[] firstColumnTitles;//首列标题
	private String[] firstColumnTimes;//首列时间；
	private int[] widths;//各个列宽
	/**
	 * Course names already found, by cell key; a cell with no matching course gets no entry.
	 */
	private Map<String, String> selectItems;
	private List<CourseTable> tables;//课程表信息
	
	public ShowTableAdapter(Activity context, String[] headers, String[] firstColumnTitles, String[] firstColumnTimes, List<CourseTable> tables, int[] widths) {
        this.mActivity = context;
        this.headers = headers;
        this.firstColumnTitles = firstColumnTitles;
        this.firstColumnTimes = firstColumnTimes;
        this.tables = tables;
        this.widths = widths;
        density = context.getResources().getDisplayMetrics().density;
        selectItems = new HashMap<String, String>();//初始化哈希表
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
					R.layout.activity_show_table_body, parent, false);
		}
		final TextView course_name = (TextView)convertView.findViewById(R.id.course_name);
		// Uses the same key form as the add screen, so row 2, column 0 gives "21".
		final String key = ""+row+(column+1);
		String selectedItemName = "";
		if(selectItems.get(key) != null) {
			selectedItemName = selectItems.get(key);
		}
		// A cached name is shown straight away, and the tables list is not consulted again for
		// that cell.
		if(StringUtils.isNotEmpty(selectedItemName)) {
			course_name.setVisibility(View.VISIBLE);
			course_name.setText(selectedItemName);
		} else {
			// Hidden first so that a recycled view does not keep another cell's name when nothing
			// matches.
			course_name.setVisibility(View.INVISIBLE);
			if(!StringUtils.isNotEmpty(selectedItemName)) {
				Iterator<CourseTable> iterator = tables.iterator();
				while(iterator.hasNext()) {
					CourseTable table = iterator.next();
					// Grid positions are 0-based and the stored numbers are 1-based, so row 0,
					// column 2 matches weekNo "3" and schooltimeNo "1"; the break makes the first
					// match win.
					if(String.valueOf(column+1).equals(table.getWeekNo()) && String.valueOf(row+1).equals(table.getSchooltimeNo())) {
						course_name.setVisibility(View.VISIBLE);
						course_name.setText(table.getCourseName());
						selectItems.put(key, table.getCourseName());
						break;
					}
				}
			}
		}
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
		// The width for column -1 comes from widths[0], the corner entry.
		return Math.round(widths[column + 1] * density);
	}

	/**
	 * Height
	 */
	@Override
	public int getHeight(int row) {
		// The header row is 60 dp and other rows are 50 dp, rounded to pixels; at density 1.5 that
		// gives 90 and 75.
		return Math.round((row == -1 ? 60 : 50) * density);
	}
	
	@Override
    public int getItemViewType(int row, int column) {
        // Corner and header cells share type 0, the first column is type 1 and body cells are type
        // 2, matching the count of 3 below.
        if(row == -1 && column == -1) return 0;
        if(row == -1) return 0;
        if(column == -1) return 1;
        
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

	public interface SelectedCoursesTable {
		public void putCoursesTable(String key, CourseTable table);
		public void deleteCoursesTable(String key);
	}
}
