/*
 * A two-level drop-down menu: the left list shows first-level names, and the right list shows the
 * second-level names of the chosen first-level item. init flattens firstClassItems into
 * firstClassNames plus secondClassNames. The right adapter is bound to childrenItem, which is
 * cleared and refilled in place whenever the first-level choice changes. A first-level tap reports
 * straight away only when that item has no children; otherwise the report waits for the
 * second-level tap and carries both items. regionPosition and platePosition are shared by the
 * click handlers, updateShowText and setDefaultSelect.
 */
package cn.evvarix.family.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.adapter.MenuAdapter;
import cn.evvarix.family.common.basecomponent.BaseFragment;
import cn.evvarix.family.common.beans.FirstClassItem;
import cn.evvarix.family.common.beans.SecondClassItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SecondViewMenu extends LinearLayout implements ViewBaseAction {

  private ListView regionListView;
  private ListView plateListView;
  private OnSelectListener mOnSelectListener;
  private MenuAdapter regionListViewAdapter;
  private MenuAdapter plateListViewAdapter;
  private ArrayList<String> firstClassNames = new ArrayList<>();
  /**
   * Keyed by first-level index. Only items with a non-empty second list get an entry.
   */
  private SparseArray<LinkedList<String>> secondClassNames = new SparseArray<>();

  /**
   * Backing list of the right adapter, holding the children of the selected first-level item or
   * nothing.
   */
  private LinkedList<String> childrenItem = new LinkedList<>();
  private int regionPosition = 0;
  private int platePosition = 0;
  private Context mContext;
  private BaseFragment fragment;
  private List<FirstClassItem> firstClassItems;
  /**
   * Text for the current choice. init strips "不限" from it, while a second-level tap stores the raw
   * name.
   */
  private String showString = "不限";

  public SecondViewMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.firstClassItems = new ArrayList<>();
    init(context);
  }

  public SecondViewMenu(Context context, BaseFragment fragment, List<FirstClassItem> firstClassItems) {
    super(context);
    this.mContext = context;
    this.firstClassItems = firstClassItems;
    this.fragment = fragment;
    init(context);
  }

  public SecondViewMenu(Context context, List<FirstClassItem> firstClassItems) {
    super(context);
    this.mContext = context;
    this.firstClassItems = firstClassItems;
    init(context);
  }

  /**
   * 更新选择的位置 刷新视图 显示选中的位置
   */
  public void updateShowText(String showRegion, String showPlate) {
    // If either value is null, the selection is left untouched.
    if (showRegion == null || showPlate == null) {
      return;
    }

    //更新一级列表的选中项
    for (int i = 0; i < firstClassNames.size(); i++) {
      // If no name equals showRegion, childrenItem and regionPosition keep their previous values,
      // and the second loop searches the old children.
      if (!firstClassNames.get(i).equals(showRegion)) {
        continue;
      }

      regionListViewAdapter.setSelectedPosition(i);

      childrenItem.clear();
      // Items with no children have no entry, so get(i) returns null for them.
      if (secondClassNames.get(i) != null) {
        childrenItem.addAll(secondClassNames.get(i));
      }
      plateListViewAdapter.notifyDataSetChanged();

      regionPosition = i;

      break;
    }

    //更新二级列表的选中项
    for (int j = 0; j < childrenItem.size(); j++) {
      // The stored name has "不限" removed and showPlate is trimmed before comparing, so a child
      // named "不限" matches a blank showPlate such as " ".
      if (childrenItem.get(j).replace("不限", "").equals(showPlate.trim())) {
        plateListViewAdapter.setSelectedPosition(j);
        platePosition = j;
        break;
      }
    }

    // Scrolls both lists to the positions found above; platePosition is unchanged if no child
    // matched.
    setDefaultSelect();
  }

  private void init(Context context) {
    LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mInflater.inflate(R.layout.view_menu_second, this, true);

    regionListView = (ListView) findViewById(R.id.region_listView);
    plateListView = (ListView) findViewById(R.id.plate_listView);

    setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_menu));

    // Requires firstClassItems to have been set before init; the AttributeSet constructor sets an
    // empty list.
    int size = firstClassItems.size();
    for (int i = 0; i < size; i++) {
      FirstClassItem firstItem = firstClassItems.get(i);
      firstClassNames.add(firstItem.getName());

      List<SecondClassItem> list = firstItem.getSecondList();
      if (list != null && list.size() > 0) {
        LinkedList<String> tItem = new LinkedList<>();

        for (SecondClassItem childMenu : list) {
          tItem.add(childMenu.getName());
        }

        // Key i keeps the first-level index, so a missing key means that item has no children.
        secondClassNames.put(i, tItem);
      }
    }
    regionListViewAdapter = new MenuAdapter(context, firstClassNames,
        R.drawable.choose_item_selected, R.drawable.choose_region_item_selector);
    regionListViewAdapter.setTextSize(17);
    // regionPosition is still 0 here, so the first item is highlighted.
    regionListViewAdapter.setSelectedPositionNoNotify(regionPosition);
    regionListView.setAdapter(regionListViewAdapter);
    regionListViewAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        regionPosition = position;

        // A first-level item has children when it has an entry in secondClassNames.
        // Otherwise the click is reported immediately with no second item.
        if (secondClassNames.get(position) != null) {
          childrenItem.clear();
          childrenItem.addAll(secondClassNames.get(position));
          plateListViewAdapter.notifyDataSetChanged();
        } else {
          childrenItem.clear();
          plateListViewAdapter.notifyDataSetChanged();

          // The fragment takes precedence. The reported item is looked up by regionPosition, which
          // was just set to the tapped position.
          if (SecondViewMenu.this.fragment != null
              && SecondViewMenu.this.fragment instanceof MenuListViewOnClickListener) {
            ((MenuListViewOnClickListener) SecondViewMenu.this.fragment)
                .menuListViewOnClickListener(firstClassItems.get(regionPosition), null);
          } else if (mContext instanceof MenuListViewOnClickListener) {
            ((MenuListViewOnClickListener) mContext)
                .menuListViewOnClickListener(firstClassItems.get(regionPosition), null);
          }
        }
      }
    });

    // Preloads the children of the first item, so the right list starts filled when that item has
    // children.
    if (secondClassNames.get(regionPosition) != null) {
      childrenItem.addAll(secondClassNames.get(regionPosition));
    }

    // Built after childrenItem is filled, so its initial rows match the highlighted first-level
    // item.
    plateListViewAdapter = new MenuAdapter(context, childrenItem,
        R.drawable.choose_plate_item_selector, R.drawable.choose_plate_item_selector);
    plateListViewAdapter.setTextSize(15);
    plateListViewAdapter.setSelectedPositionNoNotify(platePosition);
    plateListView.setAdapter(plateListViewAdapter);
    plateListViewAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        platePosition = position;

        // The second item is taken from getSecondList by platePosition. This matches the tapped
        // row because childrenItem was built from that list in the same order.
        if (fragment != null && fragment instanceof MenuListViewOnClickListener) {
          ((MenuListViewOnClickListener) fragment)
              .menuListViewOnClickListener(firstClassItems.get(regionPosition),
                  firstClassItems.get(regionPosition).getSecondList().get(platePosition));
        } else if (mContext instanceof MenuListViewOnClickListener) {
          ((MenuListViewOnClickListener) mContext)
              .menuListViewOnClickListener(firstClassItems.get(regionPosition),
                  firstClassItems.get(regionPosition).getSecondList().get(platePosition));
        }

        // Unlike init, the raw name is stored here, so a "不限" row yields "不限" rather than an empty
        // string.
        showString =childrenItem.get(position);
        if (mOnSelectListener != null) {
          mOnSelectListener.getValue(showString);
        }
      }
    });

    // With no children, the default "不限" stays and is then stripped to an empty string.
    if (platePosition < childrenItem.size()) {
      showString = childrenItem.get(platePosition);
    }

    // For example, "不限" becomes "", and a longer name containing it loses just that part.
    if (showString.contains("不限")) {
      showString = showString.replace("不限", "");
    }

    setDefaultSelect();
  }

  public void setDefaultSelect() {
    // Scrolls each list to its stored position.
    regionListView.setSelection(regionPosition);
    plateListView.setSelection(platePosition);
  }

  public String getShowText() {
    return this.showString;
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

  public interface OnSelectListener {

    void getValue(String showText);
  }
}
