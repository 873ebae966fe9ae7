/*
 * Gathers the app's shared constants in one interface, split by nested interfaces. BUSINESS and
 * COMMON hold string identifiers and code values passed between screens, storage and the server,
 * along with a few int limits. HANDLER holds integer message codes and handler names,
 * REQUEST_PARAM holds names of request parts and reply fields, and RESPONCE holds server result
 * codes and HTTP timeouts. Nothing here runs or keeps state. Because every field is a constant set
 * from a literal, the compiler copies its value into each class that uses it, so a changed value
 * takes effect only in classes that are recompiled.
 */
package cn.evvarix.family.common;

/**
 * Fields declared in an interface are implicitly public, static and final, so each field below is
 * a constant even where the final keyword is left out. Nested member interfaces are likewise
 * implicitly public and static, so values are read as Constance.BUSINESS.PAGE_SIZE with no
 * instance needed.
 */
public interface Constance {
	
	 /**
	  * Mixes two int settings for paging and list footers with a long run of string identifiers
	  * for features, screens, payment and user state.
	  */
	 interface BUSINESS
	 {
		 /**
		  * Items per page. With PAGE_SIZE 20 and pages counted from 1, page 3 covers items 41
		  * through 60.
		  */
		 public static int PAGE_SIZE = 20;//每页显示数量
		 /**
		  * The four footer states take the distinct values 1 to 4, so one int field holds exactly
		  * one state at a time and can be compared with ==.
		  */
		 public static int LISTVIEW_DATA_MORE = 1;//显示查看更多
		 public static int LISTVIEW_DATA_LOADING = 2;//加载中
		 public static int LISTVIEW_DATA_FULL = 3;//数据已全部加载
		 public static int LISTVIEW_DATA_EMPTY = 4;//无数据
		 
		 public static String CURRENT_LATITUDE_LONGITUDE = "current_latitude_longitude";//当前经度与纬度
		 public static String SELECTED_SWITCH_CITY = "selected_switch_city";//当前选择城市
		 public static String CURRENT_LOCATION_ADDRESS = "current_location_address";//当前定位地址
		 public static String GET_RECOMMEND_COURSES = "get_recommend_courses";//中心主界面展示 热门课程推荐
		 public static String USER_LOGIN_DATA = "user_login_data";//登录实体
		 public static String USER_REGISTER_DATA = "user_register_data";//注册实体
		 public static String USER_PERFECT_DATA = "user_perfect_data";//完善用户信息实体
		 public static String CURRENT_USER = "current_user";//当前用户信息
		 public static String IS_APPLY = "is_apply";//是否申请过
		 public static String GET_COLLECT = "get_collect";//我的收藏
		 public static String GET_PROJECTS = "get_projects";//搜索-推荐项目
		 public static String UPDATE_USER_INFO = "update_user_info";//修改用户信息
		 public static String DELETE_TEACHER = "delete_teacher";//删除教师
		 public static String WEIXIN_INFO = "weixinInfo";
		 public static String ORDER_INFO = "order_info";
		 public static String GET_ORDERS = "get_orders";//我的订单
		 public static String GET_MORE_ORDER = "get_more_order";//我的订单（分页加载）
		 public static String GET_ORDERS_URL = "get_orders_url";
		 public static String YEEPAY_GET_BANKINFO = "yeepay_get_bankinfo";
		 public static String ALIPAY_AUTH = "alipay_auth";
		 public static String ALIPAY_SIGN = "alipay_sign";
		 public static String RESPONSE_SIGN = "response_sign";
		 public static String RESPONSE_AUTH = "response_auth";
		 public static String IMAGE_CACHE = "image_cache";
		 
		 public static String IMAGE_CLIP_WIDTH_SCALE = "image_clipWidthScale";
		 public static String IMAGE_CLIP_HEIGHT_SCALE = "image_clipHeightScale";
		 
