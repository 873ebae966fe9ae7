/*
 * Checks for a newer app version, asks the user to download it, downloads the package on a worker
 * thread and offers to install it after checking its signature. startUpdate either queries the
 * server through an asynchronous BaseTask or uses a VersionInfo passed in. downTypeManage then
 * builds the download URL and shows a confirm dialog, and getReturnMethod adds a metered-network
 * warning before download starts DownloadTask. The worker reports back through UiHandler messages
 * (-1 exception, 1 progress, 2 failure), which update either a notification or a progress dialog.
 * Fields set earlier by startUpdate and downTypeManage are read later by the dialog callbacks and
 * the handler.
 */
package cn.evvarix.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.evvarix.base.application.BaseApplication;
import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.task.BaseTask;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.VersionInfo;
import cn.evvarix.family.common.cache.ContextCache;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 软件在线更新功能类
 */
public class OnlineUpdateUtil {
	/** 当前版本号 */
	private int currentVersionCode;
	/** 最新版本号 */
	private int newVersion;
	/** 最新版本名 */
	private String versionName;
	/** 最新版本文件URL */
	private String fileUrl;
	/** 是否需要强制更新标识 */
	private String isForcedUpdate;
	/** 启动更新Activity */
	private Activity mActivity;
	/** 进度条对话框 */
	private ProgressDialog pBar;
	/** 更新过程业务请求进度条对话框 */
	private ProgressDialog progressDialog;

	/** Handler处理对象 */
	private Handler handler = new UiHandler();
	/** 文件下载Task */
	private DownloadTask downloadTask;
	/** 最新版本信息 */
	private VersionInfo versionInfo;
	/** 缓存信息对象 */
	private ContextCache contextCache;
	/** 控制器 */
	private ClientController controller;
	/** 通知ID */
	private final int notificationID = 1;
	/**
	 * Notification-mode state: the icon and view ids come only from the seven-argument startUpdate
	 * and are used only when progress is shown in the notification.
	 */
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	private int l_updateic;
	private int l_progressIv, l_progressTv, l_progressBar;
	/**
	 * Expected values of VersionInfo.getIsForcedUpdate: "0" lets the user decline or cancel, "1"
	 * offers only confirmation; any other value shows no dialog, and getReturnMethod then does
	 * nothing.
	 */
	private static final String NO_FORCED_UPDATE = "0";
	private static final String FORCED_UPDATE = "1";
	/**
	 * With updatetype 1 a wait dialog covers the version query; with 0 and a non-forced update,
	 * download progress goes to the notification instead of a dialog.
	 */
	private int updatetype;
	/**
	 * Set true only by initNotification, and never reset here; UiHandler reads it to choose
	 * between cancelling the notification and dismissing pBar.
	 */
	private boolean l_notificationfalg = false;

	// 构造函数
	public OnlineUpdateUtil(Activity mActivity, int updatetype) {
		// The handler field is created while this object is built, so it binds to the constructing
		// thread's Looper; construct on the UI thread so worker messages can touch dialogs.
		this.mActivity = mActivity;
		this.updatetype = updatetype;
		// The controller supplies the ContextCache where a found update is recorded.
		controller = ClientController.getController(mActivity);
		this.contextCache = controller.getContextCache();
	}
	
