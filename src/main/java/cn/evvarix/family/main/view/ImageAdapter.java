/*
 * Supplies images to a Gallery as an endless loop: a non-empty list reports Integer.MAX_VALUE
 * items, and each position maps to the image at position modulo the list size. With three images,
 * position 7 shows image 1.
 */
package cn.evvarix.family.main.view;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.evvarix.family.R;

import java.util.ArrayList;

/**
 * 轮播图片适配器：图片循环显示，位置按图片数取模。
 */
public class ImageAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<Drawable> imgList;
	private int itemBackground;

	public ImageAdapter(Activity mActivity, ArrayList<Drawable> imgList) {
		this.mActivity = mActivity;
		this.imgList = imgList;
		// Reads the theme's gallery item background once; the TypedArray is recycled right after
		// because it is a pooled resource.
		TypedArray a = mActivity.obtainStyledAttributes(R.styleable.Gallery);
		itemBackground = a.getResourceId(R.styleable.Gallery_android_galleryItemBackground, 0);
		a.recycle();
	}

	@Override
	public int getCount() {
		// An empty list reports zero items, so the Gallery shows nothing.
		return imgList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position % imgList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled ImageView is reused; its drawable, scale type, layout params and background
		// are all set again below.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mActivity);
		imageView.setImageDrawable(imgList.get(position % imgList.size()));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setBackgroundResource(itemBackground);
		return imageView;
	}
}