		 public static String GET_NEARBYINFO = "get_nearbyInfo";
		 public static String GET_COURSES = "get_courses";
		 public static String GET_COURSES_URL = "get_courses_url";
		 public static String GET_TEACHERS = "get_teachers";
		 public static String GET_INSTITUTIONS = "get_institutions";
		 public static String GET_INSTITUTION_DETAIL = "get_institution_detail";
		 public static String GET_INSTITUTION_TEACHERS = "get_teachers";
		 public static String GET_TEACHER_DETAIL = "get_teacher_detail";
		 public static String GET_MORE_COURSE = "get_more_course";
		 public static String GET_MORE_TEACHER = "get_more_teacher";
		 public static String GET_MORE_INSTITUTION = "get_more_institution";
		 public static String GET_MORE_TEACHER_SHOW = "get_more_teacher_show";
		 public static String GET_MORE_INSTITUTION_SHOW = "get_more_institution_show";
		 
		 public static String LATELY_POST_FORUM = "lately_post_forum";
		 
		 public static String HOPE_STAR_APPLY_DATA = "hope_star_apply_data";//校园达人-申请
		 public static String HOPE_STAR_PAYMENT_STATE = "hope_star_payment_state";
		 public static String GET_HOPE_STAR_NOTICES = "get_hope_star_notices";
		 public static String GET_HOPE_STAR_DYNAMICS = "get_hope_star_dynamics";
		 public static String ADD_COURSE_DATA = "add_course_data";//添加课程数据
		 public static String CHOOSEED_HOPESTART_PROJECT_DATA = "chooseed_hopestart_project_data";
		 public static String CURRENT_TRADE_HOPE_STAR_APPLY ="current_trade_hope_star_apply";
		 /**
		  * The texts "true" and "false" are what Boolean.toString produces, so
		  * Boolean.parseBoolean turns them back into a boolean. parseBoolean ignores case and
		  * returns false for any other text, including null.
		  */
		 public static String IS_HOPE_STAR_APPLY_YES = "true";
		 public static String IS_HOPE_STAR_APPLY_NO = "false";
		 
		 /**
		  * Unlike the snake case values around them, "maxResult" and "currentPage" are camel case.
		  * String.equals is case sensitive, so code matching on this text must use it exactly as
		  * written.
		  */
		 public static String MAX_RESULT = "maxResult";
		 public static String CURRENT_PAGE = "currentPage";
		 public static String BUSINESS_DATA = "business_data";
		 /**
		  * Holds user-facing Chinese text rather than an identifier, so editing it changes the
		  * shared message and affects no lookup.
		  */
		 public static String SHARETEXT="欢迎使用星帆辅导，我们将竭诚为您服务。";//分享文字
		 
		 public static String SEND_LOCATION_CHANGE_INFO = "send_location_change_info";//当前定位信息发生改变
		 public static String CURRENT_TRADE_ORDER="current_trade_order";
		 public static String GET_COURSE_BY_COURSEID = "get_course_by_courseId";
		 public static String GET_APPLYINFO="get_applyinfo";
		 public static String LISTENER_PV="listener_pv";
		 public static String LISTENER_CONSULTNUM="listener_consultnum";
		 /**
		  * Each fragment-name constant holds text identical to its own identifier. For example,
		  * DataBankIndicatorFragment holds "DataBankIndicatorFragment".
		  */
		 public static String DataBankIndicatorFragment="DataBankIndicatorFragment";
		 public static String NearByIndicatorFragment="NearByIndicatorFragment";
		 public static String NearByUserFragment="NearByUserFragment";
		 public static String UPDATE_TEACHER_INFO="update_teacher_info";
		 public static String UPDATE_INS_INFO="update_ins_info";
		 public static String INS_ADD_TEACHER="ins_add_teacher";
		 public static String CONCERN_CIRCLE_KEY_="concern_circle_key_";
		 
