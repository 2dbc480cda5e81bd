// Stand-in for the vivo ad SDK's native ad request. It serves only the ads that a run or a test
// queued with queueAds: each request takes the next queued list, and with none left there is no ad.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public class VivoNativeAd {

    private static final String TAG = "VivoNativeAd";
    private static final Queue<List<NativeResponse>> queued = new ArrayDeque<>();

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /** Queues the list that one later request serves; no ads queues an empty list. */
    public static void queueAds(NativeResponse... ads) {
        queued.add(Arrays.asList(ads));
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + params.posId);
        List<NativeResponse> ads = queued.poll();
        if (ads == null) {
            listener.onNoAD(new AdError("no ad for " + params.posId));
            return;
        }
        for (NativeResponse ad : ads) {
            ad.listener = listener;
        }
        listener.onADLoaded(ads);
    }
}
