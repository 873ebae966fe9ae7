/*
 * Reformats the edited text after each change by stripping every space and putting one back after
 * each group of four characters, then moves the cursor to the end.
 */
package cn.evvarix.family.common.textHtml.textView;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入格式化：每4位数字后加一个空格，如 "6222 0200 1234 5678"
 */
public class BankCardWatcher implements TextWatcher {

	private EditText editText;
	private boolean formatting;

	public BankCardWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Replacing the text below fires this callback again; the flag makes that nested call
		// return so formatting does not recurse.
		if (formatting) {
			return;
		}
		String digits = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// E.g. "123456789" becomes "1234 5678 9".
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		String formatted = sb.toString();
		// Rewriting only when the result differs stops the callback from editing text that is
		// already formatted.
		if (!formatted.equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
			editText.setSelection(s.length());
		}
	}
}
