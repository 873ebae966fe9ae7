/*
 * Sends order requests (create, buyer list, seller list, cancel) through a BaseTask and reports
 * each outcome to a Handler taken from the controller's context cache. Each public method reads
 * its handler and request parameters from that cache under fixed keys, so the caller must store
 * them there first; the method then posts the request and returns at once. When the task finishes,
 * onPostExecute turns the response maps into Order, OrderContactInfo and OrderItem objects and
 * sends a Message whose bundle carries a "message" string. A created order is also appended to the
 * user's disk cache through CacheUtils, while the two list calls put their parsed list back into
 * the context cache under "get_more_order" before signalling success.
 */
package cn.evvarix.family.order.service.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderContactInfo;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.order.service.interfaces.IOrderSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The controller and cache fields are reassigned on every call; each callback writes into a local
 * bundle created by its own call.
 */
public class OrderSVImpl implements IOrderSV{

	/**
	 * Looked up again from the activity in every public method; used here only to reach the
	 * context cache.
	 */
	ClientController controller;
	/**
	 * The two list callbacks read this field when they run rather than a copy taken at call time,
	 * and store their result into it.
	 */
	ContextCache contextCache;

	/**
	 * Posts a new order built from the "order_info" map and reports through "business_handler":
	 * what 1 with the server message and the parsed Order, or what 2 with a message.
	 */
	@Override
	public void createOrder(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(R.string.http_url_order_add);
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("business_handler");

		// Must be stored before the call: it is read at once, both as the request parameters and
		// as the source of summary and detail, so a missing map fails here before any request is
		// sent.
		@SuppressWarnings("unchecked")
		final Map<String, Object> params = (Map<String, Object>) contextCache
				.getBusinessData("order_info");

        // Captured now because the callback fills the item's summary and detail from the input,
        // not from the response.
        final String summary = (String) params.get("summary");
        final String detail = (String) params.get("detail");

		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);

		// The callback parses the result map; a cast or lookup failure inside the try is caught
		// and reported as a failure.
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					// A missing success value unboxes as null in the test below and throws, which
					// the catch turns into what 2.
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
                    String message = (String) result.get("message");
                    Map responseDataMap = (Map) result.get("responseData");

