/*
 * Adds a second dialog to ProgressBarUtil, a lazily created MyProgressDialog kept apart from the
 * base class's dialog. It is built on the first show call and then reused.
 */
package cn.evvarix.family.common.custprogress;

import android.content.Context;

public class MyProgressBarUtil extends ProgressBarUtil {

	private Context context;
	private MyProgressDialog myProgressDialog;

	public MyProgressBarUtil(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 显示自定义的进度对话框
	 * @param title 进度条的标题
	 * @param content 提示的信息
	 * @param cancelable 是否可以取消
	 */
	public void showCustomProgessDialog(String title,String content,boolean cancelable){
		if(myProgressDialog == null){
			myProgressDialog = MyProgressDialog.createDialog(this.context);
			// Content is applied only when the dialog is created, so later calls change the title
			// and cancelable flag but not the message.
			if(!"".equals(content)){
				myProgressDialog.setMessage(content);
			}
		}
		if(!"".equals(title)){
			myProgressDialog.setTitle(title);
		}
		myProgressDialog.setCancelable(cancelable);
		myProgressDialog.show();
	}

	/**
	 * 关闭自定义进度对话框
	 */
	public void dismissCustomProgessBarDialog(){
		if(myProgressDialog != null){
			myProgressDialog.dismiss();
		}
	}


}
