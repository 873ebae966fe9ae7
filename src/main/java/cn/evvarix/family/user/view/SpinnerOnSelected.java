package cn.evvarix.family.user.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records which spinner row was last picked so callers can read it later through getSelected.
 */
public class SpinnerOnSelected implements AdapterView.OnItemSelectedListener {
	private String flag;
	private String selected;
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Adapter positions start at zero, so the stored value is one-based text; picking the
		// third row (arg2 = 2) stores "3".
		selected=String.valueOf(arg2+1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	/**
	 * Returns null until the first selection event arrives.
	 */
	public String getSelected() {
		return selected;
	}
}