		 public static String HomeFragment ="HomeFragment";
		 public static String AboutmeFragment ="AboutmeFragment";//Home页面选中AboutMe
		 public static String HomeTeacherFragment ="HomeTeacherFragment";
		 public static String AboutmeTeacherFragment ="AboutmeTeacherFragment";//Home页面选中AboutMe
		 public static String HomeInsFragment ="HomeInsFragment";
		 public static String AboutmeInsFragment ="AboutmeInsFragment";//Home页面选中AboutMe
		 /**
		  * These two do not repeat their constant names: SELECTED_ABOUTME_ITEM holds
		  * "SelectAboutmeItem" and SELECTED_FORUM_ITEM holds "SelectForumItem", so a search by
		  * text must use the values.
		  */
		 public static String SELECTED_ABOUTME_ITEM="SelectAboutmeItem";//AboutMe页面默认显示
		 public static String SELECTED_FORUM_ITEM="SelectForumItem";//Forum
		 //异步数据保存本地文件名  key
		 public static String FILENAME = "fileName";
		 public static String HTTP_REQUEST_URL = "http_request_url";
		 public static String IMAGE_SAVE_LOCAL_PATH = "image_save_local_path";
		 public static String LOCAL_IMAGES_PATH = "local_images_path";
	 // 进度对话框key
		public static String PROGRESS_DIALOG = "progress_dialog";
	
		public static String USER_IS_LOGIN="user_is_login";
		
		public static String TEACHER_ID="teacher_id";
		
		//创业空间 默认展示数据
		public static String RECOMMEND_ONE_TYPE = "recommend_one_type";
		/**
		 * Each of the four recommendation slots has a value constant and a matching constant whose
		 * name and text end in _type, for example RECOMMEND_ONE and RECOMMEND_ONE_TYPE.
		 */
		public static String RECOMMEND_ONE = "recommend_one";
		public static String RECOMMEND_TWO_TYPE = "recommend_two_type";
		public static String RECOMMEND_TWO = "recommend_two";
		public static String RECOMMEND_THREE_TYPE = "recommend_three_type";
		public static String RECOMMEND_THREE = "recommend_three";
		public static String RECOMMEND_FOUR_TYPE = "recommend_four_type";
		public static String RECOMMEND_FOUR = "recommend_four";
		
		public static String IS_LOAD_CONFIG_BUSINESS_DATA = "is_load_config_business_data";
		public static String SAVE_CIRCLE_OBJECT = "save_circle_object";
		public static String USER_IS_PERFECT_DATA = "user_is_perfect_data";
		public static String USER_IS_OPEN_CIRCLE = "user_is_open_circle";
		public static String USER_IS_OPEN_CARD = "user_is_open_card";
		public static String USER_TYPE = "user_type";
		public static String USER_LOGIN_STATE="user_login_state";
		public static String USER_PERFECT_DATA_STATE="user_perfect_data_state";
		public static String USER_OPEN_CIRCLE_STATE="user_open_circle_state";
		public static String USER_OPEN_CARD_STATE="user_open_card_state";
		
		
		public static String TELEPHONE = "telephone";
		public static String PASSWORD = "password";
		
		public static String USER_ID = "user_id";
		public static String USER_SMS_CODE = "user_sms_code";
		
		
		public static String PerfectDataFragment ="PerfectDataFragment";
		
		 public static String LoginFragment ="LoginFragment";
		 public static String RegisterFragment ="RegisterFragment";
		 public static String FindPasswordFragment ="FindPasswordFragment";
		 public static String LoginWayFragment ="LoginWayFragment";
		 
		 
		 /**
		  * The school-level and group values are uppercase texts equal to their names. They carry
		  * no numeric order, so compare them with equals.
		  */
		 public static String LOW_PRIMARY_SCHOOL="LOW_PRIMARY_SCHOOL";
		 public static String MIDDLE_SCHOOL="MIDDLE_SCHOOL";
		 public static String HIGH_PRIMARY_SCHOOL="HIGH_PRIMARY_SCHOOL";
		 public static String HIGH_SCHOOL="HIGH_SCHOOL";
		 
