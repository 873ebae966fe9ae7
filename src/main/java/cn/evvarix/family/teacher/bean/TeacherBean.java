/*
 * Groups a Teacher with show and authentication lists for a detail view as plain settable
 * references; these lists are separate fields from the Teacher's own shows and authens, and no
 * method here copies between them.
 */
package cn.evvarix.family.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherBean implements Serializable {
	/**
	 * 详情用bean
	 */
	private static final long serialVersionUID = -1728721189010835197L;
	private Teacher teacher;
	private List<TeacherShow> shows;
	private List<TeacherAuthen> authens;

	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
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

}
