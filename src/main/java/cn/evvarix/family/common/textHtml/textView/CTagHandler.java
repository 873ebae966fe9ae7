/*
 * Called by Html for tags passed to it. Only li produces output: a bullet at its start and a line
 * break at its end, so list items show one per line.
 */
package cn.evvarix.family.common.textHtml.textView;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html 中 Html 本身不处理的标签：列表项 li 前加圆点，结束时换行；其余标签只保留文字
 */
public class CTagHandler implements Html.TagHandler {

	private Context context;

	public CTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if ("li".equalsIgnoreCase(tag)) {
			if (opening) {
				output.append("• ");
			} else {
				output.append("\n");
			}
		}
	}
}