		 public static String UNIVERSITY_SCHOOL="UNIVERSITY_SCHOOL";
		 public static String TEACHER_GROUP="TEACHER_GROUP";
		 public static String CHILD_GROUP="CHILD_GROUP";
		 
		 public static String USER_TYPE_VALUE="user_type_value";
		 public static String SELECTED_COURSE_TABLE="selected_course_table";
		 
		 public static String PAYMENT_BUSINESS_TYPE_KEY="payment_business_type_key";
		 public static String PAYMENT_BUSINESS_TYPE_HOPESTAR_APPLY="payment_hopestar_apply";
		 public static String PAYMENT_BUSINESS_TYPE_COURSE="payment_course";
		 
		 public static String ORDER_SOURSE_TYPE_KEY="order_sourse_type_key";
		 public static String ORDER_TEACHER_COURSE_NAME_LIST="order_teacher_course_name_list";
		 
		 public static String USER_TYPE_KEY="user_type_key";
	 }
	 
	
	 // 公用 key ，优先放在该位置
	 interface COMMON
	 {
		 /**
		  * SUCCESS and FAIL are uppercase. Because String.equals is case sensitive, the lowercase
		  * "success" in REQUEST_PARAM.RESPONSE_SUCCESS does not equal SUCCESS.
		  */
		 public static String SUCCESS = "SUCCESS";
		 public static String FAIL = "FAIL";
		 
		 public static String CIRCLE_HEAD_IMAGE = "circle_head_image";//圈圈头像类型
		 
		 /**
		  * Folder names for uploaded images, one per category. FTP_FILEFOLDER_ORTHER and its value
		  * "orther" keep that spelling, so any path built from it contains "orther".
		  */
		 public static String FTP_FILEFOLDER_ACTIVE = "active";//用户活动图片
		 public static String FTP_FILEFOLDER_ACTIVE_HOPESTART_USER = "active_hopestart_user";//现在达人活动图片
		 public static String FTP_FILEFOLDER_COURSE = "course";//课程图片
		 public static String FTP_FILEFOLDER_USER = "user";//用户头像图片
		 public static String FTP_FILEFOLDER_TEACHER = "teacher";//教师图片
		 public static String FTP_FILEFOLDER_INS = "ins";//机构图片
		 public static String FTP_FILEFOLDER_ADM = "adm";//管理页面图片
		 public static String FTP_FILEFOLDER_ORTHER = "orther";//其他
		 
		 /**
		  * The file naming mode codes "1" to "4" are strings, not ints. Compare them with equals;
		  * "1" is not equal to Integer 1, and == on strings compares references.
		  */
		 public static String FTP_FILETYPE_1 = "1";//以FTP文件夹、原名字命名
		 public static String FTP_FILETYPE_2 = "2";//以自定义名字命名
		 public static String FTP_FILETYPE_3 = "3";//以自定义文件夹、原名字命名
		 public static String FTP_FILETYPE_4 = "4";//以自定义名字命名
		 
