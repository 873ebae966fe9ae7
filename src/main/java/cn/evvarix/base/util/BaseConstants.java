/*
 * Holds the shared string keys and a few numeric settings used across the app. These include the
 * names of the bundled property files, the keys looked up inside them, the field names used in
 * server requests and responses, and the keys for cached data. Other classes read these constants
 * instead of repeating literals, so changing one value changes every lookup that uses it. Each key
 * must still match the text in the property file, cache or server message it names.
 */
package cn.evvarix.base.util;

import java.io.Serializable;

/**
 * 常量设定
 * 
 */
public class BaseConstants implements Serializable {

	// 属性资源文件处理用---------------------------
	// 属性资源文件处理用文件名称一览
	public static final String PROPERTIES_FILE_APP_NAME = "app.properties";
	/**
	 * Asset property file holding user-facing texts; PropertyUtil reads it for the update dialogs,
	 * and each caller's default is used when a key is absent.
	 */
	public static final String PROPERTIES_FILE_UI_NAME = "ui.properties";

	/**
	 * Keys looked up inside the property files; each value must match the key text there exactly,
	 * or the lookup falls back to the caller's default.
	 */
	public static final String PROPERTIES_FILE_APP_LOGIN_TYPE = "appLoinType";
	public static final String PROPERTIES_FILE_APP_LOGIN_ACTIVITY = "loginActivity";

	public static final String PROPERTIES_FILE_APP_FILE_UPLOAD_URL = "http_url_file_upload";
	public static final String PROPERTIES_FILE_APP_FILE_UPDATE_URL = "http_url_file_update";
	public static final String PROPERTIES_FILE_APP_FILE_NEW_URL = "http_url_file_NewUrl";
	public static final String PROPERTIES_FILE_APP_EX_FILE_UPLOAD_URL = "http_url_ex_file_upload";

	public static final String PROPERTIES_FILE_APP_REMEMBER_PWD = "rememberPasswordFlag";

	public static final String PROPERTIES_FILE_APP_DB_NAME = "appDbName";
	public static final String PROPERTIES_FILE_APP_DB_VERSION = "appDbVersion";

	// APP异常处理使用
	public static final String PROPERTIES_FILE_APP_EXCEPTION = "exceptionFlag";
	// SI联系使用

	public static final String SI_REQ_APP_PARAM = "appparam";
	/**
	 * Request parameter names; renaming one breaks any receiver that expects the current text.
	 */
	public static final String SI_REQ_USER_PARAM = "userparam";
	public static final String SI_REQ_REQ_PARAM = "reqparam";
	public static final String SI_REQ_USER_PARAM_SPLIT = "#";

	public static final String SI_REQ_USER_PARAM_ACCESS_TIME = "accesstime";

	public static final String SI_REQ_USER_PARAM_USER_ID = "userid";

	public static final String SI_REQ_USER_PARAM_LOGIN_NAME = "loginname";

	public static final String SI_RESP_FLAG = "flag";

	/**
	 * Field names read from result maps: OnlineUpdateUtil takes success, status and responseData
	 * from the version query, and success and message from the download result.
	 */
	public static final String SI_RESP_RESPONSE_DATA = "responseData";
	public static final String SI_RESP_STATUS = "status";
	public static final String SI_RESP_MESSAGE = "message";

	// SI联系正常响应
	public static final String SI_RESP_SUCCESS = "success";

	public final static String SI_REQ_USER_SECRET_KEY = "public.key";
	// 共通使用================;

	public final static String USER_ID = "userId";

	public final static String LONGITUDE = "longitude";
	public final static String LATITUDE = "latitude";
	// 版本信息获取URL
	public static final String APP_VERSION_URL = "appVersionUrl";

	public static final String APP_IS_TEST = "appIsTest";

	// 信息一览用key值
	public static final String KEY_APP_CUR_CODE = "appCode";
	public static final String KEY_APP_CUR_NAME = "appCurName";
	public static final String KEY_APP_CUR_VERSION = "appCurVersion";
	public static final String KEY_APP_CUR_VERSION_NUM = "appCurVersionNum";
	public static final String KEY_APP_BETA_FLAG = "appBetaFlag";
	public static final String KEY_APP_EXCEPTION_SEND_FLAG = "exceptionSendFlag";

	public static final String KEY_PHONE_MODEL = "phoneModel";
	public static final String KEY_PHONE_BRAND = "phoneBrand";
	public static final String KEY_PHONE_IMSI = "phoneImsi";
	public static final String KEY_PHONE_SYS = "phoneSys";
	public static final String KEY_PHONE_SYS_VERSION = "phoneSysVersion";

	public static final String KEY_APP_SIGN_MD5 = "appAuthKey";

	public static final String SP_APP_USER_BEAN = "sp_appuserbean";
	public static final String SP_APP_USER_BEAN_CLASS = "sp_appuserbean_class";
	public static final String SP_APP_USER_REMENBER_PASSWORD = "sp_remenber_password";

	// 上传部分
	public static final String HTTP_FILE_UPLOAD_KEY = "file";
	public static final String HTTP_FILE_SERVER_KEY = "saveFilePath";

	// 网络参数处理部分
	public static final int HTTP_CONNECT_TIME_OUT = 1000;
	/**
	 * Numeric settings kept as plain int constants rather than as keys into a property file.
	 */
	public static final int HTTP_READ_TIME_OUT = 3000;

	// 是否更新对话框key
	public static final String IS_VERSION_UPDATE_KEY = "is_version_update_key";
	/**
	 * Cache keys written by OnlineUpdateUtil once a newer version is found: the first is stored as
	 * true, the second holds the parsed VersionInfo.
	 */
	public static final String CURRENT_VERSION_INFO = "current_version_info";
	// 定位时间间隔
	public static final String SEND_LOCATION_INTERVAL_TIME = "locationMinTime";
	public static final String SEND_LOCATION_INTERVAL_DISTANCE = "locationMinDistance";
	public static final String PROPERTIES_FILE_DOWN_LOAD_THREAD = "filedownloadthread";
	public static final String SI_REQ_REMOTE_URL = "appRemoteUrl";
	
	// 支付宝接口
	public static final String ALIPAY_NOTIFY_URL = "alipayNotify";
	// 微信支付接口
	public static final String WEIXIN_NOTIFY_URL = "weixinNotifyUrl";
}
