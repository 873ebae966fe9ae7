package cn.evvarix.family.payment.service.interfaces;

import android.app.Activity;

/**
 * 支付操作的接口
 */
public interface IPaymentSV {
	
	/**
	 * 获取微信帐号信息	
	 */
	public void getWeiXinInfo(Activity activity);
	
	/**
	 * 获取银行帐号信息	
	 */
	public void getBankInfo(Activity activity);
	
	/**
	 * 获取支付宝信息	
	 */
	public void getAlipayInfo(Activity activity);
	
	/**
	 * 获取支付宝授权信息	
	 */
	public void getAlipayAuthInfo(Activity activity);
	
	/**
	 * 支付宝签接口	
	 */
	public void alipaySign(Activity activity);
	
}
