/*
 * Wraps the shared Universal Image Loader instance to show images in ImageViews and to save
 * bitmaps under /sdcard/family. The constructor configures the loader once, with a 2 MB LRU memory
 * cache, a 10 MB disc cache using MD5 file names, and newest-first task order. Each display method
 * builds its own options and passes the URL and view to the loader. localImageLoader picks a file
 * in /sdcard/family when one exists, so a name written by saveBmpToSd later loads from the device
 * rather than from the server.
 */
package cn.evvarix.family.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.widget.ImageView;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.utils.TimeUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** * 关于图片缓存的工具类 */

public class ImageLoaderCache {

/**
 * Used only by initImageLoader, which takes its application context for the loader configuration.
 */
private Context context;

private ImageLoader imageLoader;

/**
 * Rebuilt on every display call, so it only holds the options of the most recent call.
 */
private DisplayImageOptions options;

private static ImageLoaderCache imageLoaderCache;

/**
 * initImageLoader runs here, so imageLoader is set before any display or clear call.
 */
public ImageLoaderCache(Context context) {

this.context = context;

initImageLoader();

}

/**
 * Returns the stored static instance when one is set; otherwise each call builds a new object, and
 * that runs initImageLoader again.
 */
public static ImageLoaderCache getImageLoaderCache(Context context) {

	if (imageLoaderCache != null)

	{

		return imageLoaderCache;

	} else {

		return new ImageLoaderCache(context);

	}

}

/**
 * The rounded-corner defaults apply only to loader calls that pass no options; both display
 * methods here pass their own. The thread priority is 5 - 2 = 3.
 */
public void initImageLoader() {

imageLoader = ImageLoader.getInstance();

DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()

		.showStubImage(R.drawable.imageloader_empty)

		.showImageForEmptyUri(R.drawable.imageloader_empty)

		.showImageOnFail(R.drawable.imageloader_empty).cacheInMemory()

		.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)

		.displayer(new RoundedBitmapDisplayer(20))

		.build();

ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())

		.threadPriority(Thread.NORM_PRIORITY - 2)

		.denyCacheImageMultipleSizesInMemory()

		.discCacheFileNameGenerator(new Md5FileNameGenerator())

		.tasksProcessingOrder(QueueProcessingType.LIFO)

		.defaultDisplayImageOptions(defaultOptions)

		.discCacheSize(10 * 1024 * 1024)

		.memoryCache(new LruMemoryCache(2 * 1024 * 1024))

		.memoryCacheSize(2 * 1024 * 1024)

		.build();

imageLoader.init(config);

}

/**

* 默认的ImageLoader加载方式

*

* @param imgUrl

* @param imageView

*/

public void defaultImageLoader(String imgUrl, final ImageView imageView) {

// Unlike the defaults, this shows a loading stub, clears the view first, scales to the view's
// exact size and fades in over 300 ms.
options = new DisplayImageOptions.Builder()

		.showStubImage(R.drawable.imageloader_loading)

		.showImageForEmptyUri(R.drawable.imageloader_empty)

		.showImageOnFail(R.drawable.imageloader_empty).resetViewBeforeLoading()

		.cacheInMemory().cacheOnDisc()

		.imageScaleType(ImageScaleType.EXACTLY)

		.bitmapConfig(Bitmap.Config.RGB_565)

		.displayer(new FadeInBitmapDisplayer(300)).build();

imageLoader.displayImage(imgUrl, imageView, options);

}

/**

* 保存图片到sdcard卡中

*

* @param bm

* 图片

* @param fileName

* 文件名

* @return 保存的文件路径，未保存时为null

*/

