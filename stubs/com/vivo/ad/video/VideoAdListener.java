// Stand-in for the vivo ad SDK's rewarded video callbacks.
package com.vivo.ad.video;

public interface VideoAdListener {

    void onAdLoad();

    void onAdFailed(String s);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(String s);

    void onRequestLimit();

    void onFrequency();

    void onVideoClose(int i);

    void onNetError(String s);

    void onVideoCloseAfterComplete();
}
