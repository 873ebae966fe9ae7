/*
 * Describes one selectable match activity by id, name and optional price. equals and hashCode use
 * activeId alone, so a list's contains or remove finds an activity by id even when the name or
 * price differ.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 可选的赛事活动，equals/hashCode 只比较 activeId
 */
public class MatchActive implements Serializable {

	private static final long serialVersionUID = -2653339694238946111L;

	private String activeId; // 活动id
	private String name; // 名称
	/**
	 * A null price unboxed into arithmetic, such as a fee total, throws NullPointerException, so
	 * handle null before summing.
	 */
	private Double price; // 价格，可为 null

	public MatchActive() {
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With activeId null the hash is 31. Otherwise it is 31 + activeId.hashCode(), which
		// matches equals on the same field.
		result = prime * result + ((activeId == null) ? 0 : activeId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MatchActive other = (MatchActive) obj;
		if (activeId == null ? other.activeId != null : !activeId.equals(other.activeId))
			return false;
		return true;
	}
}
