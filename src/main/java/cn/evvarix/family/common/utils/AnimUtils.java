/*
 * Applies the app's paired enter and exit slide animations to an Activity: one pair for moving
 * forward, and one for closing the Activity after its animation is set.
 */
package cn.evvarix.family.common.utils;

import android.app.Activity;

import cn.evvarix.family.R;

public class AnimUtils {
    public static void animAction(Activity conetext){
        conetext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void animActionFinish(Activity conetext){
        conetext.overridePendingTransition(R.anim.slide_right, R.anim.slide_right_out);
        conetext.finish();
    }
}
