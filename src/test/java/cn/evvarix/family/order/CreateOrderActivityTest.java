/*
 * Robolectric tests of the order form for a teacher's course. setUp signs in parent u1, stores
 * course 7 in the server and launches the screen with a matching Course extra under the key
 * course. One test fills the form and expects an order row, a cached order with the computed total
 * and the payment screen to start. The other leaves the class hours empty and expects a toast and
 * no stored order.
 */
package cn.evvarix.family.order;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.order.activity.CreateOrderActivity;
import cn.evvarix.family.payment.activity.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {

    private CreateOrderActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
        // The server row mirrors the Course built below, so a lookup by course id sees the same
        // teacher and fees of 100.0.
        table("courses").add(map("courseId", 7, "courseName", "钢琴", "source", "0", "teacherId", 3, "class_fees", 100.0));
        Course course = new Course();
        course.setCourseId(7);
        course.setCourseName("钢琴");
        course.setSource("0");
        course.setTeacherId(3);
        course.setTeacherName("李老师");
        course.setClass_fees(100.0);
        screen = Robolectric.buildActivity(CreateOrderActivity.class, new Intent().putExtra("course", course)).setup().get();
    }

    @Test
    public void anOrderForClassHoursOfATeachersCourseGoesOnToPayment() {
        assertEquals("李老师", text(R.id.teacher_name));
        type(R.id.total_class_hour, "3");
        type(R.id.name, "张三");
        type(R.id.telephone, "13800000000");
        type(R.id.address, "贵阳");
        screen.findViewById(R.id.confirm).performClick();

        // The order is created asynchronously; peek leaves the intent queued, so the get below
        // still reads it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PaymentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> order = table("orders").get(0);
        assertEquals("u1", order.get("userId"));
        // sellerId is the course's teacherId 3, stored as text.
        assertEquals("3", order.get("sellerId"));
        assertEquals("1", order.get("state"));
        // The total is 3 class hours times fees of 100.0, giving 300.0, both on the server and in
        // the app's order cache.
        assertEquals(300.0, order.get("totalFees"));
        assertEquals(300.0, CacheUtils.getOrders("u1", screen).get(0).getTotalFees(), 0.0);
    }

    @Test
    public void aTeachersCourseNeedsTheClassHours() {
        type(R.id.name, "张三");
        screen.findViewById(R.id.confirm).performClick();

        assertEquals("请正确填写课时", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect; no order row is written.
        assertEquals(0, table("orders").size());
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
