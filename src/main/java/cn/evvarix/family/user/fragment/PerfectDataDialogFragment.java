/*
 * Dialog prompting the user to complete their profile. Cancel only dismisses it, while confirm
 * dismisses it and starts PerfectDataActivity from the host activity.
 */
package cn.evvarix.family.user.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.user.activity.PerfectDataActivity;

/**
 * 完善资料
 */
public class PerfectDataDialogFragment extends DialogFragment {

	private Dialog perfectDataDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Captured as final so both click listeners can start the activity from it.
		final Activity mActivity = getActivity();
		perfectDataDialog = new Dialog(mActivity, R.style.dialog);
		// Cancelable, so the back key or an outside tap can also close it without starting
		// anything.
		perfectDataDialog.setCancelable(true);
		perfectDataDialog.setContentView(R.layout.dialog_common);
		TextView Cancel = (TextView) perfectDataDialog.findViewById(R.id.Cancel);
		Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				perfectDataDialog.dismiss();
			}
		});
		TextView confirm = (TextView) perfectDataDialog.findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				perfectDataDialog.dismiss();
				// Dismissed first, then the activity is started from the activity captured when
				// the dialog was built.
				Intent intent = new Intent(mActivity, PerfectDataActivity.class);
				mActivity.startActivity(intent);
			}
		});
		perfectDataDialog.show();
		return perfectDataDialog;
	}
}
