/*
 * Centered loading dialog with an animated icon and a message line. createDialog applies the
 * custom style and layout, and setMessage then fills the text view from that layout. The animation
 * starts when the window gains focus, once the view is attached.
 */
package cn.evvarix.family.common.custprogress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;

/**
 * 自定义进度对话框：转动的加载图标和一行提示文字（无标题栏，setTitle 沿用 Dialog 的）
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Use this rather than the constructor: it sets the content view that setMessage and the
	 * animation look up.
	 */
	public static MyProgressDialog createDialog(Context context) {
		MyProgressDialog dialog = new MyProgressDialog(context, R.style.MyProgressDialog);
		dialog.setContentView(R.layout.my_progressbar_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getBackground()).start();
		}
	}

	/** 设置提示文字 */
	public MyProgressDialog setMessage(String message) {
		TextView msg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		// Without the layout set by createDialog, the view is not found and the message is
		// silently skipped.
		if (msg != null) {
			msg.setText(message);
		}
		return this;
	}
}
