/*
 * Serializable record of one teacher qualification image: an id, the path, type and state strings,
 * and a reference to the owning Teacher.
 */
package cn.evvarix.family.teacher.bean;

import java.io.Serializable;

/**
 * 教师资质图片
 */
public class TeacherAuthen implements Serializable {

	private static final long serialVersionUID = 1639467693975681149L;

	private Integer imageId;
	private String image_path; // 图片路径
	private String imageType; // 图片类型
	private String state; // 状态
	/**
	 * Holds the Teacher object itself, so serializing this record also serializes that teacher,
	 * and Java serialization then needs Teacher to be serializable as well.
	 */
	private Teacher teacher; // 所属教师

	public TeacherAuthen() {
	}

	public Integer getImageId() {
		return imageId;
	}

	public void setImageId(Integer imageId) {
		this.imageId = imageId;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}
}
