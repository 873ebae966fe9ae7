/*
 * Base64-encodes bytes in one pass, then cuts the text into 76-character lines, each ending with a
 * newline.
 */
package cn.evvarix.family.common.utils;

import java.util.Base64;

/**
 * Base64 编码工具
 */
public class Base64Coder {

	private static final int LINE_LENGTH = 76;

	/**
	 * @方法作用： 把字节数组编码为分行的Base64文本，每行76个字符，行末换行
	 */
	public static String encodeLines(byte[] in) {
		String encoded = Base64.getEncoder().encodeToString(in);
		StringBuilder sb = new StringBuilder(encoded.length() + encoded.length() / LINE_LENGTH + 1);
		// E.g. 100 encoded characters give lines of 76 and 24; empty input gives an empty string.
		for (int i = 0; i < encoded.length(); i += LINE_LENGTH) {
			sb.append(encoded, i, Math.min(encoded.length(), i + LINE_LENGTH)).append('\n');
		}
		return sb.toString();
	}
}
