/*
 * A single-level drop-down menu: a ListView of item names built from a list of FirstClassItem. The
 * tapped row is reported by name to an optional OnSelectListener and by item to a
 * MenuListViewOnClickListener. Each constructor sets firstClassItems before calling init, which
 * copies the names into groups so that row positions line up with list indexes. When a fragment is
 * given and implements the listener, it is notified in preference to the context.
 */
package cn.evvarix.family.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.evvarix.family.R;
import cn.evvarix.family.common.adapter.MenuAdapter;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.beans.FirstClassItem;

import java.util.ArrayList;
import java.util.List;

public class FirstViewMenu extends RelativeLayout implements ViewBaseAction {

  private ListView mListView;
  private OnSelectListener mOnSelectListener;
  private MenuAdapter adapter;
  private List<FirstClassItem> firstClassItems;
  private String showText = "不限";//最终返回的值
  /**
   * Row labels, index-aligned with firstClassItems and filled once in init.
   */
  private ArrayList<String> groups = new ArrayList<>();
  /**
   * The last tapped row, 0 until a tap. It is used for the initial highlight and by
   * setDefaultSelect.
   */
  private int positioned = 0;
  private Context mContext;
  private BaseFragment fragment;

  /**
   * The list is not passed on this path, so it starts empty before init.
   */
  public FirstViewMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.firstClassItems = new ArrayList<>();
    init(context);
  }

  public FirstViewMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.firstClassItems = new ArrayList<>();
    init(context);
  }

  public FirstViewMenu(Context context, BaseFragment fragment, List<FirstClassItem> firstClassItems) {
    super(context);
    this.mContext = context;
    this.fragment = fragment;
    this.firstClassItems = firstClassItems;
    init(context);
  }

  public FirstViewMenu(Context context, List<FirstClassItem> firstClassItems) {
    super(context);
    this.mContext = context;
    this.firstClassItems = firstClassItems;
    init(context);
  }

  public String getShowText() {
    return showText;
  }

  /**
   * The layout is inflated with attachToRoot true, so findViewById below searches this view
   * itself.
   */
  private void init(Context context) {
    this.mContext = context;
    LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mInflater.inflate(R.layout.view_menu_first, this, true);
    setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_menu));

    mListView = (ListView) findViewById(R.id.listView);

    // An empty list yields an empty menu, while a null list would throw here.
    int size = firstClassItems.size();
    for (int i = 0; i < size; i++) {
      FirstClassItem menu = firstClassItems.get(i);
      groups.add(menu.getName());
    }

    adapter = new MenuAdapter(context, groups, R.drawable.choose_item_selected,
        R.drawable.choose_region_item_selector);
    adapter.setTextSize(17);
    adapter.setSelectedPositionNoNotify(positioned);
    mListView.setAdapter(adapter);
    adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        positioned = position;

        // showText is only updated when a select listener is registered, so without one
        // getShowText keeps returning its old value.
        if (mOnSelectListener != null) {
          showText = groups.get(position);
          mOnSelectListener.getValue(groups.get(position));
        }

        // The tapped item is sent with a null second item. If neither the fragment nor the context
        // implements the interface, nothing is notified.
        if (fragment != null && fragment instanceof MenuListViewOnClickListener) {
          ((MenuListViewOnClickListener) fragment)
              .menuListViewOnClickListener(firstClassItems.get(position), null);
        } else if (mContext instanceof MenuListViewOnClickListener) {
          ((MenuListViewOnClickListener) mContext)
              .menuListViewOnClickListener(firstClassItems.get(position), null);
        }
      }
    });
  }

  public void setDefaultSelect() {
    // Scrolls the list to the last tapped row.
    mListView.setSelection(positioned);
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    mOnSelectListener = onSelectListener;
  }

  @Override
  public void hide() {

  }

  @Override
  public void show() {
  }

  /**
   * Receives the name of the tapped row.
   */
  public interface OnSelectListener {

    void getValue(String showText);
  }
}
