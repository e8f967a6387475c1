// Stand-in for Google AdMob, which no registry here serves: only what the app calls.
// A banner is a view naming its ad unit; a load for an empty ad unit id fails; a click opens the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId = "";
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            listener.onAdClicked();
            listener.onAdOpened();
        });
    }

    /**
     * Ignored here; an AdMob banner takes its dimensions from this.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        setText(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
