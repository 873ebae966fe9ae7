package cn.evvarix.family.order;

import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;

import android.app.Application;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderContactInfo;
import cn.evvarix.family.order.bean.OrderItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Data of the order and payment tests: a signed-in user, and orders stored in the server. */
public final class OrderFixtures {

    private OrderFixtures() {
    }

    /** Leaves the user signed in, as the login service does. */
    public static <T extends AppUserBean> T signIn(T user, String userType) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setAppUserBean(user);
        ClientController.saveLoginState(app, true);
        ClientController.saveUserType(app, userType);
        return user;
    }

    public static AppUserBean parent(String userId) {
        AppUserBean user = new AppUserBean();
        user.setUserId(userId);
        user.setUserName("家长" + userId);
        return signIn(user, "1");
    }

    /** An unpaid order of the buyer for a course of the seller, stored in the server. */
    public static Map<String, Object> storedOrder(int id, String userId, String source, String sellerId) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(map("itemId", id, "courseId", 7, "courseName", "钢琴" + id, "classFees", 100.0, "classHour", 2));
        Map<String, Object> row = map("id", id, "orderId", String.valueOf(id), "userId", userId, "source", source,
                "sellerId", sellerId, "state", "1", "totalFees", 200.0,
                "contactInfo", map("contactId", id, "contactName", "张三", "address", "贵阳", "telephone", "13800000000"),
                "createDate", "2015-03-0" + (id % 9 + 1) + " 10:00:00", "message", null, "items", items);
        table("orders").add(row);
        return row;
    }

    /** The same order as the app holds it. */
    public static Order order(Map<String, Object> row) {
        Order order = new Order();
        order.setOrderId((String) row.get("orderId"));
        order.setState((String) row.get("state"));
        order.setTotalFees((Double) row.get("totalFees"));
        order.setCreateDate((String) row.get("createDate"));
        OrderContactInfo contact = new OrderContactInfo();
        contact.setContactName("张三");
        contact.setTelephone("13800000000");
        contact.setAddress("贵阳");
        order.setContactInfo(contact);
        OrderItem item = new OrderItem();
        item.setCourseName("钢琴" + row.get("id"));
        item.setDetail("每周两次");
        item.setClassHour(2);
        order.addOrderItem(item);
        order.setUserId((String) row.get("userId"));
        return order;
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    public static ListAdapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** Pulls the list up, as the user's drag at its end does. */
    @SuppressWarnings("unchecked")
    public static void pullUp(PullToRefreshBase list) throws Exception {
        refreshListener(list).onPullUpToRefresh(list);
    }

    /** Pulls the list down, as the user's drag at its top does. */
    @SuppressWarnings("unchecked")
    public static void pullDown(PullToRefreshBase list) throws Exception {
        refreshListener(list).onPullDownToRefresh(list);
    }

    @SuppressWarnings("rawtypes")
    private static PullToRefreshBase.OnRefreshListener2 refreshListener(PullToRefreshBase list) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2) f.get(list);
    }
}
