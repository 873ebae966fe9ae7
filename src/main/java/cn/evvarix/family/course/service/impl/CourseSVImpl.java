/*
 * Runs the course requests of the app: each method reads its inputs from ContextCache business
 * data, sends a RequestBean through a BaseTask, and handles the response map in onPostExecute.
 * getCourses turns the response into Course objects and stores them back in ContextCache.
 * getCourseTable turns it into CourseTable objects and writes them to the disk-backed table cache
 * through CacheUtils. Both report the outcome through a Handler taken from ContextCache. addCourse
 * posts a new course with its selected timetable and, on success, opens the teacher or institution
 * course screen. Callers must place the expected business data before calling.
 */
package cn.evvarix.family.course.service.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.course.bean.CourseTable;
import cn.evvarix.family.course.service.interfaces.ICourseSV;
import cn.evvarix.family.institution.activity.InsCourseActivity;
import cn.evvarix.family.teacher.activity.TeacherSelfCourseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields are shared between calls and reassigned by some requests; getCourses and
 * getCourseTable keep their own handler, message and bundle for each request.
 */
public class CourseSVImpl implements ICourseSV {

	/**
	 * Reassigned from the passed activity at the start of every method, so the latest caller's
	 * controller and cache are the ones held.
	 */
	ClientController controller;
	ContextCache contextCache = null;
	Handler dialogHander;
	Message msg;
	Bundle bundle;
	/**
	 * 获取所有列表
	 */
	@Override
	public void getCourses(final Activity context) {
		// Precondition: a handler under "NORMAL_handler" and a parameter map under "get_courses"
		// must already be cached; a missing map throws NullPointerException here in the caller's
		// thread, before any request starts.
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		
		final Message msg = new Message();
		// Results are posted to the handler stored as NORMAL_handler; what MESSAGE_SUCCESS means
		// success and MESSAGE_FAIL means error.
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		Map<String, Object> paramMap = (Map<String, Object>) contextCache.getBusinessData("get_courses");
		
		//请求参数没有teacherId时，取值为0
		Integer teacherId = paramMap.get("teacherId") == null ? 0 : Integer.valueOf((String)paramMap.get("teacherId"));
		//请求参数没有insId时，取值为0
		Integer insId = paramMap.get("insId") == null ? 0 : Integer.valueOf((String)paramMap.get("insId"));
		String url = (String) paramMap.get("get_courses_url");
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		// The cached map is sent whole as the request parameters, including its get_courses_url
		// entry.
		requestBean.setReqParamMap(paramMap);
		
		BaseTask baseTask = new BaseTask(){
			
			protected void onPreExecute() {
			};

			@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
			protected void onPostExecute(Map result) {
				super.onPostExecute(result); 				
				// Any runtime failure while reading the response, such as a ClassCastException
				// from an unexpected JSON type or a null result, falls into the catch below and is
				// reported as MESSAGE_FAIL.
				try {
					//获取json数据解析参数
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					//获取courses
					if (success && "000000".equals(status)) 
					{
						List<Map> datas = (List<Map>) responseDataMap.get("courses");
						List<Course> courses = new ArrayList<Course>();  //数据 
						//遍历解析出每个对象
						for (int i = 0; (datas != null) && (i < datas.size()); i++) {
							Map map = datas.get(i);
					       	Course course = new Course();
							//courseId
							Integer courseId = (Integer)map.get("courseId");
							course.setCourseId(courseId);
							//teacherId
							if(map.get("teacherId")!=null){
								Integer id = (Integer)map.get("teacherId");
								course.setTeacherId(id);
							}
							//teacherName
							if(map.get("teacherName")!=null){
								String teacheName = (String)map.get("teacherName");
								course.setTeacherName(teacheName);
							}
							//head_image
							String head_image = (String)map.get("head_image");
							course.setHead_image(head_image);
							//courseName 
							String courseName = (String)map.get("courseName");
							course.setCourseName(courseName);
							//subjectCode
							String subjectCode = (String)map.get("subjectCode");
							course.setSubjectCode(subjectCode);
							//subjectName
							String subjectName = (String)map.get("subjectName");
							course.setSubjectName(subjectName);
							//source
							String source = (String)map.get("source");
							course.setSource(source);
							//insId
							if(map.get("insId")!=null){
								Integer id = (Integer)map.get("insId");
								course.setInsId(id);
							}
							//insName
							if(map.get("insName")!=null){
								String insName = (String)map.get("insName");
								course.setInsName(insName);
							}
							//state
							String state = (String)map.get("state");
							course.setState(state);
							//price ori_price
							Double price = (Double)map.get("price");
							course.setPrice(price);
							Double ori_price = (Double)map.get("ori_price");
							course.setOri_price(ori_price);
					        //start_time
							String start_time = (String)map.get("start_time");
							course.setStart_time(start_time);
							//beginclass_num
							String beginclass_num = (String)map.get("beginclass_num");
							course.setBeginclass_num(beginclass_num);
							//consult_num enroll_num
							Integer consult_num = (Integer)map.get("consult_num");
							course.setConsult_num(consult_num);
							Integer enroll_num = (Integer)map.get("enroll_num");
							course.setEnroll_num(enroll_num);
					        //class_fees
							Double class_fees = (Double)map.get("class_fees");
							course.setClass_fees(class_fees);
							//totalClassHour
							Integer totalClassHour = (Integer)map.get("totalClassHour");
							course.setTotalClassHour(totalClassHour);
							//is_listening
							String is_listening = (String)map.get("is_listening");
							course.setIs_listening(is_listening);
					        //summary  课程简介
							String summary = (String)map.get("summary");
							course.setSummary(summary);
					        //detail  课程详情
							String detail = (String)map.get("detail");
							course.setDetail(detail);
					        //createDate
							String createDate = (String)map.get("createDate");
							course.setCreateDate(createDate);
					        //remark
							String remark = (String)map.get("remark");
							course.setRemark(remark);
					        courses.add(course);
						}
						//设置缓存
						contextCache.addBusinessData("get_more_course", courses);
						//dialog提示
						msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
						// The server message travels in the bundle under "message" so the handler
						// can show it in both the success and failure branches.
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						//获取数据错误
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					// getMessage can be null, in which case the handler receives a null "message".
					bundle.putString("message",e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}
	
	/**
	 * 根据课程id获取课表
	 */
	@Override
	public void getCourseTable(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		RequestBean requestBean = new RequestBean();
		// Unlike getCourses, the URL comes from a string resource rather than from cached
		// parameters.
		String url = context.getResources().getString(R.string.http_url_course_table_list);//设置请求地址
		requestBean.setReqUrl(url);
		Handler dialogHander = (Handler) contextCache.getBusinessData("business_handler");
		final Message msg = new Message();
		// When courseId is null or 0 no courseId parameter is sent; the cache key below is still
		// built from it, becoming "null" or "0". For courseId 12, the request sends "12" and the
		// tables are cached under "12".
		final Integer courseId = (Integer) contextCache.getBusinessData("get_course_by_courseId");
		Map<String, Object> paramMap = new HashMap<String, Object>();
		if(courseId != null && courseId!=0){
			paramMap.put("courseId", String.valueOf(courseId));
		}
		requestBean.setReqParamMap(paramMap);
		BaseTask baseTask = new BaseTask(){
			
			protected void onPreExecute() {
				super.onPreExecute();
			};
			@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
			protected void onPostExecute(Map result) {
				super.onPostExecute(result); 
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					
					if (success && "000000".equals(status)) {
						//获取courseTables
						List<Map> datas = (List<Map>) responseDataMap.get("courseTables");
						List<CourseTable> courseTables = new ArrayList<CourseTable>();  //数据
						
						//遍历每个对象
						for (int i = 0; (datas != null) && (i < datas.size()); i++) {
							Map map = datas.get(i);
					        CourseTable courseTable = new CourseTable();
							//tableId
							Integer tableId = (Integer)map.get("tableId");
							courseTable.setTableId(tableId);
							//week
							String week = (String)map.get("week");
							courseTable.setWeek(week);
							//weekNo
							String weekNo = String.valueOf(map.get("weekNo"));
							courseTable.setWeekNo(weekNo);
							//schooltime schooltimeNo
							String schooltime = (String)map.get("schooltime");
							courseTable.setSchooltime(schooltime);
							String schooltimeNo = String.valueOf(map.get("schooltimeNo"));
							courseTable.setSchooltimeNo(schooltimeNo);
							//courseName 
							String courseName = (String)map.get("courseName");
							courseTable.setCourseName(courseName);
					        //teacherName
							String teacherName = (String)map.get("teacherName");
							courseTable.setTeacherName(teacherName);
							courseTables.add(courseTable);
						}
						//添加缓存
						CacheUtils.putTables(String.valueOf(courseId), courseTables , context);
						//dialog提示
						msg.what = 1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						//获取数据错误
						msg.what = 2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// A fixed message replaces the exception text, so the handler always receives
					// a non-null string here.
					bundle.putString("message","接口调用错误");
					msg.what = 2;
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
				
			}
		};
		baseTask.execute(requestBean);
	}
	
	/**
	 * 
	 * 添加课程
	 * */
	@Override
	public void addCourse(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		// Unlike the other two methods, addCourse writes the shared bundle, handler and message
		// fields.
		bundle = new Bundle();
		RequestBean requestBean = new RequestBean();
		// Precondition: "progress_dialog", "business_handler", "add_course_data" and
		// "selected_course_table" must all be cached before the call.
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		dialogHander = (Handler) contextCache.getBusinessData("business_handler");
		msg = dialogHander.obtainMessage();
		//参数
		Map<String, Object> paramMap = (Map<String, Object>) contextCache.getBusinessData("add_course_data");
		// source chooses the screen opened on success: "0" goes to the teacher course screen, any
		// other value, including null, goes to the institution one.
		final String source=(String)paramMap.get("source");
		List<CourseTable> selectedTables = (List<CourseTable>) contextCache.getBusinessData("selected_course_table");
		// This mutates the cached parameter map itself, so after the call it also holds the
		// selected tables under "selectedTable".
		paramMap.put("selectedTable", selectedTables);  //课表
		String url = context.getResources().getString(R.string.http_url_course_add);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(paramMap);
		BaseTask baseTask = new BaseTask(){
			
			protected void onPreExecute() {
			};
			@SuppressWarnings({ "rawtypes", "unchecked" })
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				// Dismissed before the response is examined, so the dialog closes whatever the
				// outcome.
				progressDialog.dismissCustomProgessBarDialog();
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String s = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					// Only success is acted on; a false success or another status leaves the
					// current screen open with no message.
					if (success && "000000".equals(status)) {// 增加成功
						Intent intent;
						//source 区分老师或者机构
						if ("0".equals(source)) {
							intent = new Intent(context,TeacherSelfCourseActivity.class);
						} else {
							intent = new Intent(context, InsCourseActivity.class);
						}
						context.startActivity(intent);
						AnimUtils.animActionFinish(context);
					} 
				} catch (Exception e) {
					// Any exception while handling the response, including a missing "success", is
					// reported through the controller with a fixed busy-server text.
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}
}
