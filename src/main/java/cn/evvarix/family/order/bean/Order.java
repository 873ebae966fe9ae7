/*
 * Describes one order as a serializable value: owner, state code, date, total, message, a contact
 * and a list of OrderItem entries. Equality rests on orderId alone, so orders not yet given an id
 * all equal one another.
 */
package cn.evvarix.family.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单，equals/hashCode 只比较 orderId
 * items 初始为空列表，addOrderItem 可直接使用
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 5720465438527002986L;

	private String orderId; // 订单号
	private String userId; // 下单用户id
	/**
	 * State is a string code, not an enum; nothing here checks it against the three listed values.
	 */
	private String state; // 状态 0:已取消 1:未支付 2:已支付
	private String createDate; // 下单时间
	/**
	 * The total is stored as given and is not recomputed from the items when they change.
	 */
	private Double totalFees; // 总金额
	private String message; // 留言
	private OrderContactInfo contactInfo; // 联系人
	/**
	 * Starting with an empty list lets addOrderItem work on a new order; after setItems(null) the
	 * next addOrderItem would throw.
	 */
	private List<OrderItem> items = new ArrayList<OrderItem>(); // 订单项

	public Order() {
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Double getTotalFees() {
		return totalFees;
	}

	public void setTotalFees(Double totalFees) {
		this.totalFees = totalFees;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public OrderContactInfo getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(OrderContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		// The given list is kept by reference, so addOrderItem then adds to the caller's list.
		this.items = items;
	}

	public void addOrderItem(OrderItem item) {
		this.items.add(item);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((orderId == null) ? 0 : orderId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Order other = (Order) obj;
		if (orderId == null ? other.orderId != null : !orderId.equals(other.orderId))
			return false;
		return true;
	}
}
