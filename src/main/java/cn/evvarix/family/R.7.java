package cn.evvarix.family;

public final class R {

    public static final class string {
        public static final int OAUTH_AccessToken_ACCESS=0x7f080035;
        public static final int OAUTH_AccessToken_ERROR=0x7f080036;
        public static final int OAUTH_AccessToken_SXPIRED=0x7f080037;
        public static final int OAUTH_ERROR=0x7f080032;
        public static final int OAUTH_RequestToken_ACCESS=0x7f080033;
        public static final int OAUTH_RequestToken_ERROR=0x7f080034;
        public static final int Weibo_Message_LONG=0x7f080039;
        public static final int Weibo_Message_NULL=0x7f080038;
        public static final int Weibo_Share_Error=0x7f08003b;
        public static final int Weibo_Share_Repeat=0x7f08003c;
        public static final int Weibo_Share_Success=0x7f08003a;

        /**
         *  公共部分
         */
        public static final int action_settings = 0x7f080092;
        public static final int activate_code = 0x7f0800e8;
        public static final int address = 0x7f0800a1;
        public static final int app_error = 0x7f080010;
        public static final int app_error_message = 0x7f080011;
        public static final int app_menu_surelogout = 0x7f08000d;
        public static final int app_name = 0x7f080090;
        public static final int app_run_code_error = 0x7f08000c;
        public static final int app_tip = 0x7f0800e9;
        public static final int app_title_name = 0x7f080095;
        public static final int no_data = 0x7f080096;
        public static final int apply = 0x7f0800bf;
        public static final int apply_no = 0x7f0800b4;
        public static final int auth = 0x7f0800b6;
        public static final int auth_cancel = 0x7f0800db;
        public static final int auth_complete = 0x7f0800dd;
        public static final int auth_error = 0x7f0800dc;
        public static final int begin_class_num = 0x7f0800b2;
        public static final int cancle = 0x7f08000f;
        public static final int card_no = 0x7f0800e5;
        public static final int card_type = 0x7f0800e4;
        public static final int city = 0x7f0800a6;
        public static final int class_fees = 0x7f0800a9;
        public static final int class_hour = 0x7f0800aa;
        public static final int cur_city = 0x7f080094;
        public static final int degrees = 0x7f0800e0;
        public static final int enroll_num = 0x7f0800b3;
        public static final int get_access_token_fail = 0x7f0800ed;
        public static final int hope_star_disclaimer_content = 0x7f0800ee;
        public static final int http_url_active_dictation_rule = 0x7f080130;
        public static final int http_url_active_hopestar_apply = 0x7f080128;
        public static final int http_url_active_hopestar_getApplyInfo = 0x7f08012a;
        public static final int http_url_active_hopestar_getDynamics = 0x7f08012c;
        public static final int http_url_active_hopestar_getNotices = 0x7f08012d;
        public static final int http_url_active_hopestar_getProject = 0x7f080129;
        public static final int http_url_active_hopestar_isApply = 0x7f08012e;
        public static final int http_url_active_hopestar_rule = 0x7f08012f;
        public static final int http_url_active_hopestar_update = 0x7f08012b;
        public static final int http_url_app_download = 0x7f080131;  //app下载地址
        public static final int http_url_course_add = 0x7f080116;
        public static final int http_url_course_list = 0x7f08010d;
        public static final int http_url_course_list_InsId = 0x7f08010f;
        public static final int http_url_course_list_distance = 0x7f080112;
        public static final int http_url_course_list_level = 0x7f080114;
        public static final int http_url_course_list_regionCode = 0x7f080113;
        public static final int http_url_course_list_subjectCode = 0x7f080110;
        public static final int http_url_course_list_teacherId = 0x7f08010e;
        public static final int http_url_course_list_teachingType = 0x7f080111;
        public static final int http_url_course_table_list = 0x7f080115;
        public static final int http_url_file_upload = 0x7f0800f6;
        public static final int http_url_ftp_path = 0x7f080127;
        public static final int http_url_images_servise_path = 0x7f0800fb;
        public static final int http_url_ins_add_getTeachersByinsId = 0x7f08010c;
        public static final int http_url_ins_add_teacher = 0x7f08010b;
        public static final int http_url_ins_add_teachingshow = 0x7f080109;
        public static final int http_url_ins_authen = 0x7f080107;
        public static final int http_url_ins_detail = 0x7f080105;
        public static final int http_url_ins_list = 0x7f080104;
        public static final int http_url_ins_perfect_data = 0x7f0800f8;
        public static final int http_url_ins_select_authen = 0x7f080108;
        public static final int http_url_ins_select_teachingshow = 0x7f08010a;
        public static final int http_url_ins_update = 0x7f080106;
        public static final int http_url_is_perfect_data = 0x7f0800fa;
        public static final int http_url_normal_perfect_data = 0x7f0800f9;
        public static final int http_url_order_add = 0x7f080117;
        public static final int http_url_order_cancel = 0x7f08011a;
        public static final int http_url_order_list_userId = 0x7f080118;
        public static final int http_url_order_seller_list = 0x7f080119;
        public static final int http_url_payment_alipay_auth = 0x7f080122;
        public static final int http_url_payment_alipay_info = 0x7f080123;
        public static final int http_url_payment_alipay_sign = 0x7f080121;
        public static final int http_url_payment_weixin_info = 0x7f080124;
        public static final int http_url_payment_yeepay_bank_info = 0x7f080125;
        public static final int http_url_statistice_addCollect = 0x7f08011d;
        public static final int http_url_statistice_consultNum = 0x7f080120;
        public static final int http_url_statistice_getCollect = 0x7f08011e;
        public static final int http_url_statistice_listenerPV = 0x7f08011f;
        public static final int http_url_teacher_add_teachingshow = 0x7f080102;
        public static final int http_url_teacher_authen = 0x7f080100;
        public static final int http_url_teacher_delete = 0x7f0800ff;
        public static final int http_url_teacher_detail = 0x7f0800fd;
        public static final int http_url_teacher_getAuthen = 0x7f080101;
        public static final int http_url_teacher_list = 0x7f0800fc;
        public static final int http_url_teacher_perfect_data = 0x7f0800f7;
        public static final int http_url_teacher_select_teachingshow = 0x7f080103;
        public static final int http_url_teacher_update = 0x7f0800fe;
        public static final int http_url_user_location_getNearByInfo = 0x7f08011c;
        public static final int http_url_user_location_listener = 0x7f08011b;
        public static final int http_url_user_login = 0x7f0800f3;
        public static final int http_url_user_register = 0x7f0800f2;
        public static final int http_url_user_smscode = 0x7f0800f5;
        public static final int http_url_user_update = 0x7f0800f4;
        public static final int http_url_version_info = 0x7f080126;
        public static final int id_card = 0x7f0800e6;
        public static final int ins_name = 0x7f0800b0;
        public static final int isGoldIns = 0x7f0800b8;
        public static final int isGoldTeacher = 0x7f0800b7;
        public static final int level = 0x7f0800b5;
        public static final int message = 0x7f0800ab;
        public static final int message_exception = 0x7f0800f1;
        public static final int message_fail = 0x7f0800f0;
        public static final int message_success = 0x7f0800ef;
        public static final int name = 0x7f0800a2;
        public static final int nation = 0x7f0800a3;
        public static final int nativePlace = 0x7f0800a5;
        public static final int pull_to_refresh_tap_label = 0x7f080098;
        public static final int pull_to_refresh_update = 0x7f080099;
        public static final int region = 0x7f0800a7;
        public static final int reply_hint = 0x7f080097;
        public static final int subject_name = 0x7f0800af;
        public static final int course_name=0x7f0800ae;
        public static final int summary = 0x7f0800e3;
        public static final int schoolage= 0x7f0800e2;
        public static final int user_name= 0x7f0800e1;
        public static final int sex = 0x7f0800a8;
        public static final int signup_failed = 0x7f0800df;
        public static final int signup_success = 0x7f0800de;
        public static final int teacher_name= 0x7f0800b1;
        public static final int telephone= 0x7f0800e7;
        public static final int hello_world = 0x7f080091;
        public static final int mingdao_share_content=0x7f08008c;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080003;
        public static final int teacher_num= 0x7f0800bc;
        public static final int tpl_cancel = 0x7f0800c4;
        public static final int tpl_get_verify_code = 0x7f0800d9;
        public static final int tpl_input_user_name_hint= 0x7f0800d4;
        public static final int tpl_key_user_gender = 0x7f0800c7;
        public static final int tpl_key_user_icon = 0x7f0800c5;
        public static final int tpl_key_user_name= 0x7f0800c6;
        public static final int tpl_key_user_note= 0x7f0800c8;
        public static final int tpl_value_user_name = 0x7f0800c9;
        public static final int tpl_value_user_note= 0x7f0800cb;

