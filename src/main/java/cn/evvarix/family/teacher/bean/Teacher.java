/*
 * Carries one tutor's profile, adding teaching fields to the user fields inherited from
 * AppUserBean, and is serializable so it can be passed around or cached. The shows, authens and
 * courses lists start empty, so addCourse works on a fresh object. Their getters hand back the
 * held list itself, so callers that modify it change this bean. Identity rests on teacherId alone:
 * equals and hashCode ignore every other field, so collections treat two loaded copies of the same
 * teacher as one.
 */
package cn.evvarix.family.teacher.bean;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.course.bean.Course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Teacher extends AppUserBean implements Serializable{
	
	/**
	 * 家教实体bean
	 */
	private static final long serialVersionUID = 6339083553151854506L;
	
	/**
	 * Key used by equals and hashCode; it may be null, as the no-argument constructor leaves it.
	 */
	private Integer teacherId;  //教师id
	private String teacherName; // 教师名称
	private String state;   //教师状态
	private String IdCard;  //身份证号
	private Integer insId;  //机构id
	private String schoolAge; //教龄
	private String gradutime; // 毕业年份
	private String school; // 毕业学校
	private String degrees; // 学历
	private String major; // 专业
	private String teacherType; // 教师类型
	private String coachType;  //辅导类型
	private String isAuthen; // 是否验证
	private String isGoldTeacher; //是否是金牌教师
	private String summary; // 简介
	private String detail; // 详细介绍
	private List<TeacherShow> shows = new ArrayList<TeacherShow>();
	private List<TeacherAuthen> authens = new ArrayList<TeacherAuthen>();
	private List<Course> courses = new ArrayList<Course>();
	  
	public Teacher() {
	}

	public Teacher(Integer teacherId,String teacherName, String sex,
			String gradutime, String school, String degrees, String major,
			String teacherType, String isAuthen, String isGoldTeacher,
			String summary, String detail) {
		super();
		this.teacherId=teacherId;
		this.teacherName = teacherName;
		// sex is not declared here; it is the field inherited from AppUserBean.
		this.sex = sex;
		this.gradutime = gradutime;
		this.school = school;
		this.degrees = degrees;
		this.major = major;
		this.teacherType = teacherType;
		this.isAuthen = isAuthen;
		this.isGoldTeacher = isGoldTeacher;
		this.summary = summary;
		this.detail = detail;
	}

	/**
	 * Starts the course list with the given course through addCourse.
	 */
	public Teacher(String teacherName, Course course, String tutorArea) {
		this.teacherName = teacherName;
		this.addCourse(course);

	}

	public Teacher(String teacherName, Integer headImage, String summary,
			String detail, String tutorArea) {
		this.teacherName = teacherName;
	}

	/**
	 * Appends to whatever list is currently held, including one installed by setCourses.
	 */
	public void addCourse(Course course) {
		this.courses.add(course);
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getIdCard() {
		return IdCard;
	}

	public void setIdCard(String idCard) {
		IdCard = idCard;
	}

	public Integer getInsId() {
		return insId;
	}

	public void setInsId(Integer insId) {
		this.insId = insId;
	}

	public String getSchoolAge() {
		return schoolAge;
	}

	public void setSchoolAge(String schoolAge) {
		this.schoolAge = schoolAge;
	}

	public String getGradutime() {
		return gradutime;
	}

	public void setGradutime(String gradutime) {
		this.gradutime = gradutime;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getDegrees() {
		return degrees;
	}

	public void setDegrees(String degrees) {
		this.degrees = degrees;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getTeacherType() {
		return teacherType;
	}

	public void setTeacherType(String teacherType) {
		this.teacherType = teacherType;
	}

	public String getCoachType() {
		return coachType;
	}

	public void setCoachType(String coachType) {
		this.coachType = coachType;
	}

	public String getIsAuthen() {
		return isAuthen;
	}

	public void setIsAuthen(String isAuthen) {
		this.isAuthen = isAuthen;
	}

	public String getIsGoldTeacher() {
		return isGoldTeacher;
	}

	public void setIsGoldTeacher(String isGoldTeacher) {
		this.isGoldTeacher = isGoldTeacher;
	}

	public List<Course> getCourses() {
		return courses;
	}

	/**
	 * Replaces the list reference outright, so later addCourse calls append to the list passed
	 * here.
	 */
	public void setCourses(List<Course> courses) {
		this.courses = courses;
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

	public List<TeacherShow> getShows() {
		return shows;
	}

	public void setShows(List<TeacherShow> shows) {
		this.shows = shows;
	}

	public List<TeacherAuthen> getAuthens() {
		return authens;
	}

	public void setAuthens(List<TeacherAuthen> authens) {
		this.authens = authens;
	}

	@Override
	public int hashCode() {
		// Hashes only teacherId with the usual 31-based formula: id 7 gives 31 * 1 + 7 = 38, and a
		// null id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((teacherId == null) ? 0 : teacherId.hashCode());
		return result;
	}

	/**
	 * Equal when both are exactly Teacher, so subclasses never match, and their teacherIds are
	 * equal or both null; two teachers with id 7 but different names are equal, and so are two
	 * with null ids.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Teacher other = (Teacher) obj;
		if (teacherId == null) {
			if (other.teacherId != null)
				return false;
		} else if (!teacherId.equals(other.teacherId))
			return false;
		return true;
	}
}
