/*
 * Manages a vivo rewarded video ad. onCreate stores the context, which must be an Activity, and
 * requestVideoAD builds a VivoVideoAd with a new listener instance and schedules a load 3 s later.
 * mHandler messages drive loading and playing. The listener callbacks report show, reward, close
 * and failure to AdManager and schedule the next load after delays from 1 s to 10 s.
 * goto_video_activity settles a reward directly without playing a video. rewar_type and
 * has_video_finish are static state shared by all of these.
 */
package com.vivo.SDK;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.gamecontrol.GameManager;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.utils.AdManager;
import com.vivo.utils.MainUtils;
import com.vivo.utils.Parms;

import sdk.maneger.AdsManager;

public class RewardVideoAD implements VideoAdListener {
    private static final String TAG = "RewardVideoAD";
    private static final int LOAD_AD = 1;
    private static final int SHOW_VIDEO = 0;
    /**
     * The reward type reported with each AdManager callback. It is set by goto_video_activity.
     */
    public static int rewar_type = -1;
    private static final int PLAY_AD = 2;

    static private SurfaceView mView;
    private static final int FINISH_ACTIVITY = 3;
    public static String REWARD_TYPE;
    public static VideoAdParams.Builder mVideoADResponse;
    public static VivoVideoAd mVideoAD;
    public static Context mContext;
    /**
     * Set to false when a video starts. Set to true on completion, on close, and on the reward
     * path of goto_video_activity.
     */
    public static boolean has_video_finish = false;

    /**
     * LOAD_AD, PLAY_AD and FINISH_ACTIVITY are scheduled from the shown code, through
     * loadVideoDelay and the post_* methods below.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_VIDEO:
                    gotoActivityShowAd(rewar_type);
                    break;
                case LOAD_AD:
                    loadVideo();
                    break;
                case PLAY_AD:
                    playVideo();
                    break;
                case FINISH_ACTIVITY:
                    finish_video_activity();
                    break;
            }
        }
    };

    /**
     * Set to true by onVideoCloseAfterComplete and read by onVideoClose on the same listener.
     * requestVideoAD makes a new listener each time, so a fresh listener starts with false.
     */
    public boolean can_reward = false;


    public static void setActivityBridge(ActivityBridge activityBridge) {
        mActivityBridge = activityBridge;
    }

    private static ActivityBridge mActivityBridge;

    public static void goto_video_activity(int reward, long time, Context context) {
        mMainActivity = context;
        rewar_type = reward;
        // A reward type of 1 is reported as a failed reward and returns. Any other value is
        // granted at once: the reward is reported, message 0 is sent to GameManager.handler, and
        // has_video_finish is set.
        if (reward == 1) {
            AdManager.onVideoAdRewardFailed(reward);
            return;
        }
        AdsManager.oppenADS_VIDEO();
        MainUtils.show_log(TAG, "视频播放完成，奖励发放成功");
        AdManager.onVideoAdReward(rewar_type);
        GameManager.handler.sendEmptyMessage(0);
        has_video_finish = true;
    }

    private static void init() {
        requestVideoAD();
    }

    @Deprecated
    public static void finish_video_activity() {
    }

    public static void onCreate(Context context) {
        mContext = context;
        init();
    }

    public static void onPause() {
        // Lifecycle calls are forwarded only after setActivityBridge has supplied a bridge.
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    public static void onResume() {
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    public static void onDestroy() {
    }

    public static void gotoActivityShowAd(int rewar_type) {
    }

    public static void loadVideoDelay(long time) {
        // Removing a pending LOAD_AD first means only the latest scheduled load runs.
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, time);
    }

    public static void post_play_video(long time) {
        mHandler.removeMessages(PLAY_AD);
        mHandler.sendEmptyMessageDelayed(PLAY_AD, time);
    }

    public static void post_finish_video_activity(long time) {
        mHandler.removeMessages(FINISH_ACTIVITY);
        mHandler.sendEmptyMessageDelayed(FINISH_ACTIVITY, time);
    }


    private static Context mMainActivity;

    public static void requestVideoAD() {

        VideoAdParams params = new VideoAdParams.Builder(Parms.REWARD_VIDEO_POS_ID).build();
        // The context must be an Activity for this cast to succeed.
        mVideoAD = new VivoVideoAd(((Activity) mContext), params, new RewardVideoAD());
        // The first load runs 3000 ms after the request, not immediately.
        loadVideoDelay(3000);
    }


    @Override
    public void onAdLoad() {
        MainUtils.show_log(TAG, "广告请求成功");
    }

    @Override
    public void onAdFailed(String s) {
        MainUtils.show_log(TAG, "广告请求失败" + s);
        // A failed request is retried after 1000 * 10 = 10000 ms.
        loadVideoDelay(1000 * 10);
    }

    @Override
    public void onVideoStart() {
        MainUtils.show_log(TAG, "onVideoStart");
        AdManager.onVideoAdShow(rewar_type);
        has_video_finish = false;
    }

    @Override
    public void onVideoCompletion() {
        MainUtils.show_log(TAG, "视频播放完成，奖励发放成功");

        AdManager.onVideoAdReward(rewar_type);
        GameManager.handler.sendEmptyMessage(0);
        has_video_finish = true;
        // The banner is scheduled to show after BANNER_SHOW_INTERVAL, and the next video loads 1 s
        // later so one is ready for the next reward.
        BannerAD.post_show_ad_visible(Parms.BANNER_SHOW_INTERVAL);
        loadVideoDelay(1000);
    }

    @Override
    public void onVideoError(String s) {
        MainUtils.show_log(TAG, "视频播放错误 : " + s);
        loadVideoDelay(1000 * 3);
    }

    @Override
    public void onRequestLimit() {
    }


    @Override
    public void onFrequency() {
        MainUtils.show_log(TAG, "广告请求过于频繁");
    }

    private static void reset_load_time() {
    }

    @Override
    public void onVideoClose(int i) {
        MainUtils.show_log(TAG, "视频播放被用户中断");

        AdManager.onVideoAdClose(rewar_type);


        has_video_finish = true;
        // A failed reward is reported only if onVideoCloseAfterComplete has not set can_reward on
        // this listener. The close itself is reported in either case.
        if (!can_reward) {
            AdManager.onVideoAdRewardFailed(rewar_type);
        }
        loadVideoDelay(3000);

    }

    @Override
    public void onNetError(String s) {
        MainUtils.show_log(TAG, s);
        // A network error counts as a failed reward, and the next load is tried after 10 s.
        AdManager.onVideoAdRewardFailed(rewar_type);
        loadVideoDelay(10000);
    }

    @Override
    public void onVideoCloseAfterComplete() {
        can_reward = true;
        MainUtils.show_log(TAG, "视频播放完成，onVideoCloseAfterComplete");

    }

    public static void loadVideo() {
        // requestVideoAD must have run first, because it is the only shown code that assigns
        // mVideoAD.
        mVideoAD.loadAd();
    }

    public static void playVideo() {
        try {
            // The banner call uses a delay of 0 before the video is shown. showAd runs through
            // runOnUiThread, and any exception, such as a context that is not an Activity, is
            // logged.
            BannerAD.post_show_ad_visible(0);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoAD.showAd(((Activity) mContext));
                }
            });
        } catch (Exception e) {
            MainUtils.showExceptionLog(TAG, e);
        }
    }
}