        public static final int pull_to_refresh_pull_label = 0x7f080000;
        public static final int pull_to_refresh_refreshing_label = 0x7f080002;
        public static final int pull_to_refresh_release_label = 0x7f080001;

        public static final int baidutieba = 0x7f080086;
        public static final int baidutieba_client_inavailable = 0x7f080058;
        public static final int bluetooth = 0x7f08007c;
        public static final int cancel = 0x7f08003d;
        public static final int choose_image = 0x7f08001e;
        public static final int clearwords = 0x7f080023;
        public static final int company_auth = 0x7f0800bb;
        public static final int ctl_bt_report = 0x7f08009a;
        public static final int ctl_tv_camera = 0x7f08009b;
        public static final int ctl_tv_cancel = 0x7f08009d;
        public static final int ctl_tv_photo = 0x7f08009c;
        public static final int current_price = 0x7f08009f;
        public static final int delete_blog = 0x7f080021;
        public static final int delete_image = 0x7f08001f;
        public static final int delete_tweet = 0x7f080020;
        public static final int douban = 0x7f080069;
        public static final int dropbox = 0x7f080073;
        public static final int dynamic = 0x7f0800c0;
        public static final int email = 0x7f080064;
        public static final int evernote = 0x7f08006b;
        public static final int facebook = 0x7f080060;
        public static final int facebookmessenger = 0x7f080085;
        public static final int family_card_explain = 0x7f0800c2;
        public static final int finish = 0x7f08003e;
        public static final int flickr = 0x7f080071;
        public static final int foursquare = 0x7f08006e;
        public static final int getting_prepayid = 0x7f0800ea;
        public static final int google_plus_client_inavailable = 0x7f08004f;
        public static final int googleplus = 0x7f08006d;
        public static final int idcard_auth = 0x7f0800b9;
        public static final int instagram = 0x7f080075;
        public static final int instagram_client_inavailable = 0x7f080052;
        public static final int instapager_email_or_password_incorrect = 0x7f080084;
        public static final int instapaper = 0x7f08007f;
        public static final int instapaper_email = 0x7f080080;
        public static final int instapaper_login = 0x7f080082;
        public static final int instapaper_logining = 0x7f080083;
        public static final int instapaper_pwd = 0x7f080081;
        public static final int kaixin = 0x7f080063;
        public static final int kakaostory = 0x7f08007a;
        public static final int kakaostory_client_inavailable = 0x7f080056;
        public static final int kakaotalk = 0x7f080079;
        public static final int kakaotalk_client_inavailable = 0x7f080055;
        public static final int laiwang = 0x7f080087;
        public static final int laiwang_client_inavailable = 0x7f080059;
        public static final int laiwangmoments = 0x7f080088;
        public static final int line = 0x7f08007b;
        public static final int line_client_inavailable = 0x7f080054;
        public static final int linkedin = 0x7f08006c;
        public static final int list_friends = 0x7f080044;
        public static final int load_empty = 0x7f080016;
        public static final int load_error = 0x7f080017;
        public static final int load_full = 0x7f080015;
        public static final int load_ing = 0x7f080014;
        public static final int load_more = 0x7f080013;
        public static final int matchArea = 0x7f0800a4;
        public static final int mingdao = 0x7f080078;
        public static final int msg_load_image_fail = 0x7f08002c;
        public static final int msg_load_is_null = 0x7f080024;
        public static final int msg_load_userface_fail = 0x7f08002b;
        public static final int msg_login_email_error = 0x7f080025;
        public static final int msg_login_email_null = 0x7f080026;
        public static final int msg_login_error = 0x7f08002a;
        public static final int msg_login_fail = 0x7f080029;
        public static final int msg_login_pwd_null = 0x7f080027;
        public static final int msg_login_success = 0x7f080028;
        public static final int msg_noaccess_delete = 0x7f08002e;
        public static final int msg_read_detail_fail = 0x7f08002d;
        public static final int multi_share = 0x7f080040;
        public static final int neteasemicroblog = 0x7f080068;
        public static final int new_data_toast_message = 0x7f080018;
        public static final int new_data_toast_none = 0x7f080019;
        public static final int original_price = 0x7f0800a0;
        public static final int pay_result_callback_msg = 0x7f0800ec;
        public static final int pay_result_tip = 0x7f0800eb;
        public static final int pinterest = 0x7f080070;
        public static final int pinterest_client_inavailable = 0x7f080051;
        public static final int pocket = 0x7f08007e;
        public static final int price = 0x7f08009e;
        public static final int publishing = 0x7f08001d;
        public static final int pull_to_refresh = 0x7f080046;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
        public static final int qq = 0x7f08006f;
        public static final int qq_client_inavailable = 0x7f080050;
        public static final int query = 0x7f0800be;
        public static final int qzone = 0x7f08005c;
        public static final int refreshing = 0x7f080048;
        public static final int release_to_refresh = 0x7f080047;
        public static final int renren = 0x7f080062;
        public static final int republish_tweet = 0x7f080022;
        public static final int rule_content = 0x7f0800c1;
        public static final int select = 0x7f08001a;
        public static final int select_a_friend = 0x7f08004a;
        public static final int select_one_plat_at_least = 0x7f080043;
        public static final int shake2share = 0x7f080049;
        public static final int share = 0x7f08001b;
        public static final int share_canceled = 0x7f080042;
        public static final int share_completed = 0x7f080041;
        public static final int share_failed = 0x7f080045;
        public static final int share_to = 0x7f08003f;
        public static final int share_to_baidutieba = 0x7f080089;
        public static final int share_to_mingdao = 0x7f08008d;
        public static final int share_to_qq = 0x7f08008b;
        public static final int share_to_qzone = 0x7f08008a;
        public static final int share_to_qzone_default = 0x7f08008e;
        public static final int sharing = 0x7f08001c;
        public static final int shortmessage = 0x7f080065;
        public static final int sinalogin_check_account = 0x7f08002f;
        public static final int sinalogin_check_pass = 0x7f080030;
        public static final int sinalogin_check_server = 0x7f080031;
        public static final int sinaweibo = 0x7f08005a;
        public static final int sohumicroblog = 0x7f080066;
        public static final int sohusuishenkan = 0x7f080067;
        public static final int state = 0x7f0800bd;
        public static final int submit_report = 0x7f080012;
        public static final int sure = 0x7f08000e;
        public static final int teacher_auth = 0x7f0800ba;
        public static final int tencentweibo = 0x7f08005b;
        public static final int test_paymentSuccessState = 0x7f080132;
        public static final int total_class_hour = 0x7f0800ad;
        public static final int total_fees = 0x7f0800ac;
        public static final int tpl_boy = 0x7f0800cf;
        public static final int tpl_camera = 0x7f0800d0;
        public static final int tpl_change_user_name_title = 0x7f0800d2;
        public static final int tpl_change_user_note_title = 0x7f0800d3;
        public static final int tpl_girl = 0x7f0800ce;
        public static final int tpl_input_user_note_hint = 0x7f0800d5;
        public static final int tpl_msg_login_hint = 0x7f0800d7;
        public static final int tpl_no_sdcard = 0x7f0800d6;
        public static final int tpl_ok = 0x7f0800c3;
        public static final int tpl_picture = 0x7f0800d1;
        public static final int tpl_send_verify_code = 0x7f0800da;
        public static final int tpl_sign_up = 0x7f0800cd;
        public static final int tpl_sign_user_info = 0x7f0800cc;
        public static final int tpl_value_user_gender = 0x7f0800ca;
        public static final int tpl_verify_code_hint = 0x7f0800d8;
        public static final int tumblr = 0x7f080072;
        public static final int twitter = 0x7f080061;
        public static final int use_login_button = 0x7f08008f;
        public static final int viewpager_indicator = 0x7f080093;
        public static final int vkontakte = 0x7f080074;
        public static final int website = 0x7f08004c;
        public static final int wechat = 0x7f08005d;
        public static final int wechat_client_inavailable = 0x7f08004e;
        public static final int wechatfavorite = 0x7f08005f;
        public static final int wechatmoments = 0x7f08005e;
        public static final int weibo_oauth_regiseter = 0x7f08004b;
        public static final int weibo_upload_content = 0x7f08004d;
        public static final int whatsapp = 0x7f08007d;
        public static final int whatsapp_client_inavailable = 0x7f080057;
        public static final int yixin = 0x7f080076;
        public static final int yixin_client_inavailable = 0x7f080053;
        public static final int yixinmoments = 0x7f080077;
        public static final int youdao = 0x7f08006a;


