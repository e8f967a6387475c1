// Stand-in for AppLovin MAX, which no registry here serves: only what the app calls.
// A load for an empty ad unit id fails, with a warning in the log; a shown ad is a plain dialog, and closing it reports it hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(adUnitId, listener, () -> {
            loaded = new MaxAd();
            listener.onAdLoaded(loaded);
        });
    }

    static void load(String adUnitId, MaxAdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                Log.w("AppLovinSdk", "Ad load failed: no ad unit id");
                listener.onAdLoadFailed(adUnitId, new MaxError());
            } else {
                onLoaded.run();
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        MaxAd ad = loaded;
        loaded = null;
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(adUnitId).create();
        dialog.setOnDismissListener(d -> hidden(ad));
        dialog.show();
        new Handler(Looper.getMainLooper()).post(() -> displayed(ad));
    }

    void displayed(MaxAd ad) {
        listener.onAdDisplayed(ad);
    }

    void hidden(MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
