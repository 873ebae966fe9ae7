/*
 * Models one competition news entry: a title, a body, an author, a cover image and a list of
 * further images, plus a view counter. Identity depends on dynamicId alone through matching equals
 * and hashCode. A refreshed copy of the same entry therefore finds or replaces the old one in a
 * collection, whatever its text or counts.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事动态
 * 服务器不返回浏览数，browse 默认为 0（列表用 getBrowse()!=0 判断）
 */
public class CompetitionDynamic implements Serializable {

	private static final long serialVersionUID = 5475574461520396666L;

	private Integer dynamicId; // 动态id
	private String dynamicTitle; // 标题
	private String dynamicContent; // 内容
	private String state; // 状态
	private String author; // 发布人
	private String url; // 封面图片
	/**
	 * Stored and returned as given, with no copy and no lazy creation, so it can be null. Check it
	 * before iterating.
	 */
	private List<String> urls; // 图片
	private String creatDate; // 发布时间
	/**
	 * The default 0 holds only until a setter runs. After setBrowse(null), an unboxing test such
	 * as getBrowse()!=0 throws NullPointerException.
	 */
	private Integer browse = 0; // 浏览数

	public CompetitionDynamic() {
	}

	public Integer getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(Integer dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getDynamicTitle() {
		return dynamicTitle;
	}

	public void setDynamicTitle(String dynamicTitle) {
		this.dynamicTitle = dynamicTitle;
	}

	public String getDynamicContent() {
		return dynamicContent;
	}

	public void setDynamicContent(String dynamicContent) {
		this.dynamicContent = dynamicContent;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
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
		// For dynamicId 7, Integer.hashCode is 7 and the result is 31 + 7 = 38. A null id gives
		// 31.
		result = prime * result + ((dynamicId == null) ? 0 : dynamicId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CompetitionDynamic other = (CompetitionDynamic) obj;
		// Integer ids are compared with equals rather than ==, so values outside the small cached
		// Integer range still match.
		if (dynamicId == null ? other.dynamicId != null : !dynamicId.equals(other.dynamicId))
			return false;
		return true;
	}
}
