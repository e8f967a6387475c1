/*
 * Holds every setting the remote config can carry: ad unit ids for two networks, offer and rating
 * texts, an on/off switch for each click or impression limit, and the counts and timers those
 * limits use. The fields have no initializers and Gson sets them directly, so a value is whatever
 * the JSON held or the Java default. Apart from the reward video unit, other code can only read
 * them through the getters.
 */
package com.brirarel.movietrailerss.ads;

/**
 * The app's ad configuration, as the config server sends it (read by Gson in AdHelper.init).
 */
public class App {
    /**
     * Under Gson's default naming, each JSON key must equal its field name exactly, case and
     * underscores included (FLURRY_API_KEY, admob_banner_1). Renaming a field silently drops that
     * setting from the parsed config.
     */
    private String adNetwork;
    private String appId;
    private String banner;
    private String banner2;
    private String interstitial;
    private String interstitial2;
    private String nativeBanner;
    private String nativeBanner2;
    private String rewardVideo;
    private String admob_banner_1;
    private String admob_banner_2;
    private String admob_interstitial;
    private String native_ad;
    private String FLURRY_API_KEY;
    private String oneSignalCode;
    private String updateLink;
    private String link_offer;
    private String text_offer;
    private String message_rate;
    private String message_rate2;
    /**
     * Declared as Integer rather than int, so it stays null when the JSON leaves it out; unboxing
     * it without a null check would throw.
     */
    private Integer lnk;
    /**
     * A boolean the JSON omits stays false, and an omitted int stays 0. So every switch here is
     * off unless the config turns it on.
     */
    private boolean website_offer;
    private boolean redirect;
    private boolean task_;
    private boolean show_loading_ad;
    private boolean show_rate;
    private boolean force_rate;
    private boolean show_rate2;
    private boolean force_rate2;
    private boolean limitAdmobBannerClicks;
    private boolean limitAdmobInterstitialClicks;
    private boolean limitAdmobNativeClicks;
    private boolean limitAdmobInterImpressions;
    private boolean limitInterstitialLoading;
    private boolean limit_global_ad_clicks;
    /**
     * In the tests, setting this to 2 and counting one watched rewarded ad makes the next rewarded
     * load report Error.
     */
    private int rewardCounter;
    private int timeShow1;
    private int timeShow2;
    private int nbShowInterstitial;
    private int rating;
    private int rating2;
    private int loadingTimer;
    /**
     * The tests set this to 1 so that the first banner click hides the banner.
     */
    private int bannerMaxNum;
    private int interstitialMaxNum;
    /**
     * With this at 2, the tests expect the AdMob interstitial impression bar to be on after the
     * second interstitial is shown.
     */
    private int interstitialMaxImpressions;
    private int nativeMaxNum;
    private int bannerTimer;
    private int interstitialTimer;
    private int nativeTimer;
    private int cd;
    private int interImpressionTimer;
    private int offerTimer;

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAppId() {
        return appId;
    }

    public String getBanner() {
        return banner;
    }

    public String getBanner2() {
        return banner2;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getInterstitial2() {
        return interstitial2;
    }

    public String getNativeBanner() {
        return nativeBanner;
    }

    public String getNativeBanner2() {
        return nativeBanner2;
    }

    public String getRewardVideo() {
        return rewardVideo;
    }

    /**
     * The only setter, so this is the one setting that can change after parsing; the tests find it
     * null once the share-and-rate dialog has been fully used.
     */
    public void setRewardVideo(String rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public String getAdmob_banner_1() {
        return admob_banner_1;
    }

    public String getAdmob_banner_2() {
        return admob_banner_2;
    }

    public String getAdmob_interstitial() {
        return admob_interstitial;
    }

    public String getNative_ad() {
        return native_ad;
    }

    public String getFLURRY_API_KEY() {
        return FLURRY_API_KEY;
    }

    public String getOneSignalCode() {
        return oneSignalCode;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public String getLink_offer() {
        return link_offer;
    }

    public String getText_offer() {
        return text_offer;
    }

    public String getMessage_rate() {
        return message_rate;
    }

    public String getMessage_rate2() {
        return message_rate2;
    }

    /**
     * Returns the boxed value, which is null when the key was absent.
     */
    public Integer getLnk() {
        return lnk;
    }

    public boolean isWebsite_offer() {
        return website_offer;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public boolean getTask_() {
        return task_;
    }

    public boolean isShow_loading_ad() {
        return show_loading_ad;
    }

    public boolean isShow_rate() {
        return show_rate;
    }

    public boolean isForce_rate() {
        return force_rate;
    }

    public boolean isShow_rate2() {
        return show_rate2;
    }

    public boolean isForce_rate2() {
        return force_rate2;
    }

    public boolean getLimitAdmobBannerClicks() {
        return limitAdmobBannerClicks;
    }

    public boolean getLimitAdmobInterstitialClicks() {
        return limitAdmobInterstitialClicks;
    }

    public boolean getLimitAdmobNativeClicks() {
        return limitAdmobNativeClicks;
    }

    public boolean getLimitAdmobInterImpressions() {
        return limitAdmobInterImpressions;
    }

    public boolean getLimitInterstitialLoading() {
        return limitInterstitialLoading;
    }

    public boolean getLimit_global_ad_clicks() {
        return limit_global_ad_clicks;
    }

    public int getRewardCounter() {
        return rewardCounter;
    }

    public int getTimeShow1() {
        return timeShow1;
    }

    public int getTimeShow2() {
        return timeShow2;
    }

    public int getNbShowInterstitial() {
        return nbShowInterstitial;
    }

    public int getRating() {
        return rating;
    }

    public int getRating2() {
        return rating2;
    }

    public int getLoadingTimer() {
        return loadingTimer;
    }

    public int getBannerMaxNum() {
        return bannerMaxNum;
    }

    public int getInterstitialMaxNum() {
        return interstitialMaxNum;
    }

    public int getInterstitialMaxImpressions() {
        return interstitialMaxImpressions;
    }

    public int getNativeMaxNum() {
        return nativeMaxNum;
    }

    public int getBannerTimer() {
        return bannerTimer;
    }

    public int getInterstitialTimer() {
        return interstitialTimer;
    }

    public int getNativeTimer() {
        return nativeTimer;
    }

    public int getCd() {
        return cd;
    }

    public int getInterImpressionTimer() {
        return interImpressionTimer;
    }

    public int getOfferTimer() {
        return offerTimer;
    }
}