		 /**
		  * 1048576 is 1024 × 1024, or 2^20. Integer division of a byte count by MB gives whole
		  * megabytes and truncates: 3145728 / MB is 3, and 1572864 / MB is 1.
		  */
		 public static int MB = 1048576;//1MB
		 public static String KEY_APP_CUR_NAME = "appCurName";
		 public static String KEY_APP_CUR_VERSION = "appCurVersion";
		 public static String KEY_APP_CUR_VERSION_NUM = "appCurVersionNum";
		 public static String KEY_APP_BETA_FLAG = "appBetaFlag";
		 public static String KEY_APP_EXCEPTION_SEND_FLAG = "exceptionSendFlag";
		 public static String KEY_APP_CUR_CODE = "appCode";
		 public static String KEY_PHONE_SYS = "phoneSys";
		 public static String KEY_PHONE_SYS_VERSION = "phoneSysVersion";
		 public static String KEY_PHONE_MODEL = "phoneModel";
		 public static String KEY_PHONE_BRAND = "phoneBrand";
		 public static String KEY_PHONE_IMSI = "phoneImsi";
		 public static String MODEL_NAME = "modelName";
		 public static String FILE_TYPE = "fileType";
		 /**
		  * The same "#" separator also exists as REQUEST_PARAM.SI_REQ_USER_PARAM_SPLIT. The two
		  * are separate constants, so changing one leaves the other at "#". String.split("#")
		  * treats it literally because # is not a regex metacharacter under default flags.
		  */
		 public static String SI_REQ_USER_PARAM_SPLIT = "#";
		 /**
		  * By its note the unit is megabytes, so in bytes the threshold is
		  * FREE_SD_SPACE_NEEDED_TO_CACHE * MB, which is 1048576.
		  */
		 public static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 1; // 1MB 缓存空间 界限
		 
		 /**
		  * An absolute path with no trailing slash, so a child name needs a separator. For
		  * example, "/sdcard/family/" + name, or new File(FAMILY_LOCAL_DIR, name).
		  */
		 public static String FAMILY_LOCAL_DIR = "/sdcard/family";// 文件涵盖主目录
		 public static String PROPERTIES_FILE_APP_NAME = "app.properties";
		 public static String PROPERTIES_FILE_UI_NAME = "ui.properties";
		 /**
		  * Ends with "filepath=", so a file path appended directly becomes the query value.
		  * "user/a.jpg" gives "/service/FtpAction!readFtpImage.action?filepath=user/a.jpg".
		  * Characters such as & or spaces in a path need URL encoding first.
		  */
		 public static String HTTP_URL_FTP_PATH = "/service/FtpAction!readFtpImage.action?filepath=";//读取FTP上的文件路径
		 
		 
		 //视频课程类型
		 public static String COURSE_SOURCE_1="1";//考拉视频
		 /**
		  * Source codes "1" and "0" are strings. The field name COURSE_SOURCE_KET is spelled as
		  * written and holds "source".
		  */
		 public static String COURSE_SOURCE_0="0";//老师上传视频
		 public static String COURSE_SOURCE_KET="source";
		 
		 /**
		  * The two institution codes differ only in their text, "0" and "1". Their notes describe
		  * the first as an entity and the second as an organization.
		  */
		 public static String INSTITUTION_TYPE_0="0";//提供服务的实体（课程咨询、课程报名，初中小学，包含地省市区县镇）
		 public static String INSTITUTION_TYPE_1="1";//提供服务的机构（课程咨询、课程报名，初中小学，包含地省市区县镇）
		 
		 //老师OR机构性质
		 public static String TEACHER_TYPE_0="0";
		 /**
		  * The teacher-or-institution kind codes run "0" to "3" as text. Compare them with equals.
		  */
		 public static String TEACHER_TYPE_1="1";
		 public static String TEACHER_TYPE_2="2";
		 public static String TEACHER_TYPE_3="3";
		 
		 //老师OR机构是否可以试听
		 public static String IS_LISTENING_1="1";
		 public static String IS_LISTENING_0="0";
		 
		 //老师OR机构是否认证
		 public static String IS_AUTHEN_1="1";
		 /**
		  * Authentication state has three codes, "0", "1" and "2". IS_AUTHEN_O ends in the letter
		  * O, not a zero, though its value is the digit "0". IS_GOLD_TEACHER_O and IS_GOLD_MEDAL_O
		  * follow the same naming.
		  */
		 public static String IS_AUTHEN_2="2";
		 public static String IS_AUTHEN_O="0";
		 
