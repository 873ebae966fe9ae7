/*
 * Runs the institution screens' server calls: listing and detail lookups, profile and teacher
 * edits, authentication uploads, and teaching-show uploads and listings. Each public method takes
 * its request parameters, and any Handler or progress dialog it uses, from the controller's
 * ContextCache under fixed keys, so the caller must store them before calling. It builds a
 * RequestBean from a URL in the string resources and runs a BaseTask. In onPostExecute a reply
 * counts as successful only when "success" is true and "status" is "000000". Parsed beans then go
 * into ContextCache or CacheUtils, and the caller learns the outcome through a Message to a cached
 * Handler, a progress-dialog dismissal and screen change, or, in getTeachersByinsId, only through
 * the cache.
 */
package cn.evvarix.family.institution.service.impl;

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
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.institution.activity.InsAuthenActivity;
import cn.evvarix.family.institution.activity.InsTeacherActivity;
import cn.evvarix.family.institution.activity.InsTeachingShowActivity;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.institution.bean.InstitutionAuthen;
import cn.evvarix.family.institution.bean.InstitutionShow;
import cn.evvarix.family.institution.service.interfaces.IInstitutionSV;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All the ServiceImpl methods share these fields. Calls may reassign them, but the callbacks that
 * reply through a Handler use their own msg, bundle and dialogHander made when the request was
 * made. So a second call on the same instance before the first response
 * arrives does not change which objects the earlier callback uses.
 */
public class InstitutionSVImpl implements IInstitutionSV {
	Bundle bundle;
	/**
	 * Every method reassigns controller and contextCache at its start, and the callbacks that call
	 * controller.NoteDebug or contextCache.addBusinessData read these fields when the response
	 * arrives, so they use whatever the latest call on this instance assigned.
	 */
	ContextCache contextCache;
	ClientController controller;
	Message msg;

