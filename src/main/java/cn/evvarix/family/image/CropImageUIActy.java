/*
 * Crops a bitmap taken from the shared contextCache and hands it back through the same cache.
 * onCreate reads the source and two scale numbers, crops once and shows the result; only the save
 * button writes it back under the same key and returns RESULT_OK.
 */
package cn.evvarix.family.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;

/**
 * 图片裁剪：从 contextCache 取 "image_cache" 中的图片，按 "image_clipWidthScale"（裁剪框宽度占图片宽度的比例）
 * 和 "image_clipHeightScale"（裁剪框高度与宽度之比）从图片正中裁出一块；点“确定”后把裁好的图片放回
 * "image_cache"，以 RESULT_OK 返回调用的页面。
 */
public class CropImageUIActy extends FamilyActivity {

	private Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		((TextView) findViewById(R.id.center_head_text)).setText("裁剪图片");

		Bitmap source = (Bitmap) contextCache.getBusinessData("image_cache");
		if (source == null) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}
		cropped = crop(source, scale("image_clipWidthScale"), scale("image_clipHeightScale"));
		((ImageView) findViewById(R.id.image_view)).setImageBitmap(cropped);

		findViewById(R.id.back_step).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contextCache.addBusinessData("image_cache", cropped);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	/** 缺省比例为 1：整幅宽度、正方形 */
	private double scale(String key) {
		Object value = contextCache.getBusinessData(key);
		// Only Number instances count, so a String such as "0.5" also gives 1.
		return value instanceof Number ? ((Number) value).doubleValue() : 1d;
	}

	/**
	 * 从图片正中裁出宽 = 图宽 x widthScale、高 = 宽 x heightScale 的一块；放不下时按比例缩小裁剪框
	 */
	static Bitmap crop(Bitmap source, double widthScale, double heightScale) {
		// Width is capped at the full image width. Example: an 800x600 image with widthScale 0.5
		// and heightScale 2 gives w=400, h=800; since 800>600 the box shrinks to
		// w=400*600/800=300, h=600, placed at x=(800-300)/2=250, y=0.
		double w = source.getWidth() * Math.min(1d, widthScale);
		double h = w * heightScale;
		if (h > source.getHeight()) {
			w = w * source.getHeight() / h;
			h = source.getHeight();
		}
		// The minimum of 1 keeps a tiny box from rounding down to a zero size.
		int cropW = Math.max(1, (int) Math.round(w));
		int cropH = Math.max(1, (int) Math.round(h));
		int x = (source.getWidth() - cropW) / 2;
		int y = (source.getHeight() - cropH) / 2;
		return Bitmap.createBitmap(source, x, y, cropW, cropH);
	}
}