		 //老师OR机构是否是金牌老师
		 public static String IS_GOLD_TEACHER_1="1";
		 public static String IS_GOLD_TEACHER_O="0";
		 
		 //老师OR机构是否是金牌教练
		 public static String IS_GOLD_MEDAL_1="1";
		 public static String IS_GOLD_MEDAL_O="0";
		 
		 //老师OR机构是否是教学达人
		 public static String TEACHING_COACH_TYPE_1="1";
		 public static String TEACHING_COACH_TYPE_0="0";
		 
		 //订单状态
		 public static String ORDER_STATE_1="1";
		 public static String ORDER_STATE_2="2";
		 public static String ORDER_STATE_0="0";
		 
		 //姓名认证状态
		 public static String STATE_O="0";
		 public static String STATE_1="1";
		 public static String STATE_2="2";//上上传认证信息
		 
		//用户身份 老师OR机构
		 public static String USER_TYPE_0="0";//普通用户
		 /**
		  * User type codes run from "0" (ordinary user) to "4" (institution staff) as text. Parse
		  * them with Integer.parseInt if a numeric range check is needed.
		  */
		 public static String USER_TYPE_1="1";//教师
		 public static String USER_TYPE_2="2";//现在达人
		 public static String USER_TYPE_3="3";//机构
		 public static String USER_TYPE_4="4";//机构普通员工
		 
		//用户性别
		 public static String USER_SEX_0="0";//男
		 public static String USER_SEX_1="1";//女
		 
		//认证图片类型
		 public static String AUTH_IMAGE_TYPE_0="0";//身份证正面照
		 public static String AUTH_IMAGE_TYPE_1="1";//身份证反面照
		 public static String AUTH_IMAGE_TYPE_2="2";//本人手持身份证照片
		 //仅用于教师认证时，单独区分开（除以上2种外多对教师证图片ImageView上传照片进行处理）
		 public static String AUTH_IMAGE_TYPE_3="";//教师证
		 
		 /**
		  * Degree codes are identifiers, not ranks. By the notes, "6" and "7" are lower
		  * qualifications than "1", so sorting or comparing the codes numerically does not order
		  * them by degree level.
		  */
		 public static String DEGREES_1="1";//本科
		 public static String DEGREES_2="2";//硕士
		 public static String DEGREES_3="3";//博士
		 public static String DEGREES_4="4";//博士后
		 public static String DEGREES_5="5";//其他
		 public static String DEGREES_6="6";//大专
		 public static String DEGREES_7="7";//中专
		 
		 /**
		  * Four filter dimension names. The region dimension has the values "nearby" and "area",
		  * and the level dimension has four values: hottest, good reputation, high price and lower
		  * price.
		  */
		 public static String FILTER_TYPE_SUBJECT = "filter_type_subject";
		 public static String FILTER_TYPE_REGION = "filter_type_region";
		 public static String FILTER_TYPE_LEVEL = "filter_type_level";
		 public static String FILTER_TYPE_AUTHEN = "filter_type_authen";
		 public static String FILTER_TYPE_REGION_NEARBY = "nearby";
		 public static String FILTER_TYPE_REGION_AREA = "area";
		 public static String FILTER_TYPE_LEVEL_HOTTEST = "hottest";
		 public static String FILTER_TYPE_LEVEL_HIGH_GOOD_REPUTATION = "high_good_reputation";
		 public static String FILTER_TYPE_LEVEL_HIGH_PRICE = "high_price";
		 public static String FILTER_TYPE_LEVEL_LOWER_PRICE = "lower_price";
		 public static String FIRST_CLASS_SUBJECT = "first_class_subject";
		 public static String FIRST_CLASS_AREA = "first_class_area";
		 public static String FIRST_CLASS_EVALUATE = "first_class_evaluate";
		 public static String FIRST_CLASS_AUTHEN = "first_class_authen";
		 
