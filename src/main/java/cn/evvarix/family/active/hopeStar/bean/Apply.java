/*
 * Holds one Hope Star registration as mutable fields with getters and setters, covering the
 * applicant, the chosen project items and the match activities. Identity rests only on applyId:
 * equals and hashCode ignore every other field. Two records with the same id but a different
 * state, fee or item list therefore count as the same object in sets, maps and list lookups.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 希望之星报名信息（由 JSON 转换而来），items 与 activeItems 为报名的项目和赛事活动
 * equals/hashCode 只比较 applyId
 */
public class Apply implements Serializable {

	private static final long serialVersionUID = -7253735021707425699L;

	/**
	 * Changing applyId on an object already held in a HashSet, or used as a HashMap key, changes
	 * its hash and leaves it unreachable there.
	 */
	private String applyId; // 报名id
	private String applyNo; // 报名编号
	private String idCard; // 身份证号
	private String state; // 状态 0:已取消 1:未支付 2:已支付
	private String applyGroup; // 组别编码
	private String region_code; // 赛区编码
	private String region_name; // 赛区名称
	/**
	 * Boxed, so it can be null. Unboxing it into a double for arithmetic would then throw
	 * NullPointerException.
	 */
	private Double totalFees; // 总费用
	private String declaration; // 参赛宣言
	private String remark; // 备注
	private ApplyUser applyUser; // 报名人
	private List<ApplyItem> items; // 报名项目
	private List<MatchActiveItem> activeItems; // 报名的赛事活动

	public Apply() {
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getApplyGroup() {
		return applyGroup;
	}

	public void setApplyGroup(String applyGroup) {
		this.applyGroup = applyGroup;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public Double getTotalFees() {
		return totalFees;
	}

	public void setTotalFees(Double totalFees) {
		this.totalFees = totalFees;
	}

	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ApplyUser getApplyUser() {
		return applyUser;
	}

	public void setApplyUser(ApplyUser applyUser) {
		this.applyUser = applyUser;
	}

	public List<ApplyItem> getItems() {
		return items;
	}

	public void setItems(List<ApplyItem> items) {
		this.items = items;
	}

	public List<MatchActiveItem> getActiveItems() {
		return activeItems;
	}

	public void setActiveItems(List<MatchActiveItem> activeItems) {
		this.activeItems = activeItems;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only applyId feeds the hash, which keeps it consistent with equals. A null id gives
		// 31*1+0 = 31, and any other id gives 31 + applyId.hashCode(), wrapping on int overflow.
		result = prime * result + ((applyId == null) ? 0 : applyId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing exact classes instead of using instanceof keeps equals symmetric, so a
		// subclass instance never equals a plain Apply.
		if (obj == null || getClass() != obj.getClass())
			return false;
		Apply other = (Apply) obj;
		// Two null ids count as equal, so every record that lacks an id equals every other such
		// record.
		if (applyId == null ? other.applyId != null : !applyId.equals(other.applyId))
			return false;
		return true;
	}
}
