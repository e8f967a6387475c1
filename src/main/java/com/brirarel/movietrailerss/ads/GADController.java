/*
 * Setters return the controller itself, so the whole configuration can be chained onto the
 * constructor. Each limit's flag, max and timer must be set before the canShow and canLoad checks
 * mean anything, since all flags start false. Every limited kind keeps two preference entries,
 * kind_count and kind_until; count writes both and barred reads only the second. The interstitial
 * loading bar is set directly by interstitialLoaded rather than through counting. Watched reward
 * ads are counted with no limit at all.
 */
package com.brirarel.movietrailerss.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.concurrent.TimeUnit;

/**
 * Guards the ads against too many clicks and impressions. An event adds one to its kind's count; when that
 * kind's limit is on and the count reaches its max, the kind is barred for its timer (minutes) and its count
 * starts again. Counts and bars are kept in the default SharedPreferences, so they outlast a restart.
 */
public class GADController {
    /**
     * Prefixes for the preference keys; the suffixes _count and _until are added where the keys
     * are used, so changing a prefix orphans the stored state.
     */
    private static final String BANNER_CLICKS = "gad_banner_clicks";
    private static final String NATIVE_CLICKS = "gad_native_clicks";
    private static final String INTERSTITIAL_CLICKS = "gad_interstitial_clicks";
    private static final String ADMOB_IMPRESSIONS = "gad_admob_interstitial_impressions";
    private static final String OFFERS = "gad_offers";
    private static final String LOADING = "gad_interstitial_loading";
    private static final String WATCHED_REWARD_ADS = "gad_watched_reward_ads";

    /**
     * Shared by every controller built on the same context's package, so two instances see the
     * same counts and bars.
     */
    private final SharedPreferences prefs;
    private boolean limitAdmobBannerClicks;
    private boolean limitAdmobInterstitialClicks;
    private boolean limitAdmobNativeClicks;
    private boolean limitAdmobImpressions;
    private boolean limitInterstitialloading;
    private boolean limit_ad_global_clicks;
    private int loadingTimer;
    private int bannerMaxNum;
    private int interstitialMaxNum;
    private int interstitialMaxNumImpressions;
    private int nativeMaxNum;
    private int bannerTimer;
    private int interstitialTimer;
    private int nativeTimer;
    /**
     * Serves both as the offer maximum and as the offer limit's switch: a value of 0 or less turns
     * the offer limit off.
     */
    private int limitMax;
    private int admobInterstitialImpressionsTimer;
    private int offerTimer;

