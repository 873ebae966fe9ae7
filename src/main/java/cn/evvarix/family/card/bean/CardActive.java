/*
 * Serializable record of one activity a family card took part in, holding its name, place and time
 * as strings, set through the constructor or the setters.
 */
package cn.evvarix.family.card.bean;

import java.io.Serializable;

/**
 * 家庭卡参加过的活动
 */
public class CardActive implements Serializable {

	private static final long serialVersionUID = 6956717996901205244L;

	private String name; // 活动名称
	private String address; // 活动地点
	/**
	 * Kept as free text; nothing here parses or checks the time.
	 */
	private String activeTime; // 活动时间

	public CardActive() {
	}

	public CardActive(String name, String address, String activeTime) {
		this.name = name;
		this.address = address;
		this.activeTime = activeTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}
}
