// Stand-in for AppLovin MAX, which no registry here serves: only what the app calls.
// A native ad is a view naming its ad unit: the binder's layout, or a plain text view without one.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final TextView title;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this);
        title = findViewById(binder.titleTextViewId);
    }

    MaxNativeAdView(Context context) {
        super(context);
        title = new TextView(context);
        addView(title);
    }

    void render(String adUnitId) {
        title.setText(adUnitId);
    }
}
