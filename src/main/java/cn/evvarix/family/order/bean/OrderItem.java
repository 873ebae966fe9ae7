/*
 * Serializable record of one course inside an order: ids, name, fee, class hours, two text
 * descriptions and a creation date. All are plain fields with accessors that do no validation or
 * conversion, so any field may be null.
 */
package cn.evvarix.family.order.bean;

import java.io.Serializable;

/**
 * 订单项（一门课程）
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = -8213430902933257458L;

	private Integer itemId;
	private Integer courseId; // 课程id
	private String courseName; // 课程名称
	/**
	 * The fee is a boxed Double, so it can be null and carries binary floating-point rounding;
	 * callers must handle both.
	 */
	private Double classFees; // 费用
	private Integer classHour; // 课时
	private String summary; // 简介
	private String detail; // 详细介绍
	/**
	 * The creation time is stored as the string it was given; nothing here parses it or checks its
	 * format.
	 */
	private String createDate; // 创建时间

	public OrderItem() {
	}

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public Integer getCourseId() {
		return courseId;
	}

	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Double getClassFees() {
		return classFees;
	}

	public void setClassFees(Double classFees) {
		this.classFees = classFees;
	}

	public Integer getClassHour() {
		return classHour;
	}

	public void setClassHour(Integer classHour) {
		this.classHour = classHour;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