	/**
	 * Lists institutions using the params under "get_institutions" and replies on the Handler
	 * stored as "NORMAL_handler". A success or failure reply carries the server's text under the
	 * bundle key "message". An exception reply carries the exception's message instead.
	 */
	@Override
	public void getInstitutions(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		Map<String, Object> params = (Map<String, Object>) contextCache
				.getBusinessData("get_institutions");
		String url = context.getResources().getString(R.string.http_url_ins_list);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);

		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Map result) {
				// Every field read below is a raw cast from the result map, so a reply with a
				// missing or differently typed value throws. The catch then reports it as a
				// failure.
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					// success is an unboxed Boolean, so a reply without "success" throws a
					// NullPointerException here and ends in the catch branch, not the else branch.
					if (success && "000000".equals(status)) {
						List<Map> datas = (List) responseDataMap
								.get("institutions");
						List<Institution> list = new ArrayList<Institution>();
						// A null "institutions" entry skips the loop. An empty list is still
						// cached and a success is still sent.
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							Institution institution = new Institution();
							// A single item whose insId is not an Integer throws a
							// ClassCastException, so the whole list is dropped and a failure is
							// sent.
							Integer insId = (Integer) map.get("insId");
							institution.setInsId(insId);
							String insName = (String) map.get("insName");
							institution.setInsName(insName);
							String insType = (String) map.get("insType");
							// The raw insType code is passed through DataTypeConversionUtil before
							// storing. getDetailInstitutionByInsId maps the same code inline and
							// stores something different for it.
							institution
									.setInsType(DataTypeConversionUtil.insType(insType));
							String buildTime = (String) map.get("buildTime");
							institution.setBuildTime(buildTime);
							String summary = (String) map.get("summary");
							institution.setSummary(summary);
							String detail = (String) map.get("detail");
							institution.setDetail(detail);
							String address = (String) map.get("address");
							institution.setAddress(address);
							// A missing coordinate becomes 0.0, so an institution with no location
							// is stored as (0.0, 0.0).
							double longitude = 0.0;
							if (map.get("longitude") != null)
								longitude = (Double) map.get("longitude");
							institution.setLongitude(longitude);
							
							double latitude = 0.0;
							if (map.get("latitude") != null)
								latitude = (Double) map.get("latitude");
							institution.setLatitude(latitude);
							
							String teacherNum = (String) map.get("teacherNum");
							institution.setTeacherNum(teacherNum);

							String isAuthen = (String) map.get("isAuthen");
							institution.setIsAuthen(isAuthen);
							String isGoldMedal = (String) map.get("isGoldMedal");
							// Here isGoldMedal is converted, while getDetailInstitutionByInsId
							// stores the raw code. Beans from the two methods can therefore hold
							// different forms of this field.
							institution
									.setIsGoldMedal(DataTypeConversionUtil.isGoldMedal(isGoldMedal));
							String headImage = (String) map.get("headImage");
							institution.setHeadImage(headImage);
							list.add(institution);
						}
						// The list is cached under "get_more_institution", a different key from
						// the request key, before the message is sent. This lets the Handler's
						// receiver read it as soon as the message arrives.
						contextCache.addBusinessData("get_more_institution", list);
						// Success and failure differ only in msg.what (MESSAGE_SUCCESS versus
						// MESSAGE_FAIL). The receiving handler must use the same two values.
						msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Saves edited institution info cached under "update_ins_info". On success, the stored user
	 * bean is updated from the request params, not from the response, and the screen is closed.
	 */
	@Override
	public void updateInsInfo(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final RequestBean requestBean = new RequestBean();
		bundle = new Bundle();
		msg = new Message();
		// The dialog must already be cached as "progress_dialog". Every branch of the callback
		// dismisses it, including the exception branch.
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("update_ins_info");
		String url = context.getResources().getString(R.string.http_url_ins_update);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						Object current = FamilyApplication.getInstance_2().getAppUserBean();
						// If the stored user bean is not an Institution (for example null), a
						// fresh Institution is filled instead. Its fields that are not copied
						// below stay at their defaults.
						Institution institution = current instanceof Institution ? (Institution) current : new Institution();
						// insId must be a numeric String in params, for example "12" giving 12.
						// Any other value throws and lands in the catch, so nothing is saved even
						// though the server accepted the edit.
						Integer insId = Integer
								.valueOf((String) params.get("insId"));
						institution.setInsId(insId);
						String userId = (String) params.get("userId");
						institution.setUserId(userId);
						String insName = (String) params.get("insName");
						institution.setInsName(insName);
						if (params.get("headImage") != null) {
							String head_image = (String) params.get("headImage");
							institution.setHeadImage(head_image);
							String headName = (String) params.get("headName");
							institution.setHeadName(headName);
						}
						// Unlike the guarded keys, telephone, insType, buildTime, address, summary
						// and detail are copied unconditionally. A key absent from params
						// therefore writes null into the bean.
						String telephone = (String) params.get("telephone");
						institution.setTelephone(telephone);
						String insType = (String) params.get("insType");
						institution.setInsType(DataTypeConversionUtil.insType(insType));
						String buildTime = (String) params.get("buildTime");
						institution.setBuildTime(buildTime);
						// Optional keys are copied only when present, so a missing key keeps the
						// stored bean's value for that field.
						if (params.get("teacherNum") != null) {
							String teacherNum = (String) params.get("teacherNum");
							institution.setTeacherNum(teacherNum);
						}
						String address = (String) params.get("address");
						institution.setAddress(address);
						if (params.get("isAuthen") != null) {
							String isAuthen = (String) params.get("isAuthen");
							institution.setIsAuthen(isAuthen);
						}
						if (params.get("isGoldMedal") != null) {
							// isGoldMedal is stored as the raw param value, while insType above
							// goes through DataTypeConversionUtil.
							String isVIP = (String) params.get("isGoldMedal");
							institution.setIsGoldMedal(isVIP);
						}
						if (params.get("legalName") != null) {
							String legalName = (String) params.get("legalName");
							institution.setLegalName(legalName);
						}
						if (params.get("idCard") != null) {
							String IdCard = (String) params.get("idCard");
							institution.setIdCard(IdCard);
						}
						String summary = (String) params.get("summary");
						institution.setSummary(summary);
						String detail = (String) params.get("detail");
						institution.setDetail(detail);
						if (params.get("longitude") != null) {
							// The param must be a Double object, not a String. Any other type
							// throws a ClassCastException, which ends in the catch branch.
							Double longitude = (Double) params.get("longitude");
							institution.setLongitude(longitude);
						}
						if (params.get("latitude") != null) {
							Double latitude = (Double) params.get("latitude");
							institution.setLatitude(latitude);
						}
						if (params.get("createDate") != null) {
							String createDate = (String) params
									.get("createDate");
							institution.setCreateDate(createDate);
						}
						// This persists the updated user bean. Any field not set above keeps its
						// stored value.
						SharedPreferencesUtils.setAppUserBean(institution);
						// The dialog is dismissed before the activity is finished, so it is not
						// left attached to a closing screen.
						progressDialog.dismissCustomProgessBarDialog();
						AnimUtils.animActionFinish(context);
					} else {
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					// Any exception, including a parse error in params, shows the same fixed
					// busy-server notice, not the exception text.
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Submits authentication data from "business_data". On success it marks the stored user bean
	 * as authenticated, caches the returned authentication images by the user's insId, opens
	 * InsAuthenActivity and finishes the current screen.
	 */
	@Override
	public void addInstitutionAuthen(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final FamilyApplication baseApplication = FamilyApplication.getInstance_2();
		RequestBean requestBean = new RequestBean();
		msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");

		String url = context.getResources().getString(R.string.http_url_ins_authen);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);

		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");

					if (success && "000000".equals(status)) {
						
						// The cast requires the current user bean to be an Institution. Otherwise
						// a ClassCastException is caught and the busy notice is shown, although
						// the server already accepted the request.
						Institution institution = (Institution) baseApplication.getAppUserBean();
						String legalName = (String) params.get("legalName");
						String idCard = (String) params.get("idCard");
						String telePhone = (String) params.get("telephone");
						institution.setLegalName(legalName);
						institution.setIdCard(idCard);
						institution.setTelephone(telePhone);
						// "1" is the authenticated value, the code that getDetailInstitutionByInsId
						// also keeps.
						institution.setIsAuthen("1");
						// The bean is saved before the image list is parsed. If parsing later
						// throws, the authenticated state stays stored but the screen does not
						// change.
						SharedPreferencesUtils.setAppUserBean(institution);
						List<Map> datas = (List) responseDataMap.get("institutionAuthens");
						List<InstitutionAuthen> list = new ArrayList<InstitutionAuthen>();
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							InstitutionAuthen authen = new InstitutionAuthen();
							Integer imageId = (Integer) map.get("imageId");
							authen.setImageId(imageId);
							String imagePath = (String) map.get("image_path");
							authen.setImage_path(imagePath);
							String imageType = (String) map.get("imageType");
							authen.setImageType(imageType);
							String state = (String) map.get("state");
							authen.setState(state);
							// Every InstitutionAuthen in the list references the same Institution
							// object that was just saved.
							authen.setInstitution(institution);
							list.add(authen);
						}
						// The cache key is the decimal text of insId, for example 7 becomes "7".
						// getInstitutionAuthen caches under the insId String from its params, so
						// both must use the same text for one institution.
						CacheUtils.putInstitutionAuthens(String.valueOf(institution.getInsId()), list, context);
						progressDialog.dismissCustomProgessBarDialog();
						Intent intent = new Intent(context, InsAuthenActivity.class);
						context.startActivity(intent);
						// The new screen is started first and the current one finished after, so
						// the user lands on InsAuthenActivity.
						AnimUtils.animActionFinish(context);
					} else {
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}

			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Loads authentication images for the insId in "business_data" into CacheUtils and reports on
	 * "NORMAL_handler" with literal codes, not the Constance values.
	 */
	@Override
	public void getInstitutionAuthen(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		RequestBean requestBean = new RequestBean();
		final Bundle bundle = new Bundle();
		// As in getInstitutions, bundle, msg and dialogHander are locals captured by the callback,
		// so later calls cannot swap them.
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		// This read happens on the calling thread, outside the callback's try. If "business_data"
		// is missing, the NullPointerException goes to the caller and no request is sent.
		final String insId = (String) params.get("insId");

		String url = context.getResources().getString(R.string.http_url_ins_select_authen);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);

		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");

					if (success && "000000".equals(status)) {
						List<Map> datas = (List) responseDataMap.get("institutionAuthens");
						List<InstitutionAuthen> list = new ArrayList<InstitutionAuthen>();
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							InstitutionAuthen authen = new InstitutionAuthen();
							Integer imageId = (Integer) map.get("imageId");
							authen.setImageId(imageId);
							String imagePath = (String) map.get("image_path");
							authen.setImage_path(imagePath);
							String imageType = (String) map.get("imageType");
							authen.setImageType(imageType);
							String state = (String) map.get("state");
							authen.setState(state);
							list.add(authen);
						}
						// The key comes from the request params, not from the response, so items
						// are cached under the insId the caller asked for.
						CacheUtils.putInstitutionAuthens(insId, list, context);
						// Codes are 1 for success, 2 for a server-side failure and 3 for an
						// exception. The receiver must handle these three literals rather than
						// MESSAGE_SUCCESS and MESSAGE_FAIL.
						msg.what = 1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						msg.what = 2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 3;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Uploads a teaching show from "business_data". On success the cached show list of the current
	 * user's insId is emptied and InsTeachingShowActivity is opened.
	 */
	@Override
	public void addInstitutionShow(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final FamilyApplication baseApplication = FamilyApplication.getInstance_2();
		RequestBean requestBean = new RequestBean();
		Message msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		String url = context.getResources().getString(R.string.http_url_ins_add_teachingshow);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {	
						// This assumes the logged-in user bean is an Institution. If it is not,
						// the cast throws and the catch shows its fixed notice.
						Institution institution = (Institution) baseApplication.getAppUserBean();
						// the show list is read again from the server, not from the stale cache
						CacheUtils.putInstitutionShows(String.valueOf(institution.getInsId()), new ArrayList<InstitutionShow>(), context);
						progressDialog.dismissCustomProgessBarDialog();
						Intent intent=new Intent(context,InsTeachingShowActivity.class);
						context.startActivity(intent);
						// Navigation and finishing happen only after the dialog is dismissed and
						// the cache entry is replaced.
						AnimUtils.animActionFinish(context);
					}else{
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					// This fixed notice differs from the busy-server text that the other write
					// methods show on an exception.
					controller.NoteDebug("接口调用错误");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Fetches teaching shows for the params in "business_data" and reports on the Handler cached
	 * as "business_handler", not "NORMAL_handler". Only the success branch dismisses the progress
	 * dialog.
	 */
	@Override
	public void getInstitutionShow(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		FamilyApplication.getInstance_2();
		RequestBean requestBean = new RequestBean();
		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache.getBusinessData("business_handler");
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		String url = context.getResources().getString(R.string.http_url_ins_select_teachingshow);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {	
						List<Map> datas = (List) responseDataMap.get("insShows");
						List<InstitutionShow> list = new ArrayList<InstitutionShow>();
						// insId is taken from each item in turn. Each show is given its own item's
						// insId, not a shared one.
						Integer insId = 0;
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							InstitutionShow show = new InstitutionShow();
							Integer showId = (Integer) map.get("showId");
							show.setShowId(showId);
							insId = (Integer) map.get("insId");
							show.setInsId(insId);
							// The title is set only when it is present and passes
							// StringUtils.isNotEmpty. Otherwise the bean keeps its default title.
							if(map.get("title") != null && StringUtils.isNotEmpty((String)map.get("title"))){
								String title = (String) map.get("title");
								show.setTitle(title);
							}
							// Each style contributes its "url" in order. For example, two styles
							// give a urls list of size 2, and a null styles entry gives an empty
							// list.
							List<Map> styles = (List) map.get("styles");
							List<String> urls = new ArrayList<String>();
							for(int j = 0; styles != null && j < styles.size(); j++){
								Map style = styles.get(j);
								String url = (String) style.get("url");
								urls.add(url);
							}
							show.setUrls(urls);
							String description = (String) map.get("description");
							show.setDescription(description);
							String state = (String) map.get("state");
							show.setState(state);
							show.setInsId(insId);
							String insName = (String) map.get("insName");
							show.setInsName(insName);
							list.add(show);
						}
						// The parsed list is cached under "get_more_institution_show" before the
						// success message, so the receiver can read it on arrival.
						contextCache.addBusinessData("get_more_institution_show", list);
						progressDialog.dismissCustomProgessBarDialog();	
						msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}else{
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}
	
	/**
	 * Loads one institution with its shows using the params in "get_institution_detail". It caches
	 * the result with CacheUtils as a one-element list keyed by insId and reports 1 for success or
	 * 2 for any failure on "NORMAL_handler".
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void getDetailInstitutionByInsId(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Map<String, Object> params = (Map<String, Object>) contextCache
				.getBusinessData("get_institution_detail");
		String url = context.getResources().getString(R.string.http_url_ins_detail);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);

		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					if (success && "000000".equals(status)) {

						// The reply must contain responseData.institutionBean.institution. If
						// either map is missing, a NullPointerException is thrown and code 2 is
						// sent.
						Map map = (Map) responseDataMap.get("institutionBean");
						Map insMap = (Map) map.get("institution");
						Institution institution = new Institution();
						Integer insId = (Integer) insMap.get("insId");
						institution.setInsId(insId);
						String insName = (String) insMap.get("insName");
						institution.setInsName(insName);
						String userId = (String) insMap.get("userId");
						institution.setUserId(userId);

						String insType = (String) insMap.get("insType");
						// Only the codes "0" and "1" are mapped to text labels. Any other value,
						// including null, leaves insType unset on the bean.
						if ("0".equals(insType)) {
							institution.setInsType("私营企业");
						} else if ("1".equals(insType)) {
							institution.setInsType("国营企业");
						}
						String legalName = (String) insMap.get("legalName");
						institution.setLegalName(legalName);
						String IdCard = (String) insMap.get("idCard");
						institution.setIdCard(IdCard);
						String telephone = (String) insMap.get("telephone");
						institution.setTelephone(telephone);
						String phoneNumber = (String) insMap.get("phoneNumber");
						institution.setPhoneNumber(phoneNumber);
						String buildTime = (String) insMap.get("buildTime");
						institution.setBuildTime(buildTime);
						String summary = (String) insMap.get("summary");
						institution.setSummary(summary);
						String detail = (String) insMap.get("detail");
						institution.setDetail(detail);

						String address = (String) insMap.get("address");
						institution.setAddress(address);
						// As in getInstitutions, a missing coordinate defaults to 0.0.
						double longitude = 0.0;
						if (insMap.get("longitude") != null)
							longitude = (Double) insMap.get("longitude");
						institution.setLongitude(longitude);
						double latitude = 0.0;
						if (insMap.get("latitude") != null)
							latitude = (Double) insMap.get("latitude");
						institution.setLatitude(latitude);

						String teacherNum = (String) insMap.get("teacherNum");
						institution.setTeacherNum(teacherNum);

						// isAuthen and isGoldMedal keep their "0"/"1" codes, which the detail screen
						// reads.
						String isAuthen = (String) insMap.get("isAuthen");
						institution.setIsAuthen(isAuthen);
						String isGoldMedal = (String) insMap.get("isGoldMedal");
						institution.setIsGoldMedal(isGoldMedal);
						String headImage = (String) insMap.get("headImage");
						institution.setHeadImage(headImage);

						List<Map> showMap = (List<Map>) map.get("shows");
						// Shows are attached only when the list is non-empty, so an institution
						// with no shows keeps whatever shows value a new Institution starts with.
						if (showMap != null && showMap.size() > 0) {
							List<InstitutionShow> shows = new ArrayList<InstitutionShow>();
							for (int i = 0; i < showMap.size(); i++) {
								Map mapItem = showMap.get(i);
								InstitutionShow insShow = new InstitutionShow();
								Integer showId = (Integer) mapItem.get("showId");
								insShow.setShowId(showId);
								// Each show takes insName and, further down, insId from the parent
								// institution rather than from its own map.
								insShow.setInsName(insName);
								if(mapItem.get("title") != null && StringUtils.isNotEmpty((String)mapItem.get("title"))){
									String title = (String) mapItem.get("title");
									insShow.setTitle(title);
								}
								List<Map> styles = (List) mapItem.get("styles");
								List<String> urls = new ArrayList<String>();
								for(int j = 0; styles != null && j < styles.size(); j++){
									Map style = styles.get(j);
									String url = (String) style.get("url");
									urls.add(url);
								}
								insShow.setUrls(urls);
								String state = (String) mapItem.get("state");
								insShow.setState(state);
								String description = (String) mapItem.get("description");
								insShow.setDescription(description);
								String createDate = (String) mapItem
										.get("createDate");
								insShow.setCreateDate(createDate);
								insShow.setInsId(institution.getInsId());
								shows.add(insShow);
							}
							institution.setShows(shows);
						}
						// The single institution is wrapped in a list because
						// CacheUtils.putInstitution stores a List under the insId key.
						List<Institution> institutions = new ArrayList<Institution>();
						institutions.add(institution);
						CacheUtils.putInstitution(
								String.valueOf(institution.getInsId()),
								institutions, context);

						msg.what = 1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						msg.what = 2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// An exception sends the same code 2 as a server failure, with the exception's
					// message. The receiver cannot tell the two apart by what.
					msg.what = 2;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}
	
	/**
	 * Adds a teacher from "ins_add_teacher". On success the cached teacher list of the returned
	 * insId is emptied, and InsTeacherActivity is opened before the dialog is dismissed.
	 */
	@Override
	public void addInstitutionTeacher(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		bundle = new Bundle();
		String url = context.getResources().getString(R.string.http_url_ins_add_teacher);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		Message msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("ins_add_teacher");
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map responseDataMap = (Map) result.get("responseData");

					if (success && "000000".equals(status)) {
						// The reply must contain responseData.teacher with an Integer insId. The
						// teacher list is then cleared under that returned id, not under an id
						// from the request params.
						Map map = (Map) responseDataMap.get("teacher");
						Integer insId = (Integer) map.get("insId");
						// the teacher list is read again from the server, not from the stale cache
						CacheUtils.putTeachersOfIns(String.valueOf(insId), new ArrayList<Teacher>(), context);
						Intent intent=new Intent(context,InsTeacherActivity.class);
						context.startActivity(intent);
						AnimUtils.animActionFinish(context);
						// Here the dialog is dismissed after navigation is started, the reverse of
						// the order used in addInstitutionShow.
						progressDialog.dismissCustomProgessBarDialog();
					} else {
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}
	
	/**
	 * Sends teacher edits from "update_teacher_info" and, on success, empties the cached teacher
	 * list and opens InsTeacherActivity. The response body is ignored.
	 */
	@Override
	public void updateInsTeacher(Activity context) {		
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final RequestBean requestBean = new RequestBean();
		msg = new Message();
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache.getBusinessData("progress_dialog");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("update_teacher_info");
		String url = context.getResources().getString(R.string.http_url_teacher_update);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						progressDialog.dismissCustomProgessBarDialog();
						// the teacher list is read again from the server, not from the stale cache
						CacheUtils.putTeachersOfIns(String.valueOf(((Institution) FamilyApplication.getInstance_2().getAppUserBean()).getInsId()), new ArrayList<Teacher>(), context);
						Intent intent=new Intent(context,InsTeacherActivity.class);
						context.startActivity(intent);
						// This calls AnimUtils.animAction, whereas the other write methods call
						// animActionFinish after starting a new screen.
						AnimUtils.animAction(context);
					} else {
						progressDialog.dismissCustomProgessBarDialog();
						controller.NoteDebug(message);
					}
				} catch (Exception e) {
					progressDialog.dismissCustomProgessBarDialog();
					controller.NoteDebug("服务器正忙，请稍后再试");
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}

	/**
	 * Loads the teachers of the insId in "get_teachers" into CacheUtils. No Handler, dialog or
	 * notice is used, so the caller learns of the result only by reading the teacher cache later.
	 * A failure leaves the previous cache entry as it was.
	 */
	@Override
	public void getTeachersByinsId(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("get_teachers");
		// insId must be a numeric String, for example "5" giving 5, and a missing key gives 0. A
		// non-numeric value throws a NumberFormatException on the calling thread, before any
		// request is sent.
		final Integer insId=params.get("insId")!=null?Integer.valueOf((String)params.get("insId")):0;
		String url=context.getResources().getString(R.string.http_url_ins_add_getTeachersByinsId);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					if (success && "000000".equals(status)) {

						List<Map> datas = (List) responseDataMap.get("teachers");
						List<Teacher> list = new ArrayList<Teacher>();
						for (int i = 0; datas != null && i < datas.size(); i++) {
						
							Map map = datas.get(i);
							Teacher teacher = new Teacher();
							Integer teacherId = (Integer) map.get("teacherId");
							teacher.setTeacherId(teacherId);
							// A teacher's insId is set only when present and non-zero. The local
							// insId declared here shadows the captured request insId only inside
							// this block.
							if(map.get("insId")!=null&&(Integer)map.get("insId")!=0){
								Integer insId=(Integer) map.get("insId");
								teacher.setInsId(insId);
							}								
							String teacherName = (String) map.get("teacherName");
							teacher.setTeacherName(teacherName);							
							String degrees = (String) map.get("degrees");
							teacher.setDegrees(degrees);
							String major= (String) map.get("major");
							teacher.setMajor(major);
							String address=(String) map.get("address");
							teacher.setAddress(address);
							String telephone=(String) map.get("telephone");
							teacher.setTelephone(telephone);
							String teacherType=(String) map.get("teacherType");
							teacher.setTeacherType(teacherType);
							String school=(String) map.get("school");
							teacher.setSchool(school);
							String schoolAge=(String) map.get("schoolAge");
							teacher.setSchoolAge(schoolAge);
							String gradutime = (String) map.get("gradutime");
							teacher.setGradutime(gradutime);
							String sex = (String) map.get("sex");
							teacher.setSex(sex);
							String headImage = (String) map.get("headImage");
							teacher.setHeadImage(headImage);
							String coachType = (String) map.get("coachType");
							teacher.setCoachType(coachType);
							String isAuthen= (String) map.get("isAuthen");
							teacher.setIsAuthen(isAuthen);
							String isGoldTeacher=(String) map.get("isGoldTeacher");
							teacher.setIsGoldTeacher(isGoldTeacher);
							String createDate = (String) map.get("createDate");
							teacher.setCreateDate(createDate);
							String summary=(String) map.get("summary");
							teacher.setSummary(summary);
							String detail=(String) map.get("detail");
							teacher.setDetail(detail);
							String region_code=(String) map.get("region_code");
							teacher.setRegion_code(region_code);
							list.add(teacher);
						}
						// The key is the request's insId from the params, not the ids on the
						// items. A request without insId caches its list under "0".
						CacheUtils.putTeachersOfIns(String.valueOf(insId), list, context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		baseTask.execute(requestBean);
	}
}
