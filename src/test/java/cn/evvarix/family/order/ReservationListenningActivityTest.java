/*
 * Robolectric tests of the listening-booking form. setUp puts a one-row timetable into the
 * controller's context cache under the order_teacher_course_name_list key, then builds the screen,
 * which offers course names from that cache. One test fills in every field and expects the
 * completion toast; the other leaves the telephone empty and expects the error toast.
 */
package cn.evvarix.family.order;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.order.activity.ReservationListenningActivity;
import cn.evvarix.family.teacher.bean.CourseItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReservationListenningActivityTest {

    private ReservationListenningActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // the timetable's course names, which the screen offers
        List<CourseItem> table = new ArrayList<>();
        // Of the row's fields after the time, two hold course names and the rest are null or
        // empty.
        table.add(new CourseItem("08:00", "钢琴", null, "", "书法", null, null, null));
        ClientController.getController(RuntimeEnvironment.getApplication()).getContextCache()
                .addBusinessData("order_teacher_course_name_list", table);
        screen = Robolectric.buildActivity(ReservationListenningActivity.class).setup().get();
    }

    @Test
    public void aFilledInBookingIsComplete() {
        Spinner courses = (Spinner) screen.findViewById(R.id.sp_course);
        // The spinner holds 2 entries, matching the two non-empty names in the row, so empty and
        // null cells are not offered.
        assertEquals(2, courses.getCount());
        courses.setSelection(1);
        // Selecting an item is delivered on the main looper, so it is idled before the form is
        // filled.
        ShadowLooper.idleMainLooper();
        type(R.id.name, "张三");
        type(R.id.telephone, "13800000000");
        type(R.id.address, "贵阳");
        screen.findViewById(R.id.confirm).performClick();

        assertEquals("填写完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookingNeedsTheTelephone() {
        type(R.id.name, "张三");
        // Only the name is filled, and the telephone's empty-field toast is what is shown.
        screen.findViewById(R.id.confirm).performClick();

        assertEquals("联系电话不能为空！", ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
