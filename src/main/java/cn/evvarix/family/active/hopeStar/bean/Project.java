/*
 * Describes one Hope Star competition project: its fee, start date, place, display and
 * recommendation flags, and its applied and maximum head counts. All numeric and flag fields are
 * boxed and can be null. equals and hashCode use projectId alone, so collections treat projects
 * with the same id as one.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 希望之星比赛项目，equals/hashCode 只比较 projectId
 */
public class Project implements Serializable {

	private static final long serialVersionUID = -435463993244700521L;

	private String projectId; // 项目id
	private String name; // 名称
	/**
	 * A null fee unboxed into arithmetic throws NullPointerException, so check it before adding it
	 * to a total.
	 */
	private Double applyPrice; // 报名费
	/**
	 * Both dates are plain text and are never parsed here. Ordering them as strings is only
	 * correct if every value shares one fixed-width format.
	 */
	private String startdate; // 开始时间
	private String address; // 地点
	private String createdate; // 创建时间
	/**
	 * A Boolean can be true, false or null, and if (getVisible()) throws on null.
	 * Boolean.TRUE.equals(getVisible()) treats null as false.
	 */
	private Boolean visible; // 是否显示
	private Boolean commend; // 是否推荐
	/**
	 * A capacity test such as applyedCount < limitCount must null-check both values first, because
	 * unboxing null throws. With 30 and 30 that comparison gives false.
	 */
	private Integer applyedCount; // 已报名人数
	private Integer limitCount; // 人数上限

	public Project() {
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getApplyPrice() {
		return applyPrice;
	}

	public void setApplyPrice(Double applyPrice) {
		this.applyPrice = applyPrice;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Boolean getCommend() {
		return commend;
	}

	public void setCommend(Boolean commend) {
		this.commend = commend;
	}

	public Integer getApplyedCount() {
		return applyedCount;
	}

	public void setApplyedCount(Integer applyedCount) {
		this.applyedCount = applyedCount;
	}

	public Integer getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(Integer limitCount) {
		this.limitCount = limitCount;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With projectId null the hash is 31, otherwise 31 + projectId.hashCode(). This matches
		// equals on the same single field.
		result = prime * result + ((projectId == null) ? 0 : projectId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Project other = (Project) obj;
		if (projectId == null ? other.projectId != null : !projectId.equals(other.projectId))
			return false;
		return true;
	}
}