        /**
         * 对外接口返回提示信息
         */
        //http连接异常
        public static final int http_exception_error = 0x7f08000a;
        //http返回状态码异常
        public static final int http_status_code_error = 0x7f080009;
        //IO异常
        public static final int io_exception_error = 0x7f080008;
        //网络未链接
        public static final int network_not_connected = 0x7f080006;
        //socket异常
        public static final int socket_exception_error = 0x7f08000b;
        //xml解析异常
        public static final int xml_parser_failed = 0x7f080007;

    }
    

    public static final class style {
    	public static final int AnimBottom = 0x7f0a000b;
        public static final int AnimationPreview = 0x7f0a0003;
        public static final int AppBaseTheme = 0x7f0a0000;
        
        public static final int AppTheme = 0x7f0a0001;
        public static final int CustomDialog = 0x7f0a0007;
        public static final int MyProgressDialog = 0x7f0a0008;
        public static final int NavPage = 0x7f0a000e;
        
        public static final int PopupWindowAnimation = 0x7f0a0009;
        public static final int Theme_NoTitleBar = 0x7f0a0002;
        
        public static final int WhiteDialog = 0x7f0a000d;
        public static final int common_head_text = 0x7f0a0006;
        public static final int common_head_title = 0x7f0a0004;
        public static final int common_top_menu = 0x7f0a0005;
        
