/*
 * Holds one lesson of a course timetable as a plain serializable value: a day of the week and a
 * time slot, each with a separate order string, plus the course and teacher names. It has no logic
 * of its own, and every field starts null until a setter fills it, except that the two-argument
 * constructor sets the day and slot.
 */
package cn.evvarix.family.course.bean;

import java.io.Serializable;

/**
 * 课程表中的一节课：星期 week/weekNo，时段 schooltime/schooltimeNo
 */
public class CourseTable implements Serializable {

	private static final long serialVersionUID = -8578623741367869314L;

	private Integer tableId;
	private String week; // 星期
	private String weekNo; // 星期序号
	private String schooltime; // 上课时段
	private String schooltimeNo; // 时段序号
	private String courseName; // 课程名称
	private String teacherName; // 老师名称

	public CourseTable() {
	}

	/**
	 * Fills only week and schooltime; weekNo, schooltimeNo, tableId, course and teacher stay null
	 * until set.
	 */
	public CourseTable(String week, String schooltime) {
		this.week = week;
		this.schooltime = schooltime;
	}

	public Integer getTableId() {
		return tableId;
	}

	public void setTableId(Integer tableId) {
		this.tableId = tableId;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeekNo() {
		return weekNo;
	}

	public void setWeekNo(String weekNo) {
		this.weekNo = weekNo;
	}

	public String getSchooltime() {
		return schooltime;
	}

	public void setSchooltime(String schooltime) {
		this.schooltime = schooltime;
	}

	public String getSchooltimeNo() {
		return schooltimeNo;
	}

	public void setSchooltimeNo(String schooltimeNo) {
		this.schooltimeNo = schooltimeNo;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
