/*
 * Serializable holder of an order's contact: an integer id plus name, telephone and address
 * strings, each set and read through its own accessor with no checks, so any of them may be null.
 */
package cn.evvarix.family.order.bean;

import java.io.Serializable;

/**
 * 订单联系人
 */
public class OrderContactInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized before the change
	 * unreadable.
	 */
	private static final long serialVersionUID = 2366692389286967836L;

	private Integer contactId;
	private String contactName; // 联系人
	private String telephone; // 电话
	private String address; // 地址

	public OrderContactInfo() {
	}

	public Integer getContactId() {
		return contactId;
	}

	public void setContactId(Integer contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