                    //判断是否成功
					if (success && "000000".equals(status)) {

                        // The new order sits at responseData.order; its contactInfo map is
                        // required, since a missing one makes the get below throw.
                        Map map = (Map) responseDataMap.get("order");
                        Order order = new Order();

                        String orderId = (String) map.get("orderId");
                        order.setOrderId(orderId);      //订单ID
                        String state = (String) map.get("state");
                        order.setState(state);          //订单状态
                        // The fee must arrive as a Double; an Integer value would fail this cast
                        // and be reported through the catch.
                        Double totalFees = (Double) map.get("totalFees");
                        order.setTotalFees(totalFees);  //订单总费用

                        Map contactInfoS = (Map) map.get("contactInfo");
                        OrderContactInfo contactInfo = new OrderContactInfo();
                        // contactId must arrive as an Integer; a Long or Double value would make
                        // this cast throw.
                        Integer contactId = (Integer) contactInfoS.get("contactId");
                        contactInfo.setContactId(contactId);

                        String contactName = (String)contactInfoS.get("contactName");
                        contactInfo.setContactName(contactName);

                        String address = (String)contactInfoS.get("address");
                        contactInfo.setAddress(address);

                        String telephone = (String)contactInfoS.get("telephone");
                        contactInfo.setTelephone(telephone);

                        order.setContactInfo(contactInfo);

                        // createDate is kept as the string the server sends; no date parsing
                        // happens here.
                        String createDate = (String) map.get("createDate");
                        order.setCreateDate(createDate);//下单时间

                        String orderMessage = (String) map.get("message");
                        order.setMessage(orderMessage);

                        order.setState(state);
                        order.setTotalFees(totalFees);

                        // Here orderItems is a single map, not a list, so the created order
                        // carries exactly one item.
                        Map itemMap = (Map) responseDataMap.get("orderItems");
                        OrderItem item = new OrderItem();
                            Integer itemId = (Integer) itemMap.get("itemId");
                            item.setItemId(itemId);

                            item.setSummary(summary);   //课程摘要
                            item.setDetail(detail);     //课程描述 从输入信息获得

                            Integer courseId = (Integer) itemMap.get("courseId");
                            item.setCourseId(courseId);     //课程ID

                            String courseName = (String) itemMap.get("courseName");
                            item.setCourseName(courseName); //课程名称

                            // Fees and hours are optional: when absent the setter is skipped and
                            // the item keeps whatever value OrderItem starts with.
                            if(itemMap.get("classFees") != null){
                                Double classFees = (Double) itemMap.get("classFees");
                                item.setClassFees(classFees);     //课程费用
                            }
                            if(itemMap.get("classHour") != null){
                                Integer classHour = (Integer) itemMap.get("classHour");
                                item.setClassHour(classHour);
                            }

                        List<OrderItem> items = new ArrayList<OrderItem>();
                        items.add(item);

                        order.setItems(items);  //设置订单项

						// The stored user's id both stamps the order and keys the disk cache
						// below.
						AppUserBean user = SharedPreferencesUtils
                                .getAppUserBean();
                        order.setUserId(user.getUserId());

                        //将下订单信息写入手机端缓存
                        List<Order> orders = CacheUtils.getOrders(user.getUserId(), context);
                        if(orders != null){
                            orders.add(order);
                        }else {
                            orders = new ArrayList<Order>();
                            orders.add(order);
                        }
                        CacheUtils.putOrders(user.getUserId(), orders, context);
                        // Data is attached before sendMessage; the handler receives the server
                        // message and the Order, stored through putSerializable.
                        bundle.putString("message", message);
                        bundle.putSerializable("order", order);
						// Success and failure use the literal codes 1 and 2 here, while the other
						// three methods use the Constance.HANDLER codes.
						msg.what = 1;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
                        // On a rejected request the server's own message is forwarded.
                        bundle.putString("message", message);
						msg.what = 2;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// An exception in the parsing or the cache write replaces the server message
					// with a fixed error text.
					bundle.putString("message", "接口调用错误");
					msg.what = 2;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
                    e.printStackTrace();
				}
			}

			// Adds nothing to the superclass behaviour; the same holds in the other three tasks.
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		// Starts the request and returns; the caller learns the result only through the handler
		// message.
		baseTask.execute(requestBean);
	}

	/**
	 * Fetches the buyer's order list from the URL the caller placed in the "get_orders" map and
	 * reports through "NORMAL_handler"; a non-empty list is left in the context cache under
	 * "get_more_order".
	 */
	@Override
	public void getBuyerOrders(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		@SuppressWarnings("unchecked")
		final Map<String, Object> params = (Map<String, Object>) contextCache
				.getBusinessData("get_orders");

        // The endpoint comes from the parameter map itself, and the whole map, this entry
        // included, is sent as request parameters.
        String url = (String)params.get("get_orders_url");
		RequestBean requestBean = new RequestBean();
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
					// Success needs both a true flag and status "000000"; otherwise the server
					// message is dropped in favour of the message_fail resource.
					if (success && "000000".equals(status)) {              //返回成功
                        Order order = null;
                        AppUserBean user = SharedPreferencesUtils.getAppUserBean();
                        // Each orderBeans entry pairs an "order" map with an "items" list; a
                        // missing orderBeans skips the loop and leads to the empty-list failure
                        // below.
                        List<Map> datas = (List<Map>) responseDataMap.get("orderBeans");
                        List<Order> list = new ArrayList<Order>();
                        for(int i=0; datas != null && i<datas.size(); i++ ){
                            Map map = datas.get(i);
                            Map orderMap = (Map) map.get("order");
                            // A fresh Order per entry; the outer variable only holds the one being
                            // built.
                            order = new Order();

                            String orderId = (String) orderMap.get("orderId");
                            order.setOrderId(orderId);      //订单ID
                            String state = (String) orderMap.get("state");
                            order.setState(state);          //订单状态
                            Double totalFees = (Double) orderMap.get("totalFees");
                            order.setTotalFees(totalFees);  //订单总费用

                            // contactInfo is required for every order: one entry without it throws
                            // and fails the whole response, discarding orders already parsed.
                            Map contactInfoS = (Map) orderMap.get("contactInfo");
                            OrderContactInfo contactInfo = new OrderContactInfo();
                            Integer contactId = (Integer) contactInfoS.get("contactId");
                            contactInfo.setContactId(contactId);

                            String contactName = (String)contactInfoS.get("contactName");
                            contactInfo.setContactName(contactName);

                            String address = (String)contactInfoS.get("address");
                            contactInfo.setAddress(address);

                            String telephone = (String)contactInfoS.get("telephone");
                            contactInfo.setTelephone(telephone);

                            order.setContactInfo(contactInfo);

                            String createDate = (String) orderMap.get("createDate");
                            order.setCreateDate(createDate);//下单时间

                            String orderMessage = (String) orderMap.get("message");
                            order.setMessage(orderMessage);

                            order.setState(state);
                            order.setTotalFees(totalFees);

                            // Items are optional; a null list leaves the order with none, and each
                            // present item is appended in response order.
                            List<Map> itemMaps = (List<Map>) map.get("items");
                            for(int j = 0; itemMaps != null && j < itemMaps.size(); j++){
                                Map itemMap = itemMaps.get(j);
                                OrderItem item = new OrderItem();

                                // itemId and courseId must arrive as Integer; another numeric type
                                // makes the cast throw and fails the whole list.
                                Integer itemId = (Integer) itemMap.get("itemId");
                                item.setItemId(itemId);

                                Integer courseId = (Integer) itemMap.get("courseId");
                                item.setCourseId(courseId);     //课程ID

                                String courseName = (String) itemMap.get("courseName");
                                item.setCourseName(courseName); //课程名称

                                if(itemMap.get("classFees") != null){
                                    Double classFees = (Double) itemMap.get("classFees");
                                    item.setClassFees(classFees);     //课程费用
                                }
                                if(itemMap.get("classHour") != null){
                                    Integer classHour = (Integer) itemMap.get("classHour");
                                    item.setClassHour(classHour);
                                }
                                order.addOrderItem(item);
                            }

                            // The id comes from the logged-in user, not the response, so every
                            // order in the list carries the same userId.
                            order.setUserId(user.getUserId());

                            list.add(order);
                        }
						// A response with zero orders is reported with MESSAGE_FAIL and the
						// message_fail text, the same as a server rejection.
						if (list.size() > 0) {
                            bundle.putString("message", message);
                            // Stored before the message is sent so the handler can read the list
                            // under "get_more_order" when it handles MESSAGE_SUCCESS.
                            contextCache.addBusinessData("get_more_order", list);
                            msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
                            msg.setData(bundle);
                            dialogHander.sendMessage(msg);
						} else {
							bundle.putString("message", context.getResources().getString(R.string.message_fail));
                            msg.what = Constance.HANDLER.MESSAGE_FAIL;
                            msg.setData(bundle);
                            dialogHander.sendMessage(msg);
						}
					} else {
						bundle.putString("message", context.getResources().getString(R.string.message_fail));
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
                    e.printStackTrace();
					// Parsing errors, such as a wrong type or a missing nested map, end here with
					// the same failure message as a rejected request.
					bundle.putString("message", context.getResources().getString(R.string.message_fail));
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);

	}

    /**
     * Same flow and parsing as getBuyerOrders, with the same "get_orders" parameters and
     * "get_more_order" result key, but the endpoint is the fixed http_url_order_seller_list
     * resource.
     */
    @Override
    public void getSellerOrders(final Activity context) {
        controller = ClientController.getController(context);
        contextCache = controller.getContextCache();
        final Bundle bundle = new Bundle();
        final Message msg = new Message();
        final Handler dialogHander = (Handler) contextCache
                .getBusinessData("NORMAL_handler");
        @SuppressWarnings("unchecked")
        final Map<String, Object> params = (Map<String, Object>) contextCache
                .getBusinessData("get_orders");

        // Unlike getBuyerOrders, a get_orders_url entry in the map does not choose the address,
        // though it is still sent as a parameter.
        String url = context.getResources().getString(R.string.http_url_order_seller_list);
        RequestBean requestBean = new RequestBean();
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
                    // Same two-part success test; a rejection sends message_fail rather than the
                    // server message.
                    if (success && "000000".equals(status)) {              //返回成功
                        Order order = null;
                        AppUserBean user = SharedPreferencesUtils.getAppUserBean();
                        // Each entry is parsed exactly as in getBuyerOrders: order map, required
                        // contactInfo, optional items list.
                        List<Map> datas = (List<Map>) responseDataMap.get("orderBeans");
                        List<Order> list = new ArrayList<Order>();
                        for(int i=0; datas != null && i<datas.size(); i++ ){
                            Map map = datas.get(i);
                            Map orderMap = (Map) map.get("order");
                            order = new Order();

                            String orderId = (String) orderMap.get("orderId");
                            order.setOrderId(orderId);      //订单ID
                            String state = (String) orderMap.get("state");
                            order.setState(state);          //订单状态
                            Double totalFees = (Double) orderMap.get("totalFees");
                            order.setTotalFees(totalFees);  //订单总费用

                            Map contactInfoS = (Map) orderMap.get("contactInfo");
                            OrderContactInfo contactInfo = new OrderContactInfo();
                            Integer contactId = (Integer) contactInfoS.get("contactId");
                            contactInfo.setContactId(contactId);

                            String contactName = (String)contactInfoS.get("contactName");
                            contactInfo.setContactName(contactName);

                            String address = (String)contactInfoS.get("address");
                            contactInfo.setAddress(address);

                            String telephone = (String)contactInfoS.get("telephone");
                            contactInfo.setTelephone(telephone);

                            order.setContactInfo(contactInfo);

                            String createDate = (String) orderMap.get("createDate");
                            order.setCreateDate(createDate);//下单时间

                            String orderMessage = (String) orderMap.get("message");
                            order.setMessage(orderMessage);

                            order.setState(state);
                            order.setTotalFees(totalFees);

                            List<Map> itemMaps = (List<Map>) map.get("items");
                            for(int j = 0; itemMaps != null && j < itemMaps.size(); j++){
                                Map itemMap = itemMaps.get(j);
                                OrderItem item = new OrderItem();

                                Integer itemId = (Integer) itemMap.get("itemId");
                                item.setItemId(itemId);

                                Integer courseId = (Integer) itemMap.get("courseId");
                                item.setCourseId(courseId);     //课程ID

                                String courseName = (String) itemMap.get("courseName");
                                item.setCourseName(courseName); //课程名称

                                if(itemMap.get("classFees") != null){
                                    Double classFees = (Double) itemMap.get("classFees");
                                    item.setClassFees(classFees);     //课程费用
                                }
                                if(itemMap.get("classHour") != null){
                                    Integer classHour = (Integer) itemMap.get("classHour");
                                    item.setClassHour(classHour);
                                }
                                order.addOrderItem(item);
                            }

                            // Every seller order is stamped with the logged-in user's id as well.
                            order.setUserId(user.getUserId());

                            list.add(order);
                        }
                        // An empty list fails; a non-empty one is written under the same
                        // "get_more_order" key that getBuyerOrders uses.
                        if (list.size() > 0) {
                            bundle.putString("message", message);
                            contextCache.addBusinessData("get_more_order", list);
                            msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
                            msg.setData(bundle);
                            dialogHander.sendMessage(msg);
                        } else {
                            bundle.putString("message", context.getResources().getString(R.string.message_fail));
                            msg.what = Constance.HANDLER.MESSAGE_FAIL;
                            msg.setData(bundle);
                            dialogHander.sendMessage(msg);
                        }
                    } else {
                        bundle.putString("message", context.getResources().getString(R.string.message_fail));
                        msg.what = Constance.HANDLER.MESSAGE_FAIL;
                        msg.setData(bundle);
                        dialogHander.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // A parsing exception is printed and reported as MESSAGE_FAIL with the
                    // message_fail text.
                    e.printStackTrace();
                    bundle.putString("message", context.getResources().getString(R.string.message_fail));
                    msg.what = Constance.HANDLER.MESSAGE_FAIL;
                    msg.setData(bundle);
                    dialogHander.sendMessage(msg);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        baseTask.execute(requestBean);

    }

    /**
     * Cancels an order using the map stored under "business_data" as request parameters, reporting
     * MESSAGE_SUCCESS or MESSAGE_FAIL through "NORMAL_handler".
     */
    @Override
    public void cancelOrder(final Activity context) {
        controller = ClientController.getController(context);
        contextCache = controller.getContextCache();
        final Bundle bundle = new Bundle();
        final Message msg = new Message();
        final Handler dialogHander = (Handler) contextCache
                .getBusinessData("NORMAL_handler");
        @SuppressWarnings("unchecked")
        final Map<String, Object> params = (Map<String, Object>) contextCache
                .getBusinessData("business_data");

        // Only the parameters vary per call; the endpoint is the fixed http_url_order_cancel
        // resource.
        String url = context.getResources().getString(R.string.http_url_order_cancel);
        RequestBean requestBean = new RequestBean();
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
                    // No responseData is read: the outcome rests only on the success flag and
                    // status "000000", and only a success forwards the server message.
                    if (success && "000000".equals(status)) {

                        bundle.putString("message", message);
                        msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
                        msg.setData(bundle);
                        dialogHander.sendMessage(msg);
                    } else {
                        bundle.putString("message", context.getResources().getString(R.string.message_fail));
                        msg.what = Constance.HANDLER.MESSAGE_FAIL;
                        msg.setData(bundle);
                        dialogHander.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Exceptions, such as a null success flag failing to unbox, give the same
                    // failure message as a rejection.
                    bundle.putString("message", context.getResources().getString(R.string.message_fail));
                    msg.what = Constance.HANDLER.MESSAGE_FAIL;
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
        // Returns before the server answers; the cancellation result arrives only through the
        // handler.
        baseTask.execute(requestBean);
    }
}
