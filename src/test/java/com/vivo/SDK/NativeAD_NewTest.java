/*
 * Robolectric tests of how NativeAD_New requests, draws and clears a native ad in the overlay
 * container, on a 1000x1600 dp screen. Each test starts a MainActivity and keeps the overlay it
 * added. Ads are queued on VivoNativeAd, which serves one queued list per request. show() lets the
 * 100 ms delay run and returns the overlay's first child as the drawn ad. The tests cover image
 * sizing, close and click handling, which views each ad type and app status shows, the ad mark
 * fallback, and the merging of repeated delayed calls.
 */
package com.vivo.SDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1600dp")
public class NativeAD_NewTest {

    private FrameLayout overlay;

    @Before
    public void start() {
        NativeAD_New.bannerIsInit = false;
        // get(0) relies on setup adding exactly one overlay, which needs bannerIsInit cleared
        // first.
        overlay = MainActivityTest.overlays(Robolectric.buildActivity(MainActivity.class).setup().get()).get(0);
    }

    private static NativeResponse ad(int adType, int width) {
        NativeResponse ad = new NativeResponse();
        ad.title = "title";
        ad.imgUrl.add("file:///ad.png");
        // Only the image width varies between tests. The height stays 720, so the image's aspect
        // ratio is width over 720.
        ad.imgDimensions = new int[]{width, 720};
        ad.adType = adType;
        return ad;
    }

    /** Serves the ads to a show_ad_delay(reward, 100) and returns the drawn ad view, or null. */
    private View show(int reward, NativeResponse... ads) {
        VivoNativeAd.queueAds(ads);
        // The request runs 100 ms later, so idling exactly that long lets it load and draw. An
        // empty overlay afterwards means nothing was drawn.
        NativeAD_New.show_ad_delay(reward, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return overlay.getChildCount() == 0 ? null : overlay.getChildAt(0);
    }

    @Test
    public void showDrawsTheAdWithTheImageInItsAspectRatio() {
        View adView = show(2, ad(2, 1280));
        // Runs the remaining main looper work, so the drawn view has been measured before its
        // sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlay.getChildCount());
        // The image fills the 1000 px width and keeps the served ratio: 1000 * 720 / 1280 = 562.5,
        // asserted as 563, so the height is rounded rather than truncated.
        assertEquals(1000, adView.findViewById(R.id.iv_image).getMeasuredWidth());
        assertEquals(563, adView.findViewById(R.id.iv_image).getLayoutParams().height);
        assertEquals("title", ((TextView) adView.findViewById(R.id.tv_app_title)).getText().toString());
    }

    @Test
    public void closeButtonEmptiesTheOverlay() {
        // Clicking the close button must remove the ad view, leaving the overlay with no children.
        show(2, ad(2, 1280)).findViewById(R.id.native_ad_close_btn).performClick();
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void clickOnTheAdOrItsButtonReportsTheLastRewardType() {
        // The click reaches the listener that registerView set, closes the ad and logs
        // onInterAdClick with reward type 7.
        show(7, ad(2, 1280)).performClick();
        assertEquals(0, overlay.getChildCount());
        assertEquals(1, Logs.count("AdManager", "onInterAdClick 7"));

        VivoNativeAd.queueAds(ad(2, 1280));
        // This call passes no reward type, yet the install button click still logs 7, so the type
        // from the previous show_ad_delay is kept.
        NativeAD_New.show_ad_delay(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        overlay.getChildAt(0).findViewById(R.id.btn_install).performClick();
        assertEquals(0, overlay.getChildCount());
        assertEquals(2, Logs.count("AdManager", "onInterAdClick 7"));
    }

    @Test
    public void noAdEmptyListOrNarrowImageLeavesTheOverlayEmpty() {
        // With nothing queued the request fails, and the AdError's text, which contains the
        // position id, is logged as the failure reason.
        NativeAD_New.load_ad_delay(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Logs.count("NativeAD_New", "onAdFailed === > reason: no ad for native_inter_pos_id"));
        // An empty queued list arrives as a successful load with no ads; it logs its own message
        // and draws nothing.
        assertEquals(null, show(2));
        assertEquals(1, Logs.count("NativeAD_New", "返回广告列表为空"));
        // A 1280-wide image is drawn but a 240-wide one is not, so the ad is dropped below some
        // width between the two; these are the only widths the test checks.
        assertEquals(null, show(2, ad(2, 240)));
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void adTypeAndAppStatusPickWhatShows() {
        // adType 1 hides the app info row and shows the title in tv_title, while adType 8 hides
        // both the install button and tv_title.
        View text = show(2, ad(1, 1280));
        assertEquals(View.GONE, text.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("title", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());

        View page = show(2, ad(8, 1280));
        assertEquals(View.GONE, page.findViewById(R.id.btn_install).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_title).getVisibility());

        int[] backgrounds = new int[3];
        // For adType 2 the install button shows for appStatus 0, 1 and 2 alike, and each status
        // gives the button a different background resource, as asserted below.
        for (int status = 0; status < 3; status++) {
            NativeResponse app = ad(2, 1280);
            app.appStatus = status;
            Button button = show(2, app).findViewById(R.id.btn_install);
            assertEquals(View.VISIBLE, button.getVisibility());
            backgrounds[status] = shadowOf(button.getBackground()).getCreatedFromResId();
        }
        assertEquals(R.drawable.abc_textfield_search_activated_mtrl_alpha, backgrounds[0]);
        assertEquals(R.drawable.abc_textfield_search_default_mtrl_alpha, backgrounds[1]);
        assertEquals(R.drawable.abc_textfield_default_mtrl_alpha, backgrounds[2]);
    }

    @Test
    public void adMarkFallsBackFromLogoToTextToTagToDefault() {
        NativeResponse ad = ad(2, 1280);
        ad.adMarkUrl = "file:///mark.png";
        ad.adMarkText = "mark";
        ad.adTag = "tag";
        // The mark image is used when adMarkUrl is set, and the mark text is then hidden. With no
        // URL, the text shows adMarkText, falls back to adTag when that text is empty, and falls
        // back to the fixed default when adTag is null too.
        assertEquals(View.VISIBLE, show(2, ad).findViewById(R.id.iv_ad_mark_logo).getVisibility());
        assertEquals(View.GONE, overlay.getChildAt(0).findViewById(R.id.tv_ad_mark_text).getVisibility());
        ad.adMarkUrl = null;
        assertEquals("mark", markText(ad));
        ad.adMarkText = "";
        assertEquals("tag", markText(ad));
        ad.adTag = null;
        assertEquals("广告", markText(ad));
    }

    /**
     * Shows the ad again, checks that the mark image is hidden, and returns the text shown in its
     * place.
     */
    private String markText(NativeResponse ad) {
        View adView = show(2, ad);
        assertEquals(View.GONE, adView.findViewById(R.id.iv_ad_mark_logo).getVisibility());
        return ((TextView) adView.findViewById(R.id.tv_ad_mark_text)).getText().toString();
    }

    @Test
    public void repeatedDelaysGiveOneRequestAfterTheLast() {
        // Three delayed calls, the last one due at 500 ms, give no request by 499 ms and exactly
        // one after three more seconds. Each new call therefore cancels the pending one, and the
        // calls due at 1000 and 2000 ms never run.
        NativeAD_New.show_ad_delay(3, 1000);
        NativeAD_New.load_ad_delay(2000);
        NativeAD_New.show_ad_delay(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, Logs.count("VivoNativeAd", "loadAd native_inter_pos_id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, Logs.count("VivoNativeAd", "loadAd native_inter_pos_id"));
    }
}
