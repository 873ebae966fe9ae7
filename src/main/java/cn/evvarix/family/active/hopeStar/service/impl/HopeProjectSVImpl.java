/*
 * Carries out the hope-star competition requests: submitting and updating an entry, checking
 * whether a user has applied, and loading projects, entry records, dynamics and notices. Each
 * public method takes its request parameters, and a Handler or progress dialog, from the
 * controller's ContextCache under fixed keys, so callers must store those before calling. It sends
 * a RequestBean to a URL from string resources through a BaseTask. When the reply comes back,
 * onPostExecute checks success and status, turns the responseData maps into beans, and stores them
 * through CacheUtils, ContextCache or SharedPreferencesUtils. It then reports with a Message
 * holding a what code and a "message" string, except hopeApply, which closes its dialog, shows
 * notes and opens the apply list screen.
 */
package cn.evvarix.family.active.hopeStar.service.impl;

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
import cn.evvarix.family.active.hopeStar.activity.HopeSatrApplyListActivity;
import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.active.hopeStar.bean.ApplyInfo;
import cn.evvarix.family.active.hopeStar.bean.ApplyItem;
import cn.evvarix.family.active.hopeStar.bean.CompetitionDynamic;
import cn.evvarix.family.active.hopeStar.bean.CompetitionNotice;
import cn.evvarix.family.active.hopeStar.bean.MatchActiveItem;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.active.hopeStar.service.interfaces.IHopeProjectSV;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 希望之星用户行为
 * */
public class HopeProjectSVImpl implements IHopeProjectSV {
	/**
	 * These fields are shared by every call on this instance. Methods that reply through a
	 * Handler keep that Handler, their Message and their Bundle in locals, so each callback
	 * answers the screen that asked with its own objects.
	 */
	ClientController controller;
	/**
	 * Every public method reassigns controller and contextCache from the Activity it is given
	 * before reading anything. hopeApply's callback reads controller from this field when the
	 * reply arrives, so it uses whatever controller the latest call on this instance set.
	 */
	ContextCache contextCache;
	/**
	 * Only hopeApply writes this field. The other methods declare a local Bundle of the same name
	 * that hides it.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Assigned from FamilyApplication.getInstance_2() by hopeApply and update.
	 */
	FamilyApplication baseApplication;

	/**
	 * Submits the entry form stored under "hope_star_apply_data" and reacts on screen instead of
	 * through a Handler. The cache must already hold "progress_dialog" and that map. If the map is
	 * absent, params.get throws before any request is sent.
	 */
	@Override
	public void hopeApply(final Activity context) {
		baseApplication = FamilyApplication.getInstance_2();
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		bundle = new Bundle();
		// The endpoint comes from the string resource http_url_active_hopestar_apply, so changing
		// the server address means changing that resource, not this code.
		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_apply);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		final Message msg = new Message();

