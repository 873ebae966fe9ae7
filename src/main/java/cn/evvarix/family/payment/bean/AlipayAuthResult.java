/*
 * Parses the result string in two passes. The PART pattern from PayResult first extracts the
 * resultStatus, memo and result sections; the result section is then split on '&' to pick out
 * result_code and alipay_open_id. Unknown keys are ignored, and a null input leaves every field
 * null.
 */
package cn.evvarix.family.payment.bean;

import java.io.Serializable;
import java.util.regex.Matcher;

/**
 * 支付宝授权返回的结果字符串，格式同 PayResult：resultStatus={..};memo={..};result={..}
 * 其中 result 为 key=value 以 '&' 连接（value 可带双引号），包含 result_code 和 alipay_open_id
 * resultStatus 为 "9000" 且 result_code 为 "200" 表示授权成功
 */
public class AlipayAuthResult implements Serializable {

	private static final long serialVersionUID = -6370126404471598826L;

	private String resultStatus; // 结果状态码
	private String result; // 授权返回的结果数据
	private String memo; // 提示信息
	private String resultCode; // result 中的 result_code
	private String alipayOpenId; // result 中的 alipay_open_id

	public AlipayAuthResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = PayResult.PART.matcher(rawResult);
		while (m.find()) {
			String key = m.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = m.group(2);
			} else if ("result".equals(key)) {
				result = m.group(2);
			} else if ("memo".equals(key)) {
				memo = m.group(2);
			}
		}
		// With no result section there are no pairs to read, so resultCode and alipayOpenId stay
		// null.
		if (result == null) {
			return;
		}
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			// Skips pairs that have no '=' or have an empty key; for example "=x" gives eq 0. The
			// split uses the first '=', so a value may itself contain '='.
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			// Strips one pair of surrounding quotes, so result_code="200" yields 200; a lone quote
			// character, length 1, is kept as it is.
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			if ("result_code".equals(key)) {
				resultCode = value;
			} else if ("alipay_open_id".equals(key)) {
				alipayOpenId = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAlipayOpenId() {
		return alipayOpenId;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
