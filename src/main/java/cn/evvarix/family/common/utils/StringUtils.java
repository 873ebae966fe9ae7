/*
 * Null-tolerant string checks and replacement.
 */
package cn.evvarix.family.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 非null且去掉首尾空白后不为空
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * A null text gives null; every occurrence of target is replaced literally, with no regex
	 * involved.
	 */
	public static String replace(String text, String target, String replacement) {
		return text == null ? null : text.replace(target, replacement);
	}
}
