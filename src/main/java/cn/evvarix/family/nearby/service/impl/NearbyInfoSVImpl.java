/*
 * Runs the nearby-user request on behalf of the fragment. It reads the reply handler and the
 * parameter map from ContextCache, sends the map to the URL configured in resources through a
 * BaseTask, and in onPostExecute turns each returned map into a NearbyInfo. Each new row is
 * appended to the rows already cached for the requested userType, and the merged list is written
 * back to CacheUtils and to ContextCache under "nearbyInfos" before MESSAGE_SUCCESS is sent. A
 * non-success status or any exception sends MESSAGE_FAIL with the message text instead.
 */
package cn.evvarix.family.nearby.service.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.nearby.bean.NearbyInfo;
import cn.evvarix.family.nearby.service.interfaces.INearbyInfoSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyInfoSVImpl implements INearbyInfoSV {
	ClientController controller;
	ContextCache contextCache;

	@Override
	public void getNearByInfo(final Activity context) {

		// Both fields are reassigned on every call from the calling activity.
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		String url;
		// One Bundle and one Message per call; exactly one branch below fills and sends them.
		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		// 根据key获取handler，该handler为发起请求界面所携带，更新界面元素信息
		final Handler dialogHander = (Handler) contextCache.getBusinessData("business_handler");
		final Map<String, Object> params = (Map<String, Object>) contextCache.getBusinessData("get_nearbyInfo");
		// The request's userType is captured here and later used as the cache key for the merged
		// list.
		final String userType=(String) params.get("userType");

		// 资源配置文件的配置
		url = context.getResources().getString(R.string.http_url_user_location_getNearByInfo);

		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);

		BaseTask baseTask = new BaseTask() {
			/**
			 * 正常回调方法
			 */
			@Override
			protected void onPostExecute(Map reqValue) {// reqValue为封转了返回数据的map
				super.onPostExecute(reqValue);

				try {
					// 获取真实返回数据data数据
					Map responseDataMap = (Map) reqValue.get("responseData");

					// A missing success flag fails on unboxing; the catch below turns it into
					// MESSAGE_FAIL.
					Boolean success = (Boolean) reqValue.get("success");
					String status = (String) reqValue.get("status");
					String message = (String) reqValue.get("message");

					if (success && "000000".equals(status)) { // 获取数据成功，初始化数据
						// If nearbyInfos is absent, the loop is skipped and only the cached rows
						// are stored and sent.
						List<Map> datas = (List<Map>) responseDataMap.get("nearbyInfos");
						// Pages build up in the cache: a cached page of 10 rows plus a second page
						// of 10 new rows stores 20.
						List<NearbyInfo> infos = CacheUtils.getNearbyInfos(userType, context);
						if (infos == null) {
							infos = new ArrayList<NearbyInfo>();
						}
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							NearbyInfo info = new NearbyInfo();
							String userId=(String) map.get("userId");
							info.setUserId(userId );
							
							String name=(String) map.get("name");
							info.setName(name );
							
							String headImage=(String) map.get("headImage");
							info.setHeadImage(headImage );
							
							// The cast requires the distance to arrive as an Integer; any other
							// numeric type throws ClassCastException and is reported as failure
							// MESSAGE_FAIL.
							Integer distance=(Integer) map.get("distance");
							info.setDistance(distance );
							
							// A missing coordinate becomes the text "null" through String.valueOf
							// rather than a null reference.
							String longitude=String.valueOf(map.get("longitude"));
							info.setLongitude(longitude);
							
							String latitude=String.valueOf(map.get("latitude"));
							info.setLatitude(latitude);
							
							// This local hides the request's userType only inside the loop, so
							// each row keeps its own type while the cache key stays the requested
							// one.
							String userType=(String) map.get("userType");
							info.setUserType(userType );
							
							String createDate=(String) map.get("createDate");
							info.setCreateDate(createDate );
							
							String summary=(String) map.get("summary");
							info.setSummary(summary );
							

							// contains() uses NearbyInfo.equals, so a row equal to a cached one is
							// not added twice.
							if (!infos.contains(info)) {
								infos.add(info);
							}
						}
						
						//缓存数据
						CacheUtils.putNearbyInfos(userType,  infos,context);
						
						msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
						bundle.putString("message", message);

						// Must be stored before the message is sent, because the MESSAGE_SUCCESS
						// handler reads this key.
						contextCache.addBusinessData("nearbyInfos", infos);

						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					} else {
						msg.what = Constance.HANDLER.MESSAGE_FAIL;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);

					}

				} catch (Exception e) {

					// 失败，返回错误信息
					msg.what = Constance.HANDLER.MESSAGE_FAIL;
					// A failure inside parsing sends MESSAGE_FAIL so the fragment still ends the
					// refresh and dismisses its dialog.
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					dialogHander.sendMessage(msg);
					e.printStackTrace();

				}
			}

			@Override
			protected void onPreExecute() {

			}
		};
		// Returns at once; the handler learns the outcome only through the message sent in
		// onPostExecute.
		baseTask.execute(requestBean);
	}

}
