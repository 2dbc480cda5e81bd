// Stand-in for the banner ad, which this project does not hold: a post logs when the banner
// shows, and a new post replaces a pending one.
package com.vivo.SDK;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BannerAD {

    private static final Runnable show = new Runnable() {
        @Override
        public void run() {
            Log.d("BannerAD", "banner shown");
        }
    };
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post_show_ad_visible(long time) {
        handler.removeCallbacks(show);
        handler.postDelayed(show, time);
    }
}