		 /**
		  * One name plus three version values: normal, teacher and ins.
		  */
		 public static String VERSION_NAME_KEY="version_name_key";
		 public static String VERSION_NAME_VALUE_NORMAL="version_name_value_normal";
		 public static String VERSION_NAME_VALUE_TEACHER="version_name_value_teacher";
		 public static String VERSION_NAME_VALUE_INS="version_name_value_ins";
		 public static String PAGE_TURN_GOTO_TEACHING_SHOW_KEY="teaching_show_key";
	 }
	
	 // SHAREDPREFERENCES
	 interface SHAREDPREFERENCES
	 {
		 // 判断是否第一次进入应用KEY
		 public static String IS_FIRST_USER_APP_KEY= "is_first_user_app_key";
		 
	 }
	 // HANDLER
	 interface HANDLER
	 {
		 /**
		  * Message codes are hex ints. MESSAGE_SUCCESS through MESSAGE_NOT_DATA run from 0x110000
		  * to 0x110005, which is 1114112 to 1114117, and SDK_CHECK_FLAG is 0x110007.
		  */
		 public static int MESSAGE_SUCCESS = 0x110000;
		 public static int MESSAGE_FAIL = 0x110001;
		 public static int MESSAGE_EXCEPTION = 0x110002;
		 public static int MESSAGE_REFRESH = 0x110003;
		 public static int MESSAGE_FINISH = 0x110004;
		 public static int MESSAGE_NOT_DATA = 0x110005;
		 public static int SDK_CHECK_FLAG=0x110007;
		 /**
		  * GRID_ADAPTER and the three posting codes below it use a separate range, 0x100000 to
		  * 0x100003.
		  */
		 public static int GRID_ADAPTER = 0x100000;
		 
		 
		 /**
		  * The Alipay codes reuse 0x110000 to 0x110006, so WHAT_ALIPAY_GET_INFO_SUCCESS equals
		  * MESSAGE_SUCCESS, and so on down the list. Since these are compile-time constants, one
		  * switch cannot list two of the equal values as case labels; it fails to compile with a
		  * duplicate case label.
		  */
		 public static int WHAT_ALIPAY_GET_INFO_SUCCESS = 0x110000;
		 public static int WHAT_ALIPAY_GET_INFO_FAIL = 0x110001;
		 public static int WHAT_ALIPAY_GET_AUTH_SUCCESS = 0x110002;
		 public static int WHAT_ALIPAY_GET_AUTH_FAIL = 0x110003;
		 public static int WHAT_ALIPAY_AUTH_SUCCESS = 0x110004;
		 public static int WHAT_ALIPAY_AUTH_FAIL = 0x110005;
		 public static int WHAT_ALIPAY_SUCCESS = 0x110006;
		//发布动态请求返回
		 public static int GET_CUSTOME_FORM = 0x100001;
		//切换动态显示 handler
		 public static int SWITCH_DYNAMIC_LAYOUT = 0x100002;
		//发布动态信息(个人,班级)
		 public static int PUBLISH_POST_RESULT = 0x100003;
		//微信结果
		 public static int WHAT_WEIXIN_GET_INFO_SUCCESS = 0x110008;
		 /**
		  * These are hex. After 0x110009 comes 0x11000A, so WHAT_WEIXIN_UNIFIED_ORDER at 0x110010
		  * is 1114128, six past 0x11000A.
		  */
		 public static int WHAT_WEIXIN_GET_INFO_FAIL = 0x110009;
		 public static int WHAT_WEIXIN_UNIFIED_ORDER = 0x110010;
		 
