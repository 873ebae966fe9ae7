/*
 * Serializable favourite record that links a user to a source, identified by source type and id,
 * and carries display fields such as image, name, summary and dates. Because identity rests on
 * only three fields, two records that differ only in display text or dates count as the same
 * favourite in sets and maps.
 */
package cn.evvarix.family.statistice.bean;

import java.io.Serializable;

/**
 * 收藏，equals/hashCode 比较 userId、sourceType、sourceId
 */
public class Collect implements Serializable {

	private static final long serialVersionUID = 1541057298208252886L;

	private String userId; // 收藏人id
	private String sourceType; // 收藏类型
	private String sourceId; // 收藏对象id
	private String headImage; // 头像
	private String name; // 名称
	private String summary; // 简介
	private String buildDate; // 成立时间
	private String collectDate; // 收藏时间

	public Collect() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public String getCollectDate() {
		return collectDate;
	}

	public void setCollectDate(String collectDate) {
		this.collectDate = collectDate;
	}

	/**
	 * Uses a multiplier of 31 over the three identity fields, with null counting as 0; when all
	 * three are null the result is ((1*31+0)*31+0)*31+0 = 29791. Changing any of these fields
	 * after the object is placed in a hash-based collection breaks lookup.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((sourceType == null) ? 0 : sourceType.hashCode());
		result = prime * result + ((sourceId == null) ? 0 : sourceId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing getClass instead of using instanceof means an instance of a subclass never
		// equals a Collect.
		if (obj == null || getClass() != obj.getClass())
			return false;
		Collect other = (Collect) obj;
		// Two identity fields match when both are null or both are equal; the first mismatch
		// returns false.
		if (userId == null ? other.userId != null : !userId.equals(other.userId))
			return false;
		if (sourceType == null ? other.sourceType != null : !sourceType.equals(other.sourceType))
			return false;
		if (sourceId == null ? other.sourceId != null : !sourceId.equals(other.sourceId))
			return false;
		return true;
	}
}
