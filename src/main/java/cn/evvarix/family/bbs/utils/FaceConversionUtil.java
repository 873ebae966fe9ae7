/*
 * Turns face codes written as "[face_N]" into inline image spans, and builds single-face spans for
 * insertion into an input box. The list of valid names is read once from the face file through
 * FileUtils.getEmojiFile and cached on the shared instance. getFaceResId only resolves names found
 * in that list, so an unlisted code such as "[face_999]" stays plain text. getExpressionString and
 * addFace both go through faceSpan, which looks up the drawable and sizes it.
 */
package cn.evvarix.family.bbs.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：表情列表取自assets中的face文件（每行一个表情图片名，如face_1），
 * 文本中的表情以“[图片名]”表示，显示时换成对应的表情图片
 */
public class FaceConversionUtil {

	/** 表情在文本中的写法 */
	private static final Pattern FACE_CODE = Pattern.compile("\\[(face_\\d+)\\]");
	/** 表情显示的边长（dp） */
	private static final int FACE_SIZE_DP = 20;

	private static FaceConversionUtil mFaceConversionUtil;

	private List<String> faceNames;

	private FaceConversionUtil() {
	}

	/**
	 * Creates the single instance on first call; the cached face list lives on it, so every caller
	 * shares one read of the file.
	 */
	public static FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 表情图片名列表，首次使用时读取face文件
	 */
	public List<String> getFaceNames(Context context) {
		// Names are trimmed and blank lines dropped; if the file yields null the list stays empty
		// and is not read again.
		if (faceNames == null) {
			List<String> lines = FileUtils.getEmojiFile(context);
			faceNames = new ArrayList<String>();
			if (lines != null) {
				for (String line : lines) {
					if (line.trim().length() > 0) {
						faceNames.add(line.trim());
					}
				}
			}
		}
		return faceNames;
	}

	/**
	 * 把文本中的表情写法换成表情图片
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannableString = new SpannableString(str == null ? "" : str);
		Matcher matcher = FACE_CODE.matcher(spannableString);
		// Each resolved match gets a span over the whole code, brackets included, so the
		// underlying text keeps "[face_N]"; unresolved codes stay as text.
		while (matcher.find()) {
			ImageSpan span = faceSpan(context, matcher.group(1));
			if (span != null) {
				spannableString.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	/**
	 * 一个表情：文本为表情写法，显示为表情图片
	 */
	public SpannableString addFace(Context context, String faceName) {
		// The text is the face code itself, so text copied out of the box still carries "[name]"
		// and getExpressionString can turn it back into an image.
		SpannableString spannableString = new SpannableString("[" + faceName + "]");
		ImageSpan span = faceSpan(context, faceName);
		if (span != null) {
			spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 表情图片的资源id，不是表情列表中的名字时为0
	 */
	public int getFaceResId(Context context, String faceName) {
		// Checking the list first means a drawable whose name is not in the face file is never
		// shown as a face.
		if (!getFaceNames(context).contains(faceName)) {
			return 0;
		}
		return context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
	}

	private ImageSpan faceSpan(Context context, String faceName) {
		int resId = getFaceResId(context, faceName);
		if (resId == 0) {
			return null;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		// Example: 20 dp at density 2.0 gives a 40 by 40 px square; a drawable with no bounds
		// would draw at zero size.
		int size = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable);
	}
}
