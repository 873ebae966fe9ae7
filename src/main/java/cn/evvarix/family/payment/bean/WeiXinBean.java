/*
 * Serializable set of WeChat settings: app id, merchant id, API key and app secret, each a plain
 * string with accessors and no checks.
 */
package cn.evvarix.family.payment.bean;

import java.io.Serializable;

/**
 * 微信支付参数（由服务器下发）
 */
public class WeiXinBean implements Serializable {

	private static final long serialVersionUID = 4336222528517157078L;

	private String app_id;
	private String mch_id; // 商户号
	/**
	 * WeiXinPay appends this key to the parameter string before computing the request signature.
	 */
	private String api_key;
	private String appSecret;

	public WeiXinBean() {
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getApi_key() {
		return api_key;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
}
