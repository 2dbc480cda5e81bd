/*
 * Turns each ad event into one debug line under the tag AdManager: the event name, a space, then
 * the reward type, so onVideoAdReward(5) logs "onVideoAdReward 5". The tests count these exact
 * strings, so changing the wording breaks them.
 */
package com.vivo.utils;

/**
 * Reports the ad events, each with the reward type that it belongs to.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    public static void onInterAdClick(int reward_type) {
        MainUtils.show_log(TAG, "onInterAdClick " + reward_type);
    }

    public static void onVideoAdShow(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdShow " + reward_type);
    }

    public static void onVideoAdReward(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdReward " + reward_type);
    }

    public static void onVideoAdRewardFailed(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdRewardFailed " + reward_type);
    }

    public static void onVideoAdClose(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdClose " + reward_type);
    }
}
