/*
 * Drives one request end to end: a test puts params in the ContextCache, calls a ClientController
 * method, and a main-looper Handler records the Message that BaseTask sends back. Course replies
 * are checked for typed fields and for the empty and failing paths, and file upload is checked
 * against the file FamilyServer stores. Every request needs the params key set before the
 * controller call, and reply must be reset to null before a second call so the wait is not
 * satisfied by the old message.
 */
package cn.evvarix.family.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.server.FamilyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request path: a service puts its params in the ContextCache, BaseTask sends them to the server and the reply comes back typed. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /**
     * The plain Activity that serves as the context for the string resources and the controller.
     */
    private Activity activity;
    private ContextCache cache;
    /**
     * The last Message the handler received; it stays null until a reply arrives.
     */
    private Message reply;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cache = ClientController.getController(activity).getContextCache();
        // The handler runs on the main looper, so waitUntil has to let that looper process
        // messages for reply to be set.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // after handleMessage returns and its fields would be cleared.
                reply = Message.obtain(msg);
            }
        };
        // The same handler is registered under both keys, so the reply is captured whichever one
        // the task looks up.
        cache.addBusinessData("NORMAL_handler", handler);
        cache.addBusinessData("business_handler", handler);
    }

    /**
     * Builds the page-one, ten-per-page course request, starts it and blocks until a reply lands.
     */
    private void getCourses() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("get_courses_url", activity.getString(R.string.http_url_course_list));
        params.put("currentPage", "1");
        params.put("maxResult", "10");
        cache.addBusinessData("get_courses", params);
        ClientController.getController(activity).getCourses(activity);
        TestSupport.waitUntil(() -> reply != null);
    }

    @Test
    public void replyKeepsWholeNumbersAndDecimals() {
        // One stored row mixes whole numbers and decimals, so the test can check that each field
        // keeps its type after parsing.
        FamilyServer.table("courses").add(FamilyServer.map("courseId", 7, "courseName", "钢琴", "price", 120.5,
                "totalClassHour", 24, "consult_num", 3, "enroll_num", 1, "class_fees", 80.0, "ori_price", 150.0));
        getCourses();
        // 1114112 is the what of the data branch, and the error tests below expect 1114113.
        assertEquals(1114112, reply.what);
        // The parsed list is stored under "get_more_course", not under the request key
        // "get_courses".
        List<Course> courses = (List<Course>) cache.getBusinessData("get_more_course");
        assertEquals(1, courses.size());
        assertEquals(Integer.valueOf(7), courses.get(0).getCourseId());
        assertEquals(Double.valueOf(120.5), courses.get(0).getPrice());
        assertEquals(Integer.valueOf(24), courses.get(0).getTotalClassHour());
    }

    @Test
    public void emptyDataAndServerFailureReachTheErrorBranch() throws Exception {
        // With an empty courses table the reply goes to the error branch with the message "数据为空".
        getCourses();
        assertEquals(1114113, reply.what);
        assertEquals("数据为空", reply.getData().getString("message"));

        // Clearing reply makes the next wait block until the second request answers.
        reply = null;
        Map<String, Object> params = new HashMap<String, Object>();
        // An unknown path makes the server fail, and the error text from the server is passed
        // through in the message.
        params.put("get_courses_url", "/no_such_path");
        cache.addBusinessData("get_courses", params);
        ClientController.getController(activity).getCourses(activity);
        TestSupport.waitUntil(() -> reply != null);
        assertEquals(1114113, reply.what);
        assertTrue(reply.getData().getString("message").contains("no such path"));
    }

    @Test
    public void uploadSavesTheFileUnderItsPath() throws Exception {
        // A four-byte temp file, so the stored copy can be checked by its length.
        File file = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        cache.addBusinessData("local_images_path", file.getPath());
        cache.addBusinessData("fileName", "head.png");
        cache.addBusinessData("modelName", "user");
        cache.addBusinessData("fileType", "1");
        // Precondition: nothing is stored under the target path before the upload.
        assertNull(FamilyServer.file("user/head.png"));
        ClientController.getController(activity).uploadFile(activity);
        TestSupport.waitUntil(() -> reply != null);
        // An upload replies with what 1 on success; a failure replies with 2 and a non-empty
        // message.
        assertEquals(1, reply.what);
        assertEquals(4, FamilyServer.file("user/head.png").length);

        reply = null;
        // Deleting the local file while the cache still points to its path makes the second upload
        // fail.
        file.delete();
        ClientController.getController(activity).uploadFile(activity);
        TestSupport.waitUntil(() -> reply != null);
        assertEquals(2, reply.what);
        assertFalse(reply.getData().getString("message").isEmpty());
    }
}