public String saveBmpToSd(Bitmap bm, String fileName,int quality) {

// Stays null when free space is under 1 MB or storage is not mounted; the method then writes
// nothing.
String filePath=null;

// 如果剩余空间不少于1M,并且有SD卡

if (freeSpaceOnSd() >= 1 && "mounted".equals(Environment.getExternalStorageState())) {

	// 图片保存目录

	File dir = new File("/sdcard/family");

	// If mkdirs fails, createNewFile below throws IOException and the method returns null.
	if (!dir.exists()) {

		dir.mkdirs();

	}

	// Set before writing and reset to null below if the write fails.
	filePath = "/sdcard/family/"+fileName;

	File file = new File("/sdcard/family/" +fileName);

	

	OutputStream outStream = null;

	try {

		// createNewFile returns false for an existing file, and FileOutputStream then truncates
		// it, so saving under the same name overwrites the old image.
		file.createNewFile();

		outStream = new FileOutputStream(file);

		// PNG is lossless, so Bitmap.compress ignores quality for this format.
		if (!bm.compress(Bitmap.CompressFormat.PNG, quality, outStream)) {

			filePath = null;

		}

		outStream.flush();

		// The stream is closed in the finally block below.

		

	} catch (FileNotFoundException e) {

		// Raised when the file cannot be opened for writing.
		filePath = null;

	} catch (IOException e) {

		filePath = null;

		e.printStackTrace();

	} finally {

		if (outStream != null) {

			try {

				outStream.close();

			} catch (IOException e) {

				// A failed close also discards the path, because the file may be incomplete.
				filePath = null;

				e.printStackTrace();

			}

		}

	}

}

return filePath;

}

/**

* 获取sdcard卡的剩余空间

*

* @return 剩余空间（MB）

*/

private int freeSpaceOnSd() {

	StatFs stat = new StatFs(Environment.getExternalStorageDirectory()

			.getPath());

	// The int block counts are cast to double before multiplying, so large volumes do not overflow
	// int. Example: 25,600 blocks × 4,096 bytes = 104,857,600 bytes ÷ 1,048,576 = 100 MB.
	double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat

			.getBlockSize()) / (1024 * 1024);

	// Truncates toward zero, so 0.9 MB returns 0 and fails the 1 MB check in saveBmpToSd.
	return (int) sdFreeMB;

}

/**

* 采用先从本地缓存中查找然后再从远程ftp中加载

*

* @param imgUrl

* 图片的名称

* @param url

* 图片的路径

* @param imageView

*/

public void localImageLoader(String imgUrl, String url, final ImageView imageView,int stub_id,int empty_id,int fail_id) {

// A file saved on this device is shown from /sdcard/family; any other goes to the server.
if (imgUrl != null && Exist("/sdcard/family/"+imgUrl)) {

	// Decoded by the image loader off the calling thread, scaled to the view.
	customImageLoader("file:///sdcard/family/"+imgUrl,imageView,stub_id,empty_id,fail_id);

}else{

	String remote = AndroidUtils.getRemoteUrl();

	// The path is URL encoded before it is appended.
	String actionurl = "/service/FtpAction!readFtpImage.action?filepath="+Uri.encode(url);

	// Uri.encode also escapes slashes and spaces; for example, "a b/c.jpg" becomes
	// "a%20b%2Fc.jpg".
	String imgUrlRemote = remote+actionurl;

	// Both branches use the caller's stub, empty and fail drawables.
	customImageLoader(imgUrlRemote,imageView,stub_id,empty_id,fail_id);

}

}

/**

* 判断文件是否存在

*

* @return

*/

public boolean Exist(String path) {

// exists() is also true for a directory with this name.
File file = new File(path);

return file.exists();

}

public String getPhotoFileName() {

return TimeUtils.getCurDate("\'IMG\'_yyyyMMdd_HHmmss") + ".jpg";

}

/**

* 通过图片的uri来自定义加载方式

*

* @param imgUrl

* 加载图片的路径

* @param imageView

* @param stub_id默认加载的图片

* @param empty_id空的图片

* @param fail_id失败的图片

*/

public void customImageLoader(String imgUrl, final ImageView imageView,

	int stub_id, int empty_id, int fail_id) {

// Same settings as defaultImageLoader, except that the placeholder drawables come from the caller.
options = new DisplayImageOptions.Builder().showStubImage(stub_id)

		.showImageForEmptyUri(empty_id).showImageOnFail(fail_id)

		.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()

		.imageScaleType(ImageScaleType.EXACTLY)

		.bitmapConfig(Bitmap.Config.RGB_565)

		.displayer(new FadeInBitmapDisplayer(300)).build();

// Returns at once; the loader fetches, caches and sets the image on its own threads.
imageLoader.displayImage(imgUrl, imageView, options);

}

/**

* 清除图片缓存

*/

public void clearCache(){

	// Clears both the memory and the disc caches, so later loads fetch images again.
	if(imageLoader!=null){

		imageLoader.clearMemoryCache();

		imageLoader.clearDiscCache();

	}

}

}
