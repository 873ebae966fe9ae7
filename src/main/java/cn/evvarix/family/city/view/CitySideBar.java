/*
 * Vertical letter index drawn as 23 equal slots, "热" first and then the letters. A touch maps its
 * y position to a slot, reports that slot to the listener, and highlights it until the finger
 * lifts. The choose field holds the highlighted slot and is shared between drawing and touch
 * handling.
 */
package cn.evvarix.family.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表侧边栏：自上而下排列“热”和城市首字母（与城市列表的分组顺序相同），
 * 按下或滑过某个字母时把它的序号告诉监听者。
 */
public class CitySideBar extends View {

	/** 侧边栏字母，序号与CityActivity的分组标题一一对应 */
	private static final String[] LETTERS = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M",
			"N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * -1 means no slot is highlighted, which also makes the first touch on any slot count as a
	 * change.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(int item);
	}

	public CitySideBar(Context context) {
		super(context);
	}

	public CitySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Example: a height of 460 px gives 20 px per slot and a text size of max(12, 12) = 12;
		// each baseline sits a quarter slot above the bottom of its slot.
		float itemHeight = (float) height / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(12f, itemHeight * 0.6f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.DKGRAY);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - itemHeight / 4f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: a height of 460 and y = 95 give 95 / 460 * 23 = 4.75, so slot 4 ("D"); clamping
		// makes a drag above or below the bar report the first or last slot.
		int item = (int) (event.getY() / getHeight() * LETTERS.length);
		item = Math.max(0, Math.min(LETTERS.length - 1, item));
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		default:
			// The listener fires only when the slot changes, so moving within one slot does not
			// repeat the callback.
			if (item != choose) {
				choose = item;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(item);
				}
				invalidate();
			}
			break;
		}
		// Returning true for every event keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}
}
