/*
 * Checks that a teacher and an institution each see the orders sold to them and can open one
 * read-only. setUp starts the server and stores four orders. Each test signs in a seller, builds
 * that seller's order list and hands it to openFirst. openFirst waits for the expected row count,
 * clicks row 0, builds the detail from the intent the click started, and checks that payment and
 * cancel are hidden. back then taps the header's back button and returns the class of the screen
 * it started, which must be the list the detail came from.
 */
package cn.evvarix.family.order;

import static cn.evvarix.family.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.order.activity.InsOrderActivity;
import cn.evvarix.family.order.activity.InsOrderDetailActivity;
import cn.evvarix.family.order.activity.TeacherOrderActivity;
import cn.evvarix.family.order.activity.TeacherOrderDetailActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher's and the institution's sold orders, and back from their detail. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The four orders differ in their second, third and fourth arguments. Which of them a
        // seller's list shows depends on these values and on the seller signed in: the teacher
        // test waits for two rows, the institution test for one.
        OrderFixtures.storedOrder(1, "u1", "0", "3");
        OrderFixtures.storedOrder(2, "u2", "0", "3");
        OrderFixtures.storedOrder(3, "u1", "1", "3");
        OrderFixtures.storedOrder(4, "u1", "0", "4");
    }

    @Test
    public void theTeachersSoldOrders() {
        Teacher teacher = new Teacher();
        teacher.setUserId("t1");
        teacher.setTeacherId(3);
        OrderFixtures.signIn(teacher, "3");
        Activity list = Robolectric.buildActivity(TeacherOrderActivity.class).setup().get();

        Activity detail = openFirst(list, 2, TeacherOrderDetailActivity.class);
        assertEquals(TeacherOrderActivity.class.getName(), back(detail));
    }

    @Test
    public void theInstitutionsSoldOrders() {
        Institution institution = new Institution();
        institution.setUserId("i1");
        institution.setInsId(3);
        OrderFixtures.signIn(institution, "4");
        Activity list = Robolectric.buildActivity(InsOrderActivity.class).setup().get();

        Activity detail = openFirst(list, 1, InsOrderDetailActivity.class);
        assertEquals(InsOrderActivity.class.getName(), back(detail));
    }

    /** Waits for the rows, opens the first in its read-only detail. */
    private static Activity openFirst(Activity list, int rows, Class<? extends Activity> detailType) {
        PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.listview_centent);
        // The count is polled because the rows come from the list's own request and are not there
        // right after setup().
        waitUntil(() -> OrderFixtures.rows(view).getCount() == rows);
        // getView builds row 0 afresh from the wrapped adapter, with no view to reuse, so the
        // click has a real row view to pass.
        View first = OrderFixtures.rows(view).getView(0, null, view.getRefreshableView());
        // Adapter row 0 is clicked at position 1; the other list tests also click row n at
        // position n + 1.
        view.getRefreshableView().performItemClick(first, 1, 1);
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(detailType.getName(), intent.getComponent().getClassName());
        // The detail is built from that very intent, so it sees the extras the list put in it.
        Activity detail = Robolectric.buildActivity(detailType, intent).setup().get();
        // Opened from a seller's list, the detail shows 未支付 but hides both ll_payment and
        // ll_delete. The buyer's detail, by contrast, shows ll_payment.
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.order_state)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_payment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_delete).getVisibility());
        return detail;
    }

    private static String back(Activity detail) {
        detail.findViewById(R.id.back_step).performClick();
        // Back must start the list screen explicitly, not only finish, so its class is read from
        // the next started intent. If nothing was started, this line fails with a
        // NullPointerException.
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }
}
