/*
 * Turns one native ad into views: a vertical column of three text views holding the ad's headline,
 * body and call to action. The column is registered with a NativeAdView, which replaces whatever
 * the frame held.
 */
package com.brirarel.movietrailerss.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows an AdMob native ad: its headline, body and call to action, in a NativeAdView that registers the ad.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        NativeAdView adView = new NativeAdView(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // The array order fixes the child indexes read below: 0 is the headline, 1 the body and 2
        // the call to action.
        for (String text : new String[]{nativeAd.getHeadline(), nativeAd.getBody(), nativeAd.getCallToAction()}) {
            TextView view = new TextView(getContext());
            view.setText(text);
            column.addView(view);
        }
        adView.setHeadlineView(column.getChildAt(0));
        adView.setBodyView(column.getChildAt(1));
        adView.setCallToActionView(column.getChildAt(2));
        adView.addView(column);
        // Comes after the asset views are assigned, so the ad view can tie clicks on them to this
        // ad.
        adView.setNativeAd(nativeAd);
        // Removing the old ad view leaves exactly one ad in the frame, however often this is
        // called.
        removeAllViews();
        addView(adView);
    }
}
