/*
 * Serializable container for the Alipay settings the server sends: partner and seller ids, app id,
 * key, two RSA key strings, notify and return URLs and the service name. Every field is a plain
 * string with a getter and setter and no checks.
 */
package cn.evvarix.family.payment.bean;

import java.io.Serializable;

/**
 * 支付宝支付参数（由服务器下发）
 */
public class AlipayBean implements Serializable {

	private static final long serialVersionUID = -791381454040050848L;

	/**
	 * The accessors are named exactly after this field, as getpId and setpId, not getPId.
	 */
	private String pId; // 合作者身份id
	private String key;
	private String seller_id; // 卖家账号
	private String app_id;
	/**
	 * The private key and the public key below are both held as strings exactly as delivered;
	 * nothing here encodes or validates either one.
	 */
	private String rsa_private; // 商户私钥
	private String rsa_public; // 支付宝公钥
	private String notify_url; // 异步通知地址
	private String service; // 接口名称
	private String return_url;

	public AlipayBean() {
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getRsa_private() {
		return rsa_private;
	}

	public void setRsa_private(String rsa_private) {
		this.rsa_private = rsa_private;
	}

	public String getRsa_public() {
		return rsa_public;
	}

	public void setRsa_public(String rsa_public) {
		this.rsa_public = rsa_public;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getReturn_url() {
		return return_url;
	}

	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}
}
