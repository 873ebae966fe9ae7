package cn.evvarix.family.common.custprogress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressBarUtil {

	public Context context;
	ProgressDialog progressDialog;
	private int currentStyle = ProgressDialog.STYLE_SPINNER;
	private boolean hasCancelButton;

	public ProgressBarUtil(Context context) {
		this.context = context;
		// Created eagerly and reused by show calls with the same style and cancel button, so
		// settings from one call carry over to the next.
		progressDialog = new ProgressDialog(context);
	}

	private void resetDialogIfNeeded(int style, boolean withButton) {
		if (style != currentStyle || withButton != hasCancelButton) {
			progressDialog.dismiss();
			progressDialog = new ProgressDialog(context);
			currentStyle = style;
			hasCancelButton = withButton;
		}
	}

	/**
	 * 显示圆形循环进度条
	 * 
	 * @param title
	 *            Dialog的title
	 * @param content
	 *            进度条的提示信息
	 * @param img
	 *            显示的图标
	 * @param cancelable
	 *            是否能取消
	 */
	public void showCircleProgressBar(String title, String content, int img,
			boolean cancelable) {
		resetDialogIfNeeded(ProgressDialog.STYLE_SPINNER, false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (!"".equals(title)) {
			progressDialog.setTitle(title);
		}
		if (!"".equals(content)) {
			progressDialog.setMessage(content);
		}
		// Zero means no icon.
		if (img != 0) {
			progressDialog.setIcon(img);
		}
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	/**
	 * 显示水平精确显示百分比的进度条
	 * 
	 * @param title
	 *            进度条的标题
	 * @param content
	 *            进度条的提示信息
	 * @param img
	 *            显示的图标
	 * @param progress
	 *            进度
	 * @param maxValue
	 *            进度的最大值
	 * @param cancelable
	 *            是否可以取消
	 * @param call
	 *            取消之后的回调方法
	 */
	public void SetHorizontalProgressBar(String title, String content,
			int img, int progress, int maxValue, boolean cancelable,
			final CancelCallback call) {
		resetDialogIfNeeded(ProgressDialog.STYLE_HORIZONTAL, call != null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		if (!"".equals(title)) {
			progressDialog.setTitle(title);
		}
		if (!"".equals(content)) {
			progressDialog.setMessage(content);
		}
		if (img != 0) {
			progressDialog.setIcon(img);
		}
		// 有回调时添加取消按钮，点击后执行回调
		if (call != null) {
			// Added only when a callback is given; the listener is kept on the dialog after the
			// call.
			progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					call.CancelUpdate();
				}
			});
		}
		progressDialog.setMax(maxValue);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
		// Set after show so the bar appears with the given value.
		progressDialog.setProgress(progress);
	}

	/**
	 * 设置进度条的最大值
	 * 
	 * @param maxValue
	 */
	public void ShowHorizontalProgressBar(int maxValue) {
		progressDialog.setMax(maxValue);
	}

	/**
	 * 进度条的消失
	 */
	public void dismissProgessBar() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 取消的回调方法
	 * 
	 */
	public interface CancelCallback {
		public void CancelUpdate();
	}

}
