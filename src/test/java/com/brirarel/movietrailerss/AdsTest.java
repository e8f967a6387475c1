/*
 * Runs the app against prepared configs through AppRunner and checks what each ad path puts on
 * screen. The paths covered are banners, AdMob and AppLovin interstitials, the splash ad, native
 * ads and rewarded ads. Each test starts from a freshly launched activity, so AdHelper's singleton
 * and static counters begin anew. Time-dependent paths are driven by advancing the paused main
 * looper rather than sleeping. Shown interstitials and splash ads are read back as the latest
 * dialog's message text.
 */
package com.brirarel.movietrailerss;

import static android.os.Looper.getMainLooper;
import static com.brirarel.movietrailerss.AppRunner.config;
import static com.brirarel.movietrailerss.AppRunner.idle;
import static com.brirarel.movietrailerss.AppRunner.start;
import static com.brirarel.movietrailerss.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.brirarel.movietrailerss.activities.MainActivity;
import com.brirarel.movietrailerss.ads.AdHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Null when no dialog has been shown or the latest one was dismissed; otherwise it is the
     * first text inside the dialog's message view.
     */
    private static String shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.findViewById(android.R.id.message)).get(0) : null;
    }

    @Test
    public void bannerTakesTheAdUnitOfItsOrderUntilClicksBarIt() throws Exception {
        // interstitial2 set to null keeps the splash from blocking the start (see the splash
        // test), so the banner is already loaded on return.
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper.getInstance().loadBanner(activity, null, "banner", 2);
        idle();
        ((MaxAdView) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0)).loadAd();
        idle();
        // One banner per order: 1 from MainActivity, 2 from this call.
        assertEquals(List.of("max-banner-1", "max-banner-2"), texts(activity.findViewById(R.id.banner)));

        // With bannerMaxNum 1, a single banner click is enough to reach the click limit.
        activity = start(config("admob", "bannerMaxNum", 1));
        ViewGroup banner = activity.findViewById(R.id.banner);
        AdHelper.getInstance().loadBanner(activity, null, "banner", 2);
        idle();
        AdHelper.getInstance().loadBanner(activity, null, "banner", 3);
        idle();
        ((AdView) banner.getChildAt(0)).loadAd(null);
        idle();
        // Orders 1, 2 and 3 alternate between the two units, so order 3 uses the first unit again.
        assertEquals(List.of("admob-banner-1", "admob-banner-2", "admob-banner-1"), texts(banner));

        // The click reaches the limit, so the whole banner container goes, not just the clicked
        // ad.
        banner.getChildAt(0).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        AdHelper.getInstance().loadBanner(activity, null, "banner", 1);
        idle();
        // Still three children: while clicks are barred, a further load adds no banner.
        assertEquals(3, banner.getChildCount());
    }

    /**
     * With interstitialMaxImpressions 2, the AdMob impression limit is reached by the second
     * interstitial that actually shows.
     */
    @Test
    public void admobInterstitialShowsEveryNthCallCountsItsImpressionAndReloads() throws Exception {
        MainActivity activity = start(config("admob", "interstitialMaxImpressions", 2));
        AdHelper ads = AdHelper.getInstance();
        // True only before the first interstitial has been shown; the assertion below expects
        // false after it.
        assertTrue(ads.canShowLoading());
        ads.displayInterstitial(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("admob-interstitial", shownAd());
        first.dismiss();
        idle();

        assertFalse(ads.canShowLoading());
        // This call shows nothing, so the latest dialog is still the first one; the following call
        // shows a new interstitial.
        ads.displayInterstitial(activity);
        assertSame(first, ShadowDialog.getLatestDialog());
        ads.displayInterstitial(activity);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals("admob-interstitial", shownAd());
        // Two impressions have now been counted, which reaches the maximum of 2 and bars further
        // AdMob interstitials.
        assertFalse(ads.getController().canShowInterstitialAdmob());
    }

    @Test
    public void maxInterstitialShowsAfterItsDelay() throws Exception {
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper.getInstance().displayInterstitial(activity);
        // At 999 ms nothing is shown yet, and one more millisecond shows the ad. So the delay is
        // exactly 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shownAd());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("max-interstitial", shownAd());
    }

    /**
     * An empty interstitial unit makes every load fail. Each failure logs once under AppLovinSdk,
     * which is what this test counts.
     */
    @Test
    public void aFailedMaxInterstitialLoadIsRetriedAfterABackoffOfAtMost64Seconds() throws Exception {
        start(config("mediation", "interstitial2", null, "interstitial", ""));
        // The wait doubles from 2 s after each failure and then stays at 64 s, as the repeated
        // last entry checks.
        for (int seconds : new int[]{2, 4, 8, 16, 32, 64, 64}) {
            int failures = ShadowLog.getLogsForTag("AppLovinSdk").size();
            // One millisecond short of the wait must bring no new failure, and the next
            // millisecond exactly one.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 - 1));
            assertEquals(failures, ShadowLog.getLogsForTag("AppLovinSdk").size());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(failures + 1, ShadowLog.getLogsForTag("AppLovinSdk").size());
        }
    }

    @Test
    public void splashShowsOnMediationAndTheAppGoesOnOnceItIsClosedOrFails() throws Exception {
        // In the unchanged mediation sample, the splash covers the start and the banner stays
        // empty until it is closed.
        MainActivity activity = start(config("mediation"));
        assertEquals("max-splash", shownAd());
        assertEquals(List.of(), texts(activity.findViewById(R.id.banner)));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("max-banner-1"), texts(activity.findViewById(R.id.banner)));

        // An empty interstitial2 fails the splash. Checked twice to show the app still reaches its
        // banner from a fresh start each time.
        for (int i = 0; i < 2; i++) {
            activity = start(config("mediation", "interstitial2", ""));
            assertEquals(List.of("max-banner-1"), texts(activity.findViewById(R.id.banner)));
        }
    }

    @Test
    public void nativeAdFillsTheContainerOnMediationAndTheTemplateOnAdmobUntilClicksBarIt() throws Exception {
        // On mediation, the native ad goes straight into the container and the loading view is
        // hidden.
        MainActivity activity = start(config("mediation", "interstitial2", null));
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        assertEquals(List.of("max-native"), texts(container));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingAd).getVisibility());

        // Without the nativeBanner unit, the second native unit fills the title view instead.
        activity = start(config("mediation", "interstitial2", null, "nativeBanner", null));
        assertEquals(List.of("max-native-2"), texts(activity.findViewById(R.id.title_text_view)));

        // On AdMob, the ad goes into the template; nativeMaxNum 1 means one click reaches the
        // native click limit.
        activity = start(config("admob", "nativeMaxNum", 1));
        ViewGroup template = activity.findViewById(R.id.my_template);
        assertEquals(List.of("admob-native", "Sponsored", "Open"), texts(template));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingAd).getVisibility());
        ((ViewGroup) ((ViewGroup) template.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.GONE, template.getVisibility());
        // Showing the loading view again checks that a barred native load still hides it while
        // leaving the template gone.
        activity.findViewById(R.id.loadingAd).setVisibility(View.VISIBLE);
        AdHelper.getInstance().loadAllNativeAds(activity, activity.findViewById(R.id.native_ad_container));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.loadingAd).getVisibility());
        assertEquals(View.GONE, template.getVisibility());
    }

    /**
     * Every status change calls back, so the list records the whole life of one rewarded ad.
     */
    @Test
    public void rewardedAdReportsEachStepAndCountsTheWatch() throws Exception {
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper ads = AdHelper.getInstance();
        List<String> statuses = new ArrayList<>();
        // The callback reads the status each time it fires, so the list order is the order of the
        // calls.
        ads.loadMopubRewardAd(activity, () -> statuses.add(ads.getRewardStatus()));
        idle();
        // Closing the ad's dialog produces the closed status, after which the watch is counted
        // once.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("loaded", "started", "completed", "closed"), statuses);
        assertEquals(1, ads.getController().numberofWatchedRewardAd());
    }

    @Test
    public void rewardedAdIsAnErrorWithoutConfigOrUnitOnAdmobOrOffItsTurn() throws Exception {
        // The four cases are: no config at all, AdMob, a null reward unit, and a reward counter of
        // 2, which one counted watch puts off its turn.
        for (String config : new String[]{null, config("admob"), config("mediation", "interstitial2", null, "rewardVideo", null),
                config("mediation", "interstitial2", null, "rewardCounter", 2)}) {
            MainActivity activity = start(config);
            // Without a config, AdHelper never finishes initializing and has no controller to
            // count on.
            if (AdHelper.getInstance().getInitialized()) {
                AdHelper.getInstance().getController().userWatchedRewardAd();
            }
            AdHelper.getInstance().loadMopubRewardAd(activity, () -> {
            });
            assertEquals("Error", AdHelper.getInstance().getRewardStatus());
        }
    }
}
