/*
 * Advances a Gallery by one item every INTERVAL milliseconds while it is attached to a window,
 * wrapping from the last item to the first. The runnable reposts itself, so the cycle runs until
 * the view is detached or destroy is called, and destroy stops a later attach from restarting it.
 */
package cn.evvarix.family.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮播图片：显示在窗口上时每隔几秒自动切换到下一张，destroy后停止。
 */
public class TimerGallery extends Gallery {

	/** 切换间隔（毫秒） */
	private static final int INTERVAL = 3000;

	private boolean destroyed = false;

	private final Runnable nextImage = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				int next = getSelectedItemPosition() + 1;
				setSelection(next < getCount() ? next : 0, true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public TimerGallery(Context context) {
		super(context);
	}

	public TimerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!destroyed) {
			// Removing first keeps a repeated attach from queuing a second timer.
			removeCallbacks(nextImage);
			postDelayed(nextImage, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextImage);
		super.onDetachedFromWindow();
	}

	/**
	 * 停止自动切换
	 */
	public void destroy() {
		destroyed = true;
		removeCallbacks(nextImage);
	}
}
