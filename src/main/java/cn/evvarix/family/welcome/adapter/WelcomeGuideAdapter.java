/*
 * Pages a fixed array of bitmaps. It creates a full-size ImageView for a page when the pager asks
 * for one and removes that view when the page is destroyed.
 */
package cn.evvarix.family.welcome.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页适配器：每张图片一页；读不出的图片（null）仍占一页，显示为空白。
 */
public class WelcomeGuideAdapter extends PagerAdapter {

	private Activity mActivity;
	private Bitmap[] bitmaps;

	public WelcomeGuideAdapter(Activity mActivity, Bitmap[] bitmaps) {
		this.mActivity = mActivity;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// The count reads the array on every call; after its length or contents change, the pager
		// still needs notifyDataSetChanged.
		return bitmaps.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mActivity);
		// FIT_XY stretches each bitmap to fill the page and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (bitmaps[position] != null) {
			imageView.setImageBitmap(bitmaps[position]);
		}
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The view itself serves as the page key, which is why isViewFromObject compares by
		// identity.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
