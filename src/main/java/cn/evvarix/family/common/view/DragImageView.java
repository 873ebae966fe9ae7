/*
 * An ImageView driven by one Matrix. A ScaleGestureDetector applies pinch zooms around the
 * fingers' focus, and single-finger moves apply translations; both are written back with
 * setImageMatrix. The scale field tracks the total zoom alongside the matrix, so limits can be
 * checked without decomposing it.
 */
package cn.evvarix.family.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片（查看证件照片）。缩放限制在 0.5 到 4 倍之间，
 * 拖动时图片不会整个移出 setScreen_W/setScreen_H 给出的可见区域。
 */
public class DragImageView extends ImageView {

	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 4f;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private float lastX;
	private float lastY;
	private final ScaleGestureDetector scaleDetector;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The factor is clamped so that scale times factor stays within the
						// limits. At scale 3.5 a pinch of 1.5 is cut to 4/3.5 ≈ 1.14, ending at 4.
						float factor = Math.max(MIN_SCALE / scale,
								Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
						scale *= factor;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging is ignored while two fingers are down or a pinch is running, so zoom and
			// pan do not fight.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				float[] values = new float[9];
				matrix.getValues(values);
				float x = values[Matrix.MTRANS_X] + dx;
				float y = values[Matrix.MTRANS_Y] + dy;
				// A limit of 0, meaning the setter was never called, falls back to the view's own
				// size.
				int limitW = screen_W > 0 ? screen_W : getWidth();
				int limitH = screen_H > 0 ? screen_H : getHeight();
				if (getDrawable() != null) {
					float w = getDrawable().getIntrinsicWidth() * scale;
					float h = getDrawable().getIntrinsicHeight() * scale;
					// The image's top-left corner is held between its negated scaled size plus one
					// and the limit minus one, keeping at least a pixel on screen. With limit
					// 1080, a move to x 1200 stops at 1079.
					dx = Math.max(-w + 1, Math.min(limitW - 1, x)) - values[Matrix.MTRANS_X];
					dy = Math.max(-h + 1, Math.min(limitH - 1, y)) - values[Matrix.MTRANS_Y];
				}
				matrix.postTranslate(dx, dy);
				setImageMatrix(matrix);
			}
			// Updated after every move, even ignored ones, so lifting the second finger does not
			// cause a jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}
}
