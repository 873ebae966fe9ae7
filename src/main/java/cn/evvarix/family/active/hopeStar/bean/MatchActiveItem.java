/*
 * Records one match activity chosen in a registration, linking applyId to activeId and carrying a
 * name and price of its own. Unlike MatchActive, it defines no equals or hashCode, so contains and
 * remove on a list of these work by reference only.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 报名中选择的一项赛事活动
 */
public class MatchActiveItem implements Serializable {

	private static final long serialVersionUID = 4403332163516337318L;

	/**
	 * A boxed Integer that is null until set, and separate from activeId.
	 */
	private Integer itemId;
	private String applyId; // 报名id
	private String activeId; // 活动id
	private String name; // 名称
	/**
	 * Stored separately from MatchActive.price, so changing one never updates the other.
	 */
	private Double price; // 价格
	private String source; // 来源

	public MatchActiveItem() {
	}

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
