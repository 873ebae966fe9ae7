/*
 * Runs the teacher-related server calls: each method takes an activity, gets that activity's
 * controller and shared context cache, and reads a request parameter map that the caller stored
 * there under a fixed key. Some methods also read a Handler or a progress dialog from the same
 * cache. Each method builds a RequestBean with a URL from string resources and executes a
 * BaseTask. The task's onPostExecute treats a response as successful only when success is true and
 * status is "000000". It turns the maps under responseData into Teacher, TeacherAuthen or
 * TeacherShow objects and stores them in the context cache, in CacheUtils or as the persisted app
 * user. It then either sends a Message carrying a "message" string to the Handler, or dismisses
 * the dialog and either passes the activity to AnimUtils.animActionFinish or calls the
 * controller's NoteDebug.
 */
package cn.evvarix.family.teacher.service.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.base.util.JsonUtil;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.teacher.activity.TeacherAuthenActivity;
import cn.evvarix.family.teacher.activity.TeachingShowActivity;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.teacher.bean.TeacherAuthen;
import cn.evvarix.family.teacher.bean.TeacherShow;
import cn.evvarix.family.teacher.service.interfaces.ITeacherSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherSVImpl implements ITeacherSV {
	/**
	 * Reassigned at the start of every public method. The getTeachers and getTeachingShow
	 * callbacks read this field, not a local copy, when they store their lists, so they use
	 * whichever cache the most recent call on this instance set.
	 */
	ContextCache contextCache;
	/**
	 * Also reassigned on every call. The failure paths of updateTeacherInfo, addTeacherAuthen and
	 * addTeachingShow call NoteDebug on this field when the response arrives, so a later call with
	 * another activity changes which controller shows the note.
	 */
	ClientController controller;
	/**
	 * The msg field is replaced only at the start of updateTeacherInfo. Callbacks that send a
	 * Message use a local one created when their own request started.
	 */
	Message msg;

	/**
	 * Fetches the first page of the teacher list. The map stored under "get_teachers" is sent
	 * unchanged as the request parameters. The parsed list comes back under the cache key
	 * "get_more_teacher", followed by a message to the Handler stored under "NORMAL_handler".
	 */
	@Override
	public void getTeachers(final Activity context) {
		// 父类控制器
		controller = ClientController.getController(context);
		// 业务数据交换接口
		contextCache = controller.getContextCache();
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		// This local Message shadows the msg field; the callback fills and sends this one, which
		// is created fresh for each call.
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		// 当前页
		Integer currentPage = 1;
		// 每页条数
		Integer maxResult = 10;
		// Each call resets these cache entries to page 1 and 10 rows, overwriting any paging
		// values an earlier screen left there.
		contextCache.addBusinessData("currentPage", currentPage);
		contextCache.addBusinessData("maxResult", maxResult);
		// 取得数据
		Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("get_teachers");
		boolean ins_teacher = false;
		// The flag is optional: a missing key leaves false. A present value must be a Boolean, or
		// the cast throws ClassCastException; that happens outside any try block, so it reaches
		// the caller before the request is sent.
		if (params.get("ins_teacher") != null) {
			ins_teacher = (Boolean) (params.get("ins_teacher"));
		}
		Integer insId = 0;
		// insId arrives as a String and is parsed, so "12" becomes 12. A non-numeric string throws
		// NumberFormatException here, also before the task starts.
		if (params.get("insId") != null) {
			insId = Integer.valueOf((String) params.get("insId"));
		}
		// 请求网路数据
		String url = context.getResources().getString(R.string.http_url_teacher_list);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					// Read before the status check. On success, a null responseData makes the
					// teachers lookup throw, which ends in the catch branch.
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					// A missing success entry makes the Boolean unboxing throw
					// NullPointerException. That response takes the catch branch and reports the
					// busy text, not the server's message.
					if (success && "000000".equals(status)) {
						// List转换
						List<Map> datas = (List<Map>) responseDataMap.get("teachers");
						// List维护
						List<Teacher> teachers = new ArrayList<Teacher>();
						Teacher newteacher = null;
						// A null or absent teachers list yields an empty list, which is still
						// stored and reported as success.
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							newteacher = new Teacher();
							// The id is cast straight to Integer. An entry of any other non-null
							// type throws ClassCastException, so the whole list is dropped and the
							// catch branch reports failure.
							Integer teacherId = ((Integer) (map.get("teacherId")));
							newteacher.setTeacherId(teacherId);
							// insId is copied only when present and non-zero, so for both 0 and a
							// missing value setInsId is never called.
							if (map.get("insId") != null && ((Integer) (map.get("insId"))) != 0) {
								Integer insId = ((Integer) (map.get("insId")));
								newteacher.setInsId(insId);
							}
							String teacherName = ((String) (map.get("teacherName")));
							newteacher.setTeacherName(teacherName);
							String degrees = ((String) (map.get("degrees")));
							newteacher.setDegrees(degrees);
							String major = ((String) (map.get("major")));
							newteacher.setMajor(major);
							String address = ((String) (map.get("address")));
							newteacher.setAddress(address);
							String telephone = ((String) (map.get("telephone")));
							newteacher.setTelephone(telephone);
							String teacherType = ((String) (map.get("teacherType")));
							newteacher.setTeacherType(teacherType);
							String school = ((String) (map.get("school")));
							newteacher.setSchool(school);
							String schoolAge = ((String) (map.get("schoolAge")));
							newteacher.setSchoolAge(schoolAge);
							String gradutime = ((String) (map.get("gradutime")));
							newteacher.setGradutime(gradutime);
							String sex = ((String) (map.get("sex")));
							newteacher.setSex(sex);
							String headImage = ((String) (map.get("headImage")));
							newteacher.setHeadImage(headImage);
							String coachType = ((String) (map.get("coachType")));
							newteacher.setCoachType(coachType);
							String isAuthen = ((String) (map.get("isAuthen")));
							newteacher.setIsAuthen(isAuthen);
							String isGoldTeacher = ((String) (map.get("isGoldTeacher")));
							newteacher.setIsGoldTeacher(isGoldTeacher);
							String createDate = ((String) (map.get("createDate")));
							newteacher.setCreateDate(createDate);
							String summary = ((String) (map.get("summary")));
							newteacher.setSummary(summary);
							String detail = ((String) (map.get("detail")));
							newteacher.setDetail(detail);
							String region_code = ((String) (map.get("region_code")));
							newteacher.setRegion_code(region_code);
							teachers.add(newteacher);
						}
						// 传给UI层使用
						contextCache.addBusinessData("get_more_teacher", teachers);
						// Only this branch sends MESSAGE_SUCCESS. The teacher list has already been
						// stored under "get_more_teacher" before the message goes out, so the
						// handler can read it as soon as the message arrives.
						msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
					// 假如操作失败
					else {
						// A server-side failure uses the same what code as the exception path,
						// MESSAGE_FAIL. The handler can tell the two apart only by the message
						// text.
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// Parsing errors, wrong casts and missing fields all arrive here. They are
					// reported with MESSAGE_FAIL and a fixed busy text in place of the server
					// message.
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					bundle.putString("message", "服务器正忙，请稍后再试");
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {

			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Sends the profile form stored under "update_teacher_info" and, on success, writes the
	 * submitted values into the current user bean and persists it with SharedPreferencesUtils. No
	 * Handler message is sent. The progress dialog under "progress_dialog" is dismissed in every
	 * branch; after that, success passes the activity to animActionFinish and failure goes to
	 * NoteDebug.
	 */
	@Override
	public void updateTeacherInfo(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final RequestBean requestBean = new RequestBean();
		msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("update_teacher_info");

		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_update);
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据
		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// If the application's current user bean is not a Teacher, a fresh Teacher
						// is filled instead, so the persisted bean then holds only the fields
						// copied below.
						Object current = FamilyApplication.getInstance_2().getAppUserBean();
						Teacher teachers = current instanceof Teacher ? (Teacher) current : new Teacher();
						// The cached user is updated from the request parameters, not from the
						// response; fields the form does not send keep their stored values.
						String headImage = (String) params.get("headImage");
						// Every key below is copied even when it is absent, so a key missing from
						// the map sets that field to null. Only fields not listed here, such as
						// the gold-teacher flag, the create date and the id card, are not touched.
						teachers.setHeadImage(headImage);
						String headName = (String) params.get("headName");
						teachers.setHeadName(headName);
						String userId = (String) params.get("userId");
						teachers.setUserId(userId);
						// teacherId must be a numeric string. A missing or non-numeric value
						// throws NumberFormatException, so the catch branch reports the busy text
						// and setAppUserBean is never reached.
						Integer teacherId = Integer.valueOf((String) params.get("teacherId"));
						teachers.setTeacherId(teacherId);
						String teacherName = (String) params.get("teacherName");
						teachers.setTeacherName(teacherName);
						String degrees = (String) params.get("degrees");
						teachers.setDegrees(degrees);
						String school = (String) params.get("school");
						teachers.setSchool(school);
						String major = (String) params.get("major");
						teachers.setMajor(major);
						String schoolAge = (String) params.get("schoolAge");
						teachers.setSchoolAge(schoolAge);
						String sex = (String) params.get("sex");
						teachers.setSex(sex);
						String teacherType = (String) params.get("teacherType");
						teachers.setTeacherType(teacherType);
						String coachType = (String) params.get("coachType");
						teachers.setCoachType(coachType);
						String gradutime = (String) params.get("gradutime");
						teachers.setGradutime(gradutime);
						String summary = (String) params.get("summary");
						teachers.setSummary(summary);
						String detail = (String) params.get("detail");
						teachers.setDetail(detail);
						String region_code = (String) params.get("region_code");
						teachers.setRegion_code(region_code);
						String address = (String) params.get("address");
						teachers.setAddress(address);
						String telephone = (String) params.get("telephone");
						teachers.setTelephone(telephone);
						teachers.setIsAuthen((String) params.get("isAuthen"));
						// The bean is persisted before the dialog is dismissed and the activity is
						// passed to animActionFinish, so those steps run only after the store call
						// returns.
						SharedPreferencesUtils.setAppUserBean(teachers);
						progressDialog.dismissCustomProgessBarDialog();
						AnimUtils.animActionFinish((Activity) context);
					} else {// 假如操作失败
						// A server-side failure shows the server's own message and does not call
						// animActionFinish.
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Submits identity verification data from "business_data". On success it marks the stored user
	 * as verified with "1", saves it and caches the returned proof images under the teacher's id.
	 * It then opens TeacherAuthenActivity and passes the current activity to animActionFinish.
	 */
	@Override
	public void addTeacherAuthen(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final FamilyApplication baseApplication = FamilyApplication.getInstance_2();
		final RequestBean requestBean = new RequestBean();
		Message msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");

		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_authen);
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据
		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// Cast directly: if the app user bean is not a Teacher, this throws
						// ClassCastException and the catch branch reports the busy text with
						// nothing saved.
						Teacher teachers = (Teacher) baseApplication.getAppUserBean();
						String name = (String) params.get("teacherName");
						String IdCard = (String) params.get("IdCard");
						String telephone = (String) params.get("telephone");
						teachers.setTeacherName(name);
						teachers.setIdCard(IdCard);
						teachers.setTelephone(telephone);
						teachers.setIsAuthen("1");
						// The user is persisted before the image list is parsed. A failure in the
						// parsing below still leaves isAuthen "1" stored while the screen reports
						// the busy text.
						SharedPreferencesUtils.setAppUserBean(teachers);
						// List转换
						List<Map> datas = (List<Map>) map.get("teacherAuthens");
						List<TeacherAuthen> tas = new ArrayList<TeacherAuthen>();
						TeacherAuthen ta = null;
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map temp = datas.get(i);
							ta = new TeacherAuthen();
							Integer imageId = (Integer) temp.get("imageId");
							ta.setImageId(imageId);
							String image_path = (String) temp.get("image_path");
							ta.setImage_path(image_path);
							String imageType = (String) temp.get("imageType");
							ta.setImageType(imageType);
							String state = (String) temp.get("state");
							ta.setState(state);
							// Every entry refers to the same Teacher instance, the one just saved.
							ta.setTeacher(teachers);
							tas.add(ta);
						}
						// The cache key is the teacher id as text, so for id 42 the list is stored
						// under "42".
						CacheUtils.putTeacherAuthens(String.valueOf(teachers.getTeacherId()), tas, context);
						progressDialog.dismissCustomProgessBarDialog();
						// The next screen is started after the dialog is dismissed and before the
						// current activity goes to animActionFinish.
						Intent intent = new Intent(context, TeacherAuthenActivity.class);
						context.startActivity(intent);
						AnimUtils.animActionFinish((Activity) context);
					} else {// 假如操作失败
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Reloads the verification images for the signed-in teacher without changing the user bean. It
	 * parses them the same way addTeacherAuthen does, caches them under the teacher id and reports
	 * to the Handler under "NORMAL_handler".
	 */
	@Override
	public void getTeacherAuthen(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final FamilyApplication baseApplication = FamilyApplication.getInstance_2();
		RequestBean requestBean = new RequestBean();
		// This Message and its data bundle are local to this request.
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_getAuthen);
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据
		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// Read only for the cache key and for each entry's teacher reference. A
						// user bean that is not a Teacher throws here and is reported as failure.
						Teacher teachers = (Teacher) baseApplication.getAppUserBean();
						// List转换
						List<Map> datas = (List<Map>) map.get("teacherAuthens");
						List<TeacherAuthen> tas = new ArrayList<TeacherAuthen>();
						TeacherAuthen ta = null;
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map temp = datas.get(i);
							ta = new TeacherAuthen();
							Integer imageId = (Integer) temp.get("imageId");
							ta.setImageId(imageId);
							String image_path = (String) temp.get("image_path");
							ta.setImage_path(image_path);
							String imageType = (String) temp.get("imageType");
							ta.setImageType(imageType);
							String state = (String) temp.get("state");
							ta.setState(state);
							ta.setTeacher(teachers);
							tas.add(ta);
						}
						// 其他证明图片缓存
						CacheUtils.putTeacherAuthens(String.valueOf(teachers.getTeacherId()), tas, context);
						// This method reports with what codes 1 and 2, not the MESSAGE_SUCCESS and
						// MESSAGE_FAIL pair used by the list methods.
						msg.what = 1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {// 假如操作失败
						msg.what = 2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// Exceptions share code 2 with server failures, so only the message text tells
					// the two apart.
					msg.what = 2;
					bundle.putString("message", "服务器正忙，请稍后再试！");
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Uploads a teaching show from "business_data". On success it reads the teacher id from the
	 * returned show and stores an empty show list for that teacher in CacheUtils. It then opens
	 * TeachingShowActivity and passes the current activity to animActionFinish; failures dismiss
	 * the dialog and go to NoteDebug.
	 */
	@Override
	public void addTeachingShow(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		FamilyApplication.getInstance_2();
		final RequestBean requestBean = new RequestBean();
		Message msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_add_teachingshow);
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据
		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// Here teacherShows is cast to a single map, while getTeachingShow reads
						// the same key as a list; if a list arrives, the cast throws and the busy
						// text is shown. The map goes to JSON and back only to get a TeacherShow
						// whose teacher id keys the cache.
						String json = JsonUtil.map2Json((Map) map.get("teacherShows"));
						TeacherShow teacherShow = JsonUtil.json2object(json, TeacherShow.class);
						// 缓存作用:显示教学风采用的
						// the show list is read again from the server, not from the stale cache
						CacheUtils.putTeacherShows(String.valueOf(teacherShow.getTeacherId()), new ArrayList<TeacherShow>(), context);
						progressDialog.dismissCustomProgessBarDialog();
						Intent intent = new Intent(context, TeachingShowActivity.class);
						context.startActivity(intent);
						AnimUtils.animActionFinish((Activity) context);
					} else {// 假如操作失败
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Loads teaching shows with the parameters under "business_data" and converts them into
	 * TeacherShow objects. It stores them under "get_more_teacher_show", then sends
	 * MESSAGE_SUCCESS or MESSAGE_FAIL to the Handler.
	 */
	@Override
	public void getTeachingShow(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		FamilyApplication.getInstance_2();
		RequestBean requestBean = new RequestBean();
		final Message msg = new Message();
		// This method reads "business_handler", not "NORMAL_handler", into a local variable.
		final Handler dialogHander = (Handler) contextCache.getBusinessData("business_handler");
		final Bundle bundle = new Bundle();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_select_teachingshow);
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据
		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						List<Map> datas = (List<Map>) map.get("teacherShows");
						List<TeacherShow> teacherShows = new ArrayList<TeacherShow>();
						TeacherShow newTS = null;
						Integer showId = 0;
						Integer teacherId = 0;
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map temp = datas.get(i);
							newTS = new TeacherShow();
							showId = (Integer) temp.get("showId");
							newTS.setShowId(showId);
							teacherId = (Integer) temp.get("teacherId");
							newTS.setTeacherId(teacherId);
							// The title is set only when it is present and non-empty, so for a
							// blank title setTitle is not called rather than storing an empty
							// string.
							if (temp.get("title") != null && StringUtils.isNotEmpty((String) temp.get("title"))) {
								String title = (String) temp.get("title");
								newTS.setTitle(title);
							}
							// Each entry's styles list is flattened to its url strings. A null
							// styles entry gives an empty url list, and a style without a url adds
							// a null element.
							List<Map> styles = (List<Map>) temp.get("styles");
							List<String> urls = new ArrayList<String>();
							for (int j = 0; styles != null && j < styles.size(); j++) {
								Map temp2 = styles.get(j);
								String url = (String) (temp2.get("url"));
								urls.add(url);
							}
							newTS.setUrls(urls);
							String description = (String) temp.get("description");
							newTS.setDescription(description);
							String state = (String) temp.get("state");
							newTS.setState(state);
							newTS.setTeacherId(teacherId);
							String teacherName = (String) temp.get("teacherName");
							newTS.setTeacherName(teacherName);
							teacherShows.add(newTS);
						}
						// 传给UI层使用
						contextCache.addBusinessData("get_more_teacher_show", teacherShows);
						// The list is stored in the cache before the message is sent, so the
						// handler can read "get_more_teacher_show" as soon as the message arrives.
						msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {// 假如操作失败
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					bundle.putString("message", "服务器正忙，请稍后再试");
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Fetches one teacher's full profile and show list using the parameters under
	 * "get_teacher_detail", and caches them through CacheUtils.putTeacher. It reports to the
	 * "NORMAL_handler" Handler with what 1 on success, 2 when the server rejects the request and 3
	 * when parsing throws. This is the only method here that gives exceptions a code of their own.
	 */
	@Override
	public void getDetailTeacherByTeacherId(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("get_teacher_detail");
		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_detail);
		RequestBean requestBean = new RequestBean();
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据

		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					if (success && "000000".equals(status)) {
						// The profile sits at responseData.teacherBean.teacher and the show list
						// at responseData.teacherBean.shows. A missing teacherBean or teacher
						// throws and yields code 3.
						Map map = (Map) responseDataMap.get("teacherBean");
						Map teacher = (Map) map.get("teacher");
						Teacher newteacher = new Teacher();
						// Unlike the list parsing in getTeachers, this copies userId and does not
						// copy insId.
						Integer teacherId = ((Integer) teacher.get("teacherId"));
						newteacher.setTeacherId(teacherId);
						String teacherName = (String) teacher.get("teacherName");
						newteacher.setTeacherName(teacherName);
						String userId = (String) teacher.get("userId");
						newteacher.setUserId(userId);
						String degrees = ((String) (teacher.get("degrees")));
						newteacher.setDegrees(degrees);
						String major = ((String) (teacher.get("major")));
						newteacher.setMajor(major);
						String address = ((String) (teacher.get("address")));
						newteacher.setAddress(address);
						String telephone = ((String) (teacher.get("telephone")));
						newteacher.setTelephone(telephone);
						String teacherType = ((String) (teacher.get("teacherType")));
						newteacher.setTeacherType(teacherType);
						String school = ((String) (teacher.get("school")));
						newteacher.setSchool(school);
						String schoolAge = ((String) (teacher.get("schoolAge")));
						newteacher.setSchoolAge(schoolAge);
						String gradutime = ((String) (teacher.get("gradutime")));
						newteacher.setGradutime(gradutime);
						String sex = ((String) (teacher.get("sex")));
						newteacher.setSex(sex);
						String headImage = ((String) (teacher.get("headImage")));
						newteacher.setHeadImage(headImage);
						String createTime = ((String) (teacher.get("createDate")));
						newteacher.setCreateDate(createTime);
						String summary = ((String) (teacher.get("summary")));
						newteacher.setSummary(summary);
						String detail = ((String) (teacher.get("detail")));
						newteacher.setDetail(detail);
						String region_code = ((String) (teacher.get("region_code")));
						newteacher.setRegion_code(region_code);
						String coachType = ((String) (teacher.get("coachType")));
						newteacher.setCoachType(coachType);
						newteacher.setIsAuthen((String) teacher.get("isAuthen"));
						newteacher.setIsGoldTeacher((String) teacher.get("isGoldTeacher"));
						// 教学风采集合转换
						List<Map> showMap = (List<Map>) map.get("shows");
						// setShows is called only when the list has at least one entry, so for a
						// teacher with no shows it is never called.
						if (showMap != null && showMap.size() > 0) {
							List<TeacherShow> shows = new ArrayList<TeacherShow>();
							for (int i = 0; i < showMap.size(); i++) {
								TeacherShow teacherShow = new TeacherShow();
								Map temp = showMap.get(i);
								Integer showId = (Integer) temp.get("showId");
								teacherShow.setShowId(showId);
								// Each show is labelled with the parent teacher's name, because no
								// teacherName is read from the show entries here.
								teacherShow.setTeacherName(teacherName);
								// 标题可能没有,所以做空判断处理
								if (temp.get("title") != null && StringUtils.isNotEmpty((String) temp.get("title"))) {
									String title = (String) temp.get("title");
									teacherShow.setTitle(title);
								}
								List<Map> styles = (List<Map>) temp.get("styles");
								List<String> urls = new ArrayList<String>();
								for (int j = 0; styles != null && j < styles.size(); j++) {
									Map temp2 = styles.get(j);
									String url = (String) (temp2.get("url"));
									urls.add(url);
								}
								teacherShow.setUrls(urls);
								String state = (String) temp.get("state");
								teacherShow.setState(state);
								String createDate = (String) temp.get("createDate");
								teacherShow.setCreateDate(createDate);
								String description = (String) temp.get("description");
								teacherShow.setDescription(description);
								shows.add(teacherShow);
							}
							newteacher.setShows(shows);
						}

						// 存入缓存
						List<Teacher> teachers = new ArrayList<Teacher>();
						teachers.add(newteacher);
						// The single teacher is wrapped in a one-element list for putTeacher. For
						// teacherId 7, that list is stored under the key "7".
						CacheUtils.putTeacher(String.valueOf(newteacher.getTeacherId()), teachers, context);
						msg.what = 1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {// 假如操作失败
						msg.what = 2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 3;
					bundle.putString("message", "服务器正忙，请稍后再试");
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
			};
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Sends the delete request with the parameters under "delete_teacher" and changes no local
	 * state or cache. The result reaches the "NORMAL_handler" Handler as what 1 on success, or as
	 * 2 for both server failures and exceptions. The bundle carries either the server's message or
	 * the busy text.
	 */
	@Override
	public void deleteTeacherByTeacherId(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("delete_teacher");
		// 准备网络请求
		String url = context.getResources().getString(R.string.http_url_teacher_delete);
		RequestBean requestBean = new RequestBean();
		// 把数据放到requestBean中
		requestBean.setReqUrl(url);// 设置连接
		requestBean.setReqParamMap(params);// 设置数据

		BaseTask baseTask = new BaseTask() {
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map map = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					if (success && "000000".equals(status)) {
						msg.what = 1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {// 假如操作失败
						msg.what = 2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 2;
					bundle.putString("message", "服务器正忙，请稍后再试");
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
			};
		};
		baseTask.execute(requestBean);
	}
}
