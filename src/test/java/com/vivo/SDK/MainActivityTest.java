/*
 * Robolectric tests of MainActivity's start and lifecycle on a 400x700 dp screen. They check four
 * things: the native ad's overlay container is added to the window manager once and sized to the
 * screen; the rewarded video loads within three seconds of start; destroy removes the overlay and
 * recreate adds it for the new activity; and pause and resume reach a bridge set on RewardVideoAD.
 * Results come from counted log lines and from the plain FrameLayouts that overlays finds.
 */
package com.vivo.SDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.ad.video.ActivityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class MainActivityTest {

    @Test
    public void startAddsTheOverlayOnceAndLoadsTheVideo() {
        // bannerIsInit is static, so it is cleared before the activity is built; the assertions
        // below expect setup to add the overlay from this cleared state.
        NativeAD_New.bannerIsInit = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, Logs.count("VivoVideoAd", "loadAd reward_video_pos_id"));
        // No load is logged right after setup, and exactly one is logged after three seconds of
        // main looper time. The video load is therefore posted with a delay greater than zero and
        // at most three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, Logs.count("VivoVideoAd", "loadAd reward_video_pos_id"));

        // A second activity is set up on purpose. The overlay count must still be 1, so a later
        // onCreate must not add another container.
        Robolectric.buildActivity(MainActivity.class).setup();

        List<FrameLayout> overlays = overlays(activity);
        assertEquals(1, overlays.size());
        // At the default mdpi density, 400 dp is 400 px, so the overlay is exactly as wide as the
        // display.
        assertEquals(400, ((WindowManager.LayoutParams) overlays.get(0).getLayoutParams()).width);
    }

    @Test
    public void destroyRemovesTheOverlayAndRecreateAddsItAgain() {
        NativeAD_New.bannerIsInit = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the first activity and creates a new one. The single overlay left must
        // belong to the new activity, which the test checks through the overlay's context.
        controller.recreate();
        List<FrameLayout> overlays = overlays(controller.get());
        assertEquals(1, overlays.size());
        assertEquals(controller.get(), overlays.get(0).getContext());
        controller.destroy();
        assertEquals(0, overlays(controller.get()).size());
    }

    /** The overlay containers in the window manager, beside the activities' own windows. */
    static List<FrameLayout> overlays(Context context) {
        // getViews lists every view added to the window manager. The exact class check keeps plain
        // FrameLayouts and skips the activities' decor views, which subclass FrameLayout and would
        // pass an instanceof test.
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        List<FrameLayout> overlays = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (view.getClass() == FrameLayout.class) {
                overlays.add((FrameLayout) view);
            }
        }
        return overlays;
    }

    @Test
    public void pauseAndResumeReachTheActivityBridge() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final StringBuilder calls = new StringBuilder();
        // The bridge is set after setup, so the start's own resume is not recorded; only the
        // explicit pause and resume are, in that order.
        RewardVideoAD.setActivityBridge(new ActivityBridge() {
            @Override
            public void onPause() {
                calls.append("pause ");
            }

            @Override
            public void onResume() {
                calls.append("resume");
            }
        });
        controller.pause().resume();
        // The bridge is cleared before the assertion, so a failure here still leaves no bridge
        // behind for later code in this run.
        RewardVideoAD.setActivityBridge(null);
        assertEquals("pause resume", calls.toString());
    }
}
