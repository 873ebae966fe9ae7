/*
 * Represents either a post or a reply in a thread, depending on which constructor fills it, with
 * nested replies held in childForum. getChildForum creates an empty ArrayList on first use, and
 * add goes through it, so callers can append replies without checking for null. The pictures list
 * is transient, so Java serialization skips it. A deserialized Forum returns null from
 * getPictures, while its other fields, including the nested replies, are restored.
 */
package cn.evvarix.family.bbs.bean;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子或回复。floorNum 为楼层（0 为楼主），childForum 为楼中楼回复，用到时才创建
 * pictures 为发帖时选择的图片，不参与序列化
 */
public class Forum implements Serializable {

	private static final long serialVersionUID = -4897418467195570833L;

	/**
	 * Primitive ints default to 0 when a constructor leaves them unset, so an id, floor or user id
	 * of 0 cannot be told apart from a missing one.
	 */
	private int id;
	private int floorNum; // 楼层
	private int fromUserId; // 发帖人id
	private String fromName; // 发帖人
	private int toUserId; // 回复对象id
	private String toName; // 回复对象
	private String title; // 标题
	private String postTime; // 发布时间
	private String distance; // 距离
	private String circle; // 所属圈子
	private String summary; // 摘要
	private String content; // 内容
	private String replyNum; // 回复数
	private String pageView; // 浏览数
	private String praiseNum; // 点赞数
	private List<Forum> childForum; // 楼中楼回复
	private transient List<Bitmap> pictures; // 图片

	public Forum() {
	}

	/**
	 * 帖子
	 */
	public Forum(int id, int floorNum, int fromUserId, String fromName, String title,
			String postTime, String distance, String circle, String summary, String content,
			String replyNum, String pageView, String praiseNum) {
		// Leaves toUserId at 0 and toName and childForum at null. The child list appears only when
		// getChildForum or add is first called.
		this.id = id;
		this.floorNum = floorNum;
		this.fromUserId = fromUserId;
		this.fromName = fromName;
		this.title = title;
		this.postTime = postTime;
		this.distance = distance;
		this.circle = circle;
		this.summary = summary;
		this.content = content;
		this.replyNum = replyNum;
		this.pageView = pageView;
		this.praiseNum = praiseNum;
	}

	/**
	 * 回复，toUserId/toName 为被回复的人
	 */
	public Forum(int id, int floorNum, int fromUserId, String fromName, int toUserId,
			String toName, String postTime, String distance, String content, List<Forum> childForum) {
		this.id = id;
		this.floorNum = floorNum;
		this.fromUserId = fromUserId;
		this.fromName = fromName;
		this.toUserId = toUserId;
		this.toName = toName;
		this.postTime = postTime;
		this.distance = distance;
		this.content = content;
		// The caller's list is kept, not copied, so add on this Forum also changes that same list.
		// Passing null is allowed, and getChildForum replaces it with a new list on first use.
		this.childForum = childForum;
	}

	/**
	 * 我的圈子中的帖子
	 */
	public Forum(String fromName, String content, String postTime, String pageView) {
		// Every other field keeps its default: the ints are 0, and the rest, including title,
		// replyNum and praiseNum, are null.
		this.fromName = fromName;
		this.content = content;
		this.postTime = postTime;
		this.pageView = pageView;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public String getPageView() {
		return pageView;
	}

	public void setPageView(String pageView) {
		this.pageView = pageView;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public List<Forum> getChildForum() {
		// The lazy creation means this never returns null. setChildForum(null) only makes the next
		// call build a fresh empty list, discarding the replies that were in the old one.
		if (childForum == null) {
			childForum = new ArrayList<Forum>();
		}
		return childForum;
	}

	public void setChildForum(List<Forum> childForum) {
		this.childForum = childForum;
	}

	public List<Bitmap> getPictures() {
		// Null after deserialization, and whenever setPictures has never been called.
		return pictures;
	}

	public void setPictures(List<Bitmap> pictures) {
		this.pictures = pictures;
	}

	/**
	 * 添加一条楼中楼回复
	 */
	public void add(Forum child) {
		// Appends to the end, so replies stay in insertion order. If there is no list yet, one is
		// created first.
		getChildForum().add(child);
	}
}
