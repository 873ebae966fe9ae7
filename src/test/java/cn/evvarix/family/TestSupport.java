package cn.evvarix.family;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.evvarix.family.common.ClientController;
import cn.evvarix.server.FamilyServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** Test support: the server replacement on appRemoteUrl, and waiting for the app's background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server (once), clears its tables and forgets the app's singletons of the last test. */
    public static void startServer() throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/app.properties")) {
            p.load(in);
        }
        FamilyServer.start(p.getProperty("appRemoteUrl"));
        FamilyServer.reset();
        Field controller = ClientController.class.getDeclaredField("controller");
        controller.setAccessible(true);
        controller.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
