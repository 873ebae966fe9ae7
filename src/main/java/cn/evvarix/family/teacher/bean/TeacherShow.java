/*
 * Serializable teacher show record. Its picture URL list is stored and returned by reference, so
 * every holder shares one list and sees any change made to it.
 */
package cn.evvarix.family.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 教师风采，equals/hashCode 只比较 showId
 */
public class TeacherShow implements Serializable {

	private static final long serialVersionUID = -8871761410067460821L;

	private Integer showId;
	private Integer teacherId; // 教师id
	private String teacherName; // 教师名称
	private String title; // 标题
	/**
	 * TeacherShowAdapter adds one thumbnail for each entry and leaves the strip empty when this is
	 * null.
	 */
	private List<String> urls; // 图片
	private String description; // 描述
	private String state; // 状态
	private String createDate; // 创建时间

	public TeacherShow() {
	}

	public Integer getShowId() {
		return showId;
	}

	public void setShowId(Integer showId) {
		this.showId = showId;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getUrls() {
		return urls;
	}

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	@Override
	public int hashCode() {
		// With a null showId the hash is 31*1+0 = 31, and two shows that both lack an id are
		// equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((showId == null) ? 0 : showId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Requiring the exact same class means an instance of a subclass never equals a
		// TeacherShow.
		if (obj == null || getClass() != obj.getClass())
			return false;
		TeacherShow other = (TeacherShow) obj;
		if (showId == null ? other.showId != null : !showId.equals(other.showId))
			return false;
		return true;
	}
}
