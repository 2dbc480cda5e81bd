/*
 * Constants shared by the ad code: the two position ids sent with ad requests and the banner
 * delay.
 */
package com.vivo.utils;

public class Parms {

    /** Ad position ids, as the ad platform gives them for this app. */
    public static final String NATIVE_INTER_POS_ID = "native_inter_pos_id";
    /**
     * The tests look for these exact strings in the SDK's "loadAd <posId>" log lines.
     */
    public static final String REWARD_VIDEO_POS_ID = "reward_video_pos_id";

    /** How long after a rewarded video the banner shows again, in ms. */
    public static final long BANNER_SHOW_INTERVAL = 30 * 1000;
}
