/*
 * Sends payment-related HTTP requests through BaseTask and reports each outcome as one Message to
 * a Handler kept in the ContextCache under "NORMAL_handler". Every public method first refreshes
 * the controller and contextCache fields from the given Activity. It then builds a RequestBean
 * from a URL string resource. alipaySign, getAlipayAuthInfo and getBankInfo also attach a
 * parameter map that callers must put in the cache beforehand. Each task's onPostExecute counts
 * the call as successful only when "success" is true and "status" equals "000000". In that case it
 * packs response fields into a Bundle. Otherwise, or when reading the response throws, it sends a
 * failure what-code with a "message" string.
 */
package cn.evvarix.family.payment.service.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.payment.bean.AlipayBean;
import cn.evvarix.family.payment.bean.Bank;
import cn.evvarix.family.payment.bean.WeiXinBean;
import cn.evvarix.family.payment.service.interfaces.IPaymentSV;

import java.util.Map;

/**
 * 支付服务类
 */
public class PaymentSVImpl implements IPaymentSV {

	/**
	 * Both fields are overwritten at the start of every public method, so they hold whatever the
	 * latest call's Activity resolved to. getWeiXinInfo's task reads contextCache again later,
	 * when its result arrives.
	 */
	ClientController controller = null;
	ContextCache contextCache = null;

	@Override
	public void alipaySign(final Activity context) {
		// The controller and cache are resolved first because both the Handler and the request
		// parameters below are looked up in that cache.
		this.controller = ClientController.getController(context);
		this.contextCache=this.controller.getContextCache();
		final Bundle bundle=new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(
				R.string.http_url_payment_alipay_sign);
		// The Bundle and Message are created per call and captured by the anonymous task.
		// Whichever branch runs in onPostExecute fills and sends this one Message.
		final Message msg = new Message();
		// A Handler must be stored under "NORMAL_handler" before this is called, since every
		// result is delivered only through it.
		final Handler dialogHander = (Handler) this.contextCache
				.getBusinessData("NORMAL_handler");
		// Parameters come from the cache entry "alipay_sign". The unchecked cast assumes the
		// caller stored a Map<String, Object> there.
		Map<String, Object> params = (Map<String, Object>) this.contextCache
				.getBusinessData("alipay_sign");
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					// If "success" is missing, unboxing the null Boolean throws, and the catch
					// below reports it as a failure. The status string must match "000000"
					// exactly.
					if (success && "000000".equals(status)) {
						String sign = (String) responseDataMap.get("sign");
						
						bundle.putString("message",
								message);
						bundle.putString("response_sign",
								sign);
						// On success, what 1 carries the server message plus the signature under
						// "response_sign". Failures in this method use what 2.
						msg.what = 1;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					} else {
						bundle.putString("message",
								message);
						msg.what = 2;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// A missing or mistyped response field, such as responseData being absent on
					// success, ends here. It is reported with the failure code and a fixed error
					// text instead of the server message.
					bundle.putString("message",
							"接口调用错误");
					msg.what = 2;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		};
		// execute starts the task. The caller gets the outcome only through the Handler message
		// sent from onPostExecute.
		baseTask.execute(requestBean);
	}

