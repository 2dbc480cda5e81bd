/*
 * Static helpers shared by the ad code: debug and error logging through android.util.Log, and a
 * random yes or no for showing an ad at a percent rate.
 */
package com.vivo.utils;

import android.util.Log;

import java.util.Random;

public class MainUtils {

    private static final Random random = new Random();

    public static void show_log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showExceptionLog(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    /**
     * True with a chance of rate in 100: 100 always, 0 never.
     */
    public static boolean can_show_ad_by_rate(int rate) {
        // nextInt(100) gives 0 to 99, so rate 30 passes for 30 of the 100 values; a negative rate
        // never passes and a rate above 100 always does.
        return random.nextInt(100) < rate;
    }
}
