/*
 * Hashes bytes with MD5 and spells each digest byte as two hex digits, high nibble first; null
 * comes back if MD5 is unavailable.
 */
package cn.evvarix.family.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 */
public class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * @方法作用： 返回字节数组的MD5摘要，32位小写十六进制串
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			char[] str = new char[digest.length * 2];
			int k = 0;
			for (byte b : digest) {
				// Masking after the shift drops the sign bits the byte gained when widened to int,
				// so byte -1 becomes "ff".
				str[k++] = HEX[(b >>> 4) & 0x0f];
				str[k++] = HEX[b & 0x0f];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