	@Override
	public void getAlipayAuthInfo(final Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache=this.controller.getContextCache();
		final Bundle bundle=new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(
				R.string.http_url_payment_alipay_auth);
		final Message msg = new Message();
		final Handler dialogHander = (Handler) this.contextCache
				.getBusinessData("NORMAL_handler");
		// Parameters for the auth request come from the cache entry "alipay_auth".
		Map<String, Object> params = (Map<String, Object>) this.contextCache
				.getBusinessData("alipay_auth");
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// The success path here returns authInfo under "response_auth". The what
						// values come from Constance.HANDLER rather than literals.
						String authInfo = (String) responseDataMap.get("authInfo");
						
						bundle.putString("message",
								message);
						bundle.putString("response_auth",
								authInfo);
						msg.what = Constance.HANDLER.WHAT_ALIPAY_GET_AUTH_SUCCESS;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					} else {
						bundle.putString("message",
								message);
						msg.what = Constance.HANDLER.WHAT_ALIPAY_GET_AUTH_FAIL;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					bundle.putString("message",
							"接口调用错误");
					msg.what = Constance.HANDLER.WHAT_ALIPAY_GET_AUTH_FAIL;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		};
		baseTask.execute(requestBean);
	}

	@Override
	public void getAlipayInfo(final Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache=this.controller.getContextCache();
		final Bundle bundle=new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(
				R.string.http_url_payment_alipay_info);
		final Message msg = new Message();
		final Handler dialogHander = (Handler) this.contextCache
				.getBusinessData("NORMAL_handler");
		// Unlike the sign and auth calls, no parameter map is attached to this request.
		requestBean.setReqUrl(url);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// The configuration strings from responseData are copied into an
						// AlipayBean, which travels in the Bundle as a Serializable under
						// "alipay".
						AlipayBean alipay = new AlipayBean();
						String pId = (String) responseDataMap.get("PID");
						String key = (String) responseDataMap.get("KEY");
						String seller_id = (String) responseDataMap.get("SELLER_ID");
						String app_id = (String) responseDataMap.get("APP_ID");
						String rsa_private = (String) responseDataMap.get("RSA_PRIVATE");
						String rsa_public = (String) responseDataMap.get("RSA_PUBLIC");
						String service = (String) responseDataMap.get("SERVICE");
						String return_url = (String) responseDataMap.get("RETURN_URL");
						alipay.setpId(pId);
						alipay.setKey(key);
						alipay.setSeller_id(seller_id);
						alipay.setApp_id(app_id);
						alipay.setRsa_private(rsa_private);
						alipay.setRsa_public(rsa_public);
						
						String app_remote_url = AndroidUtils.getRemoteUrl();
						String notifyUrl = AndroidUtils.getAlipayNotifyUrl();
						// The notify URL is not taken from the response. It is built by joining
						// AndroidUtils' remote URL and its notify path, so it depends on both
						// helpers.
						alipay.setNotify_url(app_remote_url+notifyUrl);
						alipay.setService(service);
						alipay.setReturn_url(return_url);
						
						bundle.putString("message",
								message);
						bundle.putSerializable("alipay",
								alipay);
						msg.what = Constance.HANDLER.WHAT_ALIPAY_GET_INFO_SUCCESS;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					} else {
						bundle.putString("message",
								message);
						msg.what = Constance.HANDLER.WHAT_ALIPAY_GET_INFO_FAIL;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					bundle.putString("message",
							"接口调用错误");
					msg.what = Constance.HANDLER.WHAT_ALIPAY_GET_INFO_FAIL;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		};
		baseTask.execute(requestBean);
	}

	@Override
	public void getWeiXinInfo(final Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache=this.controller.getContextCache();
		final Bundle bundle=new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(
				R.string.http_url_payment_weixin_info);
		final Message msg = new Message();
		final Handler dialogHander = (Handler) this.contextCache
				.getBusinessData("NORMAL_handler");
		// This request also goes out without a parameter map.
		requestBean.setReqUrl(url);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						WeiXinBean weixin = new WeiXinBean();
						String appId = (String) responseDataMap.get("WEIXIN_APP_ID");
						String mchId = (String) responseDataMap.get("WEIXIN_MCH_ID");
						String apiKey = (String) responseDataMap.get("WEIXIN_API_KEY");
						String appSecret = (String) responseDataMap.get("WEIXIN_APP_SECRET");
						weixin.setApp_id(appId);
						weixin.setMch_id(mchId);
						weixin.setApi_key(apiKey);
						weixin.setAppSecret(appSecret);
						// Only this method also stores its result in the shared context cache,
						// under "weixinInfo". That happens before the success message is sent, so
						// the entry is already present when the Handler runs.
						contextCache.addBusinessData("weixinInfo", weixin);
						bundle.putString("message",
								message);
						bundle.putSerializable("weixin",
								weixin);
						msg.what = Constance.HANDLER.WHAT_WEIXIN_GET_INFO_SUCCESS;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					} else {
						bundle.putString("message",
								message);
						msg.what = Constance.HANDLER.WHAT_WEIXIN_GET_INFO_FAIL;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					bundle.putString("message",
							"接口调用错误");
					msg.what = Constance.HANDLER.WHAT_WEIXIN_GET_INFO_FAIL;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		};
		baseTask.execute(requestBean);
	}

	@Override
	public void getBankInfo(final Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache=this.controller.getContextCache();
		final Bundle bundle=new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(
				R.string.http_url_payment_yeepay_bank_info);
		final Message msg = new Message();
		final Handler dialogHander = (Handler) this.contextCache
				.getBusinessData("NORMAL_handler");
		// Parameters for the bank lookup come from the cache entry "yeepay_get_bankinfo".
		Map<String, Object> params = (Map<String, Object>) this.contextCache
				.getBusinessData("yeepay_get_bankinfo");
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						Bank bank = new Bank();
						// Only cardType and cardNo are copied from responseData into the Bank. The
						// bean is then sent under "bank".
						bank.setCardType((String) responseDataMap.get("cardType"));
						bank.setCardNo((String) responseDataMap.get("cardNo"));
						bundle.putString("message",
								message);
						bundle.putSerializable("bank",
								bank);
						// Success and failure here use the literal what values 1114120 and
						// 1114121. The receiving Handler must switch on these exact numbers.
						msg.what = 1114120;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					} else {
						bundle.putString("message",
								message);
						msg.what = 1114121;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					bundle.putString("message",
							"接口调用错误");
					msg.what = 1114121;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		};
		baseTask.execute(requestBean);
	}

}
