package cn.evvarix.family.active.hopeStar;

import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.order.OrderFixtures;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Data of the competition tests: a signed-in parent with the reference data loaded, stored applications. */
public final class ActiveFixtures {

    public static final String ID_CARD = "520102201003151236";

    private ActiveFixtures() {
    }

    /** The server is up, user u1 is signed in and the cities, regions, projects and groups are loaded. */
    public static void signedIn() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
        ClientController.getController(RuntimeEnvironment.getApplication()).init();
    }

    /** An unpaid application of u1 for 声乐 (100.0) and the activity 颁奖晚会 (50.0), stored as the server stores it. */
    public static Map<String, Object> storedApply(int id, String idCard) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(map("itemId", 1, "applyId", String.valueOf(id), "projectId", "1", "name", "声乐", "applyPrice", 100.0,
                "tsTeacher", "王老师", "tsTeacherTL", "13900000002", "qq", "12345", "tsTeacherEtc", "贵阳一中"));
        List<Map<String, Object>> actives = new ArrayList<>();
        actives.add(map("itemId", 1, "applyId", String.valueOf(id), "activeId", "3", "name", "颁奖晚会", "price", 50.0));
        Map<String, Object> user = map("userId", "u1", "name", "张小明", "sex", "0", "nation", "汉族", "birthDate", "2010-03-15",
                "nativePlace", "贵州", "idCard", idCard, "school", "南明小学", "telephone", "13900000001",
                "email", "a@b.com", "parantName", "张三", "parantTelephone", "13900000003", "address", "贵阳市南明区",
                "headImage", "active_hopestart_user/a.png", "qq", "54321");
        Map<String, Object> row = map("id", id, "applyId", String.valueOf(id), "applyNo", "XWZX00000" + id, "state", "1",
                "userId", "u1", "idCard", idCard, "applyGroup", "CHILD_GROUP", "region_code", "520102", "region_name", "南明区",
                "totalFees", 150.0, "declaration", "努力", "remark", "无", "applyUser", user,
                "applyItems", items, "matchActiveItems", actives);
        table("applies").add(row);
        return row;
    }

    /** The rows that a pull-to-refresh list shows (its loading header and footer left out). */
    public static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        return view.getAdapter() == null ? 0
                : view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    public static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