		BaseTask baseTask = null;
		// Every branch of the callback, including the exception path, dismisses this dialog. It
		// therefore closes whatever the outcome.
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache
				.getBusinessData("progress_dialog");
		final Map params = (Map) contextCache
				.getBusinessData("hope_star_apply_data");
		// Read before the task runs so the callback can store the applied flag under the same user
		// id that was sent.
		final String userId = (String) params.get("userId");
		requestBean.setReqParamMap(params);

		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					// success is unboxed in the if below. A reply with no "success" key therefore
					// throws there, and the catch shows the busy note instead.
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					// Only success together with status 000000 leads to the next screen. A true
					// success with any other status stays on this screen with a note.
					if (success && "000000".equals(status)) {
						progressDialog.dismissCustomProgessBarDialog();
						// Stores "true" under the user id as key, the same pair isApply writes
						// when the server's flag is true.
						SharedPreferencesUtils.setValue(userId, "true");
						Intent intent = new Intent(context,
								HopeSatrApplyListActivity.class);
						// The list screen is started before this Activity is finished, so the new
						// screen is already on its way when this one closes.
						context.startActivity(intent);
						AnimUtils.animAction(context);
						((Activity) context).finish();
					} else if (success && "000012".equals(status)) {
						// For status 000012 the note wraps the server's message: the user's ID
						// card is already entered under that message, and they should choose
						// another entry type.
						controller
								.NoteDebug("您的身份证已经报名：" + message + "，请重新选择参赛类型，谢谢！");
						progressDialog.dismissCustomProgessBarDialog();
					} else if (success && "000010".equals(status)) {
						// Status 000010 and the final else branch act the same way: they show the
						// server's message unchanged and close the dialog.
						controller.NoteDebug(message);
						progressDialog.dismissCustomProgessBarDialog();
					} else {
						controller.NoteDebug(message);
						progressDialog.dismissCustomProgessBarDialog();
					}
				} catch (Exception e) {
					// Any exception ends here with a fixed busy note. Examples are a null result,
					// a non-Boolean success, or a non-String status.
					controller.NoteDebug("服务器正忙，请稍后再报名！");
					progressDialog.dismissCustomProgessBarDialog();
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		// The method returns straight away. Everything that depends on the reply happens in
		// onPostExecute.
		baseTask.execute(requestBean);

	}

	/**
	 * Loads the project list using the parameters under "get_projects" and caches it with
	 * CacheUtils.putProjects. It reports through "NORMAL_handler" with what=1 on success, 2 when
	 * the server reports failure and 3 on an exception. Every branch sends through that Handler,
	 * so it must be in the cache before the call.
	 */
	@Override
	public void getProjects(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		final Map params = (Map) contextCache.getBusinessData("get_projects");
		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_getProject);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = null;
		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					// If success holds but "projects" is missing, datas is null and the loop never
					// runs. An empty list is then cached, and what=1 is still sent.
					if (success && "000000".equals(status)) {
						List<Map> datas = (List<Map>) responseDataMap
								.get("projects");

						List<Project> list = new ArrayList<Project>();
						Project project = null;

						// The null check sits in the loop condition, so a missing list is treated
						// like an empty one.
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							project = new Project();
							if (map.get("projectId") != null) {
								// projectId goes through String.valueOf, so a numeric id such as
								// 12 is stored as "12".
								String projectId = String.valueOf(map
										.get("projectId"));
								project.setProjectId(projectId);
							}
							if (map.get("name") != null) {
								String name = String
										.valueOf(map.get("name"));
								project.setName(name);
							}
							if (map.get("applyPrice") != null) {
								// The price is parsed from its string form, so 30 as an Integer
								// becomes 30.0 and 12.5 stays 12.5. A non-numeric string throws
								// NumberFormatException and fails the whole list with what=3.
								Double applyPrice = Double.valueOf(String
										.valueOf(map.get("applyPrice")));
								project.setApplyPrice(applyPrice);
							}
							if (map.get("visible") != null) {
								// visible and commend are cast, not parsed. A string "true" throws
								// ClassCastException, and the list ends with what=3. The same
								// holds for applyedCount and limitCount, which must arrive as
								// Integer.
								Boolean visible = (Boolean) map
										.get("visible");
								project.setVisible(visible);
							}
							if (map.get("commend") != null) {
								Boolean commend = (Boolean) map
										.get("commend");
								project.setCommend(commend);
							}
							if (map.get("startdate") != null) {
								String startdate = String.valueOf(map
										.get("startdate"));
								project.setStartdate(startdate);
							}
							if (map.get("address") != null) {
								String address = String.valueOf(map
										.get("address"));
								project.setAddress(address);
							}
							if (map.get("createdate") != null) {
								String createdate = String.valueOf(map
										.get("createdate"));
								project.setCreatedate(createdate);
							}
							if (map.get("applyedCount") != null) {
								Integer applyedCount = (Integer) map
										.get("applyedCount");
								project.setApplyedCount(applyedCount);
							}
							if (map.get("limitCount") != null) {
								Integer limitCount = (Integer) map
										.get("limitCount");
								project.setLimitCount(limitCount);
							}
							// Each entry map adds a Project even if it has none of the keys. Such
							// a Project keeps its default field values.
							list.add(project);
						}
						// The list is cached before the message is sent, so a receiver of what=1
						// that reads the project cache finds the new list.
						CacheUtils.putProjects(list, context);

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
					// e.getMessage() can be null. The receiver then gets a null "message" string
					// with what=3.
					msg.what = 3;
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
		baseTask.execute(requestBean);

	}

	/**
	 * Loads the user's apply records with what=MESSAGE_SUCCESS on success and MESSAGE_FAIL on every
	 * failure, the same codes that update uses.
	 */
	@Override
	public void getApplyInfo(Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		// Parameters come from "get_applyinfo", a key separate from the entry form used by
		// hopeApply and update.
		final Map params = (Map) contextCache.getBusinessData("get_applyinfo");
		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_getApplyInfo);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = null;
		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					if (success && "000000".equals(status)) {
						List<Map> datas = (List<Map>) responseDataMap
								.get("applyInfos");

						List<Apply> applys = new ArrayList<Apply>();
						Apply apply = null;
						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							// Apply is built by turning the entry's "apply" sub-map into JSON and
							// reading it back with JsonUtil. Its items and active items come from
							// sibling keys of the same entry map.
							String applyString = JsonUtil.map2Json((Map) map
									.get("apply"));
							apply = (Apply) JsonUtil.json2object(applyString,
									Apply.class);
							// A missing applyUser makes this line throw, which aborts the whole
							// list with what=MESSAGE_FAIL, not just this entry.
							String applyUserId = apply.getApplyUser().getUserId();
							/*
							 * 将join的集合数据暂存到单独的list，然后置入到apply对象
							 */
							List<ApplyItem> items = buildApplyItem(map);
							// buildApplyItem reads "applyItems" and buildMatchItem reads
							// "matchActiveItems". Each returns an empty list when its key is
							// absent, so the Apply always gets a list, never null.
							List<MatchActiveItem> matchActiveItems = buildMatchItem(map);

							// 将两个集合数据置入到apply对象中
							apply.setItems(items);
							// An exception from either builder, such as a wrongly typed field,
							// ends the whole load in the catch with MESSAGE_FAIL.
							apply.setActiveItems(matchActiveItems);
							applys.add(apply);
						}

						// Zero entries, whether from a missing "applyInfos" or an empty one, sends
						// MESSAGE_FAIL with a fixed not-found message. The earlier "applys" value
						// in the cache is then left unchanged.
						if (applys.size() > 0) {
							// 报名信息
							contextCache.addBusinessData("applys", applys);
							msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
							bundle.putString("message", message);
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
						} else {
							msg.what = Constance.HANDLER.MESSAGE_FAIL;
							bundle.putString("message", "没有查询到您的报名信息");
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
						}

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

			@Override
			protected void onPreExecute() {
			}
		};
		baseTask.execute(requestBean);
	}

	/* item拧成list后添加到apply对像中 */
	protected List<ApplyItem> buildApplyItem(Map map) {
		// Turns each map in the entry's "applyItems" list into an ApplyItem. A missing list yields
		// an empty result, and a missing key leaves that field unset. Apart from applyPrice,
		// values are cast directly: itemId must be an Integer and the rest Strings. A wrong type
		// throws ClassCastException, which the caller's catch handles.
		List<ApplyItem> items = new ArrayList<ApplyItem>();
		List<Map> applyItemMap = (List<Map>) map.get("applyItems");
		for (int j = 0; applyItemMap != null && j < applyItemMap.size(); j++) {
			Map itemMap = applyItemMap.get(j);
			ApplyItem item = new ApplyItem();
			if (itemMap.get("itemId") != null) {
				// A numeric itemId must be parsed as Integer. A Long or Double here throws.
				Integer itemId = (Integer) itemMap
						.get("itemId");
				item.setItemId(itemId);
			}
			if (itemMap.get("applyId") != null) {
				String applyId = (String) itemMap.get("applyId");
				item.setApplyId(applyId);
			}
			if (itemMap.get("projectId") != null) {
				String projectId = (String) itemMap.get("projectId");
				item.setProjectId(projectId);
			}
			if (itemMap.get("name") != null) {
				String name = (String) itemMap.get("name");
				item.setName(name);
			}
			if (itemMap.get("applyPrice") != null) {
				// Like getProjects, this goes through the string form, so a whole-number price
				// that is parsed as Integer is accepted as well.
				Double applyPrice = Double.valueOf(String.valueOf(itemMap
						.get("applyPrice")));
				item.setApplyPrice(applyPrice);
			}
			if (itemMap.get("tsTeacher") != null) {
				String tsTeacher = (String) itemMap.get("tsTeacher");
				item.setTsTeacher(tsTeacher);
			}
			if (itemMap.get("tsTeacherTL") != null) {
				String tsTeacherTL = (String) itemMap.get("tsTeacherTL");
				item.setTsTeacherTL(tsTeacherTL);
			}
			if (itemMap.get("qq") != null) {
				String qq = (String) itemMap.get("qq");
				item.setQq(qq);
			}
			if (itemMap.get("tsTeacherEtc") != null) {
				String tsTeacherEtc = (String) itemMap.get("tsTeacherEtc");
				item.setTsTeacherEtc(tsTeacherEtc);
			}
			if (itemMap.get("matchTime") != null) {
				String matchTime = (String) itemMap.get("matchTime");
				item.setMatchTime(matchTime);
			}
			if (itemMap.get("matchAddress") != null) {
				String matchAddress = (String) itemMap
						.get("matchAddress");
				item.setMatchAddress(matchAddress);
			}
			if (itemMap.get("matchNo") != null) {
				String matchNo = (String) itemMap.get("matchNo");
				item.setMatchNo(matchNo);
			}
			if (itemMap.get("resultState") != null) {
				String resultState = (String) itemMap
						.get("resultState");
				item.setResultState(resultState);
			}
			if (itemMap.get("grade") != null) {
				String grade = (String) itemMap.get("grade");
				item.setGrade(grade);
			}
			if (itemMap.get("source") != null) {
				String source = (String) itemMap.get("source");
				item.setSource(source);
			}
			items.add(item);
		}
		return items;
	}

	/* item拧成list后添加到apply对像中 */
	protected List<MatchActiveItem> buildMatchItem(Map map) {
		// Turns each map in the entry's "matchActiveItems" list into a MatchActiveItem, with the
		// same rules as buildApplyItem. A missing list gives an empty result, absent keys are
		// skipped, and values other than price are cast directly.
		List<MatchActiveItem> items = new ArrayList<MatchActiveItem>();
		List<Map> applyItemMap = (List<Map>) map.get("matchActiveItems");
		for (int j = 0; applyItemMap != null && j < applyItemMap.size(); j++) {
			Map itemMap = applyItemMap.get(j);
			MatchActiveItem item = new MatchActiveItem();
			if (itemMap.get("itemId") != null) {
				Integer itemId = (Integer) itemMap.get("itemId");
				item.setItemId(itemId);
			}
			if (itemMap.get("applyId") != null) {
				String applyId = (String) itemMap.get("applyId");
				item.setApplyId(applyId);
			}
			if (itemMap.get("activeId") != null) {
				String activeId = (String) itemMap.get("activeId");
				item.setActiveId(activeId);
			}
			if (itemMap.get("name") != null) {
				String name = (String) itemMap.get("name");
				item.setName(name);
			}
			if (itemMap.get("price") != null) {
				// price goes through its string form, so 5 as an Integer becomes 5.0.
				Double price = Double.valueOf(String.valueOf(itemMap
						.get("price")));
				item.setPrice(price);
			}
			if (itemMap.get("source") != null) {
				String source = (String) itemMap.get("source");
				item.setSource(source);
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * Sends the edited entry stored under "hope_star_apply_data", the same key hopeApply submits
	 * from, and reports through "NORMAL_handler". On success the updated Apply is merged into the
	 * user's cached list and sent back as "selected_apply" with MESSAGE_SUCCESS. An empty reply
	 * gives MESSAGE_FAIL, and rejections or exceptions give what=3.
	 */
	@Override
	public void update(Activity context) {
		baseApplication = FamilyApplication.getInstance_2();
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		// This Bundle is used only by the 000012, other-status and exception branches. The two
		// success-path branches each create their own.
		final Bundle bundle = new Bundle();

		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");

		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_update);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		final Message msg = new Message();

		BaseTask baseTask = null;
		final MyProgressBarUtil progressDialog = (MyProgressBarUtil) contextCache
				.getBusinessData("progress_dialog");
		final Map params = (Map) contextCache
				.getBusinessData("hope_star_apply_data");
		requestBean.setReqParamMap(params);

		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");
					Map map = (Map) result.get("responseData");
					if (success && "000000".equals(status)) {
						// A missing "responseData" or "applyInfo" throws here. The catch then
						// sends what=3 with a fixed busy message.
						String info = JsonUtil
								.map2Json((Map) map.get("applyInfo"));
						ApplyInfo applyInfo = (ApplyInfo) JsonUtil.json2object(
								info, ApplyInfo.class);
						// A null from json2object sends MESSAGE_FAIL with a fixed message saying
						// the server's reply is empty.
						if (applyInfo != null) {
							Apply apply = applyInfo.getApply();
							// Attaching items and active items gives this Apply the same shape as
							// the ones getApplyInfo builds.
							apply.setItems(applyInfo.getApplyItems());
							apply.setActiveItems(applyInfo
									.getMatchActiveItems());

							// The updated Apply takes the place of its old copy in the user's
							// cached list, which the apply list shows without asking the server.
							String userId = apply.getApplyUser().getUserId();
							List<Apply> applys = CacheUtils.getApplyInfo(userId, context);
							// No cached list yet for this user means a new one is started, so the
							// updated Apply becomes its only element.
							if (applys == null) {
								applys = new ArrayList<Apply>();
							}
							// The match relies on Apply's equals. With a cached list [A, B] and an
							// updated B2 equal to B, the list becomes [A, B2]. An unmatched C
							// gives [C, A, B].
							if (applys.contains(apply)) {
								applys.set(applys.indexOf(apply), apply);
							} else {
								applys.add(0, apply);
							}
							// The merged list is written back under the same user id it was read
							// from.
							CacheUtils.putApplyInfo(userId, applys, context);

							// The success and empty branches send a fresh Bundle. The 000012 and
							// error branches below use the Bundle created at the start of update.
							Bundle bundle = new Bundle();
							// The receiver can take the updated Apply from "selected_apply"
							// without reloading it.
							bundle.putSerializable("selected_apply", apply);
							msg.what = Constance.HANDLER.MESSAGE_SUCCESS;
							bundle.putString("message", "修改成功");
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
						} else {
							Bundle bundle = new Bundle();
							msg.what = Constance.HANDLER.MESSAGE_FAIL;
							bundle.putString("message", "服务器返回信息为空");
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
						}
					} else if ("000012".equals(status)) {
						// This branch is reached when success is false or the status is not
						// 000000. The message embeds the server's message naming the project
						// already entered and asks the user to pick one not yet entered or edit
						// the current one.
						msg.what = 3;
						bundle.putString("message", "您已经报名了项目" + message
								+ ",只能选择您未报名的项目，或修改当前项目");
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					} else {
						msg.what = 3;
						bundle.putString("message", message);
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
					}
				} catch (Exception e) {
					// Unlike the list loaders, an exception here sends a fixed busy message
					// instead of the exception's text.
					msg.what = 3;
					bundle.putString("message", "服务器繁忙，稍后再报名，谢谢！");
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
	 * Loads dynamics using the parameters under "get_hope_star_dynamics" and caches them with
	 * CacheUtils.putHopeStarDynamics. It sends what=1 on success and what=2 both for server
	 * failure and for an exception; what=3 never occurs here.
	 */
	@Override
	public void getHopeStarDynamics(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		final Map params = (Map) contextCache
				.getBusinessData("get_hope_star_dynamics");
		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_getDynamics);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = null;
		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					if (success && "000000".equals(status)) {
						List<Map> datas = (List<Map>) responseDataMap
								.get("dynamics");

						List<CompetitionDynamic> list = new ArrayList<CompetitionDynamic>();
						CompetitionDynamic dynamic = null;

						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							dynamic = new CompetitionDynamic();
							if (map.get("dynamicId") != null) {
								Integer dynamicId = (Integer) map
										.get("dynamicId");
								// dynamicId is cast to Integer, so any other numeric type fails
								// the whole list with what=2.
								dynamic.setDynamicId(dynamicId);
							}
							if (map.get("dynamicTitle") != null) {
								String dynamicTitle = String.valueOf(map
										.get("dynamicTitle"));
								dynamic.setDynamicTitle(dynamicTitle);
							}
							if (map.get("dynamicContent") != null) {
								String dynamicContent = String.valueOf(map
										.get("dynamicContent"));
								dynamic.setDynamicContent(dynamicContent);
							}
							if (map.get("state") != null) {
								String state = String.valueOf(map
										.get("state"));
								dynamic.setState(state);
							}
							if (map.get("author") != null) {
								String author = String.valueOf(map
										.get("author"));
								dynamic.setAuthor(author);
							}
							if (map.get("url") != null) {
								// This local url hides the request URL only inside this block. The
								// request was already built from the outer one.
								String url = String.valueOf(map.get("url"));
								dynamic.setUrl(url);
							}
							if (map.get("creatDate") != null) {
								String creatDate = String.valueOf(map
										.get("creatDate"));
								dynamic.setCreatDate(creatDate);
							}

							// Each dynamic's "styles" entries add their "url" value to urls, in
							// order.
							List<Map> styles = (List<Map>) map.get("styles");
							List<String> urls = new ArrayList<String>();
							// A missing "styles" gives an empty urls list, not null. A style
							// without "url" adds a null element.
							for (int j = 0; styles != null && j < styles.size(); j++) {
								Map styleMap = styles.get(j);
								String url = (String) styleMap.get("url");
								urls.add(url);
							}
							dynamic.setUrls(urls);
							list.add(dynamic);
						}
						// Caching happens before what=1 is sent, as in getProjects.
						CacheUtils.putHopeStarDynamics(list, context);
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
					msg.what = 2;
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
		baseTask.execute(requestBean);
	}

	/**
	 * Loads notices using the parameters under "get_hope_star_notices", reading the list from
	 * "competitionNotice". It caches them with CacheUtils.putHopeStarNotice and replies with
	 * what=1 on success and what=2 on server failure or an exception.
	 */
	@Override
	public void getHopeStarNotices(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		final Map params = (Map) contextCache
				.getBusinessData("get_hope_star_notices");
		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_getNotices);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = null;
		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map responseDataMap = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					if (success && "000000".equals(status)) {
						List<Map> datas = (List<Map>) responseDataMap
								.get("competitionNotice");

						List<CompetitionNotice> list = new ArrayList<CompetitionNotice>();
						CompetitionNotice notice = null;

						for (int i = 0; datas != null && i < datas.size(); i++) {
							Map map = datas.get(i);
							notice = new CompetitionNotice();
							if (map.get("noticeId") != null) {
								Integer noticeId = (Integer) map
										.get("noticeId");
								// noticeId, activeId and browse are cast to Integer. A value of
								// another type throws ClassCastException, and the whole list ends
								// with what=2.
								notice.setNoticeId(noticeId);
							}
							if (map.get("noticeTitle") != null) {
								String noticeTitle = String.valueOf(map
										.get("noticeTitle"));
								notice.setNoticeTitle(noticeTitle);
							}
							if (map.get("noticeContent") != null) {
								String noticeContent = String.valueOf(map
										.get("noticeContent"));
								notice.setNoticeContent(noticeContent);
							}
							if (map.get("state") != null) {
								String state = String
										.valueOf(map.get("state"));
								notice.setState(state);
							}
							if (map.get("author") != null) {
								String author = String.valueOf(map
										.get("author"));
								notice.setAuthor(author);
							}
							if (map.get("activeId") != null) {
								Integer activeId = (Integer) map
										.get("activeId");
								notice.setActiveId(activeId);
							}
							if (map.get("active_name") != null) {
								String active_name = String.valueOf(map
										.get("active_name"));
								notice.setActive_name(active_name);
							}
							if (map.get("creatDate") != null) {
								String creatDate = String.valueOf(map
										.get("creatDate"));
								notice.setCreatDate(creatDate);
							}
							if (map.get("browse") != null) {
								Integer browse = (Integer) map
										.get("browse");
								notice.setBrowse(browse);
							}
							// Each entry map adds a notice even if every key is absent.
							list.add(notice);
						}

						CacheUtils.putHopeStarNotice(list, context);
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
					msg.what = 2;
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
		baseTask.execute(requestBean);
	}

	/**
	 * Asks the server whether the user in the "is_apply" parameters has applied. It records the
	 * answer under that user id in SharedPreferencesUtils and replies with what=1 for yes, 2 for
	 * no and 3 for a failed status or an exception. A missing "is_apply" map throws at the userId
	 * lookup, before any request is sent.
	 */
	@Override
	public void isApply(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();

		final Bundle bundle = new Bundle();
		final Message msg = new Message();
		final Handler dialogHander = (Handler) contextCache
				.getBusinessData("NORMAL_handler");
		final Map params = (Map) contextCache.getBusinessData("is_apply");
		final String userId = (String) params.get("userId");
		final String url = context.getResources().getString(
				R.string.http_url_active_hopestar_isApply);
		RequestBean requestBean = new RequestBean();
		requestBean.setReqUrl(url);
		requestBean.setReqParamMap(params);
		BaseTask baseTask = null;
		baseTask = new BaseTask() {
			@Override
			protected void onPostExecute(Map result) {
				super.onPostExecute(result);
				try {
					Map map = (Map) result.get("responseData");
					Boolean success = (Boolean) result.get("success");
					String status = (String) result.get("status");
					String message = (String) result.get("message");

					if (success && "000000".equals(status)) {
						// The flag is read from the top level of the reply, beside status and
						// message, not from responseData.
						String flag = (String) result.get("flag");
						// Boolean.valueOf(String) is true only for "true" in any letter case.
						// "TRUE" gives true, while "1", "yes" or a missing flag give false, which
						// takes the no branch.
						Boolean isApply = Boolean.valueOf(flag);

						if (isApply) {
							// Writes the same "true" value hopeApply stores after a successful
							// entry.
							SharedPreferencesUtils.setValue(userId, "true");
							msg.what = 1;
							bundle.putString("message", message);
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
						} else {
							// "false" is stored as well, so an earlier "true" for this user is
							// overwritten when the server says no.
							SharedPreferencesUtils.setValue(userId, "false");
							msg.what = 2;
							bundle.putString("message", "没有查询到您的报名信息");
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
						}
					} else {
						// For a failed status the server's message is passed on with what=3, and
						// the stored flag is left as it was.
						msg.what = 3;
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

			@Override
			protected void onPreExecute() {
			}
		};
		baseTask.execute(requestBean);
	}

}
