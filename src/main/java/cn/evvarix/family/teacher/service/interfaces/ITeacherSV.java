package cn.evvarix.family.teacher.service.interfaces;

import android.app.Activity;

/**
 * 接口：家教服务
 *
 */
public interface ITeacherSV {
	/**
	 * 方法功能：家教简介
	 *
	 */
	public void getTeachingShow(Activity mActivity);

	/**
	 * 方法功能：添加家教简介
	 *
	 */
	public void addTeachingShow(Activity mActivity);

	/**
	 * 方法功能：获取老师列表
	 *
	 */
	public void getTeachers(Activity mActivity);

	/**
	 * 方法功能：查看老师信息的详细信息
	 *
	 */
	public void getDetailTeacherByTeacherId(Activity mActivity);

	/**
	 * 方法功能：根据老师ID删除老师
	 *
	 */
	public void deleteTeacherByTeacherId(Activity mActivity);

	/**
	 * 方法功能：修改老师信息
	 *
	 */
	public void updateTeacherInfo(Activity mActivity);

	/**
	 * 方法功能：添加老师信息
	 *
	 */
	public void addTeacherAuthen(Activity mActivity);

	/**
	 * 方法功能：获取老师信息
	 *
	 */
	public void getTeacherAuthen(Activity mActivity);
}
