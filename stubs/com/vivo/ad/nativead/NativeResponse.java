// Stand-in for the vivo ad SDK's NativeResponse: one served native ad. A run or a test fills
// its fields and queues it with VivoNativeAd.queueAds.
package com.vivo.ad.nativead;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {

    public String title;
    public String iconUrl;
    public List<String> imgUrl = new ArrayList<>();
    public int[] imgDimensions = new int[2];
    public int adType;
    public int appStatus;
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    /** Set by the VivoNativeAd that serves this ad. */
    public NativeAdListener listener;

    public String getTitle() { return title; }

    public String getIconUrl() { return iconUrl; }

    public List<String> getImgUrl() { return imgUrl; }

    public int[] getImgDimensions() { return imgDimensions; }

    public int getAdType() { return adType; }

    public int getAPPStatus() { return appStatus; }

    public String getAdMarkUrl() { return adMarkUrl; }

    public String getAdMarkText() { return adMarkText; }

    public String getAdTag() { return adTag; }

    /**
     * A click on the ad's view or on its button is reported to the listener that loaded the ad.
     */
    public void registerView(View view, View button) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        view.setOnClickListener(click);
        button.setOnClickListener(click);
    }
}
