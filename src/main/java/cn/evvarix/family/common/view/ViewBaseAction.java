/*
 * Contract for the drop-down menu views, plus a nested callback that receives the chosen
 * first-level item and an optional second-level item.
 */
package cn.evvarix.family.common.view;

import cn.evvarix.family.common.beans.FirstClassItem;
import cn.evvarix.family.common.beans.SecondClassItem;

public interface ViewBaseAction {

  void show();

  void hide();

  public interface MenuListViewOnClickListener {

    void menuListViewOnClickListener(FirstClassItem firstClassItem, SecondClassItem secondClassItem);
  }
}
