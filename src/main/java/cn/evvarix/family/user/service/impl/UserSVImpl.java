/*
 * Implements the user service calls for login, registration, profile completion, location
 * reporting, SMS code requests and profile updates. Each call builds a RequestBean from a URL
 * string resource and a parameter map that the caller must first place in the ContextCache under a
 * fixed key. It then runs an anonymous BaseTask whose onPostExecute parses the response map.
 * Results return either as Messages to a Handler also taken from the cache, or by starting the
 * next Activity and dismissing a cached progress dialog. A response counts as successful only when
 * success is true and status is "000000", and successful user data is persisted through
 * SharedPreferencesUtils.setAppUserBean.
 */
package cn.evvarix.family.user.service.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.AppUserBean;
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
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.user.activity.UserInfoActivity;
import cn.evvarix.family.user.service.interfaces.IUserSV;

import java.util.Map;

/**
 * Every public method re-resolves the controller and cache from the Activity it is given, so the
 * fields below always reflect the most recent call on this instance.
 */
public class UserSVImpl implements IUserSV{
	
	/**
	 * Callbacks in perfectData, getSMSCode and updateUserInfo read this field when the response is
	 * handled, so they use whatever controller the latest call on this instance assigned.
	 */
	ClientController controller;
	/**
	 * Taken from the controller; it carries the parameter maps, Handlers and progress dialog that
	 * callers must store before invoking a method here.
	 */
	ContextCache contextCache;
	Message msg;
	/**
	 * Assigned only by perfectData, from FamilyApplication.getInstance_2().
	 */
	FamilyApplication baseApplication;
	
