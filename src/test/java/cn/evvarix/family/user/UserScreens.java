package cn.evvarix.family.user;

import static cn.evvarix.family.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.main.activity.MainActivity;

import org.robolectric.Robolectric;

/** How a user works the user area's screens: the "me" tab and its pages, the photo and date pickers. */
public final class UserScreens {

    private UserScreens() {
    }

    /** MainActivity opened on its "me" tab (the login page while logged out). */
    public static MainActivity mainOnMeTab() {
        Intent intent = new Intent().putExtra("initialPosition", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The page of the main screen whose title reads the given text, once it shows. */
    public static View page(Activity main, String title) {
        waitUntil(() -> find(main, title) != null);
        return find(main, title);
    }

    /** Waits until the main screen no longer holds the page of the given title. */
    public static void gone(Activity main, String title) {
        waitUntil(() -> find(main, title) == null);
    }

    private static View find(Activity main, String title) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView head = (TextView) pager.getChildAt(i).findViewById(R.id.center_head_text);
            if (head != null && title.contentEquals(head.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

}
