package cn.evvarix.family.order.service.interfaces;

import android.app.Activity;

/**
 * 订单相关操作
 *
 */
public interface IOrderSV {
	
	 /**
     * 添加订单
     * @param activity
     */
    void createOrder(Activity activity);
    
    /**
     * 取消订单
    * @param activity
     */
    void cancelOrder(Activity activity);

    /**
     * 获取老师订单列表
     * @param activity
     */
    void getSellerOrders(Activity activity);




    /**
     * 获取买家订单列表
     * @param activity
     */
    void getBuyerOrders(Activity activity);
	


}
