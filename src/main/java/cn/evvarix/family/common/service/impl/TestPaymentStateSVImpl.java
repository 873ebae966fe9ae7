/*
 * Reports a completed payment to the server and, when the reply is a success, marks the paid item
 * as state "2" in the local cache. The request parameters are the map cached under
 * "hope_star_payment_state", which must hold orderId and payment_business_type_key before this is
 * called. A BaseTask sends the request and its onPostExecute handles the reply. For a hope-star
 * application it updates the cached apply list and opens the detail screen for the current apply.
 * For a course payment it updates the cached order list instead.
 */
package cn.evvarix.family.common.service.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.activity.HopeStarApplyDetailActivity;
import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.service.interfaces.ITestPaymentStateSV;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.order.bean.Order;

import java.util.List;
import java.util.Map;

public class TestPaymentStateSVImpl implements ITestPaymentStateSV{
	/**
	 * These fields are reassigned on every call, so successive calls on one instance overwrite
	 * each other's values.
	 */
	FamilyApplication baseApplication;
	ContextCache contextCache;
	ClientController controller;
	Bundle bundle =new Bundle();
	Message msg;
	Handler dialogHander;
	@Override
	public void paymentSuccessState(final Activity context) {
		baseApplication = FamilyApplication.getInstance_2();
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		bundle = new Bundle();
		String url = context.getResources().getString(R.string.test_paymentSuccessState);
		 RequestBean requestBean=new RequestBean();
		 requestBean.setReqUrl(url);
		 // The whole cached map is sent as the request parameters, so the payment type key is sent
		 // along with orderId.
		 Map<String, Object> reqParamMap=(Map) contextCache.getBusinessData("hope_star_payment_state");
		 final String orderId =(String) reqParamMap.get("orderId");
		 final String paymentBusinessType = (String) reqParamMap.get("payment_business_type_key");
		 requestBean.setReqParamMap(reqParamMap);
	        BaseTask baseTask=new BaseTask(){
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
				}
				@Override
	            protected void onPostExecute(Map dataMap) {
	                super.onPostExecute(dataMap);
	                try {
	                    Boolean success = (Boolean) dataMap.get("success");
	                    String status = (String) dataMap.get("status");
	                    String message = (String) dataMap.get("message");
	                     Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("responseData");
	                    // The success value is unboxed here, so a missing entry throws
	                    // NullPointerException, which the catch below prints. Any reply other than
	                    // success with status "000000" leads to no action.
	                    if (success && "000000".equals(status)) {
	        				AppUserBean appUserBean = baseApplication.getAppUserBean();
	        				String userId = appUserBean.getUserId();
	        				if("payment_hopestar_apply".equals(paymentBusinessType)){
	        					List<Apply> hopeStarList = CacheUtils.getApplyInfo(userId,context);
	        					if(hopeStarList !=null && hopeStarList.size() > 0){
	        						 for (Apply apply : hopeStarList) {
	        							 // Only the first apply whose id matches orderId is
	        							 // changed. The whole list is written back to the cache
	        							 // before the loop breaks.
	        							 if(apply.getApplyId().equals(orderId)){
	        								 apply.setState("2");
	        								 CacheUtils.putApplyInfo(userId,hopeStarList,context);
	        								 break;
	        							 }
									}
	        					}
	        					// The detail screen receives the separately cached current apply,
	        					// also set to state "2". This happens whether or not a match was
	        					// found in the list.
	        					Apply apply= (Apply) contextCache.getBusinessData("current_trade_hope_star_apply");
	        					apply.setState("2");
	        					Bundle bundle = new Bundle();
	        					bundle.putSerializable("selected_apply", apply);
	        					Intent intent = new Intent(context,HopeStarApplyDetailActivity.class);
	        					intent.putExtras(bundle);
	        					context.startActivity(intent);
	        					AnimUtils.animActionFinish(context);
	        				}else if("payment_course".equals(paymentBusinessType)){
	        					List<Order> orderList=CacheUtils.getOrders(appUserBean.getUserId(),context);
	        					if(orderList !=null && orderList.size() > 0){
	        						 for (Order order : orderList) {
	        							 // This mirrors the apply branch: only the first order
	        							 // whose id matches is changed, and the full order list is
	        							 // saved back for this user.
	        							 if(order.getOrderId().equals(orderId)){
	        								 order.setState("2");
	        								 CacheUtils.putOrders(appUserBean.getUserId(), orderList, context);
	        								 break;
	        							 }
									}
	        					}
	        				}
	        			}
	                } catch (Exception e) {
	                    e.printStackTrace();
	                   
	                }
	            }
			};
			// The reply to this request arrives in onPostExecute above, which captured orderId,
			// paymentBusinessType and the activity as final locals.
			baseTask.execute(requestBean);
	}

}