        public static final int dialog = 0x7f0a000a;
        
        public static final int loading_small = 0x7f0a000c;
        
        public static final int progressBarHorizontal_color = 0x7f0a000f;
        
    }
    
    public static final class styleable {
        	public static final int[] Gallery = {
        			0x0101004c /* android:galleryItemBackground */
        	};
        	public static final int Gallery_android_galleryItemBackground = 0;
        
        /**
         * pull to refresh
         */
        
        	  public static final int[] PullToRefresh = {
        		    0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        		    0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
        		    0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        		    0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        		    0x7f010010, 0x7f010011, 0x7f010012
        		};


        		public static final int[] RoundProgressBar = {
        		    0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
        		    0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        		};


        		public static final int[] TabView = {
        		    0x7f01001b, 0x7f01001c
        		};

        		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        		public static final int PullToRefresh_ptrAnimationStyle = 12;
        		public static final int PullToRefresh_ptrDrawable = 6;
        		public static final int PullToRefresh_ptrDrawableBottom = 18;
        		public static final int PullToRefresh_ptrDrawableEnd = 8;
        		public static final int PullToRefresh_ptrDrawableStart = 7;
        		public static final int PullToRefresh_ptrDrawableTop = 17;
        		public static final int PullToRefresh_ptrHeaderBackground = 1;
        		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        		public static final int PullToRefresh_ptrHeaderTextColor = 2;
        		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        		public static final int PullToRefresh_ptrMode = 4;
        		public static final int PullToRefresh_ptrOverScroll = 9;
        		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        		public static final int PullToRefresh_ptrShowIndicator = 5;
        		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        		
        		/**
        		 * round progress bar
        		 */
        		
        		public static final int RoundProgressBar_max = 5;
        		public static final int RoundProgressBar_roundColor = 0;
        		public static final int RoundProgressBar_roundProgressColor = 1;
        		public static final int RoundProgressBar_roundWidth = 2;
        		public static final int RoundProgressBar_style = 7;
        		public static final int RoundProgressBar_textColor = 3;
        		public static final int RoundProgressBar_textIsDisplayable = 6;
        		public static final int RoundProgressBar_textSize = 4;
        		
        		
        		/**
        		 * tabview
        		 */
        		
        		public static final int TabView_tabPageIndicator = 0;
        		public static final int TabView_tabView = 1;
        		
        }
    

}
