/*
 * Shows one teacher's profile, chosen by an id passed in the starting intent. onCreate binds the
 * views, attaches the teaching-show list and calls initData, which looks the teacher up in the
 * local cache. On a hit initView fills the screen at once; otherwise getlistitemdata stores a
 * request and HandlerResult in contextCache and asks the controller to fetch, and HandlerResult
 * re-reads the cache when message 1 arrives. initView also reports a page view. One click listener
 * class, switching on view id, handles back, the course list, dialing to consult, adding to
 * favourites both locally and on the server, and more teaching shows.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.common.view.ScrollViewForListView;
import cn.evvarix.family.teacher.adapter.TeacherShowAdapter;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.teacher.bean.TeacherShow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherDetailActivity extends FamilyActivity {

    /**
     * Stays null when the intent has no extras, and String.valueOf then turns it into the text
     * "null" for both the cache lookup and the request. When extras exist but lack the key,
     * Bundle.getInt gives 0.
     */
    private Integer teacherId;
    private TextView headText, init_view;
    private TextView teacher_name, sex, degrees, graduate_time, school, major, idcard_auth, isGold, teacher_type, school_age, tutor_type, teacher_summary;
    private ImageView backImage, image_idcard_auth, image_isGold, share, collect, image_star;
    private RoundImageView image_head;
    private LinearLayout ll_evaluate, ll_teaching_show, ll_show_more, ll_evaluate_detail;
    private ScrollViewForListView listView;
    private TextView coursedetail, online_consult;
    private Activity mActivity;
    /**
     * Reused for every detail request; the teacherId entry is overwritten each time rather than a
     * new map being built.
     */
    private Map<String, Object> requestParams;
    /**
     * Shared by the page-view report in initView and the consult counter in the click handler.
     * Both write the same three keys, so the map holds whichever values were written last.
     */
    private Map<String, Object> listenerParams;
    private TeacherShowAdapter listItemAdapter;
    private ImageLoaderCache imageLoaderCache;
    private MyProgressBarUtil progressDialog;
    private Handler handlerResult;
    private RelativeLayout rl_content;
    private List<Bitmap> bitmaps;
    /**
     * Only ever makes the course button visible; when false, init leaves that view as the layout
     * defines it.
     */
    private boolean isShowCourse = true;/*标示是否显示课程按钮*/

    /**
     * The adapter is given this very list, so updates must clear and refill it in place and then
     * notify the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<TeacherShow> shows = new ArrayList<TeacherShow>();
    private Teacher teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // Order matters: init sets mActivity and the views that initlistview and initData use, and
        // initData may call initView straight away on a cache hit, which needs the adapter built
        // by initlistview.
        init();
        initlistview();
        initData();
        /*返回监听*/
        backImage.setOnClickListener(new OnClickImpl());
        ll_evaluate_detail.setOnClickListener(new OnClickImpl());
        /*在线咨询*/
        online_consult.setOnClickListener(new OnClickImpl());
        share.setOnClickListener(new OnClickImpl());
        /*收藏*/
        collect.setOnClickListener(new OnClickImpl());
        /*查看课程列表*/
        coursedetail.setOnClickListener(new OnClickImpl());
        /*查看更多教学点滴*/
        ll_show_more.setOnClickListener(new OnClickImpl());
    }

    /**
     * 初始化参数
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacherId = getIntent().getExtras().getInt("selected_teacher_id");
            /*说明是查看别人的详情，显示课程列表*/
            isShowCourse = bundle.getBoolean("is_show_course", true);
        }

        mActivity = this;
        imageLoaderCache = controller.getImageLoaderCache();
        progressDialog = new MyProgressBarUtil(mActivity);
        // Created here on the main thread with no looper argument, so handleMessage runs on the
        // main thread, where touching views is allowed.
        handlerResult = new HandlerResult();

        requestParams = new HashMap<String, Object>();
        listenerParams = new HashMap<String, Object>();
        /*绑定控件*/
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("教师详情");
        backImage = (ImageView) findViewById(R.id.back_step);

        coursedetail = (TextView) findViewById(R.id.more);
        if (isShowCourse) {
            coursedetail.setVisibility(View.VISIBLE);
            coursedetail.setText("查看课程");
        }

        image_head = (RoundImageView) findViewById(R.id.image_head);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        sex = (TextView) findViewById(R.id.sex);
        degrees = (TextView) findViewById(R.id.degrees);
        graduate_time = (TextView) findViewById(R.id.graduate_time);
        school = (TextView) findViewById(R.id.school);
        major = (TextView) findViewById(R.id.major);
        image_idcard_auth = (ImageView) findViewById(R.id.image_idcard_auth);
        idcard_auth = (TextView) findViewById(R.id.idcard_auth);
        image_isGold = (ImageView) findViewById(R.id.image_isGold);
        isGold = (TextView) findViewById(R.id.isGold);
        ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
        image_star = (ImageView) findViewById(R.id.image_star);
        ll_evaluate_detail = (LinearLayout) findViewById(R.id.ll_evaluate_detail);
        // The evaluation block is hidden on every open, and nothing in this class shows it again.
        ll_evaluate.setVisibility(View.GONE);

        teacher_type = (TextView) findViewById(R.id.teacher_type);
        school_age = (TextView) findViewById(R.id.school_age);
        tutor_type = (TextView) findViewById(R.id.tutor_type);
        teacher_summary = (TextView) findViewById(R.id.teacher_summary);

        ll_teaching_show = (LinearLayout) findViewById(R.id.ll_teaching_show);
        ll_show_more = (LinearLayout) findViewById(R.id.ll_show_more);

        share = (ImageView) findViewById(R.id.share);
        online_consult = (TextView) findViewById(R.id.online_order);
        online_consult.setText("在线咨询");
        collect = (ImageView) findViewById(R.id.collect);

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // Content stays hidden and the placeholder text visible until initView swaps them, so a
        // failed load leaves only the placeholder on screen.
        rl_content.setVisibility(View.GONE);
        init_view = (TextView) findViewById(R.id.init_view);
        init_view.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化列表
     */
    private void initlistview() {
        listView = (ScrollViewForListView) findViewById(R.id.listview_centent);
        listItemAdapter = new TeacherShowAdapter(mActivity, shows);
        listView.setAdapter(listItemAdapter);
        // Runs while shows is still empty; initView recomputes the height once shows has been
        // filled.
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cache is keyed by the id as a string and may return several entries; only the first
        // is used.
        List<Teacher> teachers = CacheUtils.getTeacher(String.valueOf(teacherId), mActivity);
        if (teachers != null && teachers.size() > 0) {
            teacher = teachers.get(0);
            initView();
        } else {

            getlistitemdata();

        }
    }

    /**
     * 教师详情接口请求
     */
    private void getlistitemdata() {
        // Both the parameters and the handler are placed in contextCache before the controller
        // call, which is passed only the activity. The handler goes under NORMAL_handler, the same
        // key the collect action uses.
        requestParams.put("teacherId", String.valueOf(teacherId));
        contextCache.addBusinessData("get_teacher_detail", requestParams);
        contextCache.addBusinessData("NORMAL_handler", handlerResult);
        // The dialog opened here is closed by HandlerResult in each of its numbered cases.
        progressDialog.showCustomProgessDialog("", "", true);
        controller.getDetailTeacherByTeacherId(mActivity);
    }

    /**
     * Expects teacher to be non-null. It is called only after teacher has been read from the
     * cache, either in initData or in HandlerResult case 1.
     */
    private void initView() {
        rl_content.setVisibility(View.VISIBLE);
        init_view.setVisibility(View.GONE);

        /*头像*/
        String url = teacher.getHeadImage();
        // The same default head drawable fills all three placeholder slots, and the head name is
        // passed along with the URL.
        imageLoaderCache.localImageLoader(teacher.getHeadName(), url, image_head, R.drawable.icon_head_default, R.drawable.icon_head_default, R.drawable.icon_head_default);
        /*姓名*/
        teacher_name.setText(teacher.getTeacherName());
        /*性别*/
        sex.setText(DataTypeConversionUtil.sex(teacher.getSex()));
        /*学历*/
        degrees.setText(DataTypeConversionUtil.degrees(teacher.getDegrees()));
        /*毕业时间*/
        graduate_time.setText(teacher.getGradutime());
        /*毕业院校*/
        school.setText(teacher.getSchool());
        /*专业*/
        major.setText(String.valueOf(teacher.getMajor()));
        /*实名认证*/
        if ("0".equals(teacher.getIsAuthen())) {
            image_idcard_auth.setVisibility(View.GONE);
            idcard_auth.setText("否");
        } else if ("1".equals(teacher.getIsAuthen())) {
            image_idcard_auth.setVisibility(View.VISIBLE);
            idcard_auth.setText("已认证");
        } else {
            image_idcard_auth.setVisibility(View.GONE);
            idcard_auth.setText("认证中...");
        }
        /*金牌*/
        if ("0".equals(teacher.getIsGoldTeacher())) {
            image_isGold.setVisibility(View.GONE);
            isGold.setText("否");
        } else {
            image_isGold.setVisibility(View.VISIBLE);
            isGold.setText("是");
        }

        /*教师类型*/
        teacher_type.setText(DataTypeConversionUtil.teacherType(teacher.getTeacherType()));
        /*教龄*/
        school_age.setText(DataTypeConversionUtil.schoolAge(teacher.getSchoolAge()));
        /*授课类型*/
        tutor_type.setText(DataTypeConversionUtil.coachType(teacher.getCoachType()));
        /*人员简介*/
        teacher_summary.setText(teacher.getDetail());

        /*教学点滴*/
        if (teacher.getShows() != null && teacher.getShows().size() > 0) {
            ll_teaching_show.setVisibility(View.VISIBLE);
            /*数据添进列表*/
            shows.clear();
            /*教学片段*/
            shows.addAll(teacher.getShows());
            listItemAdapter.notifyDataSetChanged();
            // The list sits inside a scroll container, so its height is set by hand to fit every
            // row after the data changes.
            setListViewHeightBasedOnChildren(listView);
        } else {
            // With no shows, the whole teaching-show section is hidden rather than shown empty.
            ll_teaching_show.setVisibility(View.GONE);
        }

        /*浏览量*/
        listenerParams.put("sourceType", "3");
        listenerParams.put("sourceId", String.valueOf(teacher.getTeacherId()));
        listenerParams.put("name", teacher.getTeacherName());
        contextCache.addBusinessData("listener_pv", listenerParams);
        controller.listenerPV(mActivity);
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ScrollViewForListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Leaves the list unchanged when no adapter has been set.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED measure specs let each row report the height it wants, unbounded by the
        // parent.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows, hence count minus one of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none reaches handleMessage after destroy, where it would
        // touch released views and the dialog.
        handlerResult.removeCallbacksAndMessages(null);
        // Closing the dialog here keeps it from outliving the activity's window.
        progressDialog.dismissCustomProgessBarDialog();
    }


    /**
     * A new instance is made per view, so the reused intent and bundle fields are never shared
     * between buttons. Dispatch is by view id, and an id with no case falls to default and does
     * nothing.
     */
    private class OnClickImpl implements View.OnClickListener {

        private Intent intent;
        private Bundle bundle;

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.back_step:/*返回*/
                    mActivity.finish();
                    break;
                case R.id.more:/*课程列表*/
                    bundle = new Bundle();
                    // The teacher is passed as a Serializable extra under the key teacher.
                    bundle.putSerializable("teacher", teacher);
                    intent = new Intent(mActivity, TeacherCourseActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                    break;
                case R.id.online_order:/*在线咨询*/
                    if (teacher == null) {
                        controller.NoteDebug("无效的数据");
                        break;
                    }
                    intent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, and no call permission is needed.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + teacher.getTelephone()));
                    startActivity(intent);
                    /*咨询次数统计*/
                    listenerParams.put("sourceType", "3");
                    listenerParams.put("sourceId", String.valueOf(teacher.getTeacherId()));
                    listenerParams.put("name", teacher.getTeacherName());
                    contextCache.addBusinessData("listener_consultnum", listenerParams);
                    controller.consultNum(mActivity);

                    break;
                case R.id.collect:/*收藏*/
                    // Only collect checks for login; it and consult check for null teacher, the
                    // other actions use teacher directly.
                    boolean islogin = ClientController.getLoginState(mActivity);
                    if (!islogin) {
                        controller.NoteDebug("亲!登录后才能收藏喔 ^_^");
                    } else {
                        if (teacher == null) {
                            controller.NoteDebug("无效的数据");

                        } else {
                            AppUserBean user = SharedPreferencesUtils.getAppUserBean();
                            String userId = user.getUserId();
                            String sourceType = "3";
                            String headImage = teacher.getHeadImage();
                            String sourceId = String.valueOf(teacher.getTeacherId());
                            String name = teacher.getTeacherName();
                            String summary = teacher.getSummary();
                            String buildDate = teacher.getCreateDate();
                            // The collect time is now, formatted by TimeUtils. The same eight
                            // values go both to the local table and to the server request.
                            String collectDate = TimeUtils.getLineYYYYMMDDHHMISS(new Date());

                            ContentValues values = new ContentValues();
                            values.put("userId", userId);
                            values.put("sourceType", sourceType);
                            values.put("headImage", headImage);
                            values.put("sourceId", sourceId);
                            values.put("name", name);
                            values.put("summary", summary);
                            values.put("buildDate", buildDate);
                            values.put("collectDate", collectDate);
                            // The local row in fy_collect is written before, and independently of,
                            // the server request, so it exists whatever the server returns.
                            controller.getDbHelper().insert(values, "fy_collect");

                            Map<String, Object> value = new HashMap<String, Object>();
                            value.put("userId", userId);
                            value.put("sourceType", sourceType);
                            value.put("headImage", headImage);
                            value.put("sourceId", sourceId);
                            value.put("name", name);
                            value.put("summary", summary);
                            value.put("buildDate", buildDate);
                            value.put("collectDate", collectDate);
                            contextCache.addBusinessData("business_data", value);
                            // The dialog shown next is closed by HandlerResult when the collect
                            // result arrives.
                            contextCache.addBusinessData("NORMAL_handler", handlerResult);
                            /*显示对话框*/
                            progressDialog.showCustomProgessDialog("", "", true);
                            controller.addCollect(mActivity);
                        }
                    }
                    break;
                case R.id.ll_show_more:/*查看更多教学点滴*/
                    bundle = new Bundle();
                    // teaching_show_key is passed as false along with the teacher under
                    // selected_teacher.
                    bundle.putBoolean("teaching_show_key", false);
                    bundle.putSerializable("selected_teacher", teacher);
                    intent = new Intent(mActivity, TeachingShowActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Handles the results of both the detail fetch and the collect request. Case 1 takes the
     * teacher from the cache, not from the message, so it relies on the fetch having stored it
     * there. Cases 2 to 4 close the dialog and show the message text. The bundle and message
     * fields are overwritten on each message.
     */
    private class HandlerResult extends Handler {

        String message;
        Bundle bundle;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    progressDialog.dismissCustomProgessBarDialog();
                    List<Teacher> teachers = CacheUtils.getTeacher(String.valueOf(teacherId), mActivity);
                    if (teachers != null && teachers.size() > 0) {
                        teacher = teachers.get(0);
                        initView();
                    } else {
                        // Reached when the cache still has no entry after the fetch; the
                        // placeholder stays visible.
                        controller.NoteDebug("获取教师详细信息错误");
                    }
                    break;
                case 2:
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    controller.NoteDebug(message);
                    progressDialog.dismissCustomProgessBarDialog();
                    break;
                case 3:
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    progressDialog.dismissCustomProgessBarDialog();
                    controller.NoteDebug(message);
                    break;
                case 4:
                    bundle = msg.getData();
                    message = (String) bundle.get("message");
                    progressDialog.dismissCustomProgessBarDialog();
                    controller.NoteDebug(message);
                    break;
                default:
                    break;
            }
        }
    }
}
