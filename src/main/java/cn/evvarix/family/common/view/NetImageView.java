/*
 * A plain ImageView subclass with no behaviour of its own. Its three constructors pass straight to
 * ImageView, and the two-argument one is what layout inflation uses.
 */
package cn.evvarix.family.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圈子列表中的头像控件，图片由列表适配器设置
 */
public class NetImageView extends ImageView {

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
