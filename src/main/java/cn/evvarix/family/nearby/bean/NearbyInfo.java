/*
 * Describes one user shown in a nearby list as a serializable value: id, type, name, head image,
 * location, distance and summary. Identity combines userId and userType, so the same id under two
 * types counts as two entries, for example in a HashSet.
 */
package cn.evvarix.family.nearby.bean;

import java.io.Serializable;

/**
 * 附近的用户（家长、老师、机构），equals/hashCode 比较 userId、userType
 */
public class NearbyInfo implements Serializable {

	private static final long serialVersionUID = -9182455358769884130L;

	private String userId; // 用户id
	private String userType; // 用户类型
	private String name; // 名称
	private String headImage; // 头像
	/**
	 * Longitude and latitude are strings here, so callers parse them before doing arithmetic.
	 */
	private String longitude; // 经度
	private String latitude; // 纬度
	/**
	 * An Integer object, so it is null until set, and unboxing that null would throw.
	 */
	private Integer distance; // 距离（米）
	private String createDate; // 创建时间
	private String summary; // 简介

	public NearbyInfo() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		// Example: userId "a" (hash 97) with a null type gives (31*1+97)*31+0 = 3968.
		result = prime * result + ((userType == null) ? 0 : userType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		NearbyInfo other = (NearbyInfo) obj;
		// Two null ids count as equal, as do two null types.
		if (userId == null ? other.userId != null : !userId.equals(other.userId))
			return false;
		if (userType == null ? other.userType != null : !userType.equals(other.userType))
			return false;
		return true;
	}
}
