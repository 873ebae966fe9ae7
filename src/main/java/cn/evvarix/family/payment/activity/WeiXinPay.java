/*
 * Builds a signed WeChat pay request from the merchant settings in a WeiXinBean and hands it to
 * the WeChat client. One shared instance exists, and each getInstance call swaps in the given
 * settings. prepay must run before sendReq, because prepay creates the PayReq that sendReq sends.
 * prepay then posts WHAT_WEIXIN_UNIFIED_ORDER to the caller's handler as the cue to call sendReq.
 */
package cn.evvarix.family.payment.activity;

import android.os.Handler;

import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.utils.MD5;
import cn.evvarix.family.common.utils.PaymentUtil;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.payment.bean.WeiXinBean;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付：按服务器给出的商户信息组织支付请求并签名，交给微信客户端
 */
public class WeiXinPay {

	private static WeiXinPay weiXinPay;

	private WeiXinBean weixin;

	private PayReq req;

	/**
	 * Synchronized so concurrent callers share one instance; later calls replace its settings
	 * instead of creating another object.
	 */
	public static synchronized WeiXinPay getInstance(WeiXinBean weixin) {
		if (weiXinPay == null) {
			weiXinPay = new WeiXinPay(weixin);
		} else {
			weiXinPay.weixin = weixin;
		}
		return weiXinPay;
	}

	private WeiXinPay(WeiXinBean weixin) {
		this.weixin = weixin;
	}

	/**
	 * 组织订单的支付请求，完成后通知handler(WHAT_WEIXIN_UNIFIED_ORDER)发送请求
	 */
	public void prepay(Handler handler, Order order, String ip) {
		req = new PayReq();
		req.appId = weixin.getApp_id();
		req.partnerId = weixin.getMch_id();
		// 预支付单号：以订单号提交
		req.prepayId = order.getOrderId();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = PaymentUtil.genNonceStr();
		req.timeStamp = String.valueOf(PaymentUtil.genTimeStamp());
		// 参数按名称排序后拼接商户密钥，MD5后转大写
		String content = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + weixin.getApi_key();
		req.sign = MD5.getMessageDigest(content.getBytes()).toUpperCase();
		handler.sendEmptyMessage(Constance.HANDLER.WHAT_WEIXIN_UNIFIED_ORDER);
	}

	/**
	 * 调起微信支付
	 */
	public void sendReq(IWXAPI msgApi) {
		msgApi.registerApp(weixin.getApp_id());
		// Sends the request that prepay built most recently; before any prepay call, req is still
		// null.
		msgApi.sendReq(req);
	}
}