    public GADController(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public GADController setLimitAdmobBannerClicks(boolean limitAdmobBannerClicks) {
        this.limitAdmobBannerClicks = limitAdmobBannerClicks;
        return this;
    }

    public GADController setLimitAdmobInterstitialClicks(boolean limitAdmobInterstitialClicks) {
        this.limitAdmobInterstitialClicks = limitAdmobInterstitialClicks;
        return this;
    }

    public GADController setLimitAdmobNativeClicks(boolean limitAdmobNativeClicks) {
        this.limitAdmobNativeClicks = limitAdmobNativeClicks;
        return this;
    }

    public GADController setLimitAdmobImpressions(boolean limitAdmobImpressions) {
        this.limitAdmobImpressions = limitAdmobImpressions;
        return this;
    }

    public GADController setLimitInterstitialloading(boolean limitInterstitialloading) {
        this.limitInterstitialloading = limitInterstitialloading;
        return this;
    }

    public GADController setLoadingTimer(int loadingTimer) {
        this.loadingTimer = loadingTimer;
        return this;
    }

    public GADController setBannerMaxNum(int bannerMaxNum) {
        this.bannerMaxNum = bannerMaxNum;
        return this;
    }

    public GADController setInterstitialMaxNum(int interstitialMaxNum) {
        this.interstitialMaxNum = interstitialMaxNum;
        return this;
    }

    public GADController setInterstitialMaxNumImpressions(int interstitialMaxNumImpressions) {
        this.interstitialMaxNumImpressions = interstitialMaxNumImpressions;
        return this;
    }

    public GADController setNativeMaxNum(int nativeMaxNum) {
        this.nativeMaxNum = nativeMaxNum;
        return this;
    }

    public GADController setBannerTimer(int bannerTimer) {
        this.bannerTimer = bannerTimer;
        return this;
    }

    public GADController setInterstitialTimer(int interstitialTimer) {
        this.interstitialTimer = interstitialTimer;
        return this;
    }

    public GADController setNativeTimer(int nativeTimer) {
        this.nativeTimer = nativeTimer;
        return this;
    }

    public GADController setLimitMax(int limitMax) {
        this.limitMax = limitMax;
        return this;
    }

    public GADController setAdmobInterstitialImpressionsTimer(int admobInterstitialImpressionsTimer) {
        this.admobInterstitialImpressionsTimer = admobInterstitialImpressionsTimer;
        return this;
    }

    public GADController setLimit_ad_global_clicks(boolean limit_ad_global_clicks) {
        this.limit_ad_global_clicks = limit_ad_global_clicks;
        return this;
    }

    public GADController setOfferTimer(int offerTimer) {
        this.offerTimer = offerTimer;
        return this;
    }

    public boolean isLimit_ad_global_clicks() {
        return limit_ad_global_clicks;
    }

    /**
     * Unbarred, and so true, while the banner flag is off, unless the global switch lets another
     * click kind's bar apply.
     */
    public boolean canShowBanner() {
        return !clicksBarred(BANNER_CLICKS, limitAdmobBannerClicks);
    }

    public boolean canShowNative() {
        return !clicksBarred(NATIVE_CLICKS, limitAdmobNativeClicks);
    }

    public boolean canShowInterstitial() {
        return !clicksBarred(INTERSTITIAL_CLICKS, limitAdmobInterstitialClicks);
    }

    public boolean canShowInterstitialAdmob() {
        return !barred(ADMOB_IMPRESSIONS, limitAdmobImpressions);
    }

    /**
     * Only interstitialLoaded writes the bar read here; no count is kept for loading.
     */
    public boolean canLoadInterstitial() {
        return !barred(LOADING, limitInterstitialloading);
    }

    // true while the offers taken have reached their max
    public boolean hasLimit() {
        // Because the limit is on only while limitMax is above 0, a limitMax of 0 makes this false
        // whatever was stored.
        return barred(OFFERS, limitMax > 0);
    }

    /**
     * The click is counted first, so the click that reaches the maximum hides the view at once.
     * Nothing here makes the view visible again once the bar runs out.
     */
    public void bannerLeftApplication(View view) {
        count(BANNER_CLICKS, limitAdmobBannerClicks, bannerMaxNum, bannerTimer);
        if (!canShowBanner()) {
            view.setVisibility(View.GONE);
        }
    }

    public void nativeLeftApplication(View view) {
        count(NATIVE_CLICKS, limitAdmobNativeClicks, nativeMaxNum, nativeTimer);
        if (!canShowNative()) {
            view.setVisibility(View.GONE);
        }
    }

    public void countInterstitialAdmobImpression() {
        count(ADMOB_IMPRESSIONS, limitAdmobImpressions, interstitialMaxNumImpressions, admobInterstitialImpressionsTimer);
    }

    public void userLeftToOffer() {
        count(OFFERS, limitMax > 0, limitMax, offerTimer);
    }

    /**
     * Sets the bar even when the loading limit is off. canLoadInterstitial still ignores it until
     * the flag is on. With loadingTimer 2, loading stays barred for 120000 ms.
     */
    public void interstitialLoaded() {
        prefs.edit().putLong(LOADING + "_until", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(loadingTimer)).apply();
    }

    /**
     * A plain read, add one and write back, with no cap and no timer.
     */
    public void userWatchedRewardAd() {
        prefs.edit().putInt(WATCHED_REWARD_ADS, numberofWatchedRewardAd() + 1).apply();
    }

    public int numberofWatchedRewardAd() {
        return prefs.getInt(WATCHED_REWARD_ADS, 0);
    }

    /**
     * Example with max 3 and the limit on: the first two events store counts 1 and 2. The third
     * reaches 3, writes a bar of timer minutes from now and stores 0. With max 0, the first event
     * already bars. With the limit off, the count keeps growing and is never reset. A timer of 0
     * writes a bar that has already ended.
     */
    private void count(String kind, boolean limit, int max, int timer) {
        int count = prefs.getInt(kind + "_count", 0) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        if (limit && count >= max) {
            editor.putLong(kind + "_until", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timer));
            count = 0;
        }
        editor.putInt(kind + "_count", count).apply();
    }

    // with the global switch on, a bar on any click kind bars all three
    private boolean clicksBarred(String kind, boolean limit) {
        // Each kind is checked against its own flag, not the one passed in, so a kind whose flag
        // is off cannot bar the others.
        if (limit_ad_global_clicks) {
            return barred(BANNER_CLICKS, limitAdmobBannerClicks) || barred(NATIVE_CLICKS, limitAdmobNativeClicks)
                    || barred(INTERSTITIAL_CLICKS, limitAdmobInterstitialClicks);
        }
        return barred(kind, limit);
    }

    private boolean barred(String kind, boolean limit) {
        // A kind never barred reads the default 0, so it is free. The strict comparison makes a
        // bar end exactly at its stored time.
        return limit && System.currentTimeMillis() < prefs.getLong(kind + "_until", 0);
    }
}
