/*
 * Starts the app through AppRunner with a served config and checks what AdHelper and the screen
 * end up with. The tests cover the config request and the unique id it carries, the banner's ad
 * and how boolean fields are parsed. They also check that a config body that cannot be used, or a
 * missing one, leaves ads uninitialized without stopping the app.
 */
package com.brirarel.movietrailerss;

import static com.brirarel.movietrailerss.AppRunner.PACKAGE;
import static com.brirarel.movietrailerss.AppRunner.config;
import static com.brirarel.movietrailerss.AppRunner.server;
import static com.brirarel.movietrailerss.AppRunner.start;
import static com.brirarel.movietrailerss.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.brirarel.movietrailerss.activities.MainActivity;
import com.brirarel.movietrailerss.ads.AdHelper;
import com.brirarel.movietrailerss.ads.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void fetchesItsOwnConfigWithItsKeptIdAndShowsTheBanner() throws Exception {
        MainActivity activity = start(config("admob"));
        // The expected request is built from the id the app stored under PREF_UNIQUE_ID in the
        // default preferences.
        String id = PreferenceManager.getDefaultSharedPreferences(activity).getString("PREF_UNIQUE_ID", null);
        List<String> requests = List.of(PACKAGE + " /apps/" + PACKAGE + "/uniqueid/" + id);
        // The server records each request as "<package> /apps/<package>/uniqueid/<id>".
        assertEquals(requests, server.requests);
        assertTrue(AdHelper.getInstance().getInitialized());
        assertEquals(List.of("admob-banner-1"), texts(activity.findViewById(R.id.banner)));
        assertEquals(2, AdHelper.getInstance().returnNumberLink());

        start(config("admob"));
        // After a second start the recorded requests still equal the single expected request, with
        // the same id.
        assertEquals(requests, server.requests);
    }

    @Test
    public void readsBooleansAsTrueFalseNumbersOrStrings() throws Exception {
        // Config entries are given as key, value pairs: true, 1 and "1" must read as true, and
        // false, 0 and "0" must read as false.
        start(config("admob", "website_offer", true, "redirect", 1, "task_", "1", "force_rate", false, "show_rate", 0, "show_rate2", "0"));
        App app = AdHelper.getInstance().getApp();
        assertTrue(app.isWebsite_offer() && app.isRedirect() && app.getTask_());
        assertFalse(app.isForce_rate() || app.isShow_rate() || app.isShow_rate2());
        assertTrue(AdHelper.stringToBool("1"));
        // stringToBool on its own takes only "1" as true, so "true" gives false.
        assertFalse(AdHelper.stringToBool("true") || AdHelper.stringToBool("0"));
    }

    @Test
    public void aFailedFetchOrConfigLeavesAdHelperUninitializedAndTheAppGoesOn() throws Exception {
        // The body is not a valid config, yet the loading indicator must still end up GONE.
        MainActivity activity = start("<html>");
        assertFalse(AdHelper.getInstance().getInitialized());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingAd).getVisibility());

        // With no body the server answers Not Found, which the app logs under FETCH_ERROR.
        activity = start(null);
        assertFalse(AdHelper.getInstance().getInitialized());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingAd).getVisibility());
        assertEquals("Not Found", ShadowLog.getLogsForTag("FETCH_ERROR").get(0).msg);
        assertEquals(0, AdHelper.getInstance().returnNumberLink());
        // Without a config, a banner load adds no ad view to the banner container.
        AdHelper.getInstance().loadBanner(activity, null, "banner", 1);
        assertEquals(List.of(), texts(activity.findViewById(R.id.banner)));
    }
}
