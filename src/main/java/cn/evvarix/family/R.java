package cn.evvarix.family;

/** Aapt-generated resource identifier table. */
public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int loading=0x7f040002;
        public static final int my_progressbardialog_round=0x7f040003;
        public static final int pophidden_anim=0x7f040004;
        public static final int popshow_anim=0x7f040005;
        public static final int push_bottom_in=0x7f040006;
        public static final int push_bottom_out=0x7f040007;
        public static final int push_left_in=0x7f040008;
        public static final int push_left_out=0x7f040009;
        public static final int slide_in_from_bottom=0x7f04000a;
        public static final int slide_in_from_top=0x7f04000b;
        public static final int slide_out_to_bottom=0x7f04000c;
        public static final int slide_out_to_top=0x7f04000d;
        public static final int slide_right=0x7f04000e;
        public static final int slide_right_out=0x7f04000f;
    }
    public static final class array {
        public static final int apply_group=0x7f090006;
        public static final int apply_project=0x7f090007;
        public static final int art_education=0x7f090012;
        public static final int average_age=0x7f090003;
        public static final int chessSports_education=0x7f090013;
        public static final int computer_education=0x7f090010;
        public static final int degrees=0x7f090000;
        public static final int educational_phase=0x7f090009;
        public static final int foreignLanguage_education=0x7f09000f;
        public static final int high_education=0x7f09000d;
        public static final int ins_type=0x7f090001;
        public static final int is_yes_no=0x7f090005;
        public static final int middle_education=0x7f09000c;
        public static final int nation=0x7f090008;
        public static final int other_education=0x7f090015;
        public static final int preschool_education=0x7f09000a;
        public static final int primary_education=0x7f09000b;
        public static final int secondary_education=0x7f09000e;
        public static final int studyAbroad_education=0x7f090014;
        public static final int table_firstColumnTimes=0x7f090019;
        public static final int table_firstColumnTitles=0x7f090018;
        public static final int table_headers=0x7f090016;
        public static final int table_widths=0x7f090017;
        public static final int teacher_type=0x7f090004;
        public static final int truntable_angle=0x7f09001a;
        public static final int truntable_awards=0x7f09001b;
        public static final int tutorship_type=0x7f090002;
        public static final int university_education=0x7f090011;
    }
    public static final class attr {
        public static final int max=0x7f010018;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int roundColor=0x7f010013;
        public static final int roundProgressColor=0x7f010014;
        public static final int roundWidth=0x7f010015;
        public static final int textColor=0x7f010016;
        public static final int textSize=0x7f010017;
        public static final int style=0x7f01001a;
        public static final int tabPageIndicator=0x7f01001b;
        public static final int tabView=0x7f01001c;
        public static final int textIsDisplayable=0x7f010019;
    }
    public static final class color {
        public static final int bg=0x7f050014;
        public static final int main_menu_bg_on=0x7f050015;
        public static final int main_menu_bg_off=0x7f050016;
        public static final int title_bg=0x7f050017;
        public static final int whty_black=0x7f050018;
        public static final int whty_main_font_color=0x7f05001a;
        public static final int whty_white=0x7f050019;
        public static final int ty_white=0x7f05001b;
        public static final int ty_gray=0x7f05001c;
        public static final int ty_light_gray=0x7f05001d;
        public static final int ty_light_black=0x7f05001e;
        public static final int ty_red=0x7f05001f;
        public static final int ty_blue=0x7f050020;
        public static final int tip_on=0x7f050021;
        public static final int tip_off=0x7f050022;
        public static final int slow=0x7f050024;
        public static final int fast=0x7f050023;
        public static final int busy=0x7f050025;
        public static final int darkgray=0x7f050028;
        public static final int darkorange=0x7f050027;
        public static final int yellow=0x7f050029;
        public static final int dark_orange=0x7f05002a;
        public static final int green_blue=0x7f050026;
        public static final int shallow_purple=0x7f05002b;
        public static final int purple=0x7f05002c;
        public static final int sky_blue=0x7f05002d;
        public static final int common_background_color=0x7f05002e;
        public static final int transparent=0x7f05002f;
        public static final int common_color_listview=0x7f050030;
        public static final int common_color_editInit=0x7f050031;
        public static final int common_color_edit=0x7f050032;
        public static final int listitem_black=0x7f050033;
        public static final int shallow_gray=0x7f050034;
        public static final int gray_f0=0x7f050036;
        public static final int gray=0x7f050035;
        public static final int black=0x7f050039;
        public static final int black33=0x7f050037;
        public static final int black3f=0x7f050038;
        public static final int deep_black=0x7f05003a;
        public static final int default_black=0x7f05003b;
        public static final int gray_f8=0x7f05003c;
        public static final int gray_d5=0x7f05003d;
        public static final int shallow_red=0x7f05003e;
        public static final int dark_purple=0x7f05003f;
        public static final int grape=0x7f050040;
        public static final int dark_red=0x7f050042;
        public static final int pink_red=0x7f050043;
        public static final int shallow_blue=0x7f050044;
        public static final int dark_blue=0x7f050041;
        public static final int dark_black=0x7f050045;
        public static final int orange=0x7f050046;
        public static final int popup_left_bg=0x7f050047;
        public static final int popup_right_bg=0x7f050048;
        public static final int popup_right_bg_selected=0x7f050049;
        public static final int navpage=0x7f05004b;
        public static final int div_gray=0x7f05004a;
        public static final int bubble_dark_background=0x7f050002;
        public static final int shadow_start=0x7f050000;
        public static final int shadow_end=0x7f050001;
        public static final int seekBar_background=0x7f050003;
        public static final int choose_eara_item_press_color=0x7f050005;
        public static final int no_color=0x7f050004;
        public static final int solid_red=0x7f050006;
        public static final int solid_blue=0x7f050007;
        public static final int solid_green=0x7f050008;
        public static final int solid_yellow=0x7f050009;
        public static final int recording_time_elapsed_text=0x7f05000a;
        public static final int recording_time_remaining_text=0x7f05000b;
        public static final int white=0x7f05000c;
        public static final int white33=0x7f05000d;
        public static final int white99=0x7f05000e;
        public static final int front_dark_gray=0x7f05000f;
        public static final int front_gray=0x7f050010;
        public static final int front_pink=0x7f050011;
        public static final int front_orange=0x7f050012;
        public static final int front_red=0x7f050013;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060a08;
        public static final int dp1=0x7f060008;
        public static final int dp10=0x7f060011;
        public static final int dp100=0x7f06006b;
        public static final int dp1000=0x7f0603ef;
        public static final int dp1001=0x7f0603f0;
        public static final int dp1002=0x7f0603f1;
        public static final int dp1003=0x7f0603f2;
        public static final int dp1004=0x7f0603f3;
        public static final int dp1005=0x7f0603f4;
        public static final int dp1006=0x7f0603f5;
        public static final int dp1007=0x7f0603f6;
        public static final int dp1008=0x7f0603f7;
        public static final int dp1009=0x7f0603f8;
        public static final int dp101=0x7f06006c;
        public static final int dp1010=0x7f0603f9;
        public static final int dp1011=0x7f0603fa;
        public static final int dp1012=0x7f0603fb;
        public static final int dp1013=0x7f0603fc;
        public static final int dp1014=0x7f0603fd;
        public static final int dp1015=0x7f0603fe;
        public static final int dp1016=0x7f0603ff;
        public static final int dp1017=0x7f060400;
        public static final int dp1018=0x7f060401;
        public static final int dp1019=0x7f060402;
        public static final int dp102=0x7f06006d;
        public static final int dp1020=0x7f060403;
        public static final int dp1021=0x7f060404;
        public static final int dp1022=0x7f060405;
        public static final int dp1023=0x7f060406;
        public static final int dp1024=0x7f060407;
        public static final int dp1025=0x7f060408;
        public static final int dp1026=0x7f060409;
        public static final int dp1027=0x7f06040a;
        public static final int dp1028=0x7f06040b;
        public static final int dp1029=0x7f06040c;
        public static final int dp103=0x7f06006e;
        public static final int dp1030=0x7f06040d;
        public static final int dp1031=0x7f06040e;
        public static final int dp1032=0x7f06040f;
        public static final int dp1033=0x7f060410;
        public static final int dp1034=0x7f060411;
        public static final int dp1035=0x7f060412;
        public static final int dp1036=0x7f060413;
        public static final int dp1037=0x7f060414;
        public static final int dp1038=0x7f060415;
        public static final int dp1039=0x7f060416;
        public static final int dp104=0x7f06006f;
        public static final int dp1040=0x7f060417;
        public static final int dp1041=0x7f060418;
        public static final int dp1042=0x7f060419;
        public static final int dp1043=0x7f06041a;
        public static final int dp1044=0x7f06041b;
        public static final int dp1045=0x7f06041c;
        public static final int dp1046=0x7f06041d;
        public static final int dp1047=0x7f06041e;
        public static final int dp1048=0x7f06041f;
        public static final int dp1049=0x7f060420;
        public static final int dp105=0x7f060070;
        public static final int dp1050=0x7f060421;
        public static final int dp1051=0x7f060422;
        public static final int dp1052=0x7f060423;
        public static final int dp1053=0x7f060424;
        public static final int dp1054=0x7f060425;
        public static final int dp1055=0x7f060426;
        public static final int dp1056=0x7f060427;
        public static final int dp1057=0x7f060428;
        public static final int dp1058=0x7f060429;
        public static final int dp1059=0x7f06042a;
        public static final int dp106=0x7f060071;
        public static final int dp1060=0x7f06042b;
        public static final int dp1061=0x7f06042c;
        public static final int dp1062=0x7f06042d;
        public static final int dp1063=0x7f06042e;
        public static final int dp1064=0x7f06042f;
        public static final int dp1065=0x7f060430;
        public static final int dp1066=0x7f060431;
        public static final int dp1067=0x7f060432;
        public static final int dp1068=0x7f060433;
        public static final int dp1069=0x7f060434;
        public static final int dp107=0x7f060072;
        public static final int dp1070=0x7f060435;
        public static final int dp1071=0x7f060436;
        public static final int dp1072=0x7f060437;
        public static final int dp1073=0x7f060438;
        public static final int dp1074=0x7f060439;
        public static final int dp1075=0x7f06043a;
        public static final int dp1076=0x7f06043b;
        public static final int dp1077=0x7f06043c;
        public static final int dp1078=0x7f06043d;
        public static final int dp1079=0x7f06043e;
        public static final int dp108=0x7f060073;
        public static final int dp1080=0x7f06043f;
        public static final int dp1081=0x7f060440;
        public static final int dp1082=0x7f060441;
        public static final int dp1083=0x7f060442;
        public static final int dp1084=0x7f060443;
        public static final int dp1085=0x7f060444;
        public static final int dp1086=0x7f060445;
        public static final int dp1087=0x7f060446;
        public static final int dp1088=0x7f060447;
        public static final int dp1089=0x7f060448;
        public static final int dp109=0x7f060074;
        public static final int dp1090=0x7f060449;
        public static final int dp1091=0x7f06044a;
        public static final int dp1092=0x7f06044b;
        public static final int dp1093=0x7f06044c;
        public static final int dp1094=0x7f06044d;
        public static final int dp1095=0x7f06044e;
        public static final int dp1096=0x7f06044f;
        public static final int dp1097=0x7f060450;
        public static final int dp1098=0x7f060451;
        public static final int dp1099=0x7f060452;
        public static final int dp11=0x7f060012;
        public static final int dp110=0x7f060075;
        public static final int dp1100=0x7f060453;
        public static final int dp1101=0x7f060454;
        public static final int dp1102=0x7f060455;
        public static final int dp1103=0x7f060456;
        public static final int dp1104=0x7f060457;
        public static final int dp1105=0x7f060458;
        public static final int dp1106=0x7f060459;
        public static final int dp1107=0x7f06045a;
        public static final int dp1108=0x7f06045b;
        public static final int dp1109=0x7f06045c;
        public static final int dp111=0x7f060076;
        public static final int dp1110=0x7f06045d;
        public static final int dp1111=0x7f06045e;
        public static final int dp1112=0x7f06045f;
        public static final int dp1113=0x7f060460;
        public static final int dp1114=0x7f060461;
        public static final int dp1115=0x7f060462;
        public static final int dp1116=0x7f060463;
        public static final int dp1117=0x7f060464;
        public static final int dp1118=0x7f060465;
        public static final int dp1119=0x7f060466;
        public static final int dp112=0x7f060077;
        public static final int dp1120=0x7f060467;
        public static final int dp1121=0x7f060468;
        public static final int dp1122=0x7f060469;
        public static final int dp1123=0x7f06046a;
        public static final int dp1124=0x7f06046b;
        public static final int dp1125=0x7f06046c;
        public static final int dp1126=0x7f06046d;
        public static final int dp1127=0x7f06046e;
        public static final int dp1128=0x7f06046f;
        public static final int dp1129=0x7f060470;
        public static final int dp113=0x7f060078;
        public static final int dp1130=0x7f060471;
        public static final int dp1131=0x7f060472;
        public static final int dp1132=0x7f060473;
        public static final int dp1133=0x7f060474;
        public static final int dp1134=0x7f060475;
        public static final int dp1135=0x7f060476;
        public static final int dp1136=0x7f060477;
        public static final int dp1137=0x7f060478;
        public static final int dp1138=0x7f060479;
        public static final int dp1139=0x7f06047a;
        public static final int dp114=0x7f060079;
        public static final int dp1140=0x7f06047b;
        public static final int dp1141=0x7f06047c;
        public static final int dp1142=0x7f06047d;
        public static final int dp1143=0x7f06047e;
        public static final int dp1144=0x7f06047f;
        public static final int dp1145=0x7f060480;
        public static final int dp1146=0x7f060481;
        public static final int dp1147=0x7f060482;
        public static final int dp1148=0x7f060483;
        public static final int dp1149=0x7f060484;
        public static final int dp115=0x7f06007a;
        public static final int dp1150=0x7f060485;
        public static final int dp1151=0x7f060486;
        public static final int dp1152=0x7f060487;
        public static final int dp1153=0x7f060488;
        public static final int dp1154=0x7f060489;
        public static final int dp1155=0x7f06048a;
        public static final int dp1156=0x7f06048b;
        public static final int dp1157=0x7f06048c;
        public static final int dp1158=0x7f06048d;
        public static final int dp1159=0x7f06048e;
        public static final int dp116=0x7f06007b;
        public static final int dp1160=0x7f06048f;
        public static final int dp1161=0x7f060490;
        public static final int dp1162=0x7f060491;
        public static final int dp1163=0x7f060492;
        public static final int dp1164=0x7f060493;
        public static final int dp1165=0x7f060494;
        public static final int dp1166=0x7f060495;
        public static final int dp1167=0x7f060496;
        public static final int dp1168=0x7f060497;
        public static final int dp1169=0x7f060498;
        public static final int dp117=0x7f06007c;
        public static final int dp1170=0x7f060499;
        public static final int dp1171=0x7f06049a;
        public static final int dp1172=0x7f06049b;
        public static final int dp1173=0x7f06049c;
        public static final int dp1174=0x7f06049d;
        public static final int dp1175=0x7f06049e;
        public static final int dp1176=0x7f06049f;
        public static final int dp1177=0x7f0604a0;
        public static final int dp1178=0x7f0604a1;
        public static final int dp1179=0x7f0604a2;
        public static final int dp118=0x7f06007d;
        public static final int dp1180=0x7f0604a3;
        public static final int dp1181=0x7f0604a4;
        public static final int dp1182=0x7f0604a5;
        public static final int dp1183=0x7f0604a6;
        public static final int dp1184=0x7f0604a7;
        public static final int dp1185=0x7f0604a8;
        public static final int dp1186=0x7f0604a9;
        public static final int dp1187=0x7f0604aa;
        public static final int dp1188=0x7f0604ab;
        public static final int dp1189=0x7f0604ac;
        public static final int dp119=0x7f06007e;
        public static final int dp1190=0x7f0604ad;
        public static final int dp1191=0x7f0604ae;
        public static final int dp1192=0x7f0604af;
        public static final int dp1193=0x7f0604b0;
        public static final int dp1194=0x7f0604b1;
        public static final int dp1195=0x7f0604b2;
        public static final int dp1196=0x7f0604b3;
        public static final int dp1197=0x7f0604b4;
        public static final int dp1198=0x7f0604b5;
        public static final int dp1199=0x7f0604b6;
        public static final int dp12=0x7f060013;
        public static final int dp120=0x7f06007f;
        public static final int dp1200=0x7f0604b7;
        public static final int dp1201=0x7f0604b8;
        public static final int dp1202=0x7f0604b9;
        public static final int dp1203=0x7f0604ba;
        public static final int dp1204=0x7f0604bb;
        public static final int dp1205=0x7f0604bc;
        public static final int dp1206=0x7f0604bd;
        public static final int dp1207=0x7f0604be;
        public static final int dp1208=0x7f0604bf;
        public static final int dp1209=0x7f0604c0;
        public static final int dp121=0x7f060080;
        public static final int dp1210=0x7f0604c1;
        public static final int dp1211=0x7f0604c2;
        public static final int dp1212=0x7f0604c3;
        public static final int dp1213=0x7f0604c4;
        public static final int dp1214=0x7f0604c5;
        public static final int dp1215=0x7f0604c6;
        public static final int dp1216=0x7f0604c7;
        public static final int dp1217=0x7f0604c8;
        public static final int dp1218=0x7f0604c9;
        public static final int dp1219=0x7f0604ca;
        public static final int dp122=0x7f060081;
        public static final int dp1220=0x7f0604cb;
        public static final int dp1221=0x7f0604cc;
        public static final int dp1222=0x7f0604cd;
        public static final int dp1223=0x7f0604ce;
        public static final int dp1224=0x7f0604cf;
        public static final int dp1225=0x7f0604d0;
        public static final int dp1226=0x7f0604d1;
        public static final int dp1227=0x7f0604d2;
        public static final int dp1228=0x7f0604d3;
        public static final int dp1229=0x7f0604d4;
        public static final int dp123=0x7f060082;
        public static final int dp1230=0x7f0604d5;
        public static final int dp1231=0x7f0604d6;
        public static final int dp1232=0x7f0604d7;
        public static final int dp1233=0x7f0604d8;
        public static final int dp1234=0x7f0604d9;
        public static final int dp1235=0x7f0604da;
        public static final int dp1236=0x7f0604db;
        public static final int dp1237=0x7f0604dc;
        public static final int dp1238=0x7f0604dd;
        public static final int dp1239=0x7f0604de;
        public static final int dp124=0x7f060083;
        public static final int dp1240=0x7f0604df;
        public static final int dp1241=0x7f0604e0;
        public static final int dp1242=0x7f0604e1;
        public static final int dp1243=0x7f0604e2;
        public static final int dp1244=0x7f0604e3;
        public static final int dp1245=0x7f0604e4;
        public static final int dp1246=0x7f0604e5;
        public static final int dp1247=0x7f0604e6;
        public static final int dp1248=0x7f0604e7;
        public static final int dp1249=0x7f0604e8;
        public static final int dp125=0x7f060084;
        public static final int dp1250=0x7f0604e9;
        public static final int dp1251=0x7f0604ea;
        public static final int dp1252=0x7f0604eb;
        public static final int dp1253=0x7f0604ec;
        public static final int dp1254=0x7f0604ed;
        public static final int dp1255=0x7f0604ee;
        public static final int dp1256=0x7f0604ef;
        public static final int dp1257=0x7f0604f0;
        public static final int dp1258=0x7f0604f1;
        public static final int dp1259=0x7f0604f2;
        public static final int dp126=0x7f060085;
        public static final int dp1260=0x7f0604f3;
        public static final int dp1261=0x7f0604f4;
        public static final int dp1262=0x7f0604f5;
        public static final int dp1263=0x7f0604f6;
        public static final int dp1264=0x7f0604f7;
        public static final int dp1265=0x7f0604f8;
        public static final int dp1266=0x7f0604f9;
        public static final int dp1267=0x7f0604fa;
        public static final int dp1268=0x7f0604fb;
        public static final int dp1269=0x7f0604fc;
        public static final int dp127=0x7f060086;
        public static final int dp1270=0x7f0604fd;
        public static final int dp1271=0x7f0604fe;
        public static final int dp1272=0x7f0604ff;
        public static final int dp1273=0x7f060500;
        public static final int dp1274=0x7f060501;
        public static final int dp1275=0x7f060502;
        public static final int dp1276=0x7f060503;
        public static final int dp1277=0x7f060504;
        public static final int dp1278=0x7f060505;
        public static final int dp1279=0x7f060506;
        public static final int dp128=0x7f060087;
        public static final int dp1280=0x7f060507;
        public static final int dp129=0x7f060088;
        public static final int dp13=0x7f060014;
        public static final int dp130 = 0x7f060089;

        public static final int dp131 = 0x7f06008a;

        public static final int dp132 = 0x7f06008b;

        public static final int dp133 = 0x7f06008c;

        public static final int dp134 = 0x7f06008d;

        public static final int dp135 = 0x7f06008e;

        public static final int dp136 = 0x7f06008f;

        public static final int dp137 = 0x7f060090;

        public static final int dp138 = 0x7f060091;

        public static final int dp139 = 0x7f060092;

        public static final int dp14 = 0x7f060015;

        public static final int dp140 = 0x7f060093;

        public static final int dp141 = 0x7f060094;

        public static final int dp142 = 0x7f060095;

        public static final int dp143 = 0x7f060096;

        public static final int dp144 = 0x7f060097;

        public static final int dp145 = 0x7f060098;

        public static final int dp146 = 0x7f060099;

        public static final int dp147 = 0x7f06009a;

        public static final int dp148 = 0x7f06009b;

        public static final int dp149 = 0x7f06009c;

        public static final int dp15 = 0x7f060016;

        public static final int dp150 = 0x7f06009d;

        public static final int dp151 = 0x7f06009e;

        public static final int dp152 = 0x7f06009f;

        public static final int dp153 = 0x7f0600a0;

        public static final int dp154 = 0x7f0600a1;

        public static final int dp155 = 0x7f0600a2;

        public static final int dp156 = 0x7f0600a3;

        public static final int dp157 = 0x7f0600a4;

        public static final int dp158 = 0x7f0600a5;

        public static final int dp159 = 0x7f0600a6;

        public static final int dp16 = 0x7f060017;

        public static final int dp160 = 0x7f0600a7;

        public static final int dp161 = 0x7f0600a8;

        public static final int dp162 = 0x7f0600a9;

        public static final int dp163 = 0x7f0600aa;

        public static final int dp164 = 0x7f0600ab;

        public static final int dp165 = 0x7f0600ac;

        public static final int dp166 = 0x7f0600ad;

        public static final int dp167 = 0x7f0600ae;

        public static final int dp168 = 0x7f0600af;

        public static final int dp169 = 0x7f0600b0;

        public static final int dp17 = 0x7f060018;

        public static final int dp170 = 0x7f0600b1;

        public static final int dp171 = 0x7f0600b2;

        public static final int dp172 = 0x7f0600b3;

        public static final int dp173 = 0x7f0600b4;

        public static final int dp174 = 0x7f0600b5;

        public static final int dp175 = 0x7f0600b6;

        public static final int dp176 = 0x7f0600b7;

        public static final int dp177 = 0x7f0600b8;

        public static final int dp178 = 0x7f0600b9;

        public static final int dp179 = 0x7f0600ba;

        public static final int dp18 = 0x7f060019;

        public static final int dp180 = 0x7f0600bb;

        public static final int dp181 = 0x7f0600bc;

        public static final int dp182 = 0x7f0600bd;

        public static final int dp183 = 0x7f0600be;

        public static final int dp184 = 0x7f0600bf;

        public static final int dp185 = 0x7f0600c0;

        public static final int dp186 = 0x7f0600c1;

        public static final int dp187 = 0x7f0600c2;

        public static final int dp188 = 0x7f0600c3;

        public static final int dp189 = 0x7f0600c4;

        public static final int dp19 = 0x7f06001a;

        public static final int dp190 = 0x7f0600c5;

        public static final int dp191 = 0x7f0600c6;

        public static final int dp192 = 0x7f0600c7;

        public static final int dp193 = 0x7f0600c8;

        public static final int dp194 = 0x7f0600c9;

        public static final int dp195 = 0x7f0600ca;

        public static final int dp196 = 0x7f0600cb;

        public static final int dp197 = 0x7f0600cc;

        public static final int dp198 = 0x7f0600cd;

        public static final int dp199 = 0x7f0600ce;

        public static final int dp2 = 0x7f060009;

        public static final int dp20 = 0x7f06001b;

        public static final int dp200 = 0x7f0600cf;

        public static final int dp201 = 0x7f0600d0;

        public static final int dp202 = 0x7f0600d1;

        public static final int dp203 = 0x7f0600d2;

        public static final int dp204 = 0x7f0600d3;

        public static final int dp205 = 0x7f0600d4;

        public static final int dp206 = 0x7f0600d5;

        public static final int dp207 = 0x7f0600d6;

        public static final int dp208 = 0x7f0600d7;

        public static final int dp209 = 0x7f0600d8;

        public static final int dp21 = 0x7f06001c;

        public static final int dp210 = 0x7f0600d9;

        public static final int dp211 = 0x7f0600da;

        public static final int dp212 = 0x7f0600db;

        public static final int dp213 = 0x7f0600dc;

        public static final int dp214 = 0x7f0600dd;

        public static final int dp215 = 0x7f0600de;

        public static final int dp216 = 0x7f0600df;

        public static final int dp217 = 0x7f0600e0;

        public static final int dp218 = 0x7f0600e1;

        public static final int dp219 = 0x7f0600e2;

        public static final int dp22 = 0x7f06001d;

        public static final int dp220 = 0x7f0600e3;

        public static final int dp221 = 0x7f0600e4;

        public static final int dp222 = 0x7f0600e5;

        public static final int dp223 = 0x7f0600e6;

        public static final int dp224 = 0x7f0600e7;

        public static final int dp225 = 0x7f0600e8;

        public static final int dp226 = 0x7f0600e9;

        public static final int dp227 = 0x7f0600ea;

        public static final int dp228 = 0x7f0600eb;

        public static final int dp229 = 0x7f0600ec;

        public static final int dp23 = 0x7f06001e;

        public static final int dp230 = 0x7f0600ed;

        public static final int dp231 = 0x7f0600ee;

        public static final int dp232 = 0x7f0600ef;

        public static final int dp233 = 0x7f0600f0;

        public static final int dp234 = 0x7f0600f1;

        public static final int dp235 = 0x7f0600f2;

        public static final int dp236 = 0x7f0600f3;

        public static final int dp237 = 0x7f0600f4;

        public static final int dp238 = 0x7f0600f5;

        public static final int dp239 = 0x7f0600f6;

        public static final int dp24 = 0x7f06001f;

        public static final int dp240 = 0x7f0600f7;

        public static final int dp241 = 0x7f0600f8;

        public static final int dp242 = 0x7f0600f9;

        public static final int dp243 = 0x7f0600fa;

        public static final int dp244 = 0x7f0600fb;

        public static final int dp245 = 0x7f0600fc;

        public static final int dp246 = 0x7f0600fd;

        public static final int dp247 = 0x7f0600fe;

        public static final int dp248 = 0x7f0600ff;

        public static final int dp249 = 0x7f060100;

        public static final int dp25 = 0x7f060020;

        public static final int dp250 = 0x7f060101;

        public static final int dp251 = 0x7f060102;

        public static final int dp252 = 0x7f060103;

        public static final int dp253 = 0x7f060104;

        public static final int dp254 = 0x7f060105;

        public static final int dp255 = 0x7f060106;

        public static final int dp256 = 0x7f060107;

        public static final int dp257 = 0x7f060108;

        public static final int dp258 = 0x7f060109;

        public static final int dp259 = 0x7f06010a;

        public static final int dp26 = 0x7f060021;

        public static final int dp260 = 0x7f06010b;

        public static final int dp261 = 0x7f06010c;

        public static final int dp262 = 0x7f06010d;

        public static final int dp263 = 0x7f06010e;

        public static final int dp264 = 0x7f06010f;

        public static final int dp265 = 0x7f060110;

        public static final int dp266 = 0x7f060111;

        public static final int dp267 = 0x7f060112;

        public static final int dp268 = 0x7f060113;

        public static final int dp269 = 0x7f060114;

        public static final int dp27 = 0x7f060022;

        public static final int dp270 = 0x7f060115;

        public static final int dp271 = 0x7f060116;

        public static final int dp272 = 0x7f060117;

        public static final int dp273 = 0x7f060118;

        public static final int dp274 = 0x7f060119;

        public static final int dp275 = 0x7f06011a;

        public static final int dp276 = 0x7f06011b;

        public static final int dp277 = 0x7f06011c;

        public static final int dp278 = 0x7f06011d;

        public static final int dp279 = 0x7f06011e;

        public static final int dp28 = 0x7f060023;

        public static final int dp280 = 0x7f06011f;

        public static final int dp281 = 0x7f060120;

        public static final int dp282 = 0x7f060121;

        public static final int dp283 = 0x7f060122;

        public static final int dp284 = 0x7f060123;

        public static final int dp285 = 0x7f060124;

        public static final int dp286 = 0x7f060125;

        public static final int dp287 = 0x7f060126;

        public static final int dp288 = 0x7f060127;

        public static final int dp289 = 0x7f060128;

        public static final int dp29 = 0x7f060024;

        public static final int dp290 = 0x7f060129;

        public static final int dp291 = 0x7f06012a;

        public static final int dp292 = 0x7f06012b;

        public static final int dp293 = 0x7f06012c;

        public static final int dp294 = 0x7f06012d;

        public static final int dp295 = 0x7f06012e;

        public static final int dp296 = 0x7f06012f;

        public static final int dp297 = 0x7f060130;

        public static final int dp298 = 0x7f060131;

        public static final int dp299 = 0x7f060132;

        public static final int dp3 = 0x7f06000a;

        public static final int dp30 = 0x7f060025;

        public static final int dp300 = 0x7f060133;

        public static final int dp301 = 0x7f060134;

        public static final int dp302 = 0x7f060135;

        public static final int dp303 = 0x7f060136;

        public static final int dp304 = 0x7f060137;

        public static final int dp305 = 0x7f060138;

        public static final int dp306 = 0x7f060139;

        public static final int dp307 = 0x7f06013a;

        public static final int dp308 = 0x7f06013b;

        public static final int dp309 = 0x7f06013c;

        public static final int dp31 = 0x7f060026;

        public static final int dp310 = 0x7f06013d;

        public static final int dp311 = 0x7f06013e;

        public static final int dp312 = 0x7f06013f;

        public static final int dp313 = 0x7f060140;

        public static final int dp314 = 0x7f060141;

        public static final int dp315 = 0x7f060142;

        public static final int dp316 = 0x7f060143;

        public static final int dp317 = 0x7f060144;

        public static final int dp318 = 0x7f060145;

        public static final int dp319 = 0x7f060146;

        public static final int dp32 = 0x7f060027;

        public static final int dp320 = 0x7f060147;

        public static final int dp321 = 0x7f060148;

        public static final int dp322 = 0x7f060149;

        public static final int dp323 = 0x7f06014a;

        public static final int dp324 = 0x7f06014b;

        public static final int dp325 = 0x7f06014c;

        public static final int dp326 = 0x7f06014d;

        public static final int dp327 = 0x7f06014e;

        public static final int dp328 = 0x7f06014f;

        public static final int dp329 = 0x7f060150;

        public static final int dp33 = 0x7f060028;

        public static final int dp330 = 0x7f060151;

        public static final int dp331 = 0x7f060152;

        public static final int dp332 = 0x7f060153;

        public static final int dp333 = 0x7f060154;

        public static final int dp334 = 0x7f060155;

        public static final int dp335 = 0x7f060156;

        public static final int dp336 = 0x7f060157;

        public static final int dp337 = 0x7f060158;

        public static final int dp338 = 0x7f060159;

        public static final int dp339 = 0x7f06015a;

        public static final int dp34 = 0x7f060029;

        public static final int dp340 = 0x7f06015b;

        public static final int dp341 = 0x7f06015c;

        public static final int dp342 = 0x7f06015d;

        public static final int dp343 = 0x7f06015e;

        public static final int dp344 = 0x7f06015f;

        public static final int dp345 = 0x7f060160;

        public static final int dp346 = 0x7f060161;

        public static final int dp347 = 0x7f060162;

        public static final int dp348 = 0x7f060163;

        public static final int dp349 = 0x7f060164;

        public static final int dp35 = 0x7f06002a;

        public static final int dp350 = 0x7f060165;

        public static final int dp351 = 0x7f060166;

        public static final int dp352 = 0x7f060167;

        public static final int dp353 = 0x7f060168;

        public static final int dp354 = 0x7f060169;

        public static final int dp355 = 0x7f06016a;

        public static final int dp356 = 0x7f06016b;

        public static final int dp357 = 0x7f06016c;

        public static final int dp358 = 0x7f06016d;

        public static final int dp359 = 0x7f06016e;

        public static final int dp36 = 0x7f06002b;

        public static final int dp360 = 0x7f06016f;

        public static final int dp361 = 0x7f060170;

        public static final int dp362 = 0x7f060171;

        public static final int dp363 = 0x7f060172;

        public static final int dp364 = 0x7f060173;

        public static final int dp365 = 0x7f060174;

        public static final int dp366 = 0x7f060175;

        public static final int dp367 = 0x7f060176;

        public static final int dp368 = 0x7f060177;

        public static final int dp369 = 0x7f060178;

        public static final int dp37 = 0x7f06002c;

        public static final int dp370 = 0x7f060179;

        public static final int dp371 = 0x7f06017a;

        public static final int dp372 = 0x7f06017b;

        public static final int dp373 = 0x7f06017c;

        public static final int dp374 = 0x7f06017d;

        public static final int dp375 = 0x7f06017e;

        public static final int dp376 = 0x7f06017f;

        public static final int dp377 = 0x7f060180;

        public static final int dp378 = 0x7f060181;

        public static final int dp379 = 0x7f060182;

        public static final int dp38 = 0x7f06002d;

        public static final int dp380 = 0x7f060183;

        public static final int dp381 = 0x7f060184;

        public static final int dp382 = 0x7f060185;

        public static final int dp383 = 0x7f060186;

        public static final int dp384 = 0x7f060187;

        public static final int dp385 = 0x7f060188;

        public static final int dp386 = 0x7f060189;

        public static final int dp387 = 0x7f06018a;

        public static final int dp388 = 0x7f06018b;

        public static final int dp389 = 0x7f06018c;

        public static final int dp39 = 0x7f06002e;

        public static final int dp390 = 0x7f06018d;

        public static final int dp391 = 0x7f06018e;

        public static final int dp392 = 0x7f06018f;

        public static final int dp393 = 0x7f060190;

        public static final int dp394 = 0x7f060191;

        public static final int dp395 = 0x7f060192;

        public static final int dp396 = 0x7f060193;

        public static final int dp397 = 0x7f060194;

        public static final int dp398 = 0x7f060195;

        public static final int dp399 = 0x7f060196;

        public static final int dp4 = 0x7f06000b;

        public static final int dp40 = 0x7f06002f;

        public static final int dp400 = 0x7f060197;

        public static final int dp401 = 0x7f060198;

        public static final int dp402 = 0x7f060199;

        public static final int dp403 = 0x7f06019a;

        public static final int dp404 = 0x7f06019b;

        public static final int dp405 = 0x7f06019c;

        public static final int dp406 = 0x7f06019d;

        public static final int dp407 = 0x7f06019e;

        public static final int dp408 = 0x7f06019f;

        public static final int dp409 = 0x7f0601a0;

        public static final int dp41 = 0x7f060030;

        public static final int dp410 = 0x7f0601a1;

        public static final int dp411 = 0x7f0601a2;

        public static final int dp412 = 0x7f0601a3;

        public static final int dp413 = 0x7f0601a4;

        public static final int dp414 = 0x7f0601a5;

        public static final int dp415 = 0x7f0601a6;

        public static final int dp416 = 0x7f0601a7;

        public static final int dp417 = 0x7f0601a8;

        public static final int dp418 = 0x7f0601a9;

        public static final int dp419 = 0x7f0601aa;

        public static final int dp42 = 0x7f060031;

        public static final int dp420 = 0x7f0601ab;

        public static final int dp421 = 0x7f0601ac;

        public static final int dp422 = 0x7f0601ad;

        public static final int dp423 = 0x7f0601ae;

        public static final int dp424 = 0x7f0601af;

        public static final int dp425 = 0x7f0601b0;

        public static final int dp426 = 0x7f0601b1;

        public static final int dp427 = 0x7f0601b2;

        public static final int dp428 = 0x7f0601b3;

        public static final int dp429 = 0x7f0601b4;

        public static final int dp43 = 0x7f060032;

        public static final int dp430 = 0x7f0601b5;

        public static final int dp431 = 0x7f0601b6;

        public static final int dp432 = 0x7f0601b7;

        public static final int dp433 = 0x7f0601b8;

        public static final int dp434 = 0x7f0601b9;

        public static final int dp435 = 0x7f0601ba;

        public static final int dp436 = 0x7f0601bb;

        public static final int dp437 = 0x7f0601bc;

        public static final int dp438 = 0x7f0601bd;

        public static final int dp439 = 0x7f0601be;

        public static final int dp44 = 0x7f060033;

        public static final int dp440 = 0x7f0601bf;

        public static final int dp441 = 0x7f0601c0;

        public static final int dp442 = 0x7f0601c1;

        public static final int dp443 = 0x7f0601c2;

        public static final int dp444 = 0x7f0601c3;

        public static final int dp445 = 0x7f0601c4;

        public static final int dp446 = 0x7f0601c5;

        public static final int dp447 = 0x7f0601c6;

        public static final int dp448 = 0x7f0601c7;

        public static final int dp449 = 0x7f0601c8;

        public static final int dp45 = 0x7f060034;

        public static final int dp450 = 0x7f0601c9;

        public static final int dp451 = 0x7f0601ca;

        public static final int dp452 = 0x7f0601cb;

        public static final int dp453 = 0x7f0601cc;

        public static final int dp454 = 0x7f0601cd;

        public static final int dp455 = 0x7f0601ce;

        public static final int dp456 = 0x7f0601cf;

        public static final int dp457 = 0x7f0601d0;

        public static final int dp458 = 0x7f0601d1;

        public static final int dp459 = 0x7f0601d2;

        public static final int dp46 = 0x7f060035;

        public static final int dp460 = 0x7f0601d3;

        public static final int dp461 = 0x7f0601d4;

        public static final int dp462 = 0x7f0601d5;

        public static final int dp463 = 0x7f0601d6;

        public static final int dp464 = 0x7f0601d7;

        public static final int dp465 = 0x7f0601d8;

        public static final int dp466 = 0x7f0601d9;

        public static final int dp467 = 0x7f0601da;

        public static final int dp468 = 0x7f0601db;

        public static final int dp469 = 0x7f0601dc;

        public static final int dp47 = 0x7f060036;

        public static final int dp470 = 0x7f0601dd;

        public static final int dp471 = 0x7f0601de;

        public static final int dp472 = 0x7f0601df;

        public static final int dp473 = 0x7f0601e0;

        public static final int dp474 = 0x7f0601e1;

        public static final int dp475 = 0x7f0601e2;

        public static final int dp476 = 0x7f0601e3;

        public static final int dp477 = 0x7f0601e4;

        public static final int dp478 = 0x7f0601e5;

        public static final int dp479 = 0x7f0601e6;

        public static final int dp48 = 0x7f060037;

        public static final int dp480 = 0x7f0601e7;

        public static final int dp481 = 0x7f0601e8;

        public static final int dp482 = 0x7f0601e9;

        public static final int dp483 = 0x7f0601ea;

        public static final int dp484 = 0x7f0601eb;

        public static final int dp485 = 0x7f0601ec;

        public static final int dp486 = 0x7f0601ed;

        public static final int dp487 = 0x7f0601ee;

        public static final int dp488 = 0x7f0601ef;

        public static final int dp489 = 0x7f0601f0;

        public static final int dp49 = 0x7f060038;

        public static final int dp490 = 0x7f0601f1;

        public static final int dp491 = 0x7f0601f2;

        public static final int dp492 = 0x7f0601f3;

        public static final int dp493 = 0x7f0601f4;

        public static final int dp494 = 0x7f0601f5;

        public static final int dp495 = 0x7f0601f6;

        public static final int dp496 = 0x7f0601f7;

        public static final int dp497 = 0x7f0601f8;

        public static final int dp498 = 0x7f0601f9;

        public static final int dp499 = 0x7f0601fa;

        public static final int dp5 = 0x7f06000c;

        public static final int dp50 = 0x7f060039;

        public static final int dp500 = 0x7f0601fb;

        public static final int dp501 = 0x7f0601fc;

        public static final int dp502 = 0x7f0601fd;

        public static final int dp503 = 0x7f0601fe;

        public static final int dp504 = 0x7f0601ff;

        public static final int dp505 = 0x7f060200;

        public static final int dp506 = 0x7f060201;

        public static final int dp507 = 0x7f060202;

        public static final int dp508 = 0x7f060203;

        public static final int dp509 = 0x7f060204;

        public static final int dp51 = 0x7f06003a;

        public static final int dp510 = 0x7f060205;

        public static final int dp511 = 0x7f060206;

        public static final int dp512 = 0x7f060207;

        public static final int dp513 = 0x7f060208;

        public static final int dp514 = 0x7f060209;

        public static final int dp515 = 0x7f06020a;

        public static final int dp516 = 0x7f06020b;

        public static final int dp517 = 0x7f06020c;

        public static final int dp518 = 0x7f06020d;

        public static final int dp519 = 0x7f06020e;

        public static final int dp52 = 0x7f06003b;

        public static final int dp520 = 0x7f06020f;

        public static final int dp521 = 0x7f060210;

        public static final int dp522 = 0x7f060211;

        public static final int dp523 = 0x7f060212;

        public static final int dp524 = 0x7f060213;

        public static final int dp525 = 0x7f060214;

        public static final int dp526 = 0x7f060215;

        public static final int dp527 = 0x7f060216;

        public static final int dp528 = 0x7f060217;

        public static final int dp529 = 0x7f060218;

        public static final int dp53 = 0x7f06003c;

        public static final int dp530 = 0x7f060219;

        public static final int dp531 = 0x7f06021a;

        public static final int dp532 = 0x7f06021b;

        public static final int dp533 = 0x7f06021c;

        public static final int dp534 = 0x7f06021d;

        public static final int dp535 = 0x7f06021e;

        public static final int dp536 = 0x7f06021f;

        public static final int dp537 = 0x7f060220;

        public static final int dp538 = 0x7f060221;

        public static final int dp539 = 0x7f060222;

        public static final int dp54 = 0x7f06003d;

        public static final int dp540 = 0x7f060223;

        public static final int dp541 = 0x7f060224;

        public static final int dp542 = 0x7f060225;

        public static final int dp543 = 0x7f060226;

        public static final int dp544 = 0x7f060227;

        public static final int dp545 = 0x7f060228;

        public static final int dp546 = 0x7f060229;

        public static final int dp547 = 0x7f06022a;

        public static final int dp548 = 0x7f06022b;

        public static final int dp549 = 0x7f06022c;

        public static final int dp55 = 0x7f06003e;

        public static final int dp550 = 0x7f06022d;

        public static final int dp551 = 0x7f06022e;

        public static final int dp552 = 0x7f06022f;

        public static final int dp553 = 0x7f060230;

        public static final int dp554 = 0x7f060231;

        public static final int dp555 = 0x7f060232;

        public static final int dp556 = 0x7f060233;

        public static final int dp557 = 0x7f060234;

        public static final int dp558 = 0x7f060235;

        public static final int dp559 = 0x7f060236;

        public static final int dp56 = 0x7f06003f;

        public static final int dp560 = 0x7f060237;

        public static final int dp561 = 0x7f060238;

        public static final int dp562 = 0x7f060239;

        public static final int dp563 = 0x7f06023a;

        public static final int dp564 = 0x7f06023b;

        public static final int dp565 = 0x7f06023c;

        public static final int dp566 = 0x7f06023d;

        public static final int dp567 = 0x7f06023e;

        public static final int dp568 = 0x7f06023f;

        public static final int dp569 = 0x7f060240;

        public static final int dp57 = 0x7f060040;

        public static final int dp570 = 0x7f060241;

        public static final int dp571 = 0x7f060242;

        public static final int dp572 = 0x7f060243;

        public static final int dp573 = 0x7f060244;

        public static final int dp574 = 0x7f060245;

        public static final int dp575 = 0x7f060246;

        public static final int dp576 = 0x7f060247;

        public static final int dp577 = 0x7f060248;

        public static final int dp578 = 0x7f060249;

        public static final int dp579 = 0x7f06024a;

        public static final int dp58 = 0x7f060041;

        public static final int dp580 = 0x7f06024b;

        public static final int dp581 = 0x7f06024c;

        public static final int dp582 = 0x7f06024d;
        public static final int sp763 = 0x7f060802;
        public static final int sp764 = 0x7f060803;
        public static final int sp765 = 0x7f060804;
        public static final int sp766 = 0x7f060805;
        public static final int sp767 = 0x7f060806;
        public static final int sp768 = 0x7f060807;
        public static final int sp769 = 0x7f060808;
        public static final int sp77 = 0x7f060554;
        public static final int sp770 = 0x7f060809;
        public static final int sp771 = 0x7f06080a;
        public static final int sp772 = 0x7f06080b;
        public static final int sp773 = 0x7f06080c;
        public static final int sp774 = 0x7f06080d;
        public static final int sp775 = 0x7f06080e;
        public static final int sp776 = 0x7f06080f;
        public static final int sp777 = 0x7f060810;
        public static final int sp778 = 0x7f060811;
        public static final int sp779 = 0x7f060812;
        public static final int sp78 = 0x7f060555;
        public static final int sp780 = 0x7f060813;
        public static final int sp781 = 0x7f060814;
        public static final int sp782 = 0x7f060815;
        public static final int sp783 = 0x7f060816;
        public static final int sp784 = 0x7f060817;
        public static final int sp785 = 0x7f060818;
        public static final int sp786 = 0x7f060819;
        public static final int sp787 = 0x7f06081a;
        public static final int sp788 = 0x7f06081b;
        public static final int sp789 = 0x7f06081c;
        public static final int sp79 = 0x7f060556;
        public static final int sp790 = 0x7f06081d;
        public static final int sp791 = 0x7f06081e;
        public static final int sp792 = 0x7f06081f;
        public static final int sp793 = 0x7f060820;
        public static final int sp794 = 0x7f060821;
        public static final int sp795 = 0x7f060822;
        public static final int sp796 = 0x7f060823;
        public static final int sp797 = 0x7f060824;
        public static final int sp798 = 0x7f060825;
        public static final int sp799 = 0x7f060826;
        public static final int sp8 = 0x7f06050f;
        public static final int sp80 = 0x7f060557;
        public static final int sp800 = 0x7f060827;
        public static final int sp801 = 0x7f060828;
        public static final int sp802 = 0x7f060829;
        public static final int sp803 = 0x7f06082a;
        public static final int sp804 = 0x7f06082b;
        public static final int sp805 = 0x7f06082c;
        public static final int sp806 = 0x7f06082d;
        public static final int sp807 = 0x7f06082e;
        public static final int sp808 = 0x7f06082f;
        public static final int sp809 = 0x7f060830;
        public static final int sp81 = 0x7f060558;
        public static final int sp810 = 0x7f060831;
        public static final int sp811 = 0x7f060832;
        public static final int sp812 = 0x7f060833;
        public static final int sp813 = 0x7f060834;
        public static final int sp814 = 0x7f060835;
        public static final int sp815 = 0x7f060836;
        public static final int sp816 = 0x7f060837;
        public static final int sp817 = 0x7f060838;
        public static final int sp818 = 0x7f060839;
        public static final int sp819 = 0x7f06083a;
        public static final int sp82 = 0x7f060559;
        public static final int sp820 = 0x7f06083b;
        public static final int sp821 = 0x7f06083c;
        public static final int sp822 = 0x7f06083d;
        public static final int sp823 = 0x7f06083e;
        public static final int sp824 = 0x7f06083f;
        public static final int sp825 = 0x7f060840;
        public static final int sp826 = 0x7f060841;
        public static final int sp827 = 0x7f060842;
        public static final int sp828 = 0x7f060843;
        public static final int sp829 = 0x7f060844;
        public static final int sp83 = 0x7f06055a;
        public static final int sp830 = 0x7f060845;
        public static final int sp831 = 0x7f060846;
        public static final int sp832 = 0x7f060847;
        public static final int sp833 = 0x7f060848;
        public static final int sp834 = 0x7f060849;
        public static final int sp835 = 0x7f06084a;
        public static final int sp836 = 0x7f06084b;
        public static final int sp837 = 0x7f06084c;
        public static final int sp838 = 0x7f06084d;
        public static final int sp839 = 0x7f06084e;
        public static final int sp84 = 0x7f06055b;
        public static final int sp840 = 0x7f06084f;
        public static final int sp841 = 0x7f060850;
        public static final int sp842 = 0x7f060851;
        public static final int sp843 = 0x7f060852;
        public static final int sp844 = 0x7f060853;
        public static final int sp845 = 0x7f060854;
        public static final int sp846 = 0x7f060855;
        public static final int sp847 = 0x7f060856;
        public static final int sp848 = 0x7f060857;
        public static final int sp849 = 0x7f060858;
        public static final int sp85 = 0x7f06055c;
        public static final int sp850 = 0x7f060859;
        public static final int sp851 = 0x7f06085a;
        public static final int sp852 = 0x7f06085b;
        public static final int sp853 = 0x7f06085c;
        public static final int sp854 = 0x7f06085d;
        public static final int sp855 = 0x7f06085e;
        public static final int sp856 = 0x7f06085f;
        public static final int sp857 = 0x7f060860;
        public static final int sp858 = 0x7f060861;
        public static final int sp859 = 0x7f060862;
        public static final int sp86 = 0x7f06055d;
        public static final int sp860 = 0x7f060863;
        public static final int sp861 = 0x7f060864;
        public static final int sp862 = 0x7f060865;
        public static final int sp863 = 0x7f060866;
        public static final int sp864 = 0x7f060867;
        public static final int sp865 = 0x7f060868;
        public static final int sp866 = 0x7f060869;
        public static final int sp867 = 0x7f06086a;
        public static final int sp868 = 0x7f06086b;
        public static final int sp869 = 0x7f06086c;
        public static final int sp87 = 0x7f06055e;
        public static final int sp870 = 0x7f06086d;
        public static final int sp871 = 0x7f06086e;
        public static final int sp872 = 0x7f06086f;
        public static final int sp873 = 0x7f060870;
        public static final int sp874 = 0x7f060871;
        public static final int sp875 = 0x7f060872;
        public static final int sp876 = 0x7f060873;
        public static final int sp877 = 0x7f060874;
        public static final int sp878 = 0x7f060875;
        public static final int sp879 = 0x7f060876;
        public static final int sp88 = 0x7f06055f;
        public static final int sp880 = 0x7f060877;
        public static final int sp881 = 0x7f060878;
        public static final int sp882 = 0x7f060879;
        public static final int sp883 = 0x7f06087a;
        public static final int sp884 = 0x7f06087b;
        public static final int sp885 = 0x7f06087c;
        public static final int sp886 = 0x7f06087d;
        public static final int sp887 = 0x7f06087e;
        public static final int sp888 = 0x7f06087f;
        public static final int sp889 = 0x7f060880;
        public static final int sp89 = 0x7f060560;
        public static final int sp890 = 0x7f060881;
        public static final int sp891 = 0x7f060882;
        public static final int sp892 = 0x7f060883;
        public static final int sp893 = 0x7f060884;
        public static final int sp894 = 0x7f060885;
        public static final int sp895 = 0x7f060886;
        public static final int sp896 = 0x7f060887;
        public static final int sp897 = 0x7f060888;
        public static final int sp898 = 0x7f060889;
        public static final int sp899 = 0x7f06088a;
        public static final int sp9 = 0x7f060510;
        public static final int sp90 = 0x7f060561;
        public static final int sp900 = 0x7f06088b;
        public static final int sp901 = 0x7f06088c;
        public static final int sp902 = 0x7f06088d;
        public static final int sp903 = 0x7f06088e;
        public static final int sp904 = 0x7f06088f;
        public static final int sp905 = 0x7f060890;
        public static final int sp906 = 0x7f060891;
        public static final int sp907 = 0x7f060892;
        public static final int sp908 = 0x7f060893;
        public static final int sp909 = 0x7f060894;
        public static final int sp91 = 0x7f060562;
        public static final int sp910 = 0x7f060895;
        public static final int sp911 = 0x7f060896;
        public static final int sp912 = 0x7f060897;
        public static final int sp913 = 0x7f060898;
        public static final int sp914 = 0x7f060899;
        public static final int sp915 = 0x7f06089a;
        public static final int sp916 = 0x7f06089b;
        public static final int sp917 = 0x7f06089c;
        public static final int sp918 = 0x7f06089d;
        public static final int sp919 = 0x7f06089e;
        public static final int sp92 = 0x7f060563;
        public static final int sp920 = 0x7f06089f;
        public static final int sp921 = 0x7f0608a0;
        public static final int sp922 = 0x7f0608a1;
        public static final int sp923 = 0x7f0608a2;
        public static final int sp924 = 0x7f0608a3;
        public static final int sp925 = 0x7f0608a4;
        public static final int sp926 = 0x7f0608a5;
        public static final int sp927 = 0x7f0608a6;
        public static final int sp928 = 0x7f0608a7;
        public static final int sp929 = 0x7f0608a8;
        public static final int sp93 = 0x7f060564;
        public static final int sp930 = 0x7f0608a9;
        public static final int sp931 = 0x7f0608aa;
        public static final int sp932 = 0x7f0608ab;
        public static final int sp933 = 0x7f0608ac;
        public static final int sp934 = 0x7f0608ad;
        public static final int sp935 = 0x7f0608ae;
        public static final int sp936 = 0x7f0608af;
        public static final int sp937 = 0x7f0608b0;
        public static final int sp938 = 0x7f0608b1;
        public static final int sp939 = 0x7f0608b2;
        public static final int sp94 = 0x7f060565;
        public static final int sp940 = 0x7f0608b3;
        public static final int sp941 = 0x7f0608b4;
        public static final int sp942 = 0x7f0608b5;
        public static final int sp943 = 0x7f0608b6;
        public static final int sp944 = 0x7f0608b7;
        public static final int sp945 = 0x7f0608b8;
        public static final int sp946 = 0x7f0608b9;
        public static final int sp947 = 0x7f0608ba;
        public static final int sp948 = 0x7f0608bb;
        public static final int sp949 = 0x7f0608bc;
        public static final int sp95 = 0x7f060566;
        public static final int sp950 = 0x7f0608bd;
        public static final int sp951 = 0x7f0608be;
        public static final int sp952 = 0x7f0608bf;
        public static final int sp953 = 0x7f0608c0;
        public static final int sp954 = 0x7f0608c1;
        public static final int sp955 = 0x7f0608c2;
        public static final int sp956 = 0x7f0608c3;
        public static final int sp957 = 0x7f0608c4;
        public static final int sp958 = 0x7f0608c5;
        public static final int sp959 = 0x7f0608c6;
        public static final int sp96 = 0x7f060567;
        public static final int sp960 = 0x7f0608c7;
        public static final int sp961 = 0x7f0608c8;
        public static final int sp962 = 0x7f0608c9;
        public static final int sp963 = 0x7f0608ca;
        public static final int sp964 = 0x7f0608cb;
        public static final int sp965 = 0x7f0608cc;
        public static final int sp966 = 0x7f0608cd;
        public static final int sp967 = 0x7f0608ce;
        public static final int sp968 = 0x7f0608cf;
        public static final int sp969 = 0x7f0608d0;
        public static final int sp97 = 0x7f060568;
        public static final int sp970 = 0x7f0608d1;
        public static final int sp971 = 0x7f0608d2;
        public static final int sp972 = 0x7f0608d3;
        public static final int sp973 = 0x7f0608d4;
        public static final int sp974 = 0x7f0608d5;
        public static final int sp975 = 0x7f0608d6;
        public static final int sp976 = 0x7f0608d7;
        public static final int sp977 = 0x7f0608d8;
        public static final int sp978 = 0x7f0608d9;
        public static final int sp979 = 0x7f0608da;
        public static final int sp98 = 0x7f060569;
        public static final int sp980 = 0x7f0608db;
        public static final int sp981 = 0x7f0608dc;
        public static final int sp982 = 0x7f0608dd;
        public static final int sp983 = 0x7f0608de;
        public static final int sp984 = 0x7f0608df;
        public static final int sp985 = 0x7f0608e0;
        public static final int sp986 = 0x7f0608e1;
        public static final int sp987 = 0x7f0608e2;
        public static final int sp988 = 0x7f0608e3;
        public static final int sp989 = 0x7f0608e4;
        public static final int sp99 = 0x7f06056a;
        public static final int sp990 = 0x7f0608e5;
        public static final int sp991 = 0x7f0608e6;
        public static final int sp992 = 0x7f0608e7;
        public static final int sp993 = 0x7f0608e8;
        public static final int sp994 = 0x7f0608e9;
        public static final int sp995 = 0x7f0608ea;
        public static final int sp996 = 0x7f0608eb;
        public static final int sp997 = 0x7f0608ec;
        public static final int sp998 = 0x7f0608ed;
        public static final int sp999 = 0x7f0608ee;
    }
    public static final class drawable {
        public static final int ability = 0x7f020000;
        public static final int aboutme_attention = 0x7f020001;
        public static final int aboutme_circle = 0x7f020002;
        public static final int aboutme_collect = 0x7f020003;
        public static final int aboutme_collection = 0x7f020004;
        public static final int aboutme_collection_on = 0x7f020005;
        public static final int aboutme_feedback = 0x7f020006;
        public static final int aboutme_forum = 0x7f020007;
        public static final int aboutme_friend = 0x7f020008;
        public static final int aboutme_invitation = 0x7f020009;
        public static final int aboutme_order = 0x7f02000a;
        public static final int aboutme_private_letter = 0x7f02000b;
        public static final int aboutme_score = 0x7f02000c;
        public static final int aboutme_score_car = 0x7f02000d;
        public static final int aboutme_setting = 0x7f02000e;
        public static final int alert_light = 0x7f02000f;
        public static final int apply = 0x7f020010;
        public static final int arrows_down_up = 0x7f020011;
        public static final int auth_follow_cb_chd = 0x7f020012;
        public static final int auth_follow_cb_unc = 0x7f020013;
        public static final int auth_title_back = 0x7f020014;
        public static final int authen = 0x7f020015;
        public static final int bg_table_color1 = 0x7f020016;
        public static final int bg_table_color2 = 0x7f020017;
        public static final int bg_table_family = 0x7f020018;
        public static final int bg_table_header = 0x7f020019;
        public static final int bigwheel = 0x7f02001a;
        public static final int blue = 0x7f0202ce;
        public static final int blue_point = 0x7f02001b;
        public static final int bn9 = 0x7f02001c;
        public static final int broadcast_01 = 0x7f02001d;
        public static final int broadcast_02 = 0x7f02001e;
        public static final int broadcast_03 = 0x7f02001f;
        public static final int broadcast_04 = 0x7f020020;
        public static final int broadcast_teacher_01 = 0x7f020021;
        public static final int broadcast_teacher_02 = 0x7f020022;
        public static final int broadcast_teacher_03 = 0x7f020023;
        public static final int broadcast_teacher_04 = 0x7f020024;
        public static final int broadcast_teacher_05 = 0x7f020025;
        public static final int broadcast_teacher_06 = 0x7f020026;
        public static final int browse = 0x7f020027;
        public static final int bt_dynamic_del = 0x7f020028;
        public static final int bt_dynamic_del_focused = 0x7f020029;
        public static final int bt_dynamic_del_unfocused = 0x7f02002a;
        public static final int btn_back_nor = 0x7f02002b;
        public static final int btn_welcome = 0x7f02002c;
        public static final int button = 0x7f02002d;
        public static final int button_cancel = 0x7f02002e;
        public static final int button_confirm = 0x7f02002f;
        public static final int button_hopestar = 0x7f020030;
        public static final int button_item = 0x7f020031;
        public static final int button_item_on = 0x7f020032;
        public static final int button_item_red = 0x7f020033;
        public static final int button_purple = 0x7f020034;
        public static final int button_purple_on = 0x7f020035;
        public static final int button_verification = 0x7f020036;
        public static final int button_verification_on = 0x7f020037;
        public static final int button_yellow = 0x7f020038;
        public static final int buttonindicator_background = 0x7f020039;
        public static final int camera_dialog_button = 0x7f02003a;
        public static final int chat_bottom_send_normal = 0x7f02003b;
        public static final int chat_bottom_send_pressed = 0x7f02003c;
        public static final int chat_camera = 0x7f02003d;
        public static final int chat_camera_btn = 0x7f02003e;
        public static final int chat_camera_btn_on = 0x7f02003f;
        public static final int chat_face = 0x7f020040;
        public static final int chat_face_btn = 0x7f020041;
        public static final int chat_face_btn_on = 0x7f020042;
        public static final int chat_footer_bg = 0x7f020043;
        public static final int chat_input_bg = 0x7f020044;
        public static final int chat_send_btn = 0x7f020045;
        public static final int chat_send_button_bg = 0x7f020046;
        public static final int checked = 0x7f020047;
        public static final int choose_item_right = 0x7f020048;
        public static final int choose_item_selected = 0x7f020049;
        public static final int choose_plate_item_selector = 0x7f02004a;
        public static final int choose_region_item_selector = 0x7f02004b;
        public static final int choosearea_bg_menu = 0x7f02004c;
        public static final int classfees_bg = 0x7f02004d;
        public static final int classic_platform_corners_bg = 0x7f02004e;
        public static final int collect = 0x7f02004f;
        public static final int common_background = 0x7f020050;
        public static final int concern_circle_button = 0x7f020051;
        public static final int course_manager = 0x7f020052;
        public static final int crop_img_background = 0x7f020053;
        public static final int crop_rotate_img = 0x7f020054;
        public static final int crop_save_img = 0x7f020055;
        public static final int d1 = 0x7f020056;
        public static final int d2 = 0x7f020057;
        public static final int danfan = 0x7f020058;
        public static final int default_ptr_flip = 0x7f020059;
        public static final int default_ptr_rotate = 0x7f02005a;
        public static final int delete = 0x7f02005b;
        public static final int delete2 = 0x7f02005c;
        public static final int dynamic = 0x7f02005d;
        public static final int edit = 0x7f02005e;
        public static final int edit_input = 0x7f02005f;
        public static final int edit_input_2 = 0x7f020060;
        public static final int edittext_back = 0x7f020061;
        public static final int empty_photo = 0x7f020062;
        public static final int et_bg = 0x7f020063;
        public static final int evaluate = 0x7f020064;
        public static final int f040 = 0x7f020065;
        public static final int face_1 = 0x7f020066;
        public static final int face_10 = 0x7f020067;
        public static final int face_11 = 0x7f020068;
        public static final int face_12 = 0x7f020069;
        public static final int face_13 = 0x7f02006a;
        public static final int face_14 = 0x7f02006b;
        public static final int face_15 = 0x7f02006c;
        public static final int face_16 = 0x7f02006d;
        public static final int face_17 = 0x7f02006e;
        public static final int face_179 = 0x7f02006f;
        public static final int face_18 = 0x7f020070;
        public static final int face_180 = 0x7f020071;
        public static final int face_181 = 0x7f020072;
        public static final int face_182 = 0x7f020073;
        public static final int face_183 = 0x7f020074;
        public static final int face_184 = 0x7f020075;
        public static final int face_185 = 0x7f020076;
        public static final int face_186 = 0x7f020077;
        public static final int face_187 = 0x7f020078;
        public static final int face_188 = 0x7f020079;
        public static final int face_189 = 0x7f02007a;
        public static final int face_19 = 0x7f02007b;
        public static final int face_190 = 0x7f02007c;
        public static final int face_191 = 0x7f02007d;
        public static final int face_192 = 0x7f02007e;
        public static final int face_193 = 0x7f02007f;
        public static final int face_194 = 0x7f020080;
        public static final int face_195 = 0x7f020081;
        public static final int face_196 = 0x7f020082;
        public static final int face_197 = 0x7f020083;
        public static final int face_198 = 0x7f020084;
        public static final int face_199 = 0x7f020085;
        public static final int face_2 = 0x7f020086;
        public static final int face_20 = 0x7f020087;
        public static final int face_200 = 0x7f020088;
        public static final int face_201 = 0x7f020089;
        public static final int face_202 = 0x7f02008a;
        public static final int face_203 = 0x7f02008b;
        public static final int face_204 = 0x7f02008c;
        public static final int face_205 = 0x7f02008d;
        public static final int face_206 = 0x7f02008e;
        public static final int face_207 = 0x7f02008f;
        public static final int face_208 = 0x7f020090;
        public static final int face_209 = 0x7f020091;
        public static final int face_21 = 0x7f020092;
        public static final int face_210 = 0x7f020093;
        public static final int face_211 = 0x7f020094;
        public static final int face_212 = 0x7f020095;
        public static final int face_213 = 0x7f020096;
        public static final int face_214 = 0x7f020097;
        public static final int face_215 = 0x7f020098;
        public static final int face_216 = 0x7f020099;
        public static final int face_217 = 0x7f02009a;
        public static final int face_218 = 0x7f02009b;
        public static final int face_219 = 0x7f02009c;
        public static final int face_22 = 0x7f02009d;
        public static final int face_220 = 0x7f02009e;
        public static final int face_221 = 0x7f02009f;
        public static final int face_222 = 0x7f0200a0;
        public static final int face_223 = 0x7f0200a1;
        public static final int face_224 = 0x7f0200a2;
        public static final int face_23 = 0x7f0200a3;
        public static final int face_24 = 0x7f0200a4;
        public static final int face_25 = 0x7f0200a5;
        public static final int face_26 = 0x7f0200a6;
        public static final int face_27 = 0x7f0200a7;
        public static final int face_28 = 0x7f0200a8;
        public static final int face_29 = 0x7f0200a9;
        public static final int face_3 = 0x7f0200aa;
        public static final int face_30 = 0x7f0200ab;
        public static final int face_31 = 0x7f0200ac;
        public static final int face_32 = 0x7f0200ad;
        public static final int face_33 = 0x7f0200ae;
        public static final int face_34 = 0x7f0200af;
        public static final int face_35 = 0x7f0200b0;
        public static final int face_36 = 0x7f0200b1;
        public static final int face_37 = 0x7f0200b2;
        public static final int face_38 = 0x7f0200b3;
        public static final int face_39 = 0x7f0200b4;
        public static final int face_4 = 0x7f0200b5;
        public static final int face_40 = 0x7f0200b6;
        public static final int face_41 = 0x7f0200b7;
        public static final int face_42 = 0x7f0200b8;
        public static final int face_43 = 0x7f0200b9;
        public static final int face_44 = 0x7f0200ba;
        public static final int face_45 = 0x7f0200bb;
        public static final int face_46 = 0x7f0200bc;
        public static final int face_47 = 0x7f0200bd;
        public static final int face_48 = 0x7f0200be;
        public static final int face_49 = 0x7f0200bf;
        public static final int face_5 = 0x7f0200c0;
        public static final int face_50 = 0x7f0200c1;
        public static final int face_51 = 0x7f0200c2;
        public static final int face_52 = 0x7f0200c3;
        public static final int face_53 = 0x7f0200c4;
        public static final int face_54 = 0x7f0200c5;
        public static final int face_55 = 0x7f0200c6;
        public static final int face_56 = 0x7f0200c7;
        public static final int face_57 = 0x7f0200c8;
        public static final int face_58 = 0x7f0200c9;
        public static final int face_59 = 0x7f0200ca;
        public static final int face_6 = 0x7f0200cb;
        public static final int face_60 = 0x7f0200cc;
        public static final int face_61 = 0x7f0200cd;
        public static final int face_62 = 0x7f0200ce;
        public static final int face_63 = 0x7f0200cf;
        public static final int face_64 = 0x7f0200d0;
        public static final int face_65 = 0x7f0200d1;
        public static final int face_66 = 0x7f0200d2;
        public static final int face_67 = 0x7f0200d3;
        public static final int face_68 = 0x7f0200d4;
        public static final int face_69 = 0x7f0200d5;
        public static final int face_7 = 0x7f0200d6;
        public static final int face_70 = 0x7f0200d7;
        public static final int face_71 = 0x7f0200d8;
        public static final int face_8 = 0x7f0200d9;
        public static final int face_9 = 0x7f0200da;
        public static final int face_del_ico_dafeult = 0x7f0200db;
        public static final int face_del_ico_pressed = 0x7f0200dc;
        public static final int face_del_icon = 0x7f0200dd;
        public static final int fengexian = 0x7f0200de;
        public static final int first_feature_point = 0x7f0200df;
        public static final int first_feature_point_cur = 0x7f0200e0;
        public static final int first_mask_bg = 0x7f0200e1;
        public static final int floor_num_bg = 0x7f0200e2;
        public static final int forum_background_on = 0x7f0200e3;
        public static final int forum_image = 0x7f0200e4;
        public static final int forum_praise = 0x7f0200e5;
        public static final int friends_circle = 0x7f0200e6;
        public static final int green = 0x7f0202cf;
        public static final int gridview_activity = 0x7f0200e7;
        public static final int gridview_course = 0x7f0200e8;
        public static final int gridview_ins = 0x7f0200e9;
        public static final int gridview_news = 0x7f0200ea;
        public static final int gridview_teacher = 0x7f0200eb;
        public static final int home = 0x7f0200ec;
        public static final int home_tab_5 = 0x7f0200ed;
        public static final int hope_star_card_guid = 0x7f0200ee;
        public static final int hope_star_main_bg = 0x7f0200ef;
        public static final int ic_launcher = 0x7f0200f0;
        public static final int ic_pulltorefresh_arrow = 0x7f0200f1;
        public static final int icon_ability = 0x7f0200f2;
        public static final int icon_ability_on = 0x7f0200f3;
        public static final int icon_activity = 0x7f0200f4;
        public static final int icon_activity_on = 0x7f0200f5;
        public static final int icon_addpic_unfocused = 0x7f0200f6;
        public static final int icon_apply = 0x7f0200f7;
        public static final int icon_apply_on = 0x7f0200f8;
        public static final int icon_arrows_down = 0x7f0200f9;
        public static final int icon_arrows_right = 0x7f0200fa;
        public static final int icon_arrows_up = 0x7f0200fb;
        public static final int icon_attention = 0x7f0200fc;
        public static final int icon_attention_on = 0x7f0200fd;
        public static final int icon_authen = 0x7f0200fe;
        public static final int icon_authen_on = 0x7f0200ff;
        public static final int icon_authentication = 0x7f020100;
        public static final int icon_back_step = 0x7f020101;
        public static final int icon_bank_card = 0x7f020102;
        public static final int icon_browse = 0x7f020103;
        public static final int icon_browse_on = 0x7f020104;
        public static final int icon_camera = 0x7f020105;
        public static final int icon_cancel = 0x7f020106;
        public static final int icon_circle = 0x7f020107;
        public static final int icon_circle_on = 0x7f020108;
        public static final int icon_city_switch = 0x7f020109;
        public static final int icon_collect = 0x7f02010a;
        public static final int icon_collect_on = 0x7f02010b;
        public static final int icon_collection = 0x7f02010c;
        public static final int icon_collection_on = 0x7f02010d;
        public static final int icon_consult = 0x7f02010e;
        public static final int icon_consult_on = 0x7f02010f;
        public static final int icon_course = 0x7f020110;
        public static final int icon_course_manager = 0x7f020111;
        public static final int icon_course_manager_on = 0x7f020112;
        public static final int icon_course_on = 0x7f020113;
        public static final int icon_credit_card = 0x7f020114;
        public static final int icon_data_location = 0x7f020115;
        public static final int icon_delete = 0x7f020116;
        public static final int icon_delete_2 = 0x7f020117;
        public static final int icon_delete_2_on = 0x7f020118;
        public static final int icon_delete_on = 0x7f020119;
        public static final int icon_details = 0x7f02011a;
        public static final int icon_down = 0x7f02011b;
        public static final int icon_down_on = 0x7f02011c;
        public static final int icon_dynamic = 0x7f02011d;
        public static final int icon_dynamic_on = 0x7f02011e;
        public static final int icon_edit = 0x7f02011f;
        public static final int icon_edit_on = 0x7f020120;
        public static final int icon_evaluate = 0x7f020121;
        public static final int icon_evaluate_on = 0x7f020122;
        public static final int icon_evaluation = 0x7f020123;
        public static final int icon_evaluation_on = 0x7f020124;
        public static final int icon_face = 0x7f020125;
        public static final int icon_feedback = 0x7f020126;
        public static final int icon_feedback_on = 0x7f020127;
        public static final int icon_friend = 0x7f020128;
        public static final int icon_friend_on = 0x7f020129;
        public static final int icon_friends_circle = 0x7f02012a;
        public static final int icon_friends_circle_on = 0x7f02012b;
        public static final int icon_gold_medal = 0x7f02012c;
        public static final int icon_head_default = 0x7f02012d;
        public static final int icon_home = 0x7f02012e;
        public static final int icon_home_on = 0x7f02012f;
        public static final int icon_hope_star_apply = 0x7f020130;
        public static final int icon_hope_star_dynamic = 0x7f020131;
        public static final int icon_hope_star_notice = 0x7f020132;
        public static final int icon_hope_star_query = 0x7f020133;
        public static final int icon_hope_star_rules = 0x7f020134;
        public static final int icon_hope_start_apply = 0x7f020135;
        public static final int icon_hope_start_news = 0x7f020136;
        public static final int icon_hope_start_query = 0x7f020137;
        public static final int icon_hot = 0x7f020138;
        public static final int icon_identity = 0x7f020139;
        public static final int icon_identity_on = 0x7f02013a;
        public static final int icon_image_bg = 0x7f02013b;
        public static final int icon_indicator_aboutme = 0x7f02013c;
        public static final int icon_indicator_aboutme_on = 0x7f02013d;
        public static final int icon_indicator_data = 0x7f02013e;
        public static final int icon_indicator_data_on = 0x7f02013f;
        public static final int icon_indicator_nearby = 0x7f020140;
        public static final int icon_indicator_nearby_on = 0x7f020141;
        public static final int icon_info_preview = 0x7f020142;
        public static final int icon_info_preview_on = 0x7f020143;
        public static final int icon_information = 0x7f020144;
        public static final int icon_information_on = 0x7f020145;
        public static final int icon_ins = 0x7f020146;
        public static final int icon_ins_on = 0x7f020147;
        public static final int icon_invitation = 0x7f020148;
        public static final int icon_invitation_on = 0x7f020149;
        public static final int icon_level_1 = 0x7f02014a;
        public static final int icon_level_10 = 0x7f02014b;
        public static final int icon_level_11 = 0x7f02014c;
        public static final int icon_level_12 = 0x7f02014d;
        public static final int icon_level_13 = 0x7f02014e;
        public static final int icon_level_14 = 0x7f02014f;
        public static final int icon_level_15 = 0x7f020150;
        public static final int icon_level_2 = 0x7f020151;
        public static final int icon_level_3 = 0x7f020152;
        public static final int icon_level_4 = 0x7f020153;
        public static final int icon_level_5 = 0x7f020154;
        public static final int icon_level_6 = 0x7f020155;
        public static final int icon_level_7 = 0x7f020156;
        public static final int icon_level_8 = 0x7f020157;
        public static final int icon_level_9 = 0x7f020158;
        public static final int icon_location = 0x7f020159;
        public static final int icon_man = 0x7f02015a;
        public static final int icon_message = 0x7f02015b;
        public static final int icon_message_close = 0x7f02015c;
        public static final int icon_message_on = 0x7f02015d;
        public static final int icon_message_open = 0x7f02015e;
        public static final int icon_mine = 0x7f02015f;
        public static final int icon_mine_on = 0x7f020160;
        public static final int icon_near = 0x7f020161;
        public static final int icon_near_on = 0x7f020162;
        public static final int icon_nearby_indicator = 0x7f020163;
        public static final int icon_news = 0x7f020164;
        public static final int icon_news_on = 0x7f020165;
        public static final int icon_order = 0x7f020166;
        public static final int icon_order_on = 0x7f020167;
        public static final int icon_pageview = 0x7f020168;
        public static final int icon_password = 0x7f020169;
        public static final int icon_payment = 0x7f02016a;
        public static final int icon_payment_on = 0x7f02016b;
        public static final int icon_photo = 0x7f02016c;
        public static final int icon_private_letter = 0x7f02016d;
        public static final int icon_private_letter_on = 0x7f02016e;
        public static final int icon_publish = 0x7f02016f;
        public static final int icon_qq = 0x7f020170;
        public static final int icon_qq_on = 0x7f020171;
        public static final int icon_query = 0x7f020172;
        public static final int icon_query_on = 0x7f020173;
        public static final int icon_radio = 0x7f020174;
        public static final int icon_radio_on = 0x7f020175;
        public static final int icon_recommend = 0x7f020176;
        public static final int icon_remind = 0x7f020177;
        public static final int icon_renren = 0x7f020178;
        public static final int icon_renren_on = 0x7f020179;
        public static final int icon_reply = 0x7f02017a;
        public static final int icon_reply_button = 0x7f02017b;
        public static final int icon_reply_button_on = 0x7f02017c;
        public static final int icon_right = 0x7f02017d;
        public static final int icon_score = 0x7f02017e;
        public static final int icon_score_car = 0x7f02017f;
        public static final int icon_score_car_on = 0x7f020180;
        public static final int icon_score_on = 0x7f020181;
        public static final int icon_search = 0x7f020182;
        public static final int icon_selected = 0x7f020183;
        public static final int icon_setting = 0x7f020184;
        public static final int icon_setting_on = 0x7f020185;
        public static final int icon_share = 0x7f020186;
        public static final int icon_share_on = 0x7f020187;
        public static final int icon_sina = 0x7f020188;
        public static final int icon_sina_on = 0x7f020189;
        public static final int icon_sms = 0x7f02018a;
        public static final int icon_sms_on = 0x7f02018b;
        public static final int icon_spinner = 0x7f02018c;
        public static final int icon_star_0_5 = 0x7f02018d;
        public static final int icon_star_1 = 0x7f02018e;
        public static final int icon_star_1_5 = 0x7f02018f;
        public static final int icon_star_2 = 0x7f020190;
        public static final int icon_star_2_5 = 0x7f020191;
        public static final int icon_star_3 = 0x7f020192;
        public static final int icon_star_3_5 = 0x7f020193;
        public static final int icon_star_4 = 0x7f020194;
        public static final int icon_star_4_5 = 0x7f020195;
        public static final int icon_star_5 = 0x7f020196;
        public static final int icon_start = 0x7f020197;
        public static final int icon_statistice = 0x7f020198;
        public static final int icon_statistics_circle = 0x7f020199;
        public static final int icon_statistics_circle_on = 0x7f02019a;
        public static final int icon_statistics_listenning = 0x7f02019b;
        public static final int icon_statistics_listenning_on = 0x7f02019c;
        public static final int icon_statistics_share = 0x7f02019d;
        public static final int icon_statistics_share_on = 0x7f02019e;
        public static final int icon_stop = 0x7f02019f;
        public static final int icon_teacher = 0x7f0201a0;
        public static final int icon_teacher_manager = 0x7f0201a1;
        public static final int icon_teacher_manager_on = 0x7f0201a2;
        public static final int icon_teacher_on = 0x7f0201a3;
        public static final int icon_teacher_show = 0x7f0201a4;
        public static final int icon_teacher_show_on = 0x7f0201a5;
        public static final int icon_telephone = 0x7f0201a6;
        public static final int icon_unwind = 0x7f0201a7;
        public static final int icon_unwind_on = 0x7f0201a8;
        public static final int icon_up = 0x7f0201a9;
        public static final int icon_user = 0x7f0201aa;
        public static final int icon_user_on = 0x7f0201ab;
        public static final int icon_vip = 0x7f0201ac;
        public static final int icon_vol = 0x7f0201ad;
        public static final int icon_vol_on = 0x7f0201ae;
        public static final int icon_weixin = 0x7f0201af;
        public static final int icon_weixin_on = 0x7f0201b0;
        public static final int icon_woman = 0x7f0201b1;
        public static final int icon_wrong = 0x7f0201b2;
        public static final int identity = 0x7f0201b3;
        public static final int imageloader_empty = 0x7f0201b4;
        public static final int imageloader_loading = 0x7f0201b5;
        public static final int img_cancel = 0x7f0201b6;
        public static final int indicator_arrow = 0x7f0201b7;
        public static final int indicator_bg_bottom = 0x7f0201b8;
        public static final int indicator_bg_top = 0x7f0201b9;
        public static final int indicator_table_title = 0x7f0201ba;
        public static final int info_preview = 0x7f0201bb;
        public static final int information = 0x7f0201bc;
        public static final int input_field = 0x7f0201bd;
        public static final int input_search = 0x7f0201be;
        public static final int ipad = 0x7f0201bf;
        public static final int iphone = 0x7f0201c0;
        public static final int is_authen = 0x7f0201c1;
        public static final int item_signature_iv_menu_defaul = 0x7f0201c2;
        public static final int iv_face = 0x7f0201c3;
        public static final int iv_face_pressed = 0x7f0201c4;
        public static final int light = 0x7f0201c5;
        public static final int light_blue_point = 0x7f0201c6;
        public static final int line_h = 0x7f0201c7;
        public static final int line_h_default = 0x7f0201c8;
        public static final int line_h_green_blue = 0x7f0201c9;
        public static final int line_h_yellow = 0x7f0201ca;
        public static final int line_v = 0x7f0201cb;
        public static final int line_v_green_blue = 0x7f0201cc;
        public static final int listening_background = 0x7f0201cd;
        public static final int loading = 0x7f0201ce;
        public static final int loading_0 = 0x7f0201cf;
        public static final int loading_1 = 0x7f0201d0;
        public static final int loading_2 = 0x7f0201d1;
        public static final int loading_3 = 0x7f0201d2;
        public static final int loading_4 = 0x7f0201d3;
        public static final int loading_5 = 0x7f0201d4;
        public static final int loading_6 = 0x7f0201d5;
        public static final int loading_7 = 0x7f0201d6;
        public static final int login_edit_normal = 0x7f0201d7;
        public static final int logo = 0x7f0201d8;
        public static final int logo_bluetooth = 0x7f0201d9;
        public static final int logo_douban = 0x7f0201da;
        public static final int logo_dropbox = 0x7f0201db;
        public static final int logo_email = 0x7f0201dc;
        public static final int logo_evernote = 0x7f0201dd;
        public static final int logo_facebook = 0x7f0201de;
        public static final int logo_facebookmessenger = 0x7f0201df;
        public static final int logo_flickr = 0x7f0201e0;
        public static final int logo_foursquare = 0x7f0201e1;
        public static final int logo_googleplus = 0x7f0201e2;
        public static final int logo_instagram = 0x7f0201e3;
        public static final int logo_instapaper = 0x7f0201e4;
        public static final int logo_kaixin = 0x7f0201e5;
        public static final int logo_kakaostory = 0x7f0201e6;
        public static final int logo_kakaotalk = 0x7f0201e7;
        public static final int logo_laiwang = 0x7f0201e8;
        public static final int logo_laiwangmoments = 0x7f0201e9;
        public static final int logo_line = 0x7f0201ea;
        public static final int logo_linkedin = 0x7f0201eb;
        public static final int logo_mingdao = 0x7f0201ec;
        public static final int logo_pinterest = 0x7f0201ed;
        public static final int logo_pocket = 0x7f0201ee;
        public static final int logo_qq = 0x7f0201ef;
        public static final int logo_qzone = 0x7f0201f0;
        public static final int logo_renren = 0x7f0201f1;
        public static final int logo_shortmessage = 0x7f0201f2;
        public static final int logo_sinaweibo = 0x7f0201f3;
        public static final int logo_sohusuishenkan = 0x7f0201f4;
        public static final int logo_tencentweibo = 0x7f0201f5;
        public static final int logo_tumblr = 0x7f0201f6;
        public static final int logo_twitter = 0x7f0201f7;
        public static final int logo_vkontakte = 0x7f0201f8;
        public static final int logo_wechat = 0x7f0201f9;
        public static final int logo_wechatfavorite = 0x7f0201fa;
        public static final int logo_wechatmoments = 0x7f0201fb;
        public static final int logo_whatsapp = 0x7f0201fc;
        public static final int logo_yixin = 0x7f0201fd;
        public static final int logo_yixinmoments = 0x7f0201fe;
        public static final int logo_youdao = 0x7f0201ff;
        public static final int meizi = 0x7f020200;
        public static final int menu_bg = 0x7f020201;
        public static final int message = 0x7f020202;
        public static final int message_switch = 0x7f020203;
        public static final int messagebox_warning = 0x7f020204;
        public static final int msp_demo_title = 0x7f020205;
        public static final int msp_demo_title_bg = 0x7f020206;
        public static final int my_progressbar_dialog_progress_1 = 0x7f020207;
        public static final int my_progressbar_dialog_progress_2 = 0x7f020208;
        public static final int my_progressbar_dialog_progress_3 = 0x7f020209;
        public static final int my_progressbar_dialog_progress_4 = 0x7f02020a;
        public static final int my_progressbar_dialog_progress_5 = 0x7f02020b;
        public static final int my_progressbar_dialog_progress_6 = 0x7f02020c;
        public static final int my_progressbar_dialog_progress_7 = 0x7f02020d;
        public static final int my_progressbar_dialog_progress_8 = 0x7f02020e;
        public static final int nearby_centent_background = 0x7f02020f;
        public static final int nearby_centent_item = 0x7f020210;
        public static final int nearby_list_background_on = 0x7f020211;
        public static final int nearby_title = 0x7f020212;
        public static final int operation_back = 0x7f020213;
        public static final int payment = 0x7f020214;
        public static final int payment_alipay = 0x7f020215;
        public static final int payment_fail = 0x7f020216;
        public static final int payment_state = 0x7f020217;
        public static final int payment_success = 0x7f020218;
        public static final int payment_unionpay = 0x7f020219;
        public static final int payment_weichat = 0x7f02021a;
        public static final int pin = 0x7f02021b;
        public static final int point = 0x7f02021c;
        public static final int point_bg = 0x7f02021d;
        public static final int praise = 0x7f02021e;
        public static final int praise_on = 0x7f02021f;
        public static final int progress_color_horizontal = 0x7f020220;
        public static final int purple_button = 0x7f020221;
        public static final int qq = 0x7f020222;
        public static final int query = 0x7f020223;
        public static final int radiobutton = 0x7f020224;
        public static final int red = 0x7f0202cd;
        public static final int renren = 0x7f020225;
        public static final int reply_button = 0x7f020226;
        public static final int right_wrong = 0x7f020227;
        public static final int score_background = 0x7f020228;
        public static final int score_draw_award_bg = 0x7f020229;
        public static final int screen_background_red = 0x7f0202d0;
        public static final int separator_table = 0x7f02022a;
        public static final int separator_table_header = 0x7f02022b;
        public static final int sexbutton = 0x7f02022c;
        public static final int shadow_bottom = 0x7f02022d;
        public static final int shadow_left = 0x7f02022e;
        public static final int shadow_right = 0x7f02022f;
        public static final int shadow_top = 0x7f020230;
        public static final int shape_textview = 0x7f020231;
        public static final int share = 0x7f020232;
        public static final int sina = 0x7f020233;
        public static final int skyblue_actionbar_back_btn = 0x7f020234;
        public static final int skyblue_actionbar_ok_btn = 0x7f020235;
        public static final int skyblue_editpage_bg = 0x7f020236;
        public static final int skyblue_editpage_close = 0x7f020237;
        public static final int skyblue_editpage_divider = 0x7f020238;
        public static final int skyblue_editpage_image_bg = 0x7f020239;
        public static final int skyblue_editpage_image_remove = 0x7f02023a;
        public static final int skyblue_logo_baidutieba = 0x7f02023b;
        public static final int skyblue_logo_baidutieba_checked = 0x7f02023c;
        public static final int skyblue_logo_bluetooth = 0x7f02023d;
        public static final int skyblue_logo_bluetooth_checked = 0x7f02023e;
        public static final int skyblue_logo_douban = 0x7f02023f;
        public static final int skyblue_logo_douban_checked = 0x7f020240;
        public static final int skyblue_logo_dropbox = 0x7f020241;
        public static final int skyblue_logo_dropbox_checked = 0x7f020242;
        public static final int skyblue_logo_email = 0x7f020243;
        public static final int skyblue_logo_email_checked = 0x7f020244;
        public static final int skyblue_logo_evernote = 0x7f020245;
        public static final int skyblue_logo_evernote_checked = 0x7f020246;
        public static final int skyblue_logo_facebook = 0x7f020247;
        public static final int skyblue_logo_facebook_checked = 0x7f020248;
        public static final int skyblue_logo_facebookmessenger = 0x7f020249;
        public static final int skyblue_logo_facebookmessenger_checked = 0x7f02024a;
        public static final int skyblue_logo_flickr = 0x7f02024b;
        public static final int skyblue_logo_flickr_checked = 0x7f02024c;
        public static final int skyblue_logo_foursquare = 0x7f02024d;
        public static final int skyblue_logo_foursquare_checked = 0x7f02024e;
        public static final int skyblue_logo_googleplus = 0x7f02024f;
        public static final int skyblue_logo_googleplus_checked = 0x7f020250;
        public static final int skyblue_logo_instagram = 0x7f020251;
        public static final int skyblue_logo_instagram_checked = 0x7f020252;
        public static final int skyblue_logo_instapaper = 0x7f020253;
        public static final int skyblue_logo_instapaper_checked = 0x7f020254;
        public static final int skyblue_logo_kaixin = 0x7f020255;
        public static final int skyblue_logo_kaixin_checked = 0x7f020256;
        public static final int skyblue_logo_kakaostory = 0x7f020257;
        public static final int skyblue_logo_kakaostory_checked = 0x7f020258;
        public static final int skyblue_logo_kakaotalk = 0x7f020259;
        public static final int skyblue_logo_kakaotalk_checked = 0x7f02025a;
        public static final int skyblue_logo_laiwangmoments = 0x7f02025b;
        public static final int skyblue_logo_laiwangmoments_checked = 0x7f02025c;
        public static final int skyblue_logo_line = 0x7f02025d;
        public static final int skyblue_logo_line_checked = 0x7f02025e;
        public static final int skyblue_logo_linkedin = 0x7f02025f;
        public static final int skyblue_logo_linkedin_checked = 0x7f020260;
        public static final int skyblue_logo_mingdao = 0x7f020261;
        public static final int skyblue_logo_mingdao_checked = 0x7f020262;
        public static final int skyblue_logo_neteasemicroblog = 0x7f020263;
        public static final int skyblue_logo_neteasemicroblog_checked = 0x7f020264;
        public static final int skyblue_logo_pinterest = 0x7f020265;
        public static final int skyblue_logo_pinterest_checked = 0x7f020266;
        public static final int skyblue_logo_pocket = 0x7f020267;
        public static final int skyblue_logo_pocket_checked = 0x7f020268;
        public static final int skyblue_logo_qq = 0x7f020269;
        public static final int skyblue_logo_qq_checked = 0x7f02026a;
        public static final int skyblue_logo_qzone = 0x7f02026b;
        public static final int skyblue_logo_qzone_checked = 0x7f02026c;
        public static final int skyblue_logo_renren = 0x7f02026d;
        public static final int skyblue_logo_renren_checked = 0x7f02026e;
        public static final int skyblue_logo_shortmessage = 0x7f02026f;
        public static final int skyblue_logo_shortmessage_checked = 0x7f020270;
        public static final int skyblue_logo_sinaweibo = 0x7f020271;
        public static final int skyblue_logo_sinaweibo_checked = 0x7f020272;
        public static final int skyblue_logo_sohumicroblog = 0x7f020273;
        public static final int skyblue_logo_sohumicroblog_checked = 0x7f020274;
        public static final int skyblue_logo_sohusuishenkan = 0x7f020275;
        public static final int skyblue_logo_sohusuishenkan_checked = 0x7f020276;
        public static final int skyblue_logo_tencentweibo=0x7f020277;
        public static final int skyblue_logo_tencentweibo_checked=0x7f020278;
        public static final int skyblue_logo_tumblr=0x7f020279;
        public static final int skyblue_logo_tumblr_checked=0x7f02027a;
        public static final int skyblue_logo_twitter=0x7f02027b;
        public static final int skyblue_logo_twitter_checked=0x7f02027c;
        public static final int skyblue_logo_vkontakte=0x7f02027d;
        public static final int skyblue_logo_vkontakte_checked=0x7f02027e;
        public static final int skyblue_logo_wechat=0x7f02027f;
        public static final int skyblue_logo_wechat_checked=0x7f020280;
        public static final int skyblue_logo_wechatfavorite=0x7f020281;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f020282;
        public static final int skyblue_logo_wechatmoments=0x7f020283;
        public static final int skyblue_logo_wechatmoments_checked=0x7f020284;
        public static final int skyblue_logo_whatsapp=0x7f020285;
        public static final int skyblue_logo_whatsapp_checked=0x7f020286;
        public static final int skyblue_logo_yixin=0x7f020287;
        public static final int skyblue_logo_yixin_checked=0x7f020288;
        public static final int skyblue_logo_yixinmoments=0x7f020289;
        public static final int skyblue_logo_yixinmoments_checked=0x7f02028a;
        public static final int skyblue_logo_youdao=0x7f02028b;
        public static final int skyblue_logo_youdao_checked=0x7f02028c;
        public static final int skyblue_platform_checked=0x7f02028d;
        public static final int skyblue_platform_checked_disabled=0x7f02028e;
        public static final int skyblue_platform_list_item=0x7f02028f;
        public static final int skyblue_platform_list_item_selected=0x7f020290;
        public static final int skyblue_platform_list_selector=0x7f020291;
        public static final int sms=0x7f020292;
        public static final int spinner_input=0x7f020293;
        public static final int ssdk_auth_title_back=0x7f020294;
        public static final int ssdk_back_arr=0x7f020295;
        public static final int ssdk_logo=0x7f020296;
        public static final int ssdk_oks_shake_to_share_back=0x7f020297;
        public static final int ssdk_oks_yaoyiyao=0x7f020298;
        public static final int ssdk_title_div=0x7f020299;
        public static final int start_btn=0x7f02029a;
        public static final int statistice_on=0x7f02029b;
        public static final int statistics=0x7f02029c;
        public static final int statistics_bg=0x7f02029d;
        public static final int statistics_circle=0x7f02029e;
        public static final int statistics_collection=0x7f02029f;
        public static final int statistics_consult=0x7f0202a0;
        public static final int statistics_evaluation=0x7f0202a1;
        public static final int statistics_listenning=0x7f0202a2;
        public static final int statistics_on=0x7f0202a3;
        public static final int statistics_share=0x7f0202a4;
        public static final int statistics_vol=0x7f0202a5;
        public static final int tab_databank_selector=0x7f0202a6;
        public static final int tab_home_selector=0x7f0202a7;
        public static final int tab_mine_selector=0x7f0202a8;
        public static final int tab_near_selector=0x7f0202a9;
        public static final int teacher_manager=0x7f0202aa;
        public static final int teacher_show=0x7f0202ab;
        public static final int test_active_head=0x7f0202ac;
        public static final int test_art=0x7f0202ad;
        public static final int test_elementary=0x7f0202ae;
        public static final int test_hope_star_banner=0x7f0202af;
        public static final int test_hope_start=0x7f0202b0;
        public static final int test_institution1=0x7f0202b1;
        public static final int test_institution2=0x7f0202b2;
        public static final int test_institution3=0x7f0202b3;
        public static final int test_institution4=0x7f0202b4;
        public static final int test_institution5=0x7f0202b5;
        public static final int test_junior=0x7f0202b6;
        public static final int test_nearby=0x7f0202b7;
        public static final int test_senior=0x7f0202b8;
        public static final int test_soh_logo=0x7f0202b9;
        public static final int test_teacher1=0x7f0202ba;
        public static final int test_teacher2=0x7f0202bb;
        public static final int test_teacher3=0x7f0202bc;
        public static final int test_teacher4=0x7f0202bd;
        public static final int test_teacher5=0x7f0202be;
        public static final int test_teacher_authen=0x7f0202bf;
        public static final int text_button=0x7f0202c0;
        public static final int title_back=0x7f0202c1;
        public static final int title_shadow=0x7f0202c2;
        public static final int translucence_bg=0x7f0202c3;
        public static final int translucent_background = 0x7f0202d1;
        public static final int turntable_bg = 0x7f0202c4;
        public static final int unwind=0x7f0202c5;
        public static final int up_down=0x7f0202c6;
        public static final int verification_button=0x7f0202c7;
        public static final int voice_rcd_btn_pressed=0x7f0202c8;
        public static final int weixin=0x7f0202c9;
        public static final int welcome=0x7f0202ca;
        public static final int wheel_bg=0x7f0202cb;
        public static final int wheel_val=0x7f0202cc;
        public static final int transparent_background=0x7f0202d2;
    }
    public static final class id {
        public static final int Cancel=0x7f0701d3;
        public static final int FILL=0x7f070010;
        public static final int FaceRelativeLayout=0x7f0701c9;
        public static final int IconIV=0x7f070240;
        public static final int IdCard=0x7f070132;
        public static final int ImageView01=0x7f0701d7;
        public static final int STROKE=0x7f07000f;
        public static final int ablility=0x7f07021e;
        public static final int accept=0x7f0701db;
        public static final int action_bar_ll=0x7f07001b;
        public static final int action_layout=0x7f070011;
        public static final int action_settings=0x7f070283;
        public static final int actionbarLayout=0x7f070243;
        public static final int active_address=0x7f070026;
        public static final int active_title=0x7f0700c5;
        public static final int activie_name=0x7f070025;
        public static final int add=0x7f07018d;
        public static final int add_concern=0x7f070096;
        public static final int add_course=0x7f070180;
        public static final int add_teacher=0x7f070138;
        public static final int address=0x7f070079;
        public static final int album_image=0x7f070220;
        public static final int app_id=0x7f0701b4;
        public static final int apply=0x7f070019;
        public static final int applyNo=0x7f0700b1;
        public static final int applyPrice=0x7f070104;
        public static final int applyPrice_tx=0x7f070103;
        public static final int apply_grades=0x7f0700eb;
        public static final int apply_group=0x7f0700e9;
        public static final int apply_id=0x7f0700f9;
        public static final int apply_no=0x7f0700d7;
        public static final int atDescTextView=0x7f07024f;
        public static final int atLayout=0x7f07024a;
        public static final int atTextView=0x7f07024e;
        public static final int authentication=0x7f0700a2;
        public static final int author=0x7f0700be;
        public static final int backImageView=0x7f070252;
        public static final int back_step=0x7f070016;
        public static final int bank_no=0x7f0701bc;
        public static final int bar_ins=0x7f07018e;
        public static final int bar_teacher=0x7f070190;
        public static final int bb=0x7f070020;
        public static final int begin_class_num=0x7f070062;
        public static final int beginclass_num=0x7f070114;
        public static final int bgDialog=0x7f0701d6;
        public static final int birthDate=0x7f0700e4;
        public static final int birth_date=0x7f0701b3;
        public static final int both=0x7f070006;
        public static final int brithdate=0x7f0701a4;
        public static final int browse_num=0x7f070087;
        public static final int btn_activation=0x7f07001d;
        public static final int btn_classHour=0x7f070059;
        public static final int btn_dictation=0x7f0700b7;
        public static final int btn_friends_circle=0x7f07022d;
        public static final int btn_mien=0x7f0700b6;
        public static final int btn_qq=0x7f070227;
        public static final int btn_send=0x7f0701cc;
        public static final int btn_sms=0x7f070230;
        public static final int btn_start=0x7f07027c;
        public static final int btn_telephone=0x7f070219;
        public static final int btn_weixin=0x7f07022a;
        public static final int buildDate=0x7f07004e;
        public static final int buildTime=0x7f070130;
        public static final int build_time=0x7f070141;
        public static final int cancel_concern=0x7f070051;
        public static final int card_code=0x7f0700d2;
        public static final int card_code_state=0x7f0700d3;
        public static final int card_explain=0x7f07001e;
        public static final int card_name=0x7f0701bb;
        public static final int card_no=0x7f0700cf;
        public static final int card_no_state=0x7f0700d0;
        public static final int card_num=0x7f070045;
        public static final int card_type=0x7f0701b9;
        public static final int cardholder_name=0x7f070046;
        public static final int center_head_text=0x7f070015;
        public static final int change_contact_way=0x7f070179;
        public static final int char_name=0x7f0701d1;
        public static final int chat_input_ll=0x7f070099;
        public static final int checkedImageView=0x7f070257;
        public static final int chooseed_matchactive=0x7f0700df;
        public static final int chooseed_project=0x7f0700db;
        public static final int circle=0x7f07009b;
        public static final int circle_ll=0x7f07009a;
        public static final int circle_member=0x7f070154;
        public static final int circle_name=0x7f070050;
        public static final int circle_num=0x7f07008e;
        public static final int city_name=0x7f070049;
        public static final int city_switch=0x7f070202;
        public static final int citylist=0x7f070048;
        public static final int citysidebar_view=0x7f07004a;
        public static final int class_fees=0x7f070076;
        public static final int class_fees_name=0x7f07017f;
        public static final int closeImageView=0x7f070247;
        public static final int coach_type=0x7f070189;
        public static final int collect=0x7f070014;
        public static final int collect_button=0x7f07009f;
        public static final int collection_num=0x7f07008a;
        public static final int concern_num=0x7f070053;
        public static final int confirm=0x7f07007b;
        public static final int consult_num=0x7f070063;
        public static final int content=0x7f0700a7;
        public static final int course_manager=0x7f07020e;
        public static final int course_name=0x7f07005a;
        public static final int create_date=0x7f0700bf;
        public static final int create_time=0x7f070123;
        public static final int ctl_image_camera=0x7f0701c2;
        public static final int ctl_image_cancel=0x7f0701c6;
        public static final int ctl_image_photo=0x7f0701c4;
        public static final int ctl_tv_camera=0x7f0701c1;
        public static final int ctl_tv_cancel=0x7f0701c5;
        public static final int ctl_tv_photo=0x7f0701c3;
        public static final int curr_address=0x7f07016f;
        public static final int day=0x7f070280;
        public static final int declaration=0x7f0700f5;
        public static final int degrees=0x7f07013c;
        public static final int delete=0x7f070139;
        public static final int delete_order=0x7f0701a9;
        public static final int description=0x7f070042;
        public static final int detail=0x7f070064;
        public static final int detail_head=0x7f070097;
        public static final int detail_reply_list=0x7f070098;
        public static final int dialog_btn_save=0x7f07025a;
        public static final int dialog_camera=0x7f070263;
        public static final int dialog_ev_info=0x7f07025b;
        public static final int dialog_iv_boy=0x7f07025f;
        public static final int dialog_iv_girl=0x7f070262;
        public static final int dialog_picture=0x7f070264;
        public static final int dialog_tv_boy=0x7f07025e;
        public static final int dialog_tv_girl=0x7f070261;
        public static final int dialog_tv_hint=0x7f07025c;
        public static final int dialog_tv_title=0x7f070259;
        public static final int disabled=0x7f070003;
        public static final int disclaimer_content=0x7f0701d9;
        public static final int distance=0x7f0700a6;
        public static final int divider=0x7f070248;
        public static final int dynamic=0x7f07001a;
        public static final int dynamic_content=0x7f0700c1;
        public static final int dynamic_head=0x7f0700bc;
        public static final int dynamic_hot=0x7f0700b9;
        public static final int dynamic_name=0x7f0700c2;
        public static final int dynamic_title=0x7f0700bb;
        public static final int email=0x7f0700e7;
        public static final int enroll_num=0x7f070073;
        public static final int et_password=0x7f070214;
        public static final int et_search=0x7f070021;
        public static final int et_sendmessage=0x7f0701cd;
        public static final int et_telephone=0x7f070140;
        public static final int evaluate_order=0x7f0701ab;
        public static final int evaluation_num=0x7f07008c;
        public static final int expire_date=0x7f070029;
        public static final int family_card_num=0x7f07001c;
        public static final int fees_name=0x7f070182;
        public static final int first_main=0x7f07020c;
        public static final int first_title=0x7f070203;
        public static final int fl_inner=0x7f07023b;
        public static final int flag=0x7f0700d9;
        public static final int flip=0x7f07000b;
        public static final int floor_num=0x7f0700a1;
        public static final int forum_content=0x7f070156;
        public static final int forum_image=0x7f070147;
        public static final int forum_name=0x7f070148;
        public static final int forum_summary=0x7f070149;
        public static final int forum_title=0x7f070159;
        public static final int friends_circle=0x7f07022c;
        public static final int gallery_point_linear=0x7f070205;
        public static final int get_verify_code=0x7f070275;
        public static final int gold_medal=0x7f0700a3;
        public static final int grades=0x7f0700fc;
        public static final int gradu_time=0x7f07011e;
        public static final int graduate_time=0x7f070185;
        public static final int gradutime=0x7f07013b;
        public static final int gridView=0x7f070254;
        public static final int grid_icon=0x7f07014a;
        public static final int grid_name=0x7f07014b;
        public static final int gridview=0x7f07000c;
        public static final int hScrollView=0x7f07024c;
        public static final int halving_line_1=0x7f07018f;
        public static final int halving_line_2=0x7f070197;
        public static final int halving_line_3=0x7f07019b;
        public static final int head_arrowImageView=0x7f070237;
        public static final int head_contentLayout=0x7f070236;
        public static final int head_lastUpdatedTextView=0x7f07023a;
        public static final int head_progressBar=0x7f070238;
        public static final int head_tipsTextView=0x7f070239;
        public static final int help=0x7f070178;
        public static final int hine_h=0x7f0701d2;
        public static final int hint_content=0x7f0701d8;
        public static final int history=0x7f070082;
        public static final int history_num=0x7f070083;
        public static final int hour=0x7f070281;
        public static final int icon_area=0x7f07019a;
        public static final int icon_authen=0x7f070196;
        public static final int icon_back=0x7f0701f8;
        public static final int icon_circle=0x7f0701e4;
        public static final int icon_collection=0x7f0701ea;
        public static final int icon_concern_circle=0x7f0701e7;
        public static final int icon_delete=0x7f0701a8;
        public static final int icon_evaluate=0x7f0701aa;
        public static final int icon_face=0x7f0701cb;
        public static final int icon_feedback=0x7f0701f6;
        public static final int icon_invitation=0x7f0701f0;
        public static final int icon_level=0x7f07019e;
        public static final int icon_order=0x7f0701de;
        public static final int icon_payment_state=0x7f070163;
        public static final int icon_private_letter=0x7f0701ed;
        public static final int icon_score=0x7f0701e1;
        public static final int icon_selected=0x7f070039;
        public static final int icon_setting=0x7f0701f3;
        public static final int icon_subject=0x7f070193;
        public static final int idCard=0x7f0700e6;
        public static final int id_card=0x7f07002f;
        public static final int id_card_image_front=0x7f070033;
        public static final int id_card_image_papers=0x7f070036;
        public static final int id_card_image_side=0x7f070034;
        public static final int id_tv_loadingmsg=0x7f070235;
        public static final int idcard=0x7f0700ae;
        public static final int idcard_auth=0x7f070125;
        public static final int identity=0x7f07021d;
        public static final int image=0x7f070222;
        public static final int imageRemoveBtn=0x7f070251;
        public static final int imageView=0x7f070250;
        public static final int image_apply=0x7f0700c9;
        public static final int image_arrows_circle=0x7f07006d;
        public static final int image_arrows_type=0x7f07006b;
        public static final int image_browse=0x7f070086;
        public static final int image_circle=0x7f07008d;
        public static final int image_collection=0x7f070089;
        public static final int image_consult=0x7f070088;
        public static final int image_course=0x7f070106;
        public static final int image_current_address=0x7f07011a;
        public static final int image_dynamic=0x7f0700cb;
        public static final int image_evaluation=0x7f07008b;
        public static final int image_head=0x7f070024;
        public static final int image_hot=0x7f0700c4;
        public static final int image_idcard_auth=0x7f070124;
        public static final int image_isGold=0x7f070126;
        public static final int image_listenning=0x7f070091;
        public static final int image_notice=0x7f0700ca;
        public static final int image_query=0x7f0700c7;
        public static final int image_rules=0x7f0700c8;
        public static final int image_share=0x7f07008f;
        public static final int image_star=0x7f070129;
        public static final int image_view=0x7f07004b;
        public static final int image_vol=0x7f070084;
        public static final int imagesLinearLayout=0x7f07024d;
        public static final int indicator=0x7f070143;
        public static final int info_preview=0x7f070212;
        public static final int information=0x7f07020d;
        public static final int init_view=0x7f070023;
        public static final int inquiries=0x7f070028;
        public static final int insType=0x7f07012f;
        public static final int ins_address=0x7f07013f;
        public static final int ins_authen=0x7f07020b;
        public static final int ins_course_name=0x7f07006f;
        public static final int ins_detail=0x7f070142;
        public static final int ins_fragment=0x7f07016c;
        public static final int ins_name=0x7f070055;
        public static final int ins_sava=0x7f07021a;
        public static final int ins_subject_name=0x7f070070;
        public static final int ins_summary=0x7f07012c;
        public static final int ins_teacher_name=0x7f070071;
        public static final int ins_total_class_hour=0x7f070072;
        public static final int ins_type=0x7f070122;
        public static final int isAuthen=0x7f070134;
        public static final int isGold=0x7f070127;
        public static final int isGoldMedal=0x7f070135;
        public static final int is_listening=0x7f070061;
        public static final int is_paymented=0x7f07015d;
        public static final int item_grida_bt=0x7f0701c8;
        public static final int item_grida_image=0x7f0701c7;
        public static final int item_iv_face=0x7f070231;
        public static final int iv_image=0x7f0701d0;
        public static final int iv_user_icon=0x7f070267;
        public static final int klass=0x7f0700ed;
        public static final int layout_main=0x7f070279;
        public static final int layout_rl_title=0x7f070200;
        public static final int legalName=0x7f070131;
        public static final int level=0x7f070137;
        public static final int light=0x7f070173;
        public static final int line_h=0x7f070032;
        public static final int line_h_1=0x7f07017e;
        public static final int line_v=0x7f07003a;
        public static final int linearLayout1=0x7f0701fc;
        public static final int linearLayout2=0x7f0701fe;
        public static final int listView=0x7f070276;
        public static final int listening=0x7f070068;
        public static final int listenning=0x7f07017b;
        public static final int listenning_num=0x7f070092;
        public static final int listview_centent=0x7f070022;
        public static final int listview_foot_more=0x7f070233;
        public static final int listview_foot_progress=0x7f070232;
        public static final int listview_statistice=0x7f07007e;
        public static final int ll=0x7f070271;
        public static final int ll_1=0x7f070100;
        public static final int ll_alipay=0x7f070160;
        public static final int ll_apply_no=0x7f0700d6;
        public static final int ll_back=0x7f07026e;
        public static final int ll_bank=0x7f070161;
        public static final int ll_button=0x7f070065;
        public static final int ll_chooseed_matchactive=0x7f0700de;
        public static final int ll_chooseed_project=0x7f0700da;
        public static final int ll_circle=0x7f0701e3;
        public static final int ll_collection=0x7f0701e9;
        public static final int ll_concern_circle=0x7f0701e6;
        public static final int ll_conment=0x7f07015a;
        public static final int ll_content=0x7f07001f;
        public static final int ll_course=0x7f070058;
        public static final int ll_delete=0x7f0701a7;
        public static final int ll_description=0x7f070041;
        public static final int ll_detail=0x7f070056;
        public static final int ll_edit=0x7f0701b1;
        public static final int ll_evaluate=0x7f070128;
        public static final int ll_evaluate_detail=0x7f07012a;
        public static final int ll_facechoose=0x7f0701ce;
        public static final int ll_feedback=0x7f0701f5;
        public static final int ll_friends_circle=0x7f07022b;
        public static final int ll_grades=0x7f0700ea;
        public static final int ll_head=0x7f0700f8;
        public static final int ll_id_card=0x7f07002e;
        public static final int ll_ins=0x7f070067;
        public static final int ll_ins_course=0x7f07006e;
        public static final int ll_invitation=0x7f0701ef;
        public static final int ll_is_listenning=0x7f07010a;
        public static final int ll_klass=0x7f0700ec;
        public static final int ll_matchactive=0x7f0700fd;
        public static final int ll_menu=0x7f0701a0;
        public static final int ll_menu_area=0x7f070198;
        public static final int ll_menu_authen=0x7f070194;
        public static final int ll_menu_level=0x7f07019c;
        public static final int ll_menu_subject=0x7f070191;
        public static final int ll_name=0x7f07002c;
        public static final int ll_order=0x7f07017a;
        public static final int ll_original_price=0x7f07005f;
        public static final int ll_password=0x7f070213;
        public static final int ll_payment=0x7f0701af;
        public static final int ll_picture=0x7f07003c;
        public static final int ll_price=0x7f0701d4;
        public static final int ll_private_letter=0x7f0701ec;
        public static final int ll_project=0x7f0700b4;
        public static final int ll_qq=0x7f070225;
        public static final int ll_score=0x7f0701e0;
        public static final int ll_setting=0x7f0701f2;
        public static final int ll_show_more=0x7f07012e;
        public static final int ll_sms=0x7f07022e;
        public static final int ll_state=0x7f070043;
        public static final int ll_summary=0x7f070136;
        public static final int ll_teacher=0x7f070066;
        public static final int ll_teacher_course=0x7f070074;
        public static final int ll_teaching_show=0x7f07012d;
        public static final int ll_telephone=0x7f070030;
        public static final int ll_title=0x7f07003f;
        public static final int ll_title_bar=0x7f070265;
        public static final int ll_today=0x7f07007f;
        public static final int ll_top_menu=0x7f070093;
        public static final int ll_total_class_hour=0x7f070077;
        public static final int ll_upload_course_image=0x7f070105;
        public static final int ll_upload_head=0x7f070069;
        public static final int ll_upload_head_image=0x7f0700d4;
        public static final int ll_user=0x7f0701a3;
        public static final int ll_user_type=0x7f070166;
        public static final int ll_veri=0x7f0701f9;
        public static final int ll_weichat=0x7f070162;
        public static final int ll_weixin=0x7f070228;
        public static final int loading=0x7f070223;
        public static final int loadingImageView=0x7f070234;
        public static final int login=0x7f070215;
        public static final int logoImageView=0x7f070255;
        public static final int lv_my_forum=0x7f070152;
        public static final int main=0x7f07002a;
		public static final int mainRelLayout = 0x7f070244;
		public static final int main_div_line = 0x7f07019f;
		public static final int main_image = 0x7f0700c0;
		public static final int main_wheel = 0x7f070174;
		public static final int major = 0x7f07011b;
		public static final int manualOnly = 0x7f070007;
		public static final int matchArea = 0x7f0700fb;
		public static final int menu_area = 0x7f070199;
		public static final int menu_authen = 0x7f070195;
		public static final int menu_level = 0x7f07019d;
		public static final int menu_subject = 0x7f070192;
		public static final int message = 0x7f07007a;
		public static final int mins = 0x7f070282;
		public static final int month = 0x7f07027f;
		public static final int more = 0x7f070017;
		public static final int my_forum = 0x7f070151;
		public static final int name = 0x7f07004c;
		public static final int nameTextView = 0x7f070256;
		public static final int name_tx = 0x7f070101;
		public static final int nameed = 0x7f070221;
		public static final int nation = 0x7f0700e3;
		public static final int nativePlace = 0x7f0700e5;
		public static final int new_password = 0x7f0701fd;
		public static final int next = 0x7f070107;
		public static final int noScrollgridview = 0x7f07003e;
		public static final int no_data_hint = 0x7f070094;
		public static final int no_flag = 0x7f0700dd;
		public static final int no_order_hint = 0x7f07015c;
		public static final int normal_fragment = 0x7f07016b;
		public static final int normal_sava = 0x7f07021b;
		public static final int not_accept = 0x7f0701da;
		public static final int notice_name = 0x7f0700cc;
		public static final int notice_summary = 0x7f0700cd;
		public static final int notice_time = 0x7f0700bd;
		public static final int okImageView = 0x7f070253;
		public static final int online_order = 0x7f070013;
		public static final int order_id = 0x7f0701a6;
		public static final int order_state = 0x7f0701ad;
		public static final int org_address = 0x7f07014f;
		public static final int org_gridview = 0x7f070206;
		public static final int org_icon = 0x7f07014c;
		public static final int org_name = 0x7f07014d;
		public static final int org_summary = 0x7f07014e;
		public static final int ori_price = 0x7f070110;
		public static final int ori_price_name = 0x7f07010f;
		public static final int original_price = 0x7f070060;
		public static final int other_pay = 0x7f0701bd;
		public static final int others = 0x7f07021c;
		public static final int pageView = 0x7f070027;
		public static final int pager = 0x7f070224;
		public static final int pageviews = 0x7f070158;
		public static final int papers_name = 0x7f070035;
		public static final int parantName = 0x7f0700ee;
		public static final int parantQq = 0x7f0700f0;
		public static final int parantTelephone = 0x7f0700ef;
		public static final int pay_fee = 0x7f0701b8;
		public static final int payment = 0x7f0700f6;
		public static final int payment_fees = 0x7f07015e;
		public static final int payment_order = 0x7f0701b0;
		public static final int payment_state = 0x7f0700ff;
		public static final int paymentstate = 0x7f0700b3;
		public static final int pid = 0x7f0701b5;
		public static final int plate_listView = 0x7f070278;
		public static final int point = 0x7f070175;
		public static final int point_linear = 0x7f07027b;
		public static final int postTime = 0x7f0700a5;
		public static final int post_forum = 0x7f070153;
		public static final int post_num = 0x7f070052;
		public static final int post_time = 0x7f070157;
		public static final int praise_button = 0x7f0700a0;
		public static final int praise_num = 0x7f07009d;
		public static final int price = 0x7f07005e;
		public static final int price_name = 0x7f07005d;
		public static final int price_tx = 0x7f0701d5;
		public static final int print_apply = 0x7f0700f7;
		public static final int progressBar = 0x7f070241;
		public static final int progressTv = 0x7f070242;
		public static final int project_name = 0x7f07015f;
		public static final int publish_time = 0x7f0700c3;
		public static final int pullDownFromTop = 0x7f070008;
		public static final int pullFromEnd = 0x7f070005;
		public static final int pullFromStart = 0x7f070004;
		public static final int pullUpFromBottom = 0x7f070009;
		public static final int pull_to_refresh_image = 0x7f07023c;
		public static final int pull_to_refresh_progress = 0x7f07023d;
		public static final int pull_to_refresh_sub_text = 0x7f07023f;
		public static final int pull_to_refresh_text = 0x7f07023e;
		public static final int qq = 0x7f070226;
		public static final int query = 0x7f070018;
		public static final int radio = 0x7f07010c;
		public static final int radio_ins = 0x7f070167;
		public static final int radio_is = 0x7f07010d;
		public static final int radio_not = 0x7f07010e;
		public static final int radio_parent = 0x7f070169;
		public static final int radio_student = 0x7f07016a;
		public static final int radio_teacher = 0x7f070168;
		public static final int re_password = 0x7f0701ff;
		public static final int real_name = 0x7f07002d;
		public static final int recommend_four = 0x7f07020a;
		public static final int recommend_one = 0x7f070207;
		public static final int recommend_three = 0x7f070209;
		public static final int recommend_two = 0x7f070208;
		public static final int region_listView = 0x7f070277;
		public static final int register = 0x7f070216;
		public static final int remark = 0x7f070038;
		public static final int reply_button = 0x7f0700a4;
		public static final int reply_ll = 0x7f0700a8;
		public static final int reply_name = 0x7f0700a9;
		public static final int reply_num = 0x7f07009c;
		public static final int replyed_content = 0x7f0700ab;
		public static final int replyed_name = 0x7f0700aa;
		public static final int rl_aboutme = 0x7f0701dc;
		public static final int rl_boy = 0x7f07025d;
		public static final int rl_circle = 0x7f070150;
		public static final int rl_content = 0x7f0700b8;
		public static final int rl_gender = 0x7f07026a;
		public static final int rl_girl = 0x7f070260;
		public static final int rl_icon = 0x7f070266;
		public static final int rl_input = 0x7f0701ca;
		public static final int rl_ins = 0x7f070054;
		public static final int rl_matchactive = 0x7f0700dc;
		public static final int rl_name = 0x7f070268;
		public static final int rl_note = 0x7f07026c;
		public static final int rl_project = 0x7f0700d8;
		public static final int rl_teacher = 0x7f070181;
		public static final int rl_user = 0x7f0701a1;
		public static final int rotate = 0x7f07000a;
		public static final int rule_content = 0x7f070177;
		public static final int save = 0x7f07002b;
		public static final int school = 0x7f0700e8;
		public static final int schoolAge = 0x7f07018a;
		public static final int school_age = 0x7f070187;
		public static final int schoolage = 0x7f07013d;
		public static final int score_num = 0x7f070176;
		public static final int score_rule = 0x7f070170;
		public static final int scrollgridview = 0x7f070155;
		public static final int scrollview = 0x7f07000e;
		public static final int search_button = 0x7f0700b5;
		public static final int search_circle = 0x7f07004f;
		public static final int second_title = 0x7f0700c6;
		public static final int select = 0x7f070102;
		public static final int select_order = 0x7f070165;
		public static final int selectimg_horizontalScrollView = 0x7f07003d;
		public static final int services_protocol = 0x7f0701ba;
		public static final int sex = 0x7f0700fa;
		public static final int sex_button = 0x7f0700e2;
		public static final int share = 0x7f070012;
		public static final int share_button = 0x7f07009e;
		public static final int share_num = 0x7f070090;
		public static final int showImg = 0x7f07021f;
		public static final int sms = 0x7f07022f;
		public static final int sp_circle_phase = 0x7f07006a;
		public static final int sp_circle_subject = 0x7f07006c;
		public static final int sp_circle_type = 0x7f070095;
		public static final int sp_city = 0x7f0700e0;
		public static final int sp_coachType = 0x7f07018c;
		public static final int sp_course = 0x7f07016e;
		public static final int sp_degrees = 0x7f07011c;
		public static final int sp_province = 0x7f070118;
		public static final int sp_region = 0x7f0700e1;
		public static final int sp_schoolage = 0x7f07011d;
		public static final int sp_subject = 0x7f070109;
		public static final int sp_teacher = 0x7f070115;
		public static final int sp_teachertype = 0x7f07018b;
		public static final int sp_teaching_type = 0x7f070108;
		public static final int src_pic = 0x7f07007d;
		public static final int start_time = 0x7f070113;
		public static final int state = 0x7f070044;
		public static final int statistice = 0x7f070211;
		public static final int subject = 0x7f070121;
		public static final int subject_name = 0x7f07005b;
		public static final int submit = 0x7f0701b7;
		public static final int summary = 0x7f07004d;
		public static final int sure = 0x7f07007c;
		public static final int sys = 0x7f070201;
		public static final int tab_image = 0x7f0701bf;
		public static final int tab_text = 0x7f0701c0;
		public static final int table = 0x7f070037;
		public static final int tag_column = 0x7f070002;
		public static final int tag_row = 0x7f070001;
		public static final int tag_type_view = 0x7f070000;
		public static final int target_id = 0x7f0701b6;
		public static final int teacher = 0x7f07005c;
		public static final int teacherNum = 0x7f070133;
		public static final int teacher_address = 0x7f070119;
		public static final int teacher_course_name = 0x7f070075;
		public static final int teacher_detail = 0x7f070120;
		public static final int teacher_fragment = 0x7f07016d;
		public static final int teacher_manager = 0x7f07020f;
		public static final int teacher_name = 0x7f070057;
		public static final int teacher_num = 0x7f07012b;
		public static final int teacher_sava = 0x7f070116;
		public static final int teacher_sex = 0x7f07013a;
		public static final int teacher_show = 0x7f070210;
		public static final int teacher_summary = 0x7f07011f;
		public static final int teacher_type = 0x7f070186;
		public static final int teachername = 0x7f070117;
		public static final int telephone = 0x7f070031;
		public static final int telephone_code = 0x7f070272;
		public static final int text = 0x7f0701be;
		public static final int text1 = 0x7f070258;
		public static final int textCounterTextView = 0x7f07024b;
		public static final int textEditText = 0x7f070249;
		public static final int text_applyNo = 0x7f0700b0;
		public static final int text_detail = 0x7f070184;
		public static final int text_idcard = 0x7f0700ad;
		public static final int text_name = 0x7f0700ac;
		public static final int text_payment_state = 0x7f070164;
		public static final int text_paymentstate = 0x7f0700b2;
		public static final int text_telephone = 0x7f0700af;
		public static final int text_time = 0x7f07017d;
		public static final int text_title = 0x7f07017c;
		public static final int time = 0x7f070047;
		public static final int timePicker1 = 0x7f07027d;
		public static final int timer_gallery = 0x7f070204;
		public static final int title = 0x7f070040;
		public static final int titleEditText = 0x7f070246;
		public static final int titleLayout = 0x7f070245;
		public static final int title_name = 0x7f070217;
		public static final int today = 0x7f070080;
		public static final int today_num = 0x7f070081;
		public static final int totalClassHour = 0x7f070112;
		public static final int totalClassHour_name = 0x7f070111;
		public static final int total_class_hour = 0x7f070078;
		public static final int total_fees = 0x7f070183;
		public static final int total_price = 0x7f0700fe;
		public static final int tsTeacher = 0x7f0700f1;
		public static final int tsTeacherEtc = 0x7f0700f4;
		public static final int tsTeacherQq = 0x7f0700f3;
		public static final int tsTeacherTL = 0x7f0700f2;
		public static final int tutor_type = 0x7f070188;
		public static final int tv1 = 0x7f070218;
		public static final int tv_card_code = 0x7f0700d1;
		public static final int tv_card_no = 0x7f0700ce;
		public static final int tv_circle = 0x7f0701e5;
		public static final int tv_collection = 0x7f0701eb;
		public static final int tv_concern_circle = 0x7f0701e8;
		public static final int tv_ensure = 0x7f070270;
		public static final int tv_feedback = 0x7f0701f7;
		public static final int tv_fees = 0x7f0701ae;
		public static final int tv_invitation = 0x7f0701f1;
		public static final int tv_order = 0x7f0701df;
		public static final int tv_order_id = 0x7f0701a5;
		public static final int tv_private_letter = 0x7f0701ee;
		public static final int tv_score = 0x7f0701e2;
		public static final int tv_setting = 0x7f0701f4;
		public static final int tv_state = 0x7f0701ac;
		public static final int tv_title = 0x7f07026f;
		public static final int tv_user_gender = 0x7f07026b;
		public static final int tv_user_name = 0x7f070269;
		public static final int tv_user_note = 0x7f07026d;
		public static final int tx_award = 0x7f070172;
		public static final int update = 0x7f07013e;
		public static final int upload = 0x7f07003b;
		public static final int upload_forum = 0x7f07015b;
		public static final int upload_hint = 0x7f0700d5;
		public static final int userName = 0x7f0701b2;
		public static final int user_detail = 0x7f0701dd;
		public static final int user_name = 0x7f0701a2;
		public static final int user_type = 0x7f07010b;
		public static final int veri_button = 0x7f0701fb;
		public static final int veri_code = 0x7f0701fa;
		public static final int verify_code = 0x7f070274;
		public static final int verify_name = 0x7f070273;
		public static final int view_h_line = 0x7f0700ba;
		public static final int view_pager = 0x7f070144;
		public static final int vol_num = 0x7f070085;
		public static final int vp_contains = 0x7f0701cf;
		public static final int vp_pager = 0x7f07027a;
		public static final int webview = 0x7f07000d;
		public static final int weixin = 0x7f070229;
		public static final int widget42 = 0x7f070145;
		public static final int widget44 = 0x7f070146;
		public static final int win_award = 0x7f070171;
		public static final int year = 0x7f07027e;
    }
    public static final class layout {
		public static final int action_bar_button = 0x7f030000;
		public static final int action_bar_title = 0x7f030001;
		public static final int action_hope_star_bar_button = 0x7f030002;
		public static final int activity_activation_card = 0x7f030003;
		public static final int activity_active = 0x7f030004;
		public static final int activity_active_item = 0x7f030005;
		public static final int activity_add_authen = 0x7f030006;
		public static final int activity_add_table = 0x7f030007;
		public static final int activity_add_table_body = 0x7f030008;
		public static final int activity_add_teaching_show = 0x7f030009;
		public static final int activity_authen = 0x7f03000a;
		public static final int activity_card_detail = 0x7f03000b;
		public static final int activity_card_detail_item = 0x7f03000c;
		public static final int activity_city = 0x7f03000d;
		public static final int activity_collect = 0x7f03000e;
		public static final int activity_collect_item = 0x7f03000f;
		public static final int activity_concern_circle = 0x7f030010;
		public static final int activity_concern_circle_item = 0x7f030011;
		public static final int activity_course_detail = 0x7f030012;
		public static final int activity_course_item = 0x7f030013;
		public static final int activity_create_circle = 0x7f030014;
		public static final int activity_create_order = 0x7f030015;
		public static final int activity_cropimage = 0x7f030016;
		public static final int activity_customer_statistice = 0x7f030017;
		public static final int activity_customer_statistice_item = 0x7f030018;
		public static final int activity_data_statistice = 0x7f030019;
		public static final int activity_find = 0x7f03001a;
		public static final int activity_find_circle = 0x7f03001b;
		public static final int activity_find_circle_item = 0x7f03001c;
		public static final int activity_find_course = 0x7f03001d;
		public static final int activity_forum = 0x7f03001e;
		public static final int activity_forum_detail = 0x7f03001f;
		public static final int activity_forum_detail_head = 0x7f030020;
		public static final int activity_forum_detail_reply = 0x7f030021;
		public static final int activity_forum_detail_reply_item = 0x7f030022;
		public static final int activity_forum_item = 0x7f030023;
		public static final int activity_hope_star_activate_guide = 0x7f030024;
		public static final int activity_hope_star_apply_item = 0x7f030025;
		public static final int activity_hope_star_apply_list = 0x7f030026;
		public static final int activity_hope_star_declare = 0x7f030027;
		public static final int activity_hope_star_dynamic = 0x7f030028;
		public static final int activity_hope_star_dynamic_detail = 0x7f030029;
		public static final int activity_hope_star_dynamic_item = 0x7f03002a;
		public static final int activity_hope_star_main = 0x7f03002b;
		public static final int activity_hope_star_notice = 0x7f03002c;
		public static final int activity_hope_star_notice_detail = 0x7f03002d;
		public static final int activity_hope_star_notice_item = 0x7f03002e;
		public static final int activity_hope_star_rule = 0x7f03002f;
		public static final int activity_hope_start_activate = 0x7f030030;
		public static final int activity_hope_start_apply = 0x7f030031;
		public static final int activity_hope_start_apply_detail = 0x7f030032;
		public static final int activity_hope_start_apply_update = 0x7f030033;
		public static final int activity_hope_start_project = 0x7f030034;
		public static final int activity_hope_start_project_item = 0x7f030035;
		public static final int activity_ins_add_course = 0x7f030036;
		public static final int activity_ins_add_teacher = 0x7f030037;
		public static final int activity_ins_course = 0x7f030038;
		public static final int activity_ins_course_item = 0x7f030039;
		public static final int activity_ins_detail = 0x7f03003a;
		public static final int activity_ins_detail_scroll = 0x7f03003b;
		public static final int activity_ins_info = 0x7f03003c;
		public static final int activity_ins_item = 0x7f03003d;
		public static final int activity_ins_teacher = 0x7f03003e;
		public static final int activity_ins_teacher_detail = 0x7f03003f;
		public static final int activity_ins_teacher_item = 0x7f030040;
		public static final int activity_ins_teacher_update = 0x7f030041;
		public static final int activity_ins_update_info = 0x7f030042;
		public static final int activity_main = 0x7f030043;
		public static final int activity_main_forum = 0x7f030044;
		public static final int activity_main_gridview_item = 0x7f030045;
		public static final int activity_main_horizontalscrollview_item = 0x7f030046;
		public static final int activity_my_circle = 0x7f030047;
		public static final int activity_my_circle_detail = 0x7f030048;
		public static final int activity_my_circle_item = 0x7f030049;
		public static final int activity_my_circle_post_forum = 0x7f03004a;
		public static final int activity_my_order = 0x7f03004b;
		public static final int activity_my_order_item = 0x7f03004c;
		public static final int activity_payment = 0x7f03004d;
		public static final int activity_payment_success = 0x7f03004e;
		public static final int activity_perfect_data = 0x7f03004f;
		public static final int activity_recommend_course = 0x7f030050;
		public static final int activity_reservation_listenning = 0x7f030051;
		public static final int activity_score_active = 0x7f030052;
		public static final int activity_score_rule = 0x7f030053;
		public static final int activity_show_table_body = 0x7f030054;
		public static final int activity_system_setting = 0x7f030055;
		public static final int activity_table = 0x7f030056;
		public static final int activity_table_body = 0x7f030057;
		public static final int activity_table_first_column = 0x7f030058;
		public static final int activity_table_header = 0x7f030059;
		public static final int activity_teacher_add_course = 0x7f03005a;
		public static final int activity_teacher_course = 0x7f03005b;
		public static final int activity_teacher_course_item = 0x7f03005c;
		public static final int activity_teacher_course_item_detail = 0x7f03005d;
		public static final int activity_teacher_detail = 0x7f03005e;
		public static final int activity_teacher_detail_scroll = 0x7f03005f;
		public static final int activity_teacher_info = 0x7f030060;
		public static final int activity_teacher_item = 0x7f030061;
		public static final int activity_teacher_update_info = 0x7f030062;
		public static final int activity_teaching_show = 0x7f030063;
		public static final int activity_top_bar = 0x7f030064;
		public static final int activity_top_menu = 0x7f030065;
		public static final int activity_top_menu_3 = 0x7f030066;
		public static final int activity_user_info = 0x7f030067;
		public static final int activity_user_order_detail = 0x7f030068;
		public static final int activity_user_update_info = 0x7f030069;
		public static final int auth_layout = 0x7f03006a;
		public static final int bank_info_activity = 0x7f03006b;
		public static final int bank_input_card_payment = 0x7f03006c;
		public static final int buttonindicator_fragment = 0x7f03006d;
		public static final int buttonindicator_tab_view = 0x7f03006e;
		public static final int camera_dialog = 0x7f03006f;
		public static final int camera_gridview = 0x7f030070;
		public static final int chatting_custom_facerelativelayout = 0x7f030071;
		public static final int choose_item = 0x7f030072;
		public static final int city_list_item = 0x7f030073;
		public static final int dialog_chechbox = 0x7f030074;
		public static final int dialog_chechbox_item = 0x7f030075;
		public static final int dialog_common = 0x7f030076;
		public static final int dialog_disclaimer = 0x7f030077;
		public static final int fragment_aboutme = 0x7f030078;
		public static final int fragment_databank = 0x7f030079;
		public static final int fragment_find_password = 0x7f03007a;
		public static final int fragment_home = 0x7f03007b;
		public static final int fragment_ins_home = 0x7f03007c;
		public static final int fragment_login = 0x7f03007d;
		public static final int fragment_nearby = 0x7f03007e;
		public static final int fragment_nearby_centent = 0x7f03007f;
		public static final int fragment_nearby_list_item = 0x7f030080;
		public static final int fragment_nearby_user = 0x7f030081;
		public static final int fragment_nearby_user_item = 0x7f030082;
		public static final int fragment_perfect_data_ins = 0x7f030083;
		public static final int fragment_perfect_data_normal = 0x7f030084;
		public static final int fragment_perfect_data_teacher = 0x7f030085;
		public static final int fragment_register = 0x7f030086;
		public static final int fragment_teacher_home = 0x7f030087;
		public static final int gridview_image = 0x7f030088;
		public static final int gridview_item = 0x7f030089;
		public static final int hope_start_chooseed_matchactive = 0x7f03008a;
		public static final int hope_start_chooseed_project = 0x7f03008b;
		public static final int image_detail_fragment = 0x7f03008c;
		public static final int image_detail_pager = 0x7f03008d;
		public static final int invite_friends_dialog = 0x7f03008e;
		public static final int item_face = 0x7f03008f;
		public static final int listview_footer = 0x7f030090;
		public static final int my_progressbar_dialog = 0x7f030091;
		public static final int pay_result = 0x7f030092;
		public static final int pull_to_refresh_head = 0x7f030093;
		public static final int pull_to_refresh_header_horizontal = 0x7f030094;
		public static final int pull_to_refresh_header_vertical = 0x7f030095;
		public static final int setting_update_notification = 0x7f030096;
		public static final int skyblue_editpage = 0x7f030097;
		public static final int skyblue_editpage_at_layout = 0x7f030098;
		public static final int skyblue_editpage_inc_image_layout = 0x7f030099;
		public static final int skyblue_share_actionbar = 0x7f03009a;
		public static final int skyblue_share_platform_list = 0x7f03009b;
		public static final int skyblue_share_platform_list_item = 0x7f03009c;
		public static final int spinner_dropdown_item = 0x7f03009d;
		public static final int teacheing_show_item = 0x7f03009e;
		public static final int textview_item = 0x7f03009f;
		public static final int tpl_change_userinfo_dialog = 0x7f0300a0;
		public static final int tpl_gender_select_dialog = 0x7f0300a1;
		public static final int tpl_icon_select_dialog = 0x7f0300a2;
		public static final int tpl_page_signup = 0x7f0300a3;
		public static final int tpl_title_layout = 0x7f0300a4;
		public static final int upload_more_picture_activity = 0x7f0300a5;
		public static final int verify_code_activity = 0x7f0300a6;
		public static final int view_menu_first = 0x7f0300a7;
		public static final int view_menu_second = 0x7f0300a8;
		public static final int welcome_activity = 0x7f0300a9;
		public static final int welcome_guide_activity = 0x7f0300aa;
		public static final int wheel_date_time_layout = 0x7f0300ab;
    }
    public static final class menu {
		public static final int main = 0x7f0b0000;
    }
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
