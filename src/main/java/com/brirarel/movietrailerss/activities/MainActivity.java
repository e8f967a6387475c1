/*
 * Shows the main layout and chains the ad setup. AdHelper.init runs first, then AppLovin's
 * initialization, and only after that come the first banner, an interstitial load and the native
 * ads for the layout's container.
 */
package com.brirarel.movietrailerss.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brirarel.movietrailerss.R;
import com.brirarel.movietrailerss.ads.AdHelper;
import com.brirarel.movietrailerss.ads.BannerSettings;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it outlives any one activity. The tests reset it to 0 before each launch and
     * expect an offer redirect to raise it to 1.
     */
    public static int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdHelper adHelper = AdHelper.getInstance();
        // init runs its callback before it counts itself initialized: the next step waits for the main looper
        adHelper.init(this, () -> new Handler(Looper.getMainLooper()).post(() -> adHelper.initAppLovin(this, () -> {
            // The last argument is the banner's order; in the tests, order 1 gets the first banner
            // unit of the chosen network.
            adHelper.loadBanner(this, new BannerSettings(), "banner", 1);
            adHelper.loadInterstitial(this);
            adHelper.loadAllNativeAds(this, findViewById(R.id.native_ad_container));
        })), true);
    }
}
