/*
 * Static validators for phone numbers, email addresses, activity card numbers and codes, and ID
 * numbers. The first four are anchored regular-expression matches that return false on null.
 * IDCardValidate runs its checks in order (length, digits, birth date, region code, then the
 * 18-digit checksum) and returns the message of the first one that fails.
 */
package cn.evvarix.family.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、电子信箱、身份证号、精彩活动报名卡号与激活码
 */
public class CheckNumber {

	/**
	 * Eleven digits: 1, then 3 to 9, then nine more.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern HOPE_STAR_CARD_NO = Pattern.compile("^[A-Z0-9]{11}$");
	private static final Pattern HOPE_STAR_CARD_CODE = Pattern.compile("^[A-Z0-9]{16}$");

	/** 身份证前两位：省级行政区划代码 */
	private static final String PROVINCE_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	/** 18位身份证前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 校验码：加权和模11对应的末位 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** 11位手机号码，1开头 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/** 电子信箱格式 */
	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** 报名卡号：11位大写字母或数字 */
	public static boolean checkHopeStarCardNo(String cardNo) {
		return cardNo != null && HOPE_STAR_CARD_NO.matcher(cardNo).matches();
	}

	/** 激活码：16位大写字母或数字 */
	public static boolean checkHopeStarCardCode(String cardCode) {
		return cardCode != null && HOPE_STAR_CARD_CODE.matcher(cardCode).matches();
	}

	/**
	 * 校验15位或18位身份证号码
	 * @return 有效时返回 "SUCCESS"，否则返回错误说明
	 */
	public static String IDCardValidate(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		// A 15-digit number gets "19" inserted after its six area digits, so both lengths hold the
		// yyyyMMdd birth date at offsets 6 to 14.
		String body = idCard.length() == 18 ? idCard.substring(0, 17)
				: idCard.substring(0, 6) + "19" + idCard.substring(6);
		if (!body.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// forward.
		format.setLenient(false);
		Date birth;
		try {
			birth = format.parse(body.substring(6, 14));
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		if (birth.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
			return "身份证生日不在有效范围。";
		}
		if (!PROVINCE_CODES.contains("," + body.substring(0, 2) + ",")) {
			return "身份证地区编码错误。";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum of the first 17 digits mod 11 indexes CHECK_CODES, e.g. remainder 2
			// requires X. A lowercase x is accepted.
			if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
				return "身份证无效，不是合法的身份证号码。";
			}
		}
		return "SUCCESS";
	}
}
