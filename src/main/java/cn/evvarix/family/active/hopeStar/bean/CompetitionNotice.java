/*
 * Models one competition notice, with a title, a body, an author, a state, the activity it belongs
 * to, a post time and a view count. equals and hashCode use only noticeId, in the same pattern as
 * the other competition beans, so copies with the same id are interchangeable in collections.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

/**
 * 赛事公告，equals/hashCode 只比较 noticeId
 */
public class CompetitionNotice implements Serializable {

	private static final long serialVersionUID = -727665817552185797L;

	private Integer noticeId; // 公告id
	private String noticeTitle; // 标题
	private String noticeContent; // 内容
	private String state; // 状态
	private String author; // 发布人
	/**
	 * An Integer here, while MatchActive and MatchActiveItem hold activeId as a String. Matching a
	 * notice to those needs an explicit conversion, because Integer.equals never matches a String.
	 */
	private Integer activeId; // 活动id
	private String active_name; // 活动名称
	private String creatDate; // 发布时间
	/**
	 * Unlike CompetitionDynamic, this has no default and stays null until set. Unboxing it without
	 * a null check throws NullPointerException.
	 */
	private Integer browse; // 浏览数

	public CompetitionNotice() {
	}

	public Integer getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getActiveId() {
		return activeId;
	}

	public void setActiveId(Integer activeId) {
		this.activeId = activeId;
	}

	public String getActive_name() {
		return active_name;
	}

	public void setActive_name(String active_name) {
		this.active_name = active_name;
	}

	public String getCreatDate() {
		return creatDate;
	}

	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
	}

	public Integer getBrowse() {
		return browse;
	}

	public void setBrowse(Integer browse) {
		this.browse = browse;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only noticeId contributes: with id 12 the result is 31 + 12 = 43, and with null it is
		// 31.
		result = prime * result + ((noticeId == null) ? 0 : noticeId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CompetitionNotice other = (CompetitionNotice) obj;
		// A null noticeId on both sides counts as equal, so all notices without an id compare
		// equal to one another.
		if (noticeId == null ? other.noticeId != null : !noticeId.equals(other.noticeId))
			return false;
		return true;
	}
}
