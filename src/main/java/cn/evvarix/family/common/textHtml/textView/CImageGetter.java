/*
 * Supplies drawables for img tags in Html text. Each call returns a placeholder at once and starts
 * an asynchronous load through the global ImageLoader. When the load completes, the bitmap is
 * swapped in and the TextView's text is set again so the new size is laid out.
 */
package cn.evvarix.family.common.textHtml.textView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Html 内嵌图片加载：先显示加载占位图，图片下载完成后换上并刷新所在的 TextView。
 * 不以 http 开头的地址按服务器的相对路径处理。
 */
public class CImageGetter implements Html.ImageGetter {

	private Context context;
	private TextView textView;

	public CImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		// Level 0 holds the loading image and level 1 the downloaded bitmap; switching the level
		// changes what is shown without replacing the drawable that Html already placed.
		final LevelListDrawable drawable = new LevelListDrawable();
		Drawable loading = context.getResources().getDrawable(R.drawable.imageloader_loading);
		drawable.addLevel(0, 0, loading);
		drawable.setBounds(0, 0, loading.getIntrinsicWidth(), loading.getIntrinsicHeight());
		if (source == null || !ImageLoader.getInstance().isInited()) {
			return drawable;
		}
		String url = source.startsWith("http") ? source : AndroidUtils.getRemoteUrl() + source;
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int maxWidth = textView.getWidth();
				// Only shrinks, keeping the aspect ratio: a 1200x800 bitmap in a 600-pixel-wide
				// view becomes 600x400. Before the view has a width, the full size is used.
				if (maxWidth > 0 && width > maxWidth) {
					height = height * maxWidth / width;
					width = maxWidth;
				}
				drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
				drawable.setBounds(0, 0, width, height);
				drawable.setLevel(1);
				// Setting the same text again makes the TextView lay out with the new bounds.
				textView.setText(textView.getText());
			}
		});
		return drawable;
	}
}