	/**
	 * Posts the login parameters cached under "user_login_data" and reports to the Handler cached
	 * under "user_login_handler". The response flag selects the bean that is built and saved: "3"
	 * builds a Teacher field by field, "4" builds an Institution, and any other value converts
	 * responseData.user into an AppUserBean. The Handler receives MESSAGE_SUCCESS with message and
	 * userType, MESSAGE_NOT_DATA for status "000003", or MESSAGE_FAIL for other statuses and for
	 * any exception while parsing.
	 */
	@Override
	public void login(Activity context){
		this.controller = ClientController.getController(context);
		this.contextCache = this.controller.getContextCache();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(R.string.http_url_user_login);
		requestBean.setReqUrl(url);
		// Captured as final so the callback sends to the Handler that was cached when login was
		// called.
		final Handler dialogHander = (Handler)this.contextCache.getBusinessData("user_login_handler");
		// Created per call and filled by the callback with a what code and a Bundle carrying the
		// message text.
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		Map params = (Map)this.contextCache.getBusinessData("user_login_data");
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			@Override
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try{
					Map jsonMap = result;
					Map responseDataMap = (Map)jsonMap.get("responseData");
					// Unboxed in the test below, so a response without "success" throws
					// NullPointerException and is reported through the catch as MESSAGE_FAIL.
					Boolean success = (Boolean)jsonMap.get("success");
				    String status = (String)jsonMap.get("status");
				    String message = (String)jsonMap.get("message");
				    String flag = (String)jsonMap.get("flag");
				    // The success path needs both conditions, but the "000003" test below ignores
				    // success, so success=false with status "000003" still yields
				    // MESSAGE_NOT_DATA.
				    if(success && "000000".equals(status)){
				    		if("3".equals(flag)){//老师
				    			Map map = (Map)responseDataMap.get("user");
								Teacher teacher = new Teacher();
								// The cast requires the id to arrive as an Integer; any other
								// numeric type throws ClassCastException, and the login then
								// reports MESSAGE_FAIL.
								Integer teacherId = (Integer)map.get("teacherId");
								teacher.setTeacherId(teacherId);
								String teacherName = (String)map.get("teacherName");
								teacher.setTeacherName(teacherName);
								String degrees = (String)map.get("degrees");
								teacher.setDegrees(degrees);
								String major = (String)map.get("major");
								teacher.setMajor(major);
								String address = (String)map.get("address");
								teacher.setAddress(address);
								String telephone = (String)map.get("telephone");
								teacher.setTelephone(telephone);
								String school = (String)map.get("school");
								teacher.setSchool(school);
								String schoolAge = (String)map.get("schoolAge");
								teacher.setSchoolAge(schoolAge);
								String gradutime = (String)map.get("gradutime");
								teacher.setGradutime(gradutime);
								String sex = (String)map.get("sex");
								teacher.setSex(sex);
								String headImage = (String)map.get("headImage");
								teacher.setHeadImage(headImage);
								String isAuthen = (String)map.get("isAuthen");
								teacher.setIsAuthen(isAuthen);
								String isGoldTeacher = (String)map.get("isGoldTeacher");
								teacher.setIsGoldTeacher(isGoldTeacher);
								// Optional fields are set only when present, so the Teacher keeps
								// its own value instead of receiving null.
								if(map.get("idCard")!=null){
									String IdCard = (String)map.get("idCard");
									teacher.setIdCard(IdCard);
								}
								if(map.get("coachType")!=null){
									String coachType = (String)map.get("coachType");
									teacher.setCoachType(coachType);
								}
								if(map.get("teacherType")!=null){
									String teacherType = (String)map.get("teacherType");
									teacher.setTeacherType(teacherType);
								}
								teacher.setIsAuthen(isAuthen);
								String summary = (String)map.get("summary");
								teacher.setSummary(summary);
								String detail = (String)map.get("detail");
								teacher.setDetail(detail);
								String region_code = (String)map.get("region_code");
								teacher.setRegion_code(region_code);
								String userId = (String)map.get("userId");
								teacher.setUserId(userId);
								// The flag returned by the server is recorded as the user type on
								// the saved bean.
								teacher.setUserType(flag);
								SharedPreferencesUtils.setAppUserBean(teacher);
				    			
				    		}else if("4".equals(flag)){
				    			Map map = (Map)responseDataMap.get("user");
				    			Institution institution = new Institution();
				    			Integer insId = (Integer)map.get("insId");
				    			institution.setInsId(insId);
				    			String insName = (String)map.get("insName");
				    			institution.setInsName(insName);
				    			String headImage = (String)map.get("headImage");
				    			institution.setHeadImage(headImage);
				    			String insType = (String)map.get("insType");
				    			// insType and isGoldMedal arrive as strings and go through
				    			// DataTypeConversionUtil before being stored.
				    			institution.setInsType(DataTypeConversionUtil.insType(insType));
				    			if(map.get("legalName")!=null){
				    				String legalName = (String)map.get("legalName");
				    				institution.setLegalName(legalName);
				    			}
				    			if(map.get("idCard")!=null){
				    				String IdCard = (String)map.get("idCard");
				    				institution.setIdCard(IdCard);
				    			}
				    			String buildTime = (String)map.get("buildTime");
				    			institution.setBuildTime(buildTime);
				    			String summary = (String)map.get("summary");
				    			institution.setSummary(summary);
				    			String detail = (String)map.get("detail");
				    			institution.setDetail(detail);
				    			String address = (String)map.get("address");
								institution.setAddress(address);
								if(map.get("telephone")!=null){
									String telephone = (String)map.get("telephone");
									institution.setTelephone(telephone);
								}
								if(map.get("longitude")!=null){
									Double longitude = (Double)map.get("longitude");
									institution.setLongitude(longitude);
								}
								if(map.get("latitude")!=null){
									Double latitude = (Double)map.get("latitude");
									institution.setLatitude(latitude);
								}
								if(map.get("teacherNum")!=null){
									String teacherNum = (String)map.get("teacherNum");
									institution.setTeacherNum(teacherNum);
								}
								if(map.get("isAuthen")!=null){
									String isAuthen = (String)map.get("isAuthen");
									institution.setIsAuthen(isAuthen);
								}
								if(map.get("isGoldMedal")!=null){
									String isGoldMedal = (String)map.get("isGoldMedal");
									institution.setIsGoldMedal(DataTypeConversionUtil.isGoldMedal(isGoldMedal));
								}
								if(map.get("createDate")!=null){
									String createDate = (String)map.get("createDate");
									institution.setCreateDate(createDate);
								}
								String userId = (String)map.get("userId");
								institution.setUserId(userId);
								String phoneNumber = (String)map.get("phoneNumber");
								institution.setPhoneNumber(phoneNumber);
								institution.setUserType(flag);
								// Only the Institution branch also places the bean in the context
								// cache as "current_user"; the other branches persist through
								// SharedPreferencesUtils alone.
								contextCache.addBusinessData("current_user", institution);
								SharedPreferencesUtils.setAppUserBean(institution);
				    		}else{//普通用户
				    			// The user map is turned back into JSON and parsed into
				    			// AppUserBean, so JsonUtil matches fields by name instead of
				    			// copying each one by hand.
				    			String userJson = JsonUtil.map2Json((Map) responseDataMap.get("user"));
								AppUserBean user = JsonUtil.json2object(userJson, AppUserBean.class);
								SharedPreferencesUtils.setAppUserBean(user);
				    		}
							bundle.putString("message", message);
							// The receiving Handler gets the role flag along with the text.
							bundle.putString("userType", flag);
							msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
				    }else if("000003".equals(status)){
				    		bundle.putString("message", message);
							msg.what = Constance.HANDLER.MESSAGE_NOT_DATA;
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
				    }else{
				    		bundle.putString("message", message);
							msg.what = Constance.HANDLER.MESSAGE_FAIL;
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
				    }
				}catch(Exception e){
					// Any exception in casting, parsing or saving ends here with a fixed error
					// text and MESSAGE_FAIL.
					bundle.putString("message", "接口调用错误");
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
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
		// Results reach the caller only through the Handler message sent from onPostExecute,
		// because login itself returns nothing.
		baseTask.execute(requestBean);
	}

	/**
	 * Posts the cached "user_register_data" to the register URL and reports to the Handler under
	 * "user_register_handler". It uses what code 1 for success and 2 for failure or exception, not
	 * the Constance.HANDLER values that login uses. On success the returned user is saved as an
	 * AppUserBean, and a fixed success text replaces the server message.
	 */
	@Override
	public void register(Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache = this.controller.getContextCache();
		final Bundle bundle = new Bundle();
		RequestBean requestBean = new RequestBean();
		String url = context.getResources().getString(R.string.http_url_user_register);
		requestBean.setReqUrl(url);
		final Handler dialogHander = (Handler) this.contextCache.getBusinessData("user_register_handler");
		// obtainMessage binds the Message to dialogHander, so sendToTarget below delivers it
		// there. The Handler must therefore be cached before register is called, or this line
		// throws before any request is built.
		final Message msg = dialogHander.obtainMessage();
		Map params = (Map)this.contextCache.getBusinessData("user_register_data");
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			@Override
			protected void onPreExecute(){
				
			}
			@Override
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try{
					Boolean success = (Boolean)result.get("success");
				    String status = (String)result.get("status");
				    String message = (String)result.get("message");
				    Map responseDataMap = (Map)result.get("responseData");
				    // Status "000003" gets no separate case here and falls into the failure branch
				    // with what code 2.
				    if(success && "000000".equals(status)){
				    		String userJson = JsonUtil.map2Json((Map) responseDataMap.get("user"));
							AppUserBean user = JsonUtil.json2object(userJson, AppUserBean.class);
							SharedPreferencesUtils.setAppUserBean(user);
							bundle.putString("message", "注册成功");
							msg.what = 1;
							msg.setData(bundle);
							msg.sendToTarget();
				    }else{
				    		bundle.putString("message", message);
							msg.what = 2;
							msg.setData(bundle);
							msg.sendToTarget();
				    }
				}catch(Exception e){
					bundle.putString("message", "接口调用错误");
					msg.what = 2;
					msg.setData(bundle);
					msg.sendToTarget();
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Sends the profile-completion parameters cached under "user_perfect_data" to the given url.
	 * On success it saves the returned profile and moves to the main screen for the role.
	 * fileName, userType and userId come from the request parameters, not the response, and are
	 * copied onto the saved bean. Failures and exceptions dismiss the cached progress dialog and
	 * show the text through controller.NoteDebug; no Handler is involved.
	 */
	@Override
	public void perfectData(Activity context, String url) {
		this.baseApplication = FamilyApplication.getInstance_2();
		this.controller = ClientController.getController(context);
		this.contextCache = this.controller.getContextCache();
		final Bundle bundle = new Bundle();
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		final Message msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil)this.contextCache.getBusinessData("progress_dialog");
		// Must be cached before the call; a missing entry makes params.get below throw before any
		// request is sent.
		final Map<String,Object> params = (Map)this.contextCache.getBusinessData("user_perfect_data");
		//获取用上传的头像名称
		final String fileName = (String)params.get("fileName");
		final String userType = (String)params.get("userType");
		final String userId = (String)params.get("userId");
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			@Override
			protected void onPreExecute(){
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try{
					Boolean success = (Boolean)result.get("success");
				    String status = (String)result.get("status");
				    String message = (String)result.get("message");
				    Map responseDataMap = (Map)result.get("responseData");
				    if(success && "000000".equals(status)){
				    		// Branching uses the userType sent in the request: "3" reads
				    		// responseData.teacher, "4" reads responseData.institution, and any
				    		// other value reads responseData.user.
				    		if("3".equals(userType)){//老师
				    			Map map = (Map)responseDataMap.get("teacher");
								Teacher teacher = new Teacher();
								Integer teacherId = (Integer)map.get("teacherId");
								teacher.setTeacherId(teacherId);
								String teacherName = (String)map.get("teacherName");
								teacher.setTeacherName(teacherName);
								String degrees = (String)map.get("degrees");
								teacher.setDegrees(degrees);
								String major = (String)map.get("major");
								teacher.setMajor(major);
								String address = (String)map.get("address");
								teacher.setAddress(address);
								String telephone = (String)map.get("telephone");
								teacher.setTelephone(telephone);
								// Unlike login, teacherType and coachType are copied without a
								// null check, so a missing key sets null.
								String teacherType = (String)map.get("teacherType");
								teacher.setTeacherType(teacherType);
								String school = (String)map.get("school");
								teacher.setSchool(school);
								String schoolAge = (String)map.get("schoolAge");
								teacher.setSchoolAge(schoolAge);
								String gradutime = (String)map.get("gradutime");
								teacher.setGradutime(gradutime);
								String sex = (String)map.get("sex");
								teacher.setSex(sex);
								String headImage = (String)map.get("headImage");
								teacher.setHeadImage(headImage);
								String summary = (String)map.get("summary");
								teacher.setSummary(summary);
								String detail = (String)map.get("detail");
								teacher.setDetail(detail);
								String region_code = (String)map.get("region_code");
								teacher.setRegion_code(region_code);
								String coachType = (String)map.get("coachType");
								teacher.setCoachType(coachType);
								teacher.setUserType(userType);
								// The head image name is taken from the uploaded file name in the
								// request rather than from the response map.
								teacher.setHeadName(fileName);
								teacher.setUserId(userId);
								SharedPreferencesUtils.setAppUserBean(teacher);
								
								// The user type is also saved through ClientController, separately
								// from the bean itself.
								ClientController.saveUserType(context, userType);
								
								// Each successful branch ends the same way: it starts the role's
								// main Activity, runs the finish animation on the current one,
								// then dismisses the progress dialog.
								Intent intent = new Intent(context, TeacherMainActivity.class);
								context.startActivity(intent);
								AnimUtils.animActionFinish(context);
								progressDialog.dismissCustomProgessBarDialog();
				    			
				    		}else if("4".equals(userType)){
				    			Map map = (Map)responseDataMap.get("institution");
				    			Institution institution = new Institution();
				    			Integer insId = (Integer)map.get("insId");
				    			institution.setInsId(insId);
				    			String insName = (String)map.get("insName");
				    			institution.setInsName(insName);
				    			String headImage = (String)map.get("headImage");
				    			institution.setHeadImage(headImage);
				    			String insType = (String)map.get("insType");
				    			institution.setInsType(DataTypeConversionUtil.insType(insType));
				    			if(map.get("legalName")!=null){
				    				String legalName = (String)map.get("legalName");
				    				institution.setLegalName(legalName);
				    			}
				    			if(map.get("idCard")!=null){
				    				String IdCard = (String)map.get("idCard");
				    				institution.setIdCard(IdCard);
				    			}
				    			String buildTime = (String)map.get("buildTime");
				    			institution.setBuildTime(buildTime);
				    			String summary = (String)map.get("summary");
				    			institution.setSummary(summary);
				    			String detail = (String)map.get("detail");
				    			institution.setDetail(detail);
				    			String address = (String)map.get("address");
								institution.setAddress(address);
								if(map.get("longitude")!=null){
									Double longitude = (Double)map.get("longitude");
									institution.setLongitude(longitude);
								}
								if(map.get("latitude")!=null){
									Double latitude = (Double)map.get("latitude");
									institution.setLatitude(latitude);
								}
								if(map.get("teacherNum")!=null){
									String teacherNum = (String)map.get("teacherNum");
									institution.setTeacherNum(teacherNum);
								}
								if(map.get("isAuthen")!=null){
									String isAuthen = (String)map.get("isAuthen");
									institution.setIsAuthen(isAuthen);
								}
								if(map.get("isGoldMedal")!=null){
									String isGoldMedal = (String)map.get("isGoldMedal");
									institution.setIsGoldMedal(DataTypeConversionUtil.isGoldMedal(isGoldMedal));
								}
								if(map.get("createDate")!=null){
									String createDate = (String)map.get("createDate");
									institution.setCreateDate(createDate);
								}
								// As in the teacher branch, userType, headName and userId come
								// from the request, while the other fields come from
								// responseData.institution.
								institution.setUserType(userType);
								institution.setHeadName(fileName);
								institution.setUserId(userId);
								SharedPreferencesUtils.setAppUserBean(institution);
								ClientController.saveUserType(context, userType);
								Intent intent = new Intent(context,InsMainActivity.class);
								context.startActivity(intent);
								AnimUtils.animActionFinish(context);
								progressDialog.dismissCustomProgessBarDialog();
				    		}else{//普通用户
				    			String userJson = JsonUtil.map2Json((Map) responseDataMap.get("user"));
								AppUserBean user = JsonUtil.json2object(userJson, AppUserBean.class);
								// The parsed user's type and head name are overwritten with the
								// request values after the JSON conversion.
								user.setUserType(userType);
								user.setHeadName(fileName);
								SharedPreferencesUtils.setAppUserBean(user);
								ClientController.saveUserType(context, userType);
								Intent intent = new Intent(context,MainActivity.class);
								context.startActivity(intent);
								AnimUtils.animActionFinish(context);
								progressDialog.dismissCustomProgessBarDialog();
				    		}
							
				    }else{
				    		progressDialog.dismissCustomProgessBarDialog();
				    	    // A non-success response shows the server message; no navigation
				    	    // happens and no bean is saved.
				    	    controller.NoteDebug(message);
				    }
				}catch(Exception e){
					// The dialog is dismissed first so it does not stay on screen when parsing or
					// casting fails.
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("接口调用错误");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/* 发送用户当前的位置信息
	 * @see cn.evvarix.family.user.service.interfaces.IUserSV#userLocationListener(android.app.Activity)
	 */
	@Override
	public void userLocationListener(Activity context) {
		// Posts the parameters cached under "send_location_change_info" to the location URL. The
		// callback touches no Handler, dialog or stored value, and it swallows exceptions, so the
		// caller receives no outcome.
		this.controller = ClientController.getController(context);
		this.contextCache = controller.getContextCache();
		Map<String,Object> params = (Map<String, Object>) this.contextCache.getBusinessData("send_location_change_info");
		String url = context.getResources().getString(R.string.http_url_user_location_listener);
		final RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try{
				    Map jsonMap = result;
				    Map map = (Map)jsonMap.get("responseData");
				    Boolean success = (Boolean)result.get("success");
				    String status = (String)result.get("status");
				    String message = (String)result.get("message");
				    if(success){
						 if("000000".equals(status)){
								
						  }
				    }
					
				}catch(Exception e){
					
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Requests an SMS code with the parameters cached under "user_sms_code". Only success with
	 * status "000000" stores the returned code under "smscode" and sends what code 3 to the
	 * Handler cached under "NORMAL_handler". Every other outcome only shows a message through
	 * controller.NoteDebug, so the Handler receives nothing on failure.
	 */
	@Override
	public void getSMSCode(Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache = this.controller.getContextCache();
		
		final Handler dialogHander = (Handler)this.contextCache.getBusinessData("NORMAL_handler");
		final Message msg = new Message();
		Map<String,Object> params = (Map)this.contextCache.getBusinessData("user_sms_code");
		String url = context.getResources().getString(R.string.http_url_user_smscode);
		final RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try{
					Map responseDataMap = (Map)result.get("responseData");
				    Boolean success = (Boolean)result.get("success");
				    String status = (String)result.get("status");
				    String message = (String)result.get("message");
				    if(success){
						 if("000000".equals(status)){
							 String code = (String)responseDataMap.get("code");
							 SharedPreferencesUtils.setValue("smscode",code);
							  // The Message carries no Bundle; what code 3 alone signals that the
							  // code was stored.
							  msg.what = 3;
							  dialogHander.sendMessage(msg);
						  }else{
							  controller.NoteDebug(message);
						  }
				    }else{
				    	controller.NoteDebug(message);
				    }
				}catch(Exception e){
					// Exceptions, including a missing responseData or code, show a fixed error
					// text and send nothing to the Handler.
					controller.NoteDebug("接口调用错误");
					e.printStackTrace();
					
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Posts the "update_user_info" parameters. On success it saves the returned AppUserBean,
	 * dismisses the cached progress dialog and opens UserInfoActivity, then runs the finish
	 * animation. context is final because the callback uses it to start the Activity.
	 */
	@Override
	public void updateUserInfo(final Activity context) {
		this.controller = ClientController.getController(context);
		this.contextCache = controller.getContextCache();
		final RequestBean requestBean = new RequestBean();
		this.msg = new Message();
		// Must be cached before the call, because every branch of the callback dismisses it.
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil)this.contextCache.getBusinessData("progress_dialog");
		Map<String,Object> params = (Map)this.contextCache.getBusinessData("update_user_info");
		String url = context.getResources().getString(R.string.http_url_user_update);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try{
				    Boolean success = (Boolean)result.get("success");
				    String status = (String)result.get("status");
				    String message = (String)result.get("message");
				    Map responseDataMap = (Map)result.get("responseData");
				    if(success && "000000".equals(status)){
				    		String userJson = JsonUtil.map2Json((Map) responseDataMap.get("user"));
							AppUserBean user = JsonUtil.json2object(userJson, AppUserBean.class);
							SharedPreferencesUtils.setAppUserBean(user);
							// Here the dialog is dismissed before the new Activity starts, the
							// reverse of the order in perfectData.
							progressDialog.dismissCustomProgessBarDialog();
							Intent intent = new Intent(context,UserInfoActivity.class);
							context.startActivity(intent);
							AnimUtils.animActionFinish(context);
				    }else{
				    		progressDialog.dismissCustomProgessBarDialog();
				    	    controller.NoteDebug(message);
				    }
				}catch(Exception e){
					progressDialog.dismissCustomProgessBarDialog();
					// Exceptions show a fixed busy text rather than the generic error text used by
					// the other methods.
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}


}
