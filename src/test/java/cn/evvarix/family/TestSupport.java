package cn.evvarix.family;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.server.FamilyServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test support: the server replacement on appRemoteUrl, and waiting for the app's background work. */
public final class TestSupport {

    private static int pictures;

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

    /** Waits until the activity starts the given screen; returns the intent that starts it. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found.set(i);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A picture in the gallery: a PNG of the given size. */
    public static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Asks for a photo (tap), picks a picture of the gallery in the source popup that opens and
     * saves it on the crop screen.
     */
    public static void pickPhoto(Activity screen, Runnable tap) throws Exception {
        pickPhoto(screen, tap, R.id.save);
    }

    /** As above, leaving the crop screen through the given button (save or back_step). */
    public static void pickPhoto(Activity screen, Runnable tap, int cropButton) throws Exception {
        // a phone with its storage mounted and free space
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Uri picture = Uri.parse("content://media/external/images/media/" + (++pictures));
        byte[] png = png(300, 200);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));

        tap.run();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ctl_tv_photo).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        CropImageUIActy cropScreen = Robolectric.buildActivity(CropImageUIActy.class, crop.intent).setup().get();
        cropScreen.findViewById(cropButton).performClick();
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), null);
    }

    public static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the date field and sets the date in the picker that it opens. */
    public static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
    }
}
