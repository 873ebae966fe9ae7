/*
 * Generic list adapter that inflates one layout for every row through ViewHolder.get and hands
 * each row, with its item and position, to the subclass's makeItemView for binding. The list is
 * kept by reference, so the caller's later edits show once the list view redraws. Its helper
 * methods reach into the row currently on screen for an adapter position, cast that row's tag to
 * ViewHolder and change one child view. That child view is changed by calling a method on it by
 * reflection, by setting its text, or by setting its selected state. Those casts work only when
 * the list view's rows carry ViewHolder tags.
 */
package cn.evvarix.family.bbs.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.common.view.ViewHolder;

import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>
 * 通用的Adapter,子类实现makeItemView填充每个item
 * <p>
 *  使用方法
 *  <pre>
 *  findCircleAdapter = new FindCircleAdapter&lt;String&gt;(this, dataList, R.layout.item_find_circle) {
	<br/>
     	@Override
     	public void makeItemView(int type, final int position, ViewHolder holder, String item) {
     		switch (type) {
     				case R.layout.item_find_circle:
     				Utils.measureWidthAndHeight(view_find_item,1,13);
     			break;
     		}
     	}
	<br/>
     };
     </pre>
*/
public abstract class FindCircleAdapter<T> extends BaseAdapter {

	private Context context = null;
	private List<T> infoList;
	/**
	 * Used twice: as the layout ViewHolder.get inflates, and as the type argument of makeItemView.
	 */
	private int mLayoutId = -1;

	public FindCircleAdapter(Context context, List<T> infoList, int layoutId) {
		this.context = context;
		this.infoList = infoList;
		this.mLayoutId = layoutId;
	}

	/**
	 * type is always the layoutId given to the constructor, so a subclass can switch on its layout
	 * resource as in the class example.
	 */
	public abstract void makeItemView(int type, int position, ViewHolder holder, T item);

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
		// The id is just the position, so it changes whenever items are inserted or removed before
		// it.
		return position;
	}
	//view为空时初始化ViewHolder，依次makeItemView，保证唯一ViewHolder
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is passed on so a recycled row can be reused rather than inflated again.
		ViewHolder holder = ViewHolder.get(context, convertView, parent, mLayoutId, position);
		makeItemView(mLayoutId, position, holder, infoList.get(position));
		return holder.getConvertView();
	}

	/**
	 * 更新adapter中某个特殊item的视图
	 *
	 * @param absListView
	 * @param posotion
	 *            item的位置
	 * @param widgetViewId
	 *            该item中含有的某个id视图
	 * @param methodName
	 * @param paramValues
	 * @param paramType
	 * @throws Throwable
	 */
	public void updateSpecialItem(AbsListView absListView, int posotion, int widgetViewId, String methodName,
			Object[] paramValues, Class<?> paramType) throws Throwable {
		if (absListView != null) {
			// A position outside the visible range is skipped quietly: nothing is changed and
			// nothing is thrown.
			if (posotion >= absListView.getFirstVisiblePosition() && posotion <= absListView.getLastVisiblePosition()) {
				// Converts the adapter position into a child index, e.g. first visible 10 and
				// position 12 give child 2.
				int visiblePosition = posotion - absListView.getFirstVisiblePosition();
				if (visiblePosition < absListView.getChildCount() && visiblePosition >= 0) {
					View itemView = absListView.getChildAt(visiblePosition);
					ViewHolder holder = (ViewHolder) itemView.getTag();
					if (holder != null) {
						View widgetView = holder.getView(widgetViewId);
						if (widgetView != null) {
							// Only one parameter type is passed, so the lookup matches just
							// methods taking exactly one argument of that type.
							Method method = getDeclaredMethod(widgetView, methodName, paramType);
							if (method != null) {
								// invoke does not call setAccessible, so the method found must be
								// accessible from this class; paramValues must hold one value
								// fitting paramType.
								method.invoke(widgetView, paramValues);
							} else {
								throw new Throwable("Not method found,make sure is the right methodName and paramType");
							}
						} else {
							throw new Throwable("widgetView==null,make sure is the right widgetViewId");
						}
					} else {
						throw new Throwable("holder==null,make sure you was set FindCircleAdapter for this absListView");
					}
				} else {
					throw new Throwable("posotion is out of bounds,are you kidding me?");
				}
			}
		} else {
			throw new Throwable("absListView==null,are you kidding me?");
		}
	}

	/**
	 * 沿类继承链向上查找声明的方法，找不到时返回null
	 *
	 * @param object
	 * @param methodName
	 * @param parameterTypes
	 * @return Method
	 */
	public Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
		Method method = null;
		// Searches from the runtime class upward and stops before Object, so the nearest
		// declaration wins, private ones included, and methods declared only on Object are never
		// found.
		for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
				return method;
			} catch (NoSuchMethodException e) {
			}
		}
		return null;
	}
	
	public void changeTextToTextView(AbsListView absListView, int posotion, int textViewId, String string) {
		// Unlike updateSpecialItem there are no checks here: the position must be visible, or
		// getChildAt returns null and the next line throws.
		int visiblePosition = posotion - absListView.getFirstVisiblePosition();
		View itemView = absListView.getChildAt(visiblePosition);
		ViewHolder holder = (ViewHolder) itemView.getTag();
		((TextView) holder.getView(textViewId)).setText(string);
	}
	/**
	 * 控制视图选中状态
	 * @param absListView
	 * @param posotion
	 * @param viewId
	 * @param isSelect
	 */
	public void setSelected(AbsListView absListView, int posotion, int viewId, boolean isSelect) {
		// Same precondition as changeTextToTextView: the position must be on screen and its row
		// must carry a ViewHolder tag.
		int visiblePosition = posotion - absListView.getFirstVisiblePosition();
		View itemView = absListView.getChildAt(visiblePosition);
		ViewHolder holder = (ViewHolder) itemView.getTag();
		holder.getView(viewId).setSelected(isSelect);
	}
}