		 /**
		  * Handler names are strings, and NORMAL_HANDLER mixes case as "NORMAL_handler". Lookups
		  * by this text must match it exactly.
		  */
		 public static String BUSINESS_HANDLER = "business_handler";
		 public static String NORMAL_HANDLER = "NORMAL_handler";
		 public static String USER_LOGIN_HANDLER = "user_login_handler";
		 public static String USER_REGISTER_HANDLER = "user_register_handler";
		 public static String USER_PERFECT_DATA_HANDLER = "user_perfect_data_handler";//完善用户信息
		 public static String CHECK_VERSION_HANDLER = "check_version_handler";
	 }
	 /**
	  * Text names for parts of an HTTP request and fields of a reply. The reply's success field
	  * name is lowercase, unlike COMMON.SUCCESS.
	  */
	 interface REQUEST_PARAM
	 {
	     /**
	      * HTTP_FILE_SERVER_KEY and HTTP_FILE_UPLOAD_KEY appear again in RESPONCE with equal text.
	      * They are separate constants, so an edit to one copy does not reach the other.
	      */
	     public static String HTTP_FILE_SERVER_KEY = "saveFilePath";
		 public static String HTTP_FILE_UPLOAD_KEY = "file";
		 public static String RESPONSE_SUCCESS = "success";
		 public static String RESPONSE_STATUS = "status";
		 public static String RESPONSE_MSG = "msg";
		 public static String RESPONSE_DATA = "responseData";
		 public static String SI_REQ_USER_PARAM = "userparam";
		 public static String SI_REQ_APP_PARAM = "appparam";
		 public static String SI_REQ_REQ_PARAM = "reqparam";
		 /**
		  * Holds the file name "public.key", not key material.
		  */
		 public static String SI_REQ_USER_SECRET_KEY = "public.key";
		 public static String SI_REQ_REMOTE_URL = "appRemoteUrl";
		 
		 public static String SI_REQ_USER_PARAM_SPLIT = "#";
		 
		 
		 /**
		  * The values are names such as "http_url_file_upload", not URLs themselves.
		  */
		 public static String PROPERTIES_FILE_APP_FILE_UPLOAD_URL = "http_url_file_upload";
		 public static String PROPERTIES_FILE_APP_EX_FILE_UPLOAD_URL = "http_url_ex_file_upload";
		 
	 }
	 interface RESPONCE
	 {
		 /**
		  * Result codes are six-digit, zero-padded strings and must be compared as text.
		  * "000000".equals(code) matches, while the text "0" or a parsed int 0 would not.
		  */
		 public static String HTTP_RESPONSE_CODE_000000 = "000000";//成功
		 public static String HTTP_RESPONSE_CODE_000001 = "000001";//数据为空
		 public static String HTTP_RESPONSE_CODE_000002 = "000002";//token无效
		 public static String HTTP_RESPONSE_CODE_000003 = "000003";//app传递参数不正确
		 public static String HTTP_RESPONSE_CODE_000005 = "000005";//当前用户已登陆
		 public static String HTTP_RESPONSE_CODE_000006 = "000006";//当前用户未登录
		 public static String HTTP_RESPONSE_CODE_000007 = "000007";//签名错误
		 public static String HTTP_RESPONSE_CODE_000008 = "000008";//时间戳错误
		 public static String HTTP_RESPONSE_CODE_000009 = "000009";//手机号不正确或者为空
		 public static String HTTP_RESPONSE_CODE_000010 = "000010";//手机号已经注册
		 public static String HTTP_RESPONSE_CODE_000011 = "000011";//手机号未注册
		 public static String HTTP_RESPONSE_CODE_000012 = "000012";//验证短信发送失败
		 public static String HTTP_RESPONSE_CODE_000013 = "000013";//密码错误
		 
		 public static String HTTP_FILE_UPLOAD_KEY = "file";
		 public static String HTTP_FILE_SERVER_KEY = "saveFilePath";
		 
		//数据超时
		 public static int HTTP_CONNECT_TIME_OUT = 1000;
		 /**
		  * The read timeout is three times the connect timeout declared just above it, 3000
		  * against 1000.
		  */
		 public static int HTTP_READ_TIME_OUT = 3000;
	 }
}
