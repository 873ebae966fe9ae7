package com.inqbarna.tablefixheaders.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the TableFixHeaders library's table adapter (the library is not served by a
 * registry): the members the app's table adapters override. Row -1 is the fixed header row and
 * column -1 the fixed first column; the cell (-1, -1) is the corner.
 */
public abstract class BaseTableAdapter {

	public abstract int getRowCount();

	public abstract int getColumnCount();

	public abstract View getView(int row, int column, View convertView, ViewGroup parent);

	public abstract int getWidth(int column);

	public abstract int getHeight(int row);

	public abstract int getItemViewType(int row, int column);

	public abstract int getViewTypeCount();
}
