package cn.evvarix.family.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.city.view.CitySideBar;
import cn.evvarix.family.city.view.SwitchCityAdapter;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市界面
 */
public class CityActivity extends FamilyActivity implements
		CitySideBar.OnTouchingLetterChangedListener {

	/**
	 * @Fields cityListView : 城市ListView
	 */
	private ListView cityListView;
	/**
	 * @Fields citySideBarView : 城市侧边栏
	 */
	private CitySideBar citySideBarView;
	/**
	 * @Fields cityName : 城市名称字段
	 */
	private TextView cityName;
	/**
	 * @Fields lastFirstVisibleItem : 上次首个可见的分组首条位置 默认为0
	 */
	private int lastFirstVisibleItem;
	/**
	 * @Fields index : 侧边栏字母索引位置
	 */
	private int index = 0;
	/**
	 * @Fields position : 侧边栏在数据源中对应的位置
	 */
	private int position = 0;

	/**
	 * @Fields title : 城市一级标题数组
	 */
	private String[] title = { "热门城市", "A", "B", "C", "D", "E", "F", "G", "H",
			"J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y",
			"Z" };

	/**
	 * @Fields charList : 侧边栏索引集合
	 */
	private List<Integer> charList;
	/**
	 * @Fields positionList : 侧边栏位置集合
	 */
	private List<Integer> positionList;
	/**
	 * @Fields data : 全部城市数据
	 */
	private List<SwitchCity> data;
	/**
	 * @Fields mActivity : 父页面
	 */
	private Activity mActivity;
	/**
	 * @Fields selectedSwitchCity : 点击选中城市
	 */
	private SwitchCity selectedSwitchCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);

		init();
		initData();
		setAdapter();
		citySideBarView.setOnTouchingLetterChangedListener(this);

		cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// charList has one entry per row: the title index for a group's first row,
				// otherwise -1. When the top row starts a group, its title is shown and that row
				// is remembered.
				if (charList.get(firstVisibleItem) >= 0) {
					cityName.setText(title[charList.get(firstVisibleItem)]);
					lastFirstVisibleItem = firstVisibleItem;
				} else {
					// 向上滚动离开分组首条时显示上一分组标题
					if (lastFirstVisibleItem > firstVisibleItem) {
						// When scrolling up from a group's first row into an earlier group, the
						// title shown is that of the group holding the top row. For example, moving
						// above the first "B" row shows "A".
						int start = firstVisibleItem;
						while (charList.get(start) < 0) {
							start--;
						}
						cityName.setText(title[charList.get(start)]);
					}
				}
			}
		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedSwitchCity = (SwitchCity) cityListView
						.getItemAtPosition(position);
				// The chosen city is stored in the cache under "selected_switch_city" before
				// MainActivity starts, so the cache already holds it when the next screen opens.
				contextCache.addBusinessData(
						"selected_switch_city", selectedSwitchCity);
				Intent intent = new Intent(mActivity, MainActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				mActivity.finish();
			}
		});
	}

	/**
	 * 初始化控件和集合
	 */
	private void init() {
		mActivity = this;
		cityListView = (ListView) findViewById(R.id.citylist);
		citySideBarView = (CitySideBar) findViewById(R.id.citysidebar_view);
		cityName = (TextView) findViewById(R.id.city_name);
		data = new ArrayList<SwitchCity>();
		charList = new ArrayList<Integer>();
		positionList = new ArrayList<Integer>();
	}

	@Override
	public void onTouchingLetterChanged(int item) {
		// item is the side bar's letter position. positionList has one start row per title
		// slot, so an empty group points to the next group's start.
		cityListView.setSelection(positionList.get(item));
	}

	/**
	 * 给数据显示的列表添加适配器
	 */
	private void setAdapter() {
		SwitchCityAdapter adapter = new SwitchCityAdapter(this, data, charList,
				title);
		cityListView.setAdapter(adapter);
	}

	/**
	 * 初始化城市数据及侧边栏索引
	 */
	private void initData() {
		// 将全部条目数据分别转换为对应字母简拼下的列表
		List<List<SwitchCity>> list = new ArrayList<List<SwitchCity>>();
		// The order must match title: "HH" takes slot 0 ("热门城市"), then the letters. Letters
		// missing from title, such as I, O, U and V, are left out here too.
		list.add(contextCache.getSwitchCitys("HH"));
		list.add(contextCache.getSwitchCitys("A"));
		list.add(contextCache.getSwitchCitys("B"));
		list.add(contextCache.getSwitchCitys("C"));
		list.add(contextCache.getSwitchCitys("D"));
		list.add(contextCache.getSwitchCitys("E"));
		list.add(contextCache.getSwitchCitys("F"));
		list.add(contextCache.getSwitchCitys("G"));
		list.add(contextCache.getSwitchCitys("H"));
		list.add(contextCache.getSwitchCitys("J"));
		list.add(contextCache.getSwitchCitys("K"));
		list.add(contextCache.getSwitchCitys("L"));
		list.add(contextCache.getSwitchCitys("M"));
		list.add(contextCache.getSwitchCitys("N"));
		list.add(contextCache.getSwitchCitys("P"));
		list.add(contextCache.getSwitchCitys("Q"));
		list.add(contextCache.getSwitchCitys("R"));
		list.add(contextCache.getSwitchCitys("S"));
		list.add(contextCache.getSwitchCitys("T"));
		list.add(contextCache.getSwitchCitys("W"));
		list.add(contextCache.getSwitchCitys("X"));
		list.add(contextCache.getSwitchCitys("Y"));
		list.add(contextCache.getSwitchCitys("Z"));

		// 对每条简拼数据按简拼顺序依次添加
		for (int i = 0; i < list.size(); i++) {
			// Every group records its starting row, so positionList matches title. An empty
			// group points to the row where the next group starts.
			positionList.add(position);
			for (int j = 0; j < list.get(i).size(); j++) {
				// The first hot-city row advances index and records title index 0 in charList.
				if (i == 0 && j == 0) { // 热门城市
					index++;
					charList.add(i);
				} else if (j == 0) { // 每条简拼中的首条数据
					// Records the group's title index, then moves on. An empty group adds no row
					// but keeps its slot in title.
					charList.add(i);
					index++;
				} else { // 非首条简拼中的数据
					charList.add(-1);
				}
				position++;
				data.add(list.get(i).get(j));
			}
		}
	}

}
