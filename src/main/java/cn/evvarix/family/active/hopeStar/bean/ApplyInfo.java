/*
 * Groups an Apply with an item list and a match-activity list as three independently settable
 * fields. Nothing links them, so these lists need not match apply.getItems() or
 * apply.getActiveItems().
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 修改报名后返回的报名信息：报名本身及其项目、赛事活动
 */
public class ApplyInfo implements Serializable {

	private static final long serialVersionUID = -4226516664327004543L;

	private Apply apply; // 报名
	private List<ApplyItem> applyItems; // 报名项目
	private List<MatchActiveItem> matchActiveItems; // 报名的赛事活动

	public ApplyInfo() {
	}

	public Apply getApply() {
		return apply;
	}

	public void setApply(Apply apply) {
		this.apply = apply;
	}

	public List<ApplyItem> getApplyItems() {
		return applyItems;
	}

	public void setApplyItems(List<ApplyItem> applyItems) {
		this.applyItems = applyItems;
	}

	public List<MatchActiveItem> getMatchActiveItems() {
		return matchActiveItems;
	}

	public void setMatchActiveItems(List<MatchActiveItem> matchActiveItems) {
		this.matchActiveItems = matchActiveItems;
	}
}
