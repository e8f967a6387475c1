/*
 * Checks the non-ad prompts AdHelper shows on a freshly started activity: offers, the two-site
 * chooser, share and rate, web screen, forced update, star ratings and the in-app review. Dialogs
 * are found as Robolectric's latest dialog, and buttons are found by their text. Started screens
 * are popped off the activity's queue of started intents, which is what "opened" means in these
 * tests. AdHelper's static counters are set directly where a test needs a prompt's turn to come.
 */
package com.brirarel.movietrailerss;

import static com.brirarel.movietrailerss.AppRunner.PACKAGE;
import static com.brirarel.movietrailerss.AppRunner.config;
import static com.brirarel.movietrailerss.AppRunner.idle;
import static com.brirarel.movietrailerss.AppRunner.start;
import static com.brirarel.movietrailerss.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.brirarel.movietrailerss.activities.MainActivity;
import com.brirarel.movietrailerss.activities.WebViewActivity;
import com.brirarel.movietrailerss.activities.WebviewAc;
import com.brirarel.movietrailerss.ads.AdHelper;
import com.brirarel.movietrailerss.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Robolectric runs each test with the main looper paused, so posted work runs only at idle().
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // the button of the latest dialog that reads the given text
    private static void click(String text, ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                click(text, (ViewGroup) child);
            }
        }
    }

    private static void click(String text) {
        click(text, (ViewGroup) dialog().getWindow().getDecorView());
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next one, or null when
     * nothing else was started.
     */
    private static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offerRedirectOpensTheOfferScreenOnTheLinkLessItsPrefix() throws Exception {
        // With redirect on, showOffer starts the offer screen at once, with no dialog.
        MainActivity activity = start(config("mediation", "interstitial2", null, "redirect", true));
        AdHelper.getInstance().showOffer(activity);
        Intent intent = started(activity);
        assertEquals(WebviewAc.class.getName(), intent.getComponent().getClassName());
        // The screen gets the bare link; the offer title ends up in the shared movie name.
        assertEquals("https://offers.example/free", intent.getStringExtra(Constant.URL_OF_REVIEW));
        assertEquals("FREE ACCESS", Constant.MOVIE_NAME);
        // A redirect raises MainActivity's counter from 0 to 1.
        assertEquals(1, MainActivity.counter);
    }

    @Test
    public void offerDialogOpensTheOfferUntilTheOffersTakenReachTheirLimit() throws Exception {
        // In this sample, the offer limit is 2: hasLimit is still false after the first offer
        // taken and true after the second.
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper ads = AdHelper.getInstance();
        ads.showOffer(activity);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Unlock every movie for free"));
        click(activity.getString(R.string.confirmText));
        assertEquals(WebviewAc.class.getName(), started(activity).getComponent().getClassName());
        assertFalse(dialog().isShowing() || ads.getController().hasLimit());

        ads.showOffer(activity);
        // The second offer dialog shows the app's own content string instead of the config's text.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(activity.getString(R.string.contentTExt)));
        click(activity.getString(R.string.confirmText));
        assertTrue(ads.getController().hasLimit());

        // When link_offer is set, confirming opens that link in an outside viewer instead of the
        // app's offer screen.
        activity = start(config("mediation", "interstitial2", null, "link_offer", "https://offers.example/direct"));
        AdHelper.getInstance().showOffer(activity);
        click(activity.getString(R.string.confirmText));
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://offers.example/direct", intent.getDataString());
    }

    @Test
    public void twoSiteDialogOpensTheChosenSiteUnderItsTitle() throws Exception {
        // A dialog offers two links; choosing one opens it in the web screen and bumps the popup
        // counter.
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper ads = AdHelper.getInstance();
        ads.showCustomDialogue(activity, "https://one.example", "https://two.example", "Trailer");
        idle();
        Dialog dialog = dialog();
        // The dialog's own native container is filled from the second native unit.
        assertEquals(List.of("max-native-2"), texts(dialog.findViewById(R.id.native_ad_container3)));
        dialog.findViewById(R.id.site2).performClick();
        Intent intent = started(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://two.example", intent.getStringExtra(Constant.URL_OF_REVIEW));
        assertEquals("Trailer", Constant.MOVIE_NAME);
        // popup_counter starts at 1 after AppRunner's reset, so one chosen site makes it 2.
        assertEquals(2, AdHelper.popup_counter);
        assertFalse(dialog.isShowing());

        // Cancel closes the dialog without starting any screen.
        ads.showCustomDialogue(activity, "https://one.example", "https://two.example", "Trailer");
        dialog().findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog().isShowing());
        assertNull(started(activity));
    }

    @Test
    public void shareAndRateDialogComesEveryThirdPopupUntilBothAreDone() throws Exception {
        // popup_counter is 1 after the reset, which is not a turn for the share-and-rate dialog.
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper ads = AdHelper.getInstance();
        ads.showCustomDialogueForShare(activity);
        assertNull(dialog());

        // Set by hand to 3 to make this call the share-and-rate dialog's turn.
        AdHelper.popup_counter = 3;
        ads.showCustomDialogueForShare(activity);
        Dialog dialog = dialog();
        dialog.findViewById(R.id.share).performClick();
        Intent share = started(activity);
        // The share intent targets one fixed messaging app and ends its text with the app's Play
        // Store link.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));
        // After sharing, the share button hides and only rate is left.
        assertEquals(View.GONE, dialog.findViewById(R.id.share).getVisibility());
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + PACKAGE, started(activity).getDataString());
        // Once both share and rate are done, the dialog closes.
        assertFalse(dialog.isShowing());

        ads.showCustomDialogueForShare(activity);
        // With both done, a further call shows nothing new and the reward video unit is cleared.
        assertSame(dialog, dialog());
        assertNull(ads.getApp().getRewardVideo());
    }

    @Test
    public void shareWithoutWhatsAppSaysSo() throws Exception {
        MainActivity activity = start(config("mediation", "interstitial2", null));
        AdHelper.popup_counter = 3;
        AdHelper.getInstance().showCustomDialogueForShare(activity);
        // Makes startActivity throw when no app can take the intent, as when the messaging app is
        // not installed.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog().findViewById(R.id.share).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webScreenLoadsTheLinkUnderItsTitle() throws Exception {
        // showWebView opens the web screen and counts one toward the reward counter.
        MainActivity activity = start(config("admob"));
        AdHelper.getInstance().showWebView(activity, "https://trailers.example/1", "Trailer");
        // The web screen is built from the intent showWebView started, so it reads that intent's
        // extras.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started(activity)).setup().get();
        assertEquals("Trailer", screen.getTitle());
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://trailers.example/1", shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, AdHelper.getInstance().getRewardCounter());
    }

    @Test
    public void forceUpdateOpensTheNewAppOrAsksToDownloadIt() throws Exception {
        // In the AdMob sample, tryToForceUpdate neither asks nor starts anything.
        MainActivity activity = start(config("admob"));
        AdHelper.getInstance().tryToForceUpdate(activity);
        assertNull(dialog());
        assertNull(started(activity));

        // Another package in updateLink brings up a required-update dialog whose confirm button
        // opens that package's store page.
        activity = start(config("admob", "updateLink", "com.other.trailers"));
        AdHelper.getInstance().tryToForceUpdate(activity);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Update Required"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.other.trailers", started(activity).getDataString());

        // The app's own package as updateLink restarts MainActivity instead of asking.
        activity = start(config("admob", "updateLink", PACKAGE));
        AdHelper.getInstance().tryToForceUpdate(activity);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    // SmartRating's bar of stars: the second view of its layout
    private static void rate(Dialog dialog, float stars) {
        // The dialog's content view holds one layout, and the bar of stars is its second child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) layout.getChildAt(1)).setRating(stars);
    }

    @Test
    public void smartRatingAsksEveryNthTimeUntilRatedInFull() throws Exception {
        MainActivity activity = start(config("admob"));
        AdHelper ads = AdHelper.getInstance();
        ads.showSmartRate(activity);
        ads.showSmartRate(activity);
        assertNull(dialog());
        ads.showSmartRate(activity);
        Dialog rating = dialog();
        assertTrue(texts(rating.getWindow().getDecorView()).contains("Do you like the app?"));
        rate(rating, 3);
        assertFalse(rating.isShowing());
        for (int i = 0; i < 6; i++) {
            ads.showSmartRate(activity);
            ads.showSmartRatePlayer(activity);
        }
        assertSame(rating, dialog());
    }

    @Test
    public void playerRatingAsksEveryNthTimeUntilFeedbackIsSent() throws Exception {
        MainActivity activity = start(config("admob"));
        AdHelper ads = AdHelper.getInstance();
        ads.showSmartRatePlayer(activity);
        assertNull(dialog());
        ads.showSmartRatePlayer(activity);
        Dialog player = dialog();
        assertTrue(texts(player.getWindow().getDecorView()).contains("Do you like the player?"));
        rate(player, 1);
        click("Submit");
        assertFalse(player.isShowing());
        for (int i = 0; i < 4; i++) {
            ads.showSmartRatePlayer(activity);
        }
        assertSame(player, dialog());
    }

    @Test
    public void inAppReviewLaunchesOnEveryThirdRating() throws Exception {
        MainActivity activity = start(config("admob"));
        AdHelper ads = AdHelper.getInstance();
        ads.initiateGooglePlayRating(activity);
        ads.showReviewInfo(activity);
        assertNull(dialog());
        AdHelper.crate = 3;
        ads.showReviewInfo(activity);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Rate this app"));
    }
}
