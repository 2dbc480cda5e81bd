/*
 * Robolectric tests of RewardVideoAD: granting a reward without a video, playing a loaded video to
 * its end, closing early, and reloading after each failure. Before each test a MainActivity
 * starts, three seconds pass so the first video has loaded, and has_video_finish is cleared.
 * Outcomes are read from the lines counted with Logs under the tags AdManager, AdsManager,
 * GameManager, BannerAD and VivoVideoAd.
 */
package com.vivo.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.utils.Parms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoADTest {

    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds cover the delayed first load, so every test starts with exactly one loadAd
        // logged.
        idle(3000);
        RewardVideoAD.has_video_finish = false;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int loads() {
        return Logs.count("VivoVideoAd", "loadAd reward_video_pos_id");
    }

    @Test
    public void grantGivesTheRewardAtOnceButRewardOneFails() {
        // Reward type 1 fails at once: a failed reward is logged, the other manager's video is not
        // opened, and has_video_finish stays false.
        RewardVideoAD.goto_video_activity(1, 0, activity);
        idle(0);
        assertEquals(1, Logs.count("AdManager", "onVideoAdRewardFailed 1"));
        assertEquals(0, Logs.count("AdsManager", "oppenADS_VIDEO"));
        assertFalse(RewardVideoAD.has_video_finish);

        // Reward type 5 opens the other manager's video, rewards type 5, sends message 0 to
        // GameManager's handler and sets has_video_finish, all on the next looper pass.
        RewardVideoAD.goto_video_activity(5, 0, activity);
        idle(0);
        assertEquals(1, Logs.count("AdsManager", "oppenADS_VIDEO"));
        assertEquals(1, Logs.count("AdManager", "onVideoAdReward 5"));
        assertEquals(1, Logs.count("GameManager", "message 0"));
        assertTrue(RewardVideoAD.has_video_finish);
    }

    @Test
    public void playShowsTheLoadedVideoToItsEndAndLoadsTheNext() {
        RewardVideoAD.rewar_type = 4;
        // The video shows 100 ms later and logs onVideoAdShow with rewar_type 4. One banner line
        // is logged by then, and the reward is not finished yet.
        RewardVideoAD.post_play_video(100);
        idle(100);
        assertEquals(1, Logs.count("AdManager", "onVideoAdShow 4"));
        assertEquals(1, Logs.count("BannerAD", "banner shown"));
        assertFalse(RewardVideoAD.has_video_finish);

        // Once PLAY_TIME has passed, the video completes: the reward goes out with type 4,
        // GameManager gets message 0, and has_video_finish turns true.
        idle(VivoVideoAd.PLAY_TIME);
        assertEquals(1, Logs.count("AdManager", "onVideoAdReward 4"));
        assertEquals(1, Logs.count("GameManager", "message 0"));
        assertTrue(RewardVideoAD.has_video_finish);
        idle(1000);
        // Within a second after completion a second loadAd follows; the first one was the start's.
        assertEquals(2, loads());
        idle(Parms.BANNER_SHOW_INTERVAL);
        // The banner logs again only after BANNER_SHOW_INTERVAL more, and because the video
        // completed before closing, no failed reward is logged.
        assertEquals(2, Logs.count("BannerAD", "banner shown"));
        assertEquals(0, Logs.count("AdManager", "onVideoAdRewardFailed 4"));

        // The reloaded video can be shown again straight away, giving a second onVideoAdShow.
        RewardVideoAD.post_play_video(0);
        idle(0);
        assertEquals(2, Logs.count("AdManager", "onVideoAdShow 4"));
    }

    @Test
    public void closeBeforeTheEndFailsTheRewardAndAfterCompletionDoesNot() {
        RewardVideoAD.rewar_type = 4;
        // Closing a video that never completed logs the close, fails the reward and still sets
        // has_video_finish. rewar_type and has_video_finish are static, so a fresh instance sees
        // and sets them.
        new RewardVideoAD().onVideoClose(0);
        assertEquals(1, Logs.count("AdManager", "onVideoAdClose 4"));
        assertEquals(1, Logs.count("AdManager", "onVideoAdRewardFailed 4"));
        assertTrue(RewardVideoAD.has_video_finish);

        RewardVideoAD completed = new RewardVideoAD();
        // onVideoCloseAfterComplete on this instance keeps its later close from failing the
        // reward, while the earlier instance's close did fail it.
        completed.onVideoCloseAfterComplete();
        completed.onVideoClose(0);
        assertEquals(2, Logs.count("AdManager", "onVideoAdClose 4"));
        assertEquals(1, Logs.count("AdManager", "onVideoAdRewardFailed 4"));
    }

    @Test
    public void eachFailureLoadsAgainAfterItsDelay() {
        RewardVideoAD.rewar_type = 4;
        // A network error and an ad failure both reload after 10 s; a close and a video error both
        // reload after 3 s. Only the network error is also asserted to fail the reward.
        new RewardVideoAD().onNetError("net");
        assertEquals(1, Logs.count("AdManager", "onVideoAdRewardFailed 4"));
        assertReloadAfter(10000);
        new RewardVideoAD().onAdFailed("failed");
        assertReloadAfter(10000);
        new RewardVideoAD().onVideoClose(0);
        assertReloadAfter(3000);
        new RewardVideoAD().onVideoError("error");
        assertReloadAfter(3000);
    }

    private static void assertReloadAfter(long ms) {
        // Pins the reload to exactly ms later: nothing has loaded at ms minus 1, and one more load
        // has happened at ms.
        int before = loads();
        idle(ms - 1);
        assertEquals(before, loads());
        idle(1);
        assertEquals(before + 1, loads());
    }
}
