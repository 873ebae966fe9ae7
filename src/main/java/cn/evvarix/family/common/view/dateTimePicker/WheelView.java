/*
 * Keeps an adapter and a current index. onDraw paints the items around that index, and
 * onTouchEvent turns vertical drags into whole-item steps passed to setCurrentItem, which clamps,
 * notifies and redraws. Scroll listeners hear about every touch down, up and cancel.
 */
package cn.evvarix.family.common.view.dateTimePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖向拖动切换选中项，选中项居中加粗显示，上下各显示两项。
 * 选中项改变时通知 OnWheelChangedListener，拖动开始和结束时通知 OnWheelScrollListener。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/**
	 * Drag distance in pixels not yet turned into steps; a positive value means the finger moved
	 * up.
	 */
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18 scaled pixels, so the text follows the user's font size setting.
		float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(textSize);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setFakeBoldText(true);
		currentPaint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Resetting to the first item here notifies no change listeners.
		currentItem = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped to the ends. Listeners get the old and new index only
		// when the index actually changes.
		index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private float itemHeight() {
		// With 36-pixel text, each row is 72 pixels, and onMeasure asks for five rows, 360 pixels.
		return currentPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight() * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// Shifts the baseline so each row's glyphs sit roughly centred on that row's centre line.
		float baseline = (currentPaint.getTextSize() - currentPaint.descent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			// Rows past either end of the adapter are left blank.
			String item = index >= 0 && index < adapter.getItemsCount() ? adapter.getItem(index) : null;
			if (item != null) {
				canvas.drawText(item, x, centerY + i * itemHeight() + baseline,
						i == 0 ? currentPaint : itemPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			// Casting truncates toward zero. A drag of 150 pixels with 72-pixel rows gives 2 steps
			// and keeps 6 pixels; a drag of -150 gives -2 and keeps -6.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				// The steps are removed from the remainder even when clamping at an end absorbs
				// them, so dragging past the end does not build up.
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
