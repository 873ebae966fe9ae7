/*
 * Describes an institution account as a serializable value: the user fields come from AppUserBean,
 * and this class adds profile, contact, location and a list of its InstitutionShow entries.
 * Identity rests on insId alone, so objects with the same insId are equal however other fields
 * differ, and two objects with null insId are equal to each other.
 */
package cn.evvarix.family.institution.bean;

import cn.evvarix.base.bean.AppUserBean;
import java.io.Serializable;
import java.util.List;

/**
 * 机构实体bean，用户信息部分在 AppUserBean 中
 * equals/hashCode 只比较 insId
 */
public class Institution extends AppUserBean implements Serializable {

	private static final long serialVersionUID = -8867251938665068939L;

	/**
	 * The only field used by equals and hashCode; changing it on an object already held in a
	 * HashSet or as a HashMap key leaves it in the wrong bucket.
	 */
	private Integer insId; // 机构id
	private String insName; // 机构名称
	private String insType; // 机构类型
	private String legalName; // 法人
	private String idCard; // 法人身份证号
	private String buildTime; // 成立时间
	private String summary; // 简介
	private String detail; // 详细介绍
	/**
	 * Kept as a string rather than a number, like the isAuthen and isGoldMedal flags; no value is
	 * checked here.
	 */
	private String teacherNum; // 教师人数
	private String isAuthen; // 是否验证
	private String isGoldMedal; // 是否金牌机构
	private String phoneNumber; // 联系电话
	/**
	 * Coordinates are Double objects and may be null, unlike NearbyInfo, which keeps them as
	 * strings.
	 */
	private Double longitude; // 经度
	private Double latitude; // 纬度
	/**
	 * Stored by reference; the getter returns this same list.
	 */
	private List<InstitutionShow> shows; // 机构风采

	public Institution() {
	}

	public Integer getInsId() {
		return insId;
	}

	public void setInsId(Integer insId) {
		this.insId = insId;
	}

	public String getInsName() {
		return insName;
	}

	public void setInsName(String insName) {
		this.insName = insName;
	}

	public String getInsType() {
		return insType;
	}

	public void setInsType(String insType) {
		this.insType = insType;
	}

	public String getLegalName() {
		return legalName;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTeacherNum() {
		return teacherNum;
	}

	public void setTeacherNum(String teacherNum) {
		this.teacherNum = teacherNum;
	}

	public String getIsAuthen() {
		return isAuthen;
	}

	public void setIsAuthen(String isAuthen) {
		this.isAuthen = isAuthen;
	}

	public String getIsGoldMedal() {
		return isGoldMedal;
	}

	public void setIsGoldMedal(String isGoldMedal) {
		this.isGoldMedal = isGoldMedal;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public List<InstitutionShow> getShows() {
		return shows;
	}

	public void setShows(List<InstitutionShow> shows) {
		this.shows = shows;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: insId 7 gives 31*1+7 = 38; a null insId gives 31.
		result = prime * result + ((insId == null) ? 0 : insId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Using getClass rather than instanceof means a subclass object never equals an
		// Institution, even with the same insId.
		if (obj == null || getClass() != obj.getClass())
			return false;
		Institution other = (Institution) obj;
		if (insId == null ? other.insId != null : !insId.equals(other.insId))
			return false;
		return true;
	}
}
