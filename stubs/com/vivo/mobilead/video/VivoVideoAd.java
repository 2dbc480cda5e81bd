// Stand-in for the vivo ad SDK's rewarded video ad. loadAd always loads one video; showAd plays a
// loaded video, once, to its end PLAY_TIME later, and without one reports a play error.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {

    private static final String TAG = "VivoVideoAd";
    public static final long PLAY_TIME = 15 * 1000;

    private final VideoAdParams params;
    private final VideoAdListener listener;
    private boolean loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + params.posId);
        loaded = true;
        listener.onAdLoad();
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            listener.onVideoError("no video loaded");
            return;
        }
        loaded = false;
        listener.onVideoStart();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCompletion();
                listener.onVideoCloseAfterComplete();
            }
        }, PLAY_TIME);
    }
}
