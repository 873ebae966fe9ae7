/*
 * Sends collection and statistics requests to server URLs read from string resources. Each method
 * takes the ClientController for the activity and its context cache, then reads the request
 * parameter map from that cache under its own key. It wraps the URL and parameters in a
 * RequestBean and runs a BaseTask whose onPostExecute inspects the result map. addCollect and
 * getMyCollect report back through the Handler stored under "NORMAL_handler"; listenerPV and
 * consultNum only log. Callers must put the parameter map, and the handler where used, into the
 * context cache before calling.
 */
package cn.evvarix.family.statistice.service.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.statistice.bean.Collect;
import cn.evvarix.family.statistice.service.interfaces.IStatisticeSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticeSVImpl implements IStatisticeSV {

	/**
	 * Shared by all methods and overwritten at the start of every call.
	 */
	ClientController controller;
	Message msg;
	ContextCache contextCache;
	
	@Override
	public void addCollect(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		msg = new Message();
		// Looked up once, before the request runs, and captured by the callback.
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		final RequestBean requestBean = new RequestBean();
		// A local final copy made for each call; the callback fills this Message and sends it.
		final Message msg = new Message();
		Map<String,Object> params = (Map<String, Object>) contextCache.getBusinessData("business_data");
		String url = context.getResources().getString(R.string.http_url_statistice_addCollect);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			
			@Override
			@SuppressWarnings("rawtypes")
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try {
					// success is unboxed in the test below, so a missing flag throws; the catch
					// then reports it as what 4.
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					if (success && "000000".equals(status)) {
						// Success needs both the true flag and status "000000". Codes 3 and 4 mark
						// add-collect success and failure; getMyCollect uses 1 and 2.
						msg.what=3;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						msg.what=4;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// Any exception in parsing or sending is reported as failure, carrying the
					// exception message, which may be null.
					msg.what=4;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onPreExecute(){
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);

	}

	@Override
	public void getMyCollect(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		final Bundle bundle = new Bundle();
		msg = new Message();
		final Handler dialogHander = (Handler) contextCache.getBusinessData("NORMAL_handler");
		final RequestBean requestBean = new RequestBean();
		final Message msg = new Message();
		Map<String,Object> params = (Map<String, Object>) contextCache.getBusinessData("get_collect");
		String url = context.getResources().getString(R.string.http_url_statistice_getCollect);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			
			@Override
			@SuppressWarnings("rawtypes")
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try {
					// Fetched before the status check but dereferenced only in the success branch.
					Map responseDataMap = (Map)result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					if (success && "000000".equals(status)) {
						String userId = null;
						List<Map> datas = (List) responseDataMap.get("collects");
						List<Collect> list = new ArrayList<Collect>();
						// When "collects" is missing, the loop is skipped and an empty list is
						// stored.
						for (int i = 0; datas != null &&i < datas.size(); i++) {
							Map map = datas.get(i);
							Collect collect = new Collect();
							// userId is re-read from each entry until StringUtils.isNotEmpty
							// accepts it, then stays fixed. Trace: entries with userId null, "u1",
							// "u2" give collects with null, "u1", "u1".
							if (!StringUtils.isNotEmpty(userId)) {
								userId = (String) map.get("userId");
							}
							collect.setUserId(userId);
							
							String sourceType = (String) map.get("sourceType");
							collect.setSourceType(sourceType);
							
							String headImage = (String) map.get("headImage");
							collect.setHeadImage(headImage);
							
							String sourceId = (String) map.get("sourceId");
							collect.setSourceId(sourceId);
							
							String name = (String) map.get("name");
							collect.setName(name);
							
							String summary = (String) map.get("summary");
							collect.setSummary(summary);
							
							String buildDate = (String) map.get("buildDate");
							collect.setBuildDate(buildDate);
							
							String collectDate = (String) map.get("collectDate");
							collect.setCollectDate(collectDate);
							
							list.add(collect);
						}
						
						// Both stores are written before the handler is notified. With no entries,
						// userId stays null and is passed as the cache key.
						controller.saveCollect(list);
						CacheUtils.putCollects(userId, list, context);
						// Code 1 means the list was fetched and stored; 2 means failure.
						msg.what=1;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						msg.what=2;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what=2;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onPreExecute(){
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	}

	@Override
	public void listenerPV(Activity context) {
		controller = ClientController.getController(context);
		
		contextCache = controller.getContextCache();
		
		final RequestBean requestBean = new RequestBean();
		
		// Parameters come from "listener_pv"; no handler is used, so the caller gets no result
		// back.
		Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("listener_pv");
		String url = context.getResources().getString(R.string.http_url_statistice_listenerPV);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			
			@Override
			@SuppressWarnings("rawtypes")
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					// Both branches log the server message the same way under the tag
					// "listenerPV".
					if (success && "000000".equals(status)) {
						Log.i("listenerPV", message);
					} else {
						Log.i("listenerPV", message);
					}
				} catch (Exception e) {
					// String.valueOf turns a null exception message into the text "null" before
					// logging.
					Log.i("listenerPV", String.valueOf(e.getMessage()));
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onPreExecute(){
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
	
	}

	@Override
	public void consultNum(Activity context) {
		controller = ClientController.getController(context);
		
		contextCache = controller.getContextCache();
		
		final RequestBean requestBean = new RequestBean();
		
		// Works like listenerPV, with parameters from "listener_consultnum" and its own URL.
		Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("listener_consultnum");
		String url = context.getResources().getString(R.string.http_url_statistice_consultNum);
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = new BaseTask(){
			
			@Override
			@SuppressWarnings("rawtypes")
			protected void onPostExecute(Map result){
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					// The outcome is only logged under the tag "consultNum"; nothing is stored or
					// sent on.
					if (success && "000000".equals(status)) {
						Log.i("consultNum", message);
					} else {
						Log.i("consultNum", message);
					}
				} catch (Exception e) {
					Log.i("consultNum", String.valueOf(e.getMessage()));
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onPreExecute(){
				super.onPreExecute();
			}
		};
		baseTask.execute(requestBean);
		
	}
}
