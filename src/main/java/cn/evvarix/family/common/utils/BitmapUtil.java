/*
 * Static helpers that decode, scale and rotate Bitmaps. The two decoding methods read the image
 * twice: a bounds-only pass learns its size, then a real decode uses a power-of-two sample size
 * from sampleSize. The source is reopened for the second pass because the first consumed the
 * stream. The result of readPictureDegree can be passed to rotaingImageView to turn a photo
 * upright.
 */
package cn.evvarix.family.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片处理：缩略图、缩放、按拍摄方向旋转
 */
public class BitmapUtil {

	/** revitionImageSize 解码后的最大边长 */
	private static final int MAX_SIDE = 1000;

	/**
	 * @方法作用： 读取 uri 指向的图片，按2的幂缩小采样，使长边不超过 size
	 */
	public static Bitmap getThumbnail(Context context, Uri uri, int size)
			throws FileNotFoundException, IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream input = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(input, null, options);
		} finally {
			input.close();
		}
		// A source that yields no positive size is treated as unreadable, and null is returned
		// without the second decode.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size);
		input = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(input, null, options);
		} finally {
			input.close();
		}
	}

	/**
	 * @方法作用： 把图片缩放到 w x h（至少1像素）
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// createScaledBitmap rejects a zero or negative size, so each side is raised to at least
		// 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, w), Math.max(1, h), true);
	}

	/**
	 * @方法作用： 读取照片 EXIF 中的拍摄方向，返回需要旋转的角度（0、90、180、270）
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Mirrored orientations and unknown values count as no rotation, and so does a file
			// whose EXIF cannot be read.
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * @方法作用： 把图片旋转 angle 度
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// Zero returns the same bitmap rather than a copy; any other angle returns a new bitmap
		// and leaves the input unchanged.
		if (angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * @方法作用： 读取本地路径或 http 地址的图片，缩小采样使长边不超过1000像素
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = open(path);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, MAX_SIDE);
		in = open(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * @方法作用： 按比例缩放图片，使其放得进 screenWidth x screenHeight
	 */
	public static Bitmap getBitmap(Bitmap bitmap, int screenWidth, int screenHeight) {
		if (bitmap == null) {
			return null;
		}
		// Uses the smaller ratio so both sides fit, and may enlarge. A 2000x1000 bitmap into
		// 1080x1920 gets scale 0.54 and becomes 1080x540.
		float scale = Math.min((float) screenWidth / bitmap.getWidth(),
				(float) screenHeight / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static InputStream open(String path) throws IOException {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return new URL(path).openStream();
		}
		return new FileInputStream(path);
	}

	private static int sampleSize(int width, int height, int maxSide) {
		int sample = 1;
		// Doubles the divisor until the longer side, after integer division, is at most maxSide.
		// With 4000x3000 and 1000 the divisor goes 1, 2, then 4, since 4000/4 = 1000.
		while (Math.max(width, height) / sample > maxSide) {
			sample *= 2;
		}
		return sample;
	}
}
