package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.png;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.institution.bean.Institution;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** The institutions of the tests (stored in the server) and how a user works this area's screens. */
final class InsScreens {

    private InsScreens() {
    }

    /** An institution stored in the server, as its profile completion leaves it. */
    static Map<String, Object> storedIns(int insId, String name, String isAuthen) {
        Map<String, Object> row = map("insId", insId, "userId", String.valueOf(100 + insId), "insName", name,
                "insType", "0", "buildTime", "2010-05-01", "teacherNum", "12", "summary", name + "的简介",
                "detail", name + "的详情", "address", "贵阳市云岩区", "region_code", "520103",
                "telephone", "13900000000", "phoneNumber", "0851-86000000", "headImage", "ins/head.png",
                "isAuthen", isAuthen, "isGoldMedal", "0", "latitude", 26.6, "longitude", 106.7,
                "createDate", "2015-01-01 10:00:00");
        table("institutions").add(row);
        return row;
    }

    /** Signed in as the stored institution, with the user bean that the login service makes of it. */
    static Institution signIn(Map<String, Object> row) {
        Institution ins = new Institution();
        ins.setInsId((Integer) row.get("insId"));
        ins.setUserId((String) row.get("userId"));
        ins.setInsName((String) row.get("insName"));
        ins.setInsType("私营企业");
        ins.setBuildTime((String) row.get("buildTime"));
        ins.setSummary((String) row.get("summary"));
        ins.setDetail((String) row.get("detail"));
        ins.setAddress((String) row.get("address"));
        ins.setTelephone((String) row.get("telephone"));
        ins.setTeacherNum((String) row.get("teacherNum"));
        ins.setIsAuthen((String) row.get("isAuthen"));
        ins.setIsGoldMedal("否");
        ins.setHeadImage((String) row.get("headImage"));
        ins.setPhoneNumber((String) row.get("phoneNumber"));
        ins.setUserType("4");
        return signIn(ins, "4");
    }

    /** Leaves the user signed in, as the login service does. */
    static <T extends AppUserBean> T signIn(T user, String userType) {
        SharedPreferencesUtils.setAppUserBean(user);
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), userType);
        return user;
    }

    /** Pulls the list up, as the user's drag at its end does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void pullUp(Activity screen) throws Exception {
        PullToRefreshBase list = (PullToRefreshBase) screen.findViewById(R.id.listview_centent);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
    }

    /** The rows that a pull-to-refresh list shows (without its loading header and footer). */
    static ListAdapter rows(Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_centent)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of a view of a row of the list. */
    static String rowText(Activity screen, int position, int id) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_centent)).getRefreshableView();
        return text(rows(screen).getView(position, null, list), id);
    }

    /** Taps a row of a pull-to-refresh list (its position counts after the loading header). */
    static void tapRow(Activity screen, int position) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_centent)).getRefreshableView();
        list.performItemClick(null, position + 1, position);
    }
}
