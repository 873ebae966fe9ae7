/*
 * Splits a result string into its resultStatus, memo and result sections using PART. Other keys
 * are skipped, and a null input leaves all three fields null.
 */
package cn.evvarix.family.payment.bean;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付返回的结果字符串，格式为 resultStatus={..};memo={..};result={..}
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示等待确认，其他为失败
 */
public class PayResult implements Serializable {

	private static final long serialVersionUID = 3172085683419745802L;

	/** 一段 key={value}，value 可以含有 ';' 和 '}'，到下一个 ;key={ 或末尾为止 */
	static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);

	private String resultStatus; // 结果状态码
	private String result; // 本次操作返回的结果数据
	private String memo; // 提示信息

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = PART.matcher(rawResult);
		// A key that appears twice keeps its last value.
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

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
