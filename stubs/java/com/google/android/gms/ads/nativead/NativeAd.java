// Stand-in for Google AdMob, which no registry here serves: only what the app calls.
// A native ad names its ad unit in its headline; a click on it reaches the ad listener of its loader.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String adUnitId;
    private final AdListener listener;

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    void clicked() {
        listener.onAdClicked();
    }

    public String getHeadline() {
        return adUnitId;
    }

    /**
     * Fixed text here, where AdMob gives the ad's own body.
     */
    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
