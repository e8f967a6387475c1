// Stand-in for AppLovin MAX, which no registry here serves: only what the app calls.
// Shown like an interstitial; the video starts when shown and is completed and rewarded when closed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /**
     * This stub builds a new ad on every call, while MAX keeps one instance per ad unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    @Override
    void displayed(MaxAd ad) {
        super.displayed(ad);
        listener.onRewardedVideoStarted(ad);
    }

    @Override
    void hidden(MaxAd ad) {
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MaxReward());
        super.hidden(ad);
    }
}
