package cn.evvarix.family.teacher;

import static cn.evvarix.family.TestSupport.png;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** How a user works the teacher and course screens: lists, filter menus, photos; and the stored data they start from. */
public final class TeacherScreens {

    private TeacherScreens() {
    }

    /** The app as the welcome screen leaves it: reference data loaded, the default city chosen. */
    public static void appStarted() {
        ClientController controller = ClientController.getController(RuntimeEnvironment.getApplication());
        controller.init();
        SwitchCity city = new SwitchCity();
        city.setCity_code("520100");
        city.setCity_name("贵阳市");
        controller.getContextCache().addBusinessData("selected_switch_city", city);
    }

    /** A teacher as the server stores it after the profile was completed. */
    public static Map<String, Object> teacher(int id, String name, String isAuthen, String regionCode) {
        return map("teacherId", id, "userId", String.valueOf(100 + id), "insId", 0, "teacherName", name, "sex", "0",
                "degrees", "4", "school", "贵州大学", "major", "数学", "schoolAge", "3", "teacherType", "0", "coachType", "1",
                "gradutime", "2010-07-01", "region_code", regionCode, "address", "贵阳", "telephone", "1390000" + (1000 + id),
                "summary", name + "的简介", "detail", name + "的特长", "headImage", "teacher/h" + id + ".png",
                "isAuthen", isAuthen, "isGoldTeacher", "0", "createDate", "2015-03-01 10:00:00",
                "latitude", 26.60226, "longitude", 106.651003);
    }

    /** A teacher's course as the server stores it. */
    public static Map<String, Object> course(int id, int teacherId, String name, String typeCode, String subjectCode) {
        return map("courseId", id, "source", "0", "teacherId", teacherId, "teacherName", "教师" + teacherId,
                "typeCode", typeCode, "subjectCode", subjectCode, "subjectName", "科目" + subjectCode, "courseName", name,
                "head_image", "course/c" + id + ".png", "class_fees", 100.0 + id, "is_listening", "1",
                "summary", name + "简介", "detail", name + "详情", "state", "1", "consult_num", 0, "enroll_num", 0,
                "createDate", "2015-03-01 10:00:00");
    }

    /** The teacher logged in, with the user bean that the login stores. */
    public static Teacher loginAs(Map<String, Object> row) {
        Teacher teacher = new Teacher();
        teacher.setTeacherId((Integer) row.get("teacherId"));
        teacher.setUserId((String) row.get("userId"));
        teacher.setUserType("3");
        teacher.setTeacherName((String) row.get("teacherName"));
        teacher.setSex((String) row.get("sex"));
        teacher.setDegrees((String) row.get("degrees"));
        teacher.setSchool((String) row.get("school"));
        teacher.setMajor((String) row.get("major"));
        teacher.setSchoolAge((String) row.get("schoolAge"));
        teacher.setTeacherType((String) row.get("teacherType"));
        teacher.setCoachType((String) row.get("coachType"));
        teacher.setGradutime((String) row.get("gradutime"));
        teacher.setRegion_code((String) row.get("region_code"));
        teacher.setAddress((String) row.get("address"));
        teacher.setTelephone((String) row.get("telephone"));
        teacher.setHeadImage((String) row.get("headImage"));
        teacher.setSummary((String) row.get("summary"));
        teacher.setDetail((String) row.get("detail"));
        teacher.setIsAuthen((String) row.get("isAuthen"));
        SharedPreferencesUtils.setAppUserBean(teacher);
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), "3");
        // the teacher's main screen has run before: it loads no reference data again
        SharedPreferencesUtils.setValue("version_name_key", "version_name_value_teacher");
        return teacher;
    }

    /** The parent's home page (the first page of the main screen). */
    public static MainActivity parentHome() {
        SharedPreferencesUtils.setValue("version_name_key", "version_name_value_normal");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.org_gridview) != null);
        return home;
    }

    /** Taps a tile of the home page's grid: 0 courses, 1 institutions, 2 teachers, 3 activities. */
    public static void tapTile(MainActivity home, int tile) {
        GridView grid = home.findViewById(R.id.org_gridview);
        grid.performItemClick(null, tile, tile);
    }

    /** The teacher's home page (the first page of its main screen), logged in as the teacher. */
    public static TeacherMainActivity teacherHome() {
        TeacherMainActivity home = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.identity) != null);
        return home;
    }

    /** Waits until the screen's request is answered: its progress spinner has closed. */
    public static void answered() {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    /** The rows that a pull-to-refresh list shows. */
    public static Adapter rowsOf(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    public static int rows(PullToRefreshListView list) {
        return rowsOf(list).getCount();
    }

    /** The text of a view of a row as the list draws it. */
    public static String rowText(PullToRefreshListView list, int row, int viewId) {
        View view = rowsOf(list).getView(row, null, list.getRefreshableView());
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    public static void tapRow(PullToRefreshListView list, int row) {
        ListView view = list.getRefreshableView();
        int position = row + view.getHeaderViewsCount();
        view.performItemClick(view.getChildAt(0), position, position);
    }

    /** Pulls the list up (it must allow both directions): the screen asks for its next page. */
    @SuppressWarnings("unchecked")
    public static void pullUp(PullToRefreshListView list) throws Exception {
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** Taps the entries of the open filter menu with these names, in order (a group, then its item). */
    public static void choose(String... names) {
        for (String name : names) {
            View entry = entry(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name);
            if (entry == null) {
                throw new AssertionError("no menu entry " + name);
            }
            entry.performClick();
        }
    }

    private static View entry(View view, String name) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row instanceof TextView && name.equals(((TextView) row).getText().toString())) {
                    return row;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
