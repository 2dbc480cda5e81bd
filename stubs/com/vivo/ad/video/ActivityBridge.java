// Stand-in for the vivo ad SDK's ActivityBridge: the video ad's hook into the host activity's lifecycle.
package com.vivo.ad.video;

public interface ActivityBridge {

    void onPause();

    void onResume();
}
