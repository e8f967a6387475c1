/*
 * Robolectric tests of GADController's limits on ad clicks, interstitial loads, impressions and
 * offers. Each test builds a controller with chained setters, feeds it events and checks its
 * can-show, can-load and has-limit answers. It then moves the main looper's clock forward with
 * idleFor, expecting the bars whose timers have run out to lift.
 */
package com.brirarel.movietrailerss;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.brirarel.movietrailerss.ads.GADController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GADControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so every test starts with this view visible;
     * the controller hides or shows it on clicks.
     */
    private final View view = new View(context);

    // as a restart of the app builds it from the same config
    private GADController clickGuard() {
        // The banner is limited to 2 clicks, native is unlimited and interstitial is limited to 1,
        // each with a timer of 10.
        return new GADController(context).setLimitAdmobBannerClicks(true).setBannerMaxNum(2).setBannerTimer(10)
                .setLimitAdmobNativeClicks(false).setNativeMaxNum(1).setNativeTimer(10)
                .setLimitAdmobInterstitialClicks(true).setInterstitialMaxNum(1).setInterstitialTimer(10);
    }

    @Test
    public void clicksBarTheirKindForItsTimerEvenAcrossARestart() {
        GADController controller = clickGuard();
        controller.bannerLeftApplication(view);
        assertTrue(controller.canShowBanner());
        assertEquals(View.VISIBLE, view.getVisibility());
        // The second banner click reaches the maximum of 2, so the banner is barred and the view
        // is set to GONE.
        controller.bannerLeftApplication(view);
        assertFalse(controller.canShowBanner());
        assertEquals(View.GONE, view.getVisibility());
        // A new controller built from the same config also sees the bar, so the bar outlives the
        // instance that set it.
        assertFalse(clickGuard().canShowBanner());
        assertTrue(controller.canShowNative() && controller.canShowInterstitial());

        // Ten minutes on the main looper is the banner timer of 10, which lifts the bar.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(controller.canShowBanner());
        controller.bannerLeftApplication(view);
        // The count starts again after the bar lifts, so one click (1 of 2) does not bar the
        // banner.
        assertTrue(controller.canShowBanner());
    }

    @Test
    public void aKindWithItsLimitOffIsNeverBarredButTheGlobalSwitchSpreadsABarToAllClicks() {
        GADController controller = clickGuard();
        controller.nativeLeftApplication(view);
        controller.nativeLeftApplication(view);
        // Two clicks pass the native maximum of 1, but native's own limit is off.
        assertTrue(controller.canShowNative());
        assertEquals(View.VISIBLE, view.getVisibility());

        controller.bannerLeftApplication(view);
        controller.bannerLeftApplication(view);
        controller.setLimit_ad_global_clicks(true);
        assertTrue(controller.isLimit_ad_global_clicks());
        // Once the global switch is on, the banner's bar covers every kind, even native with its
        // limit off.
        assertFalse(controller.canShowBanner() || controller.canShowNative() || controller.canShowInterstitial());
    }

    @Test
    public void interstitialLoadsKeepTheirGapAndImpressionsAndOffersTheirLimits() {
        // Loads keep a gap of 5, impressions allow 1 per 5 and offers allow 2 per 30.
        GADController controller = new GADController(context).setLimitInterstitialloading(true).setLoadingTimer(5)
                .setLimitAdmobImpressions(true).setInterstitialMaxNumImpressions(1).setAdmobInterstitialImpressionsTimer(5)
                .setLimitMax(2).setOfferTimer(30);
        controller.interstitialLoaded();
        controller.countInterstitialAdmobImpression();
        controller.userLeftToOffer();
        // One offer is 1 of 2, so hasLimit is still false while the load and impression bars hold.
        assertFalse(controller.canLoadInterstitial() || controller.canShowInterstitialAdmob() || controller.hasLimit());
        controller.userLeftToOffer();
        assertTrue(controller.hasLimit());

        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        // After 5 minutes the load and impression bars lift, but the offer timer of 30 still
        // holds.
        assertTrue(controller.canLoadInterstitial() && controller.canShowInterstitialAdmob() && controller.hasLimit());
        // With a maximum of 0, hasLimit reports false rather than barring at once.
        assertFalse(controller.setLimitMax(0).hasLimit());
        assertTrue(controller.setLimitInterstitialloading(false).canLoadInterstitial());
    }
}