	@SuppressWarnings("deprecation")
	private void initProgressBar() {
		// Texts come from ui.properties with built-in fallbacks; the dialog cannot be closed with
		// back, and a button is the only way out.
		String l_title = PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_UI_NAME, "base_update_text_hint", "提示");
		String l_message = PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_UI_NAME, "base_update_text_loading", "更新文件下载中，请等待...");
		pBar = new ProgressDialog(mActivity);
		pBar.setTitle(l_title);
		pBar.setMessage(l_message);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setIndeterminate(false);
		pBar.setCancelable(false);
		// Only a non-forced update gets a cancel button, which stops the running download through
		// exitUpdate.
		if (NO_FORCED_UPDATE.equals(isForcedUpdate)) {
			pBar.setButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					exitUpdate();
				}
			});
		}
		pBar.show();
	}

	/**
	 * Switches progress display to the notification and draws the update icon into the RemoteViews
	 * image; the notification is first posted by UiHandler on a progress message that is not the
	 * last.
	 */
	private void initNotification() {
		this.l_notificationfalg = true;
		notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = l_updateic;
		Bitmap b = drawableToBitmap(mActivity.getResources().getDrawable(l_updateic));
		remoteViews.setImageViewBitmap(l_progressIv, b);
		Intent i = new Intent(mActivity, OnlineUpdateUtil.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mActivity, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

	}

	/**
	 * Renders a drawable at its intrinsic size into a new bitmap, using RGB_565 for opaque
	 * drawables and ARGB_8888 otherwise to keep alpha; setBounds must precede draw so the image
	 * fills the bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A non-null versionInfo makes the common path skip the server query and prompt at once,
	 * without comparing version codes.
	 */
	public boolean startUpdate(VersionInfo versionInfo, int versionCode, RemoteViews remoteViews, int icon, int progressIV,
			int progressTv, int progressBar) {
		this.versionInfo = versionInfo;
		this.remoteViews = remoteViews;
		this.l_updateic = icon;
		this.l_progressIv = progressIV;
		this.l_progressTv = progressTv;
		this.l_progressBar = progressBar;
		return startUpdate(versionCode);
	}

	/**
	 * Returns false only when the network check fails; true means a query or prompt has started,
	 * not that an update exists, since the query result arrives later in onPostExecute.
	 */
	public boolean startUpdate(int versionCode) {
		boolean result = false;
		currentVersionCode = versionCode;
		if (!AndroidUtils.networkStatusOK()) {
			String l_promptMsg = PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_UI_NAME, "base_update_text_toastnonetwork", "网络异常，请检查网络!");
			Toast.makeText(mActivity, l_promptMsg, Toast.LENGTH_SHORT).show();
		} else {
			if (this.versionInfo == null) {
				RequestBean requestBean = new RequestBean();
				String url = mActivity.getResources().getString(R.string.http_url_version_info);
				requestBean.setReqUrl(url);
				Map<String, Object> fieldMap = new HashMap<String, Object>();
				fieldMap.put("appType", "1");
				requestBean.setReqParamMap(fieldMap);
				BaseTask baseTask = new BaseTask() {
					@Override
					protected void onPostExecute(Map dataMap) {
						super.onPostExecute(dataMap);
						// Dismisses the wait dialog created in onPreExecute; both checks test the
						// same updatetype value, so they must stay in step.
						if ((1 == updatetype)) {
							progressDialog.dismiss();
						}
						try {
							Boolean success = (Boolean) dataMap.get(BaseConstants.SI_RESP_SUCCESS);
							String status = (String) dataMap.get(BaseConstants.SI_RESP_STATUS);
							// Proceeds only when success is true, status equals "000000" and
							// responseData is present; a missing success flag throws on unboxing
							// and, like a bad cast, is caught below, so no prompt appears.
							if (success && "000000".equals(status) && dataMap.get(BaseConstants.SI_RESP_RESPONSE_DATA) != null) {
								@SuppressWarnings("unchecked")
								Map<String, Object> responseData = (Map<String, Object>) dataMap
										.get(BaseConstants.SI_RESP_RESPONSE_DATA);
								if (responseData != null) {
									if (responseData.get("versionInfo") != null) {
										// The versionInfo map is written to JSON and parsed again
										// to obtain a typed VersionInfo.
										String versionInfoJson = JsonUtil.map2Json((Map<String, Object>) responseData.get("versionInfo"));
										VersionInfo l_versionInfo = JsonUtil.json2object(versionInfoJson, VersionInfo.class);
										if (l_versionInfo != null) {
											if (l_versionInfo.getVersionCode() != 0) {
												newVersion = l_versionInfo.getVersionCode();
												// Example: current code 11 and server code 12 record
												// the update in the cache and prompt; a server code
												// of 11, or 0, does nothing.
												if (newVersion > currentVersionCode) {
													versionInfo = l_versionInfo;
													contextCache.addBusinessData(
															BaseConstants.IS_VERSION_UPDATE_KEY, true);
													contextCache.addBusinessData(
															BaseConstants.CURRENT_VERSION_INFO, versionInfo);
													downTypeManage();
												}
											}
										}
									}
								}
							} 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Wait dialog shown only for updatetype 1; onPostExecute dismisses it
						// under the same check.
						if ((1 == updatetype)) {
							progressDialog = new ProgressDialog(mActivity);
							progressDialog.setTitle("请等待");
							progressDialog.setMessage("正在加载，请稍后...");
							progressDialog.show();
						}
					}
				};
				baseTask.execute(requestBean);
			} else {
				downTypeManage();
			}
			result = true;
		}
		return result;
	}

	/*
	 * 根据下载类型特性展示差异化部分文本信息
	 */
	private void downTypeManage() {
		StringBuffer promptContent = new StringBuffer();
		String app_remote_url = AndroidUtils.getRemoteUrl();
		// Example: remote URL "A", url "B/apk" and file name "x.apk" give "AB/apk/x.apk"; no
		// separator is added between the remote URL and url.
		fileUrl = app_remote_url + versionInfo.getUrl() + "/" + versionInfo.getFileName();
		versionName = versionInfo.getVersionName();
		isForcedUpdate = versionInfo.getIsForcedUpdate();
		promptContent.append("当前版本:" + AndroidUtils.getAppCurVersion() + " , 最新版本:" + versionName + "\n");
		// Non-forced: the dialog cannot be closed with back and offers confirm or cancel; cancel
		// only closes it.
		if (NO_FORCED_UPDATE.equals(isForcedUpdate)) {
			promptContent.append("是否更新？");
			// 创建AlertDialog类的构造器，传人当前的Activity作为上下文参数
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setIcon(android.R.drawable.ic_dialog_info); // 设置提示对话框的图标
			builder.setTitle("在线更新"); // 设置对话框的标题
			builder.setMessage(promptContent); // 设置对话框的提示内容
			builder.setCancelable(false);
			// 设置对话框的确定按钮，并对按钮添加监听事件
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getReturnMethod();
				}
			});
			// 设置对话框的取消按钮，并对按钮添加监听事件
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// 使用构造器创建AlertDialog类
			builder.show(); // 显示对话框
		} else if (FORCED_UPDATE.equals(isForcedUpdate)) {
			// Forced: only a confirm button is offered, so the user cannot decline from this
			// dialog.
			promptContent.append("您当前的版本过低，必须升级后才能正常使用！");
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setIcon(android.R.drawable.ic_dialog_info); // 设置提示对话框的图标
			builder.setTitle("在线更新"); // 设置对话框的标题
			builder.setMessage(promptContent); // 设置对话框的提示内容
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getReturnMethod();
				}
			});
			builder.show();
		}
	}

	/**
	 * Called from the confirm buttons; does nothing until downTypeManage has set isForcedUpdate to
	 * "0" or "1". Network types below 4 get an extra confirmation, others download at once.
	 */
	public void getReturnMethod() {
		if (NO_FORCED_UPDATE.equals(isForcedUpdate) || FORCED_UPDATE.equals(isForcedUpdate)) {
			int NetWorkType = AndroidUtils.getNetWorkType();
			// 非WIFI网络时提示流量费用
			if (4 > NetWorkType) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("提示");
				builder.setMessage("您当前使用非WIFI网络，下载更新会产生流量费用，确定要更新？");
				builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download(fileUrl);
					}
				});
				builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				download(fileUrl);
			}
		}
	}

	/**
	 * 结束更新处理
	 */
	private void exitUpdate() {
		// Does nothing when no download has started.
		if (downloadTask != null) {
			downloadTask.exit();
		}
	}

	/**
	 * 下载更新文件
	 */
	private boolean download(String a_appUrl) {
		boolean result = false;
		// 标记正在更新
		BaseApplication baseApplication = FamilyApplication.getInstance_2();
		baseApplication.setUpdateing(true);
		// 统一指定目录创建
		String l_sdcard = AndroidUtils.getRootDirPath();
		File l_dir = new File(l_sdcard);
		// 目录创建失败
		if (!l_dir.exists() && !l_dir.mkdirs()) {
			Toast.makeText(mActivity, "创建新文件失败，不能下载更新", Toast.LENGTH_SHORT).show();
		} else {
			// 选择进度展示方式：通知栏或进度条对话框
			if ((0 == this.updatetype) && (NO_FORCED_UPDATE.equals(this.isForcedUpdate)) && (remoteViews != null)
					&& (0 != l_updateic)) {
				// Reached only for updatetype 0 with a non-forced update and notification views
				// supplied; forced updates always use the blocking progress dialog.
				initNotification();
			} else {
				initProgressBar();
			}
			downloadTask = new DownloadTask(a_appUrl, l_dir);
			// The download runs on its own thread and reports back only through handler messages.
			new Thread(downloadTask).start();
			result = true;
		}
		return result;
	}

	/**
	 * Handler处理类
	 */
	private final class UiHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's thread; each case closes whichever progress display download
			// chose.
			switch (msg.what) {
			// 出现异常
			case -1:
				if (l_notificationfalg) {
					// notificationID is 1, so cancel(1) removes the progress notification.
					notificationManager.cancel(1);
				} else {
					pBar.dismiss();
				}
				Toast.makeText(mActivity, "异常溢出，请联系管理人员", Toast.LENGTH_SHORT).show();
				break;
			// 正常状态
			case 1:
				int size = msg.getData().getInt("size");
				int Max = msg.getData().getInt("Max");
				if (l_notificationfalg) {
					// Example: size 512 of Max 2048 gives 25.00%; the bar later receives the
					// truncated int 25.
					float percentage = (size * 100f) / Max;
					DecimalFormat df = new DecimalFormat("0.00");
					String progress = df.format(percentage);
					remoteViews.setTextViewText(l_progressTv, "已下载" + progress + "%");
					// 下载完毕后，变换通知形式
					if (size == Max) {
						// The final report has size equal to Max; it replaces the notification
						// with an install prompt instead of another progress update.
						notificationManager.cancel(1);
						final String setupPath = msg.getData().getString("SaveFile");
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle("提示");
						builder.setMessage("文件已下载完毕，是否需要安装？");
						builder.setCancelable(false);
						builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								setupApp(setupPath);
							}
						});
						builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.show();
					} else {
						remoteViews.setProgressBar(l_progressBar, 100, (int) percentage, false);
						notification.contentView = remoteViews;
						notificationManager.notify(notificationID, notification);
					}
				} else {
					// In dialog mode the bar takes raw byte counts; on the final report the
					// installer opens without asking, then the dialog closes.
					pBar.setMax(Max);
					pBar.setProgress(size);
					// 下载完毕后，变换通知形式
					if (size == Max) {
						// 调用安装
						setupApp(msg.getData().getString("SaveFile"));
						pBar.dismiss();
					}
				}
				break;
			// 错误提示
			case 2:
				if (l_notificationfalg) {
					notificationManager.cancel(1);
				} else {
					pBar.dismiss();
				}
				// Shows the message carried from the download result map.
				Toast.makeText(mActivity, msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/**
	 * 安装新文件
	 */
	private void setupApp(String fileName) {
		// Opens the system installer, using a file Uri and the APK MIME type, only if the
		// downloaded package passes isSignedLikeThisApp.
		if (!isSignedLikeThisApp(fileName)) {
			Toast.makeText(mActivity, "安装包校验失败，无法安装", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}

	/**
	 * 校验安装包的包名和签名与当前应用一致
	 */
	@SuppressWarnings("deprecation")
	private boolean isSignedLikeThisApp(String fileName) {
		// Requires the archive's package name to equal this app's and its signature array to equal
		// the installed one, element by element and in order; an unreadable archive, missing
		// signatures or any exception yields false.
		try {
			PackageManager pm = mActivity.getPackageManager();
			String packageName = mActivity.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(fileName, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 文件下载Task
	 */
	private final class DownloadTask implements Runnable {
		/** 文件下载路径 */
		String l_path;
		/** 文件保存路径 */
		File l_savedir;
		/** 文件处理对象 */
		FileUtil fileutil;

		public DownloadTask(String a_path, File a_savedir) {
			this.l_path = a_path;
			this.l_savedir = a_savedir;
		}

		/**
		 * fileutil is assigned only inside run on the worker thread, so calling exit before then
		 * has no effect.
		 */
		public void exit() {
			if (fileutil != null) {
				fileutil.exit();
			}
		}

		public void run() {
			try {
				fileutil = new FileUtil(mActivity);
				// Each size report becomes a code-1 message carrying the bytes so far, the total
				// from fileutil and the save path.
				Map<String, Object> l_boolmap = fileutil.downloadFile(new FileUtil.DownloadCallBack() {
					public void onDownloadSize(int a_size) {
						Message l_msg = new Message();
						l_msg.what = 1;
						l_msg.getData().putInt("size", a_size);
						l_msg.getData().putInt("Max", fileutil.getFileSize());
						l_msg.getData().putString("SaveFile", fileutil.getSaveFile().toString());
						handler.sendMessage(l_msg);
					}
				}, l_path, l_savedir, null);
				// A result with success false becomes code 2 with its message, where string
				// concatenation turns a null message into "null"; any exception, including a
				// missing success flag, becomes code -1.
				Boolean success = (Boolean) l_boolmap.get(BaseConstants.SI_RESP_SUCCESS);
				if (!success) {
					Message l_msg = new Message();
					l_msg.what = 2;
					l_msg.getData().putString("message", l_boolmap.get(BaseConstants.SI_RESP_MESSAGE) + "");
					handler.sendMessage(l_msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
}
