package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

/**
 * Stand-in for the TableFixHeaders library's table view (the library is not served by a
 * registry): a small view that asks its adapter for every cell once and lays them out in a grid,
 * the header row (row -1) fixed at the top and the first column (column -1) fixed at the left,
 * while a drag scrolls the body under them. Cells keep their own click listeners.
 */
public class TableFixHeaders extends ViewGroup {

	private BaseTableAdapter adapter;
	/** Row and column of each child, in child order. */
	private final List<int[]> cells = new ArrayList<int[]>();
	private int scrollX;
	private int scrollY;
	private float lastX;
	private float lastY;
	private boolean dragging;
	private final int touchSlop;

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(BaseTableAdapter adapter) {
		this.adapter = adapter;
		scrollX = 0;
		scrollY = 0;
		removeAllViews();
		cells.clear();
		if (adapter == null) {
			return;
		}
		int rows = adapter.getRowCount();
		int columns = adapter.getColumnCount();
		// Added body first and the fixed parts last, so the fixed parts are drawn over the body.
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				addCell(row, column);
			}
		}
		for (int column = 0; column < columns; column++) {
			addCell(-1, column);
		}
		for (int row = 0; row < rows; row++) {
			addCell(row, -1);
		}
		addCell(-1, -1);
		requestLayout();
	}

	private void addCell(int row, int column) {
		View cell = adapter.getView(row, column, null, this);
		cells.add(new int[] { row, column });
		addView(cell, new LayoutParams(adapter.getWidth(column), adapter.getHeight(row)));
	}

	/** Left edge of a column: the first column starts at 0, column 0 right after it. */
	private int left(int column) {
		int x = 0;
		for (int c = -1; c < column; c++) {
			x += adapter.getWidth(c);
		}
		return x;
	}

	private int top(int row) {
		int y = 0;
		for (int r = -1; r < row; r++) {
			y += adapter.getHeight(r);
		}
		return y;
	}

	private int fullWidth() {
		return adapter == null ? 0 : left(adapter.getColumnCount());
	}

	private int fullHeight() {
		return adapter == null ? 0 : top(adapter.getRowCount());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(resolveSize(fullWidth(), widthMeasureSpec),
				resolveSize(fullHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int[] cell = cells.get(i);
			int x = left(cell[1]) - (cell[1] == -1 ? 0 : scrollX);
			int y = top(cell[0]) - (cell[0] == -1 ? 0 : scrollY);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int maxX = Math.max(0, fullWidth() - getWidth());
			int maxY = Math.max(0, fullHeight() - getHeight());
			scrollX = Math.max(0, Math.min(maxX, scrollX + (int) (lastX - event.getX())));
			scrollY = Math.max(0, Math.min(maxY, scrollY + (int) (lastY - event.getY())));
			lastX = event.getX();
			lastY = event.getY();
			requestLayout();
			return true;
		default:
			return true;
		}
	}
}
