package cn.evvarix.family.course.service.interfaces;

import android.app.Activity;

/**
* @FileName : ICourseSV.java
* @desc : 课程服务层接口
*/

public interface ICourseSV {
	
	/**
	* @FunctionName : getCourseTable
	* @category : 获取课程表
	* @ReturnType : void
	*/
	public void getCourseTable(Activity activity);

	/**
	* @FunctionName : addCourse
	* @category : 添加课程
	* @ReturnType : void
	*/
	public void addCourse(Activity activity);
	
	/**
	* @FunctionName : getCourses
	* @category :  获取某个日期的课程
	* @ReturnType : void
	*/
	public void getCourses(Activity activity);
}
