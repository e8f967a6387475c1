/*
 * Process-wide singleton that downloads a per-app, per-device JSON configuration and then uses it
 * to drive ads, offers, rating prompts and a forced-update redirect. init parses the response into
 * app, builds the GADController, starts the ad, analytics and push SDKs, and only then sets
 * initialized, which most public methods check before doing anything. The network string in the
 * config, "admob" or "mediation", picks between Google Mobile Ads and AppLovin MAX code paths.
 * Static counters such as interCount, crate, crate2 and popup_counter are advanced by callers and
 * tested with modulo, so prompts and interstitials appear on every Nth call. Runnable callbacks
 * passed to init, initAppLovin, loadInterSplash and loadMopubRewardAd let the caller continue once
 * loading succeeds or fails.
 */
package com.brirarel.movietrailerss.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.developer.kalert.KAlertDialog;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brirarel.movietrailerss.R;
import com.brirarel.movietrailerss.activities.MainActivity;
import com.brirarel.movietrailerss.activities.TemplateView;
import com.brirarel.movietrailerss.activities.WebViewActivity;
import com.brirarel.movietrailerss.activities.WebviewAc;
import com.brirarel.movietrailerss.utils.Constant;
import com.onesignal.OneSignal;
import com.safedk.android.internal.special.SpecialsBridge;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.naiimab.smart_rating.SmartRating;

/**
 * Final, with a private constructor, so getInstance is the one way to reach the shared state
 * below.
 */
public final class AdHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process; nothing in this
     * class clears it.
     */
    private static AdHelper INSTANCE;
    /**
     * Parsed server configuration. It stays null until init's success path parses a response, and
     * a failed request or parse leaves it unchanged, which is why nearly every method checks it
     * before use.
     */
    private App app;

    /**
     * AdMob interstitial that is ready to show. It is set when a load succeeds and cleared after a
     * dismissal or a failed show, so the next showInter call loads a new one instead of reusing
     * it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * MAX interstitial for the regular placement. loadInterstitial recreates it on every mediation
     * call, and the listener from maxAdListener reloads it after it is hidden or fails.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Number of consecutive MAX interstitial load failures. It is the exponent of the retry delay
     * and is reset to zero on a successful load.
     */
    private int retryAttempt;

    /**
     * Becomes true only after init has parsed the config, built the controller and run the
     * callback. Until then the ad, offer and rating methods return early.
     */
    private boolean initialized = false;
    /**
     * In-memory cache for id(), so the preferences are read at most once per process.
     */
    private String uniqueID = null;
    /**
     * Created by initController during init and null before that. Methods that dereference it rely
     * on the initialized check or on being reached only after init succeeds.
     */
    private GADController controller;
    /**
     * Review handle requested ahead of time by initiateGooglePlayRating and later used by
     * showReviewInfo.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager manager;

    /**
     * Last MAX native ad delivered to loadNativeAd, kept so it can be destroyed when a newer ad
     * replaces it.
     */
    private MaxAd nativeAd;
    /**
     * Shared by loadNativeAd and createNativeAdLoader; each call replaces the loader that was here
     * before.
     */
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Splash interstitial built by loadInterSplash and shown either as soon as it loads or later
     * by showInterSplash.
     */
    private MaxInterstitialAd interstitialSplash;
    private AdView admobAdview;
    private OnAdInspectorClosedListener onAdInspectorClosedListener;
    /**
     * Starts at 1 and goes up by one on each site button click in showCustomDialogue.
     * showCustomDialogueForShare shows only when it is a multiple of 3, so the first chance comes
     * after two clicks (value 3), then 6, 9 and so on.
     */
    public static int popup_counter = 1;

    /**
     * MAX banner view created by loadBanner and added to the banner frame once it loads.
     */
    private MaxAdView adView;
    /**
     * Call counter for showSmartRate, starting at 1. showReviewInfo also reads it and launches the
     * Play review only when it is a multiple of 3.
     */
    public static int crate = 1;
    /**
     * Call counter for showSmartRatePlayer. It works like crate but is kept separate so the two
     * rating prompts are paced on their own.
     */
    public static int crate2 = 1;
    public static int share_int = 0;
    public static int rate_int = 0;

    /**
     * Number of displayInterstitial calls so far. Because it starts at 0, the very first call
     * shows an ad, since 0 % n == 0.
     */
    public static int interCount = 0;
    /**
     * Makes sure the splash callback runs just once when loading and displaying both fail.
     * loadInterSplash resets it to 0 before each load.
     */
    public static int adFailed = 0;
    /**
     * Set when the AppLovin SDK reports initialization in initAppLovin.
     */
    public static boolean maxNetworkInitialised = false;


    /**
     * Reset to 0 whenever a MAX banner loads.
     */
    public static int ad_field_requests = 0;
    public static int adSlot = 0;

    /**
     * Latest state of the rewarded ad flow, for example "new", "loaded", "started", "clicked",
     * "closed", "completed", "failed" or "Error". Callers read it through getRewardStatus when
     * their callback runs.
     */
    public static String rewardStatus = "new";

    private MaxRewardedAd rewardedAd;
    /**
     * Reset to zero when a rewarded ad is shown.
     */
    private int retryAttemptReward;

    /**
     * Increased by showWebView on every page opened; getRewardCounter exposes it.
     */
    public static int rewardCounter = 0;
    /**
     * Ad currently shown by the loader from createNativeAdLoader, destroyed before the next one
     * replaces it.
     */
    private MaxAd loadedNativeAd;

    /**
     * Private so that instances come only from getInstance.
     */
    private AdHelper() {
    }

    // Reads booleans that the server may send as true/false, 0/1 or "1"
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
        // Writes null as JSON null and any other value as a JSON boolean, so the numeric and
        // string forms that read accepts are not reproduced on output.
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            // peek looks at the next token without consuming it, so each case can consume it with
            // the matching reader call.
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // Any nonzero integer counts as true: 2 and -1 read as true and 0 reads as
                    // false. nextInt throws if the number is not an integer, for example 1.5.
                    return in.nextInt() != 0;
                case STRING:
                    // Strings are handed to stringToBool, which accepts only "1"; "true", "yes"
                    // and "0" all read as false.
                    return stringToBool(in.nextString());
                default:
                    // An array or object where a boolean field is expected stops the whole parse
                    // with this exception.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    /**
     * Returns true when data equals "1" and false for every other string.
     */
    public static boolean stringToBool(String data) {
        if (data != "null" ||
                (data.length() != 0 &&
                        data != null && data != "" &&
                        !data.isEmpty())) {
            if ((data.equals("1"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lazily creates the singleton on first use; every later call returns the same object no
     * matter which thread or activity asks.
     */
    public static AdHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdHelper();
            INSTANCE.initialized = false;
        }
        return INSTANCE;
    }

    public GADController getController() {
        return controller;
    }

    /**
     * Asks the Play review API for a ReviewInfo ahead of time and stores it only when the request
     * succeeds, so a failure leaves the earlier value in place. It must run before showReviewInfo
     * can launch anything.
     */
    public void initiateGooglePlayRating(Activity activity) {
        if (initialized) {
            // A new manager is created on every call and replaces the one showReviewInfo will use.
            manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                }
            });
        }
    }

    public int getRewardCounter() {
        return rewardCounter;
    }

    /**
     * Returns the configured integer from getLnk, or 0 when init has not finished, the config is
     * missing or the value is null.
     */
    public int returnNumberLink() {
        if (initialized) {
            if (app != null && app.getLnk() != null) {
                return (app.getLnk());
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Launches the in-app review only when a ReviewInfo is cached and crate is a multiple of 3.
     * For example, with crate at 6 after earlier showSmartRate calls it launches; at 7 it does
     * nothing.
     */
    public void showReviewInfo(Activity activity) {
        if (initialized) {
            if (reviewInfo != null && crate % 3 == 0) {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                // The completion result is ignored; nothing is recorded about whether the flow
                // actually appeared.
                flow.addOnCompleteListener(task -> {
                });
            }
        }

    }

    /**
     * Shows the website offer only when init has finished, the config exists and website_offer is
     * on. With redirect on, it goes straight to the link with no dialog; otherwise it shows a
     * confirmation dialog first.
     */
    public void showOffer(Context context) {
        if (initialized) {
            if (app != null) {
                if (app.isWebsite_offer()) {
                    if (app.isRedirect()) {
                        // The controller is told the user left for the offer before any navigation
                        // starts, and MainActivity.counter records how many offers were opened.
                        controller.userLeftToOffer();
                        MainActivity.counter++;
                        if (AdHelper.getInstance().getInitialized()) {
                            // A "G-" prefix means the link opens inside WebviewAc with the prefix
                            // removed, so "G-abc" is passed as "abc". In this redirect branch, a
                            // link without the prefix starts nothing, although the counters were
                            // already increased.
                            if (AdHelper.getInstance().getApp().getLink_offer().startsWith("G-")) {
                                Intent myIntent = new Intent(context, WebviewAc.class);
                                String myjsLink = AdHelper.getInstance().getApp().getLink_offer().replace("G-", "");
                                myIntent.putExtra(Constant.URL_OF_REVIEW, myjsLink);
                                // The page title is passed through the static Constant.MOVIE_NAME
                                // instead of an intent extra, so it must be set before the
                                // activity starts.
                                Constant.MOVIE_NAME = "FREE ACCESS";
                                context.startActivity(myIntent);
                            }
                        }
                    } else {
                        String text = app.getText_offer();
                        // For the second and third offers (counter 1 or 2) the dialog uses the
                        // built-in resource text. At counter 0 or 3 and above it uses the server's
                        // text_offer.
                        if (MainActivity.counter > 0 && MainActivity.counter < 3) {
                            text = context.getString(R.string.contentTExt);
                        }
                        new KAlertDialog(context, 3)
                                .setTitleText(context.getString(R.string.titleText))
                                .setContentText(text)
                                .setConfirmText(context.getString(R.string.confirmText))
                                .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog sDialog) {
                                        controller.userLeftToOffer();
                                        MainActivity.counter++;
                                        // Same "G-" routing as the redirect branch. Links without
                                        // the prefix go instead to whatever app handles
                                        // ACTION_VIEW for them.
                                        if (AdHelper.getInstance().getInitialized()
                                                && AdHelper.getInstance().getApp().getLink_offer().startsWith("G-")) {
                                            Intent myIntent = new Intent(context, WebviewAc.class);
                                            String myjsLink = AdHelper.getInstance().getApp().getLink_offer().replace("G-", "");
                                            myIntent.putExtra(Constant.URL_OF_REVIEW, myjsLink);
                                            Constant.MOVIE_NAME = "FREE ACCESS";
                                            context.startActivity(myIntent);
                                        } else {
                                            try {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdHelper.getInstance().getApp().getLink_offer())));
                                            } catch (ActivityNotFoundException e) {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdHelper.getInstance().getApp().getLink_offer())));
                                            }
                                        }
                                        // The dialog closes only after navigation has started,
                                        // whichever route was taken.
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }

    public App getApp() {
        return app;
    }

    public boolean getInitialized() {
        return initialized;
    }

    /**
     * Fetches the config from CONFIG_SERVER using the package name and the persistent device id,
     * then on success parses it and starts the SDKs. The callback runs on success, on parse error
     * and on HTTP failure, so a splash screen can move on either way. autoReload is not read here.
     */
    public void init(Context context, Runnable callback, boolean autoReload) {
        try {
            // The loopj constructor's arguments turn off its SSL workaround and set the HTTP and
            // HTTPS ports to the standard 80 and 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            // Sends the package name as X-Requested-With on every request this client makes.
            client.addHeader("X-Requested-With", context.getPackageName());
            // The placeholder host is swapped for the real config server path
            String urlLink = "https://mobileaction/apps/".replace("https://mobileaction", Constant.CONFIG_SERVER) +  context.getPackageName() + "/uniqueid/" + id( context );
            client.get( urlLink, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is decoded with the platform default charset before Gson parses
                        // it.
                        String str = new String(responseBody);
                        // The adapter is registered for both the boxed and primitive boolean
                        // types, so every boolean field in App accepts 0/1 and "1" as well as
                        // true/false.
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                                .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
                                .create();

                        app = gson.fromJson(str, App.class);
                        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean rated_stat = mPrefs.getBoolean(context.getPackageName() + "rated", false);
                        boolean shared_stat = mPrefs.getBoolean(context.getPackageName() + "shared", false);

                        // Once the user has both rated and shared, the reward video unit is
                        // cleared, so loadMopubRewardAd ends with "Error" right away instead of
                        // loading.
                        if (rated_stat && shared_stat) {
                            AdHelper.getInstance().getApp().setRewardVideo(null);
                        }
                        // Order matters: SDKs first, then the controller that later calls depend
                        // on, then OneSignal, then the caller's callback, and initialized last.
                        // Code inside the callback that checks getInitialized therefore still sees
                        // false.
                        initSdk(context, callback);
                        initController(context);
                        initOS(context);
                        callback.run();
                        initialized = true;
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        callback.run();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("FETCH_ERROR", String.valueOf(error.getMessage()));
                    callback.run();
                }

            });
        } catch (Exception exc) {
        }
    }

    /**
     * Starts AppLovin MAX when the config selects "mediation". When a splash unit (interstitial2)
     * is configured, the callback is handed to loadInterSplash so it runs after the splash ad.
     * Every other branch runs the callback directly.
     */
    public void initAppLovin(Activity activity, Runnable callback) {
        if (app != null) {
            if (getApp().getAdNetwork().equals("mediation")) {
                // MAX must be set as the mediation provider before initializeSdk is called.
                AppLovinSdk.getInstance(activity).setMediationProvider("max");
                AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        maxNetworkInitialised = true;
                        if (app != null) {
                            if (app.getAdNetwork().equals("mediation")) {
                                if (app.getInterstitial2() != null) {
                                    // The wrapper only forwards to callback, so the splash
                                    // listener's hide or failure event continues the caller's
                                    // flow.
                                    loadInterSplash(activity, new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.run();
                                        }
                                    });
                                } else {
                                    callback.run();
                                }
                            } else {
                                callback.run();
                            }
                        } else {
                            callback.run();
                        }
                    }
                });
            } else {
                callback.run();
            }
        } else {
            callback.run();
        }
    }

    /**
     * Builds the listener for the regular MAX interstitial. It keeps an ad loaded by reloading
     * after each hide or display failure and retrying failed loads with backoff.
     */
    public MaxAdListener maxAdListener(Activity activity) {
        return new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Reloading right after the ad is hidden means the next showInter usually finds an
                // ad ready.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Worked numbers: the first failure waits 2^1 = 2 s, the third waits 8 s, and the
                // sixth and later failures wait 2^6 = 64 s.
                retryAttempt++;
                // Exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // The Handler is bound to the calling thread's Looper, so the retry runs on that
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure reloads at once, without backoff.
                interstitialAd.loadAd();
            }
        };
    }

    /**
     * Loads and immediately shows a MAX rewarded ad, but only on every Nth call as counted by the
     * controller's watched count. Every path sets rewardStatus and runs the callback. On the load
     * path the callback can run several times, once for each state change.
     */
    public void loadMopubRewardAd(Context context, Runnable callback) {

        if (app != null) {
            if (app.getAdNetwork().equals("mediation")) {

                if (app.getRewardVideo() != null) {
                    // Worked example with getRewardCounter 2: a watched count of 0 loads an ad, 1
                    // gives "Error", 2 loads again. The count grows only in
                    // onRewardedVideoCompleted.
                    if (controller.numberofWatchedRewardAd() % app.getRewardCounter() == 0) {
                        try {
                            // context must be an Activity. Any other Context throws a
                            // ClassCastException here, which the catch below turns into "Error".
                            rewardedAd = MaxRewardedAd.getInstance(app.getRewardVideo(), (Activity) context);
                            rewardedAd.setListener(new MaxRewardedAdListener() {
                                @Override
                                public void onAdLoaded(final MaxAd maxAd) {
                                    // The ad is shown as soon as it loads. rewardStatus becomes
                                    // "loaded" after showAd is called and before any display event
                                    // arrives.
                                    if (rewardedAd.isReady()) {
                                        rewardedAd.showAd();
                                        retryAttemptReward = 0;
                                    }
                                    rewardStatus = "loaded";
                                    callback.run();
                                }

                                @Override
                                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                                    rewardStatus = "failed";
                                    callback.run();
                                }

                                @Override
                                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                                    rewardStatus = "Error";
                                    callback.run();
                                }

                                @Override
                                public void onAdDisplayed(final MaxAd maxAd) {
                                    rewardStatus = "started";
                                    callback.run();
                                }

                                @Override
                                public void onAdClicked(final MaxAd maxAd) {
                                    rewardStatus = "clicked";
                                    callback.run();
                                }

                                @Override
                                public void onAdHidden(final MaxAd maxAd) {

                                    rewardStatus = "closed";
                                    callback.run();

                                }

                                // Nothing happens on the reward event itself; the watched count
                                // moves forward only on onRewardedVideoCompleted.
                                @Override
                                public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {}

                                @Override
                                public void onRewardedVideoStarted(final MaxAd maxAd) {}

                                @Override
                                public void onRewardedVideoCompleted(final MaxAd maxAd) {
                                    rewardStatus = "completed";
                                    // Counting the completed view here feeds the modulo check on
                                    // the next call, which spaces out rewarded ads.
                                    controller.userWatchedRewardAd();
                                    callback.run();
                                }
                            });

                            rewardedAd.loadAd();
                        } catch (Exception e) {
                            rewardStatus = "Error";
                            callback.run();
                        }
                    } else {
                        rewardStatus = "Error";
                        callback.run();
                    }
                } else {
                    rewardStatus = "Error";
                    callback.run();
                }
            } else {
                rewardStatus = "Error";
                callback.run();
            }
        } else {
            rewardStatus = "Error";
            callback.run();
        }


    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    /**
     * Shows a two-button link chooser that cannot be dismissed by tapping outside, so it closes
     * only through the cancel icon or one of the site buttons. app must already be loaded, because
     * it is read without a null check.
     */
    public void showCustomDialogue(Activity activity, String link1, String link2, String title) {

        AlertDialog dialog;
        View mView = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(mView);
        ImageView cancel = mView.findViewById(R.id.cancel_button);
        Button site1 = mView.findViewById(R.id.site1);
        final Button site2 = mView.findViewById(R.id.site2);
        dialog = alert.create();
        // The dialog window gets a transparent background so the inflated layout's own shape shows
        // instead of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (app.getAdNetwork().equals("mediation")) {
            if (app.getNativeBanner() != null) {
                // place 1 makes loadNativeAd use the second native unit and leave the activity's
                // loadingAd view untouched.
                loadNativeAd(activity, mView.findViewById(R.id.native_ad_container3), 1);
            }
        }

        dialog.setCancelable(false);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        site1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each site click moves popup_counter forward, and that counter decides when
                // showCustomDialogueForShare appears.
                AdHelper.popup_counter = AdHelper.popup_counter + 1;
                showWebView(activity, link1, title);
                dialog.dismiss();
            }
        });

        site2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.popup_counter = AdHelper.popup_counter + 1;
                showWebView(activity, link2, title);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the share and rate prompt when the config's task flag is on, the controller reports no
     * limit, and popup_counter is a multiple of 3. If the user has already shared and rated, the
     * reward video unit is cleared instead. The dialog offers only the actions not yet done.
     */
    public void showCustomDialogueForShare(Activity activity) {
        if (getApp() != null) {
            AlertDialog dialog;
            if (getApp().getTask_()) {
                if (getController().hasLimit()) {
                    return;
                }
                if (AdHelper.popup_counter % 3 == 0) {
                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    boolean rated_stat = mPrefs.getBoolean(activity.getPackageName() + "rated", false);
                    boolean shared_stat = mPrefs.getBoolean(activity.getPackageName() + "shared", false);
                    if (rated_stat && shared_stat) {
                        AdHelper.getInstance().getApp().setRewardVideo(null);
                    } else {
                        View mView = LayoutInflater.from(activity).inflate(R.layout.custom_dialogue_share, null);
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setView(mView);
                        ImageView cancel = mView.findViewById(R.id.cancel_button);
                        final Button share = mView.findViewById(R.id.share);
                        final Button rate = mView.findViewById(R.id.rate);
                        dialog = alert.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.show();

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Buttons for actions already recorded in preferences are hidden, so a
                        // user who has shared sees only the rate button.
                        if (shared_stat == true) {
                            share.setVisibility(View.GONE);
                        } else {
                            share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    // The share intent is bound to one fixed package. If that app
                                    // is missing, a toast is shown, but the share is still
                                    // recorded as done below.
                                    shareIntent.setPackage("com.whatsapp");
                                    String strAppLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                    String appname = "Here is a free application to watch hd movies & tv shows for free : ";
                                    String shareMessage = appname + strAppLink;
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    try {
                                        activity.startActivity(shareIntent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                    }

                                    SharedPreferences.Editor editor = mPrefs.edit();
                                    editor.putBoolean(activity.getPackageName() + "shared", true);
                                    editor.apply();

                                    // The dialog closes only when both actions are recorded;
                                    // otherwise it stays open with the remaining button.
                                    if (mPrefs.getBoolean(activity.getPackageName() + "rated", false) == true) {
                                        dialog.dismiss();
                                    }
                                    share.setVisibility(View.GONE);
                                }
                            });
                        }
                        if (rated_stat == true) {
                            rate.setVisibility(View.GONE);
                        } else {
                            rate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The store app's market scheme is tried first, and the
                                        // web store page is used when no app handles it.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                                    }

                                    rate.setVisibility(View.GONE);
                                    SharedPreferences.Editor editor = mPrefs.edit();
                                    editor.putBoolean(activity.getPackageName() + "rated", true);
                                    editor.apply();
                                    if (mPrefs.getBoolean(activity.getPackageName() + "shared", false) == true) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the page in rewardCounter, puts the title in the static Constant.MOVIE_NAME and opens
     * the link in WebViewActivity.
     */
    public void showWebView(Context v, String link, String title) {
        rewardCounter = rewardCounter + 1;
        Intent myIntent = new Intent(v, WebViewActivity.class);
        myIntent.putExtra(Constant.URL_OF_REVIEW, link);
        Constant.MOVIE_NAME = title;
        v.startActivity(myIntent);
    }

    /**
     * Loads the single native ad slot for the current screen: the AdMob template for "admob", or a
     * MAX native for "mediation". When nothing will be loaded, the loadingAd spinner is hidden. In
     * mediation with neither native unit set, nothing loads and the spinner is left as it is.
     */
    public void loadAllNativeAds(Activity activity, ViewGroup finalNativeAdContainer) {
        // initialized is tested first so that controller, which is null before init, is not
        // touched.
        if (!initialized || !controller.canShowNative()) {
            activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
            return;
        }
        if (app != null) {
            if (app.getAdNetwork() != null) {
                if (app.getAdNetwork().equals("admob") && app.getNative_ad() != null) {
                    loadNativeAdGoogle(activity);
                } else if (app.getAdNetwork().equals("mediation")) {
                    if (app.getNativeBanner() != null) {
                        loadNativeAd(activity, finalNativeAdContainer, 0);
                    } else if (app.getNativeBanner2() != null) {
                        // The second native unit goes through the template-view loader instead of
                        // loadNativeAd.
                        createNativeAdLoader(activity, finalNativeAdContainer);
                    }
                } else {
                    activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                }
            } else {
                activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
        }
    }

    /**
     * Starts OneSignal only when the config includes an app code. Logs go to logcat at verbose
     * level, with no on-screen log alerts.
     */
    private void initOS(Context context) {
        if (app != null) {
            if (app.getOneSignalCode() != null) {
                OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
                OneSignal.initWithContext(context);
                OneSignal.setAppId(app.getOneSignalCode());
            }
        }
    }

    /**
     * Hides the template and shows the spinner while an AdMob native ad loads, then fills the
     * TemplateView on success or hides just the spinner on failure. The activity must contain
     * my_template and loadingAd.
     */
    public void loadNativeAdGoogle(Activity activity) {

        activity.findViewById(R.id.my_template).setVisibility(View.GONE);
        activity.findViewById(R.id.loadingAd).setVisibility(View.VISIBLE);

        AdLoader adLoader = new AdLoader.Builder(activity, app.getNative_ad())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                        TemplateView template = activity.findViewById(R.id.my_template);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked() {
                        // Clicks are reported to the controller together with the template view so
                        // that click limits can apply to it.
                        controller.nativeLeftApplication(activity.findViewById(R.id.my_template));
                        super.onAdClicked();
                    }

                })

                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Adds a banner to the activity's banner FrameLayout once it loads, choosing the unit through
     * getPlacementId. It does nothing when init has not finished, the controller does not allow
     * banners, or no unit matches. settings is not read here.
     */
    public void loadBanner(Activity activity, BannerSettings settings, String placement_name, int order) {
        if (!initialized || !controller.canShowBanner()) {
            return;
        }

        if (app != null) {
            if (app.getAdNetwork() != null) {
                switch (app.getAdNetwork()) {
                    case "admob":
                        // For example, placement "banner" with order 3 returns admob_banner_1, and
                        // order 2 returns admob_banner_2.
                        String placementId = getPlacementId(app.getAdNetwork(), placement_name, order);
                        if (placementId != null) {
                            admobAdview = new AdView(activity);

                            admobAdview.setAdSize(AdSize.SMART_BANNER);
                            admobAdview.setAdUnitId(placementId);

                            AdRequest adRequest = new AdRequest.Builder().build();

                            admobAdview.setAdListener(new AdListener() {
                                                          @Override
                                                          public void onAdClosed() {
                                                              super.onAdClosed();
                                                          }

                                                          @Override
                                                          public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                              super.onAdFailedToLoad(loadAdError);
                                                          }

                                                          @Override
                                                          public void onAdOpened() {
                                                              super.onAdOpened();
                                                              // Opening the ad is treated as leaving the app and
                                                              // reported to the controller with the banner frame.
                                                              controller.bannerLeftApplication(activity.findViewById(R.id.banner));
                                                          }

                                                          @Override
                                                          public void onAdLoaded() {
                                                              super.onAdLoaded();
                                                              // onAdLoaded fires again on each refresh. The parent
                                                              // check adds the view only the first time, because
                                                              // adding a view that already has a parent throws.
                                                              if (admobAdview.getParent() == null) {
                                                                  ((FrameLayout) activity.findViewById(R.id.banner)).addView(admobAdview);
                                                              }
                                                          }

                                                          @Override
                                                          public void onAdClicked() {
                                                              super.onAdClicked();
                                                          }

                                                          @Override
                                                          public void onAdImpression() {
                                                              super.onAdImpression();
                                                          }
                                                      }
                            );

                            admobAdview.loadAd(adRequest);
                        }
                        break;
                    case "mediation":
                        placementId = getPlacementId(app.getAdNetwork(), placement_name, order);
                        if (placementId != null) {
                            boolean isTablet = AppLovinSdkUtils.isTablet(activity);
                            // MAX banners are 90 dp tall on tablets and 50 dp on phones. On a
                            // density 3 phone, 50 dp becomes 150 px.
                            int height = isTablet ? 90 : 50;
                            adView = new MaxAdView(placementId, activity);
                            int heightPx = AppLovinSdkUtils.dpToPx(activity, height);
                            adView.setLayoutParams(
                                    new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
                            );

                            adView.setBackgroundColor(activity.getResources().getColor(R.color.backgroundColor));
                            adView.setListener(new MaxAdViewAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {
                                    // Same first-load-only attach as the AdMob branch, because
                                    // refreshes call onAdLoaded again.
                                    if (adView.getParent() == null) {
                                        ((FrameLayout) activity.findViewById(R.id.banner)).addView(adView);
                                    }
                                    ad_field_requests = 0;
                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {

                                }

                                @Override
                                public void onAdClicked(MaxAd ad) {

                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {
                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                }

                                @Override
                                public void onAdExpanded(MaxAd ad) {

                                }

                                @Override
                                public void onAdCollapsed(MaxAd ad) {

                                }
                            });
                            adView.loadAd();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Loads the splash interstitial and shows it as soon as it is ready. The callback runs when
     * the ad is hidden, or once on the first load or display failure. If any guard fails, the
     * method returns without running the callback; here, only an exception runs it.
     */
    public void loadInterSplash(Activity activity, Runnable callback) {
        try {
            if (initialized) {
                if (app != null) {
                    if (app.getAdNetwork() != null) {
                        if (getInstance().getApp().getInterstitial2() != null) {
                            if (app.getInterstitial2() != null) {
                                if (controller.canLoadInterstitial()) {

                                    // Reset before each load so that this load's first failure can
                                    // run the callback.
                                    adFailed = 0;
                                    interstitialSplash = new MaxInterstitialAd(getApp().getInterstitial2(), activity);
                                    interstitialSplash.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(MaxAd ad) {
                                            if (interstitialSplash != null) {
                                                if (interstitialSplash.isReady()) {
                                                    // The ad shows as soon as it loads, so the splash
                                                    // screen waits on it and continues in onAdHidden.
                                                    interstitialSplash.showAd();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdDisplayed(MaxAd ad) {

                                        }

                                        @Override
                                        public void onAdHidden(MaxAd ad) {
                                            callback.run();
                                        }

                                        @Override
                                        public void onAdClicked(MaxAd ad) {

                                        }

                                        @Override
                                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                                            // adFailed makes a load failure and a later display
                                            // failure run the callback once between them.
                                            if (adFailed == 0) {
                                                callback.run();
                                                adFailed = 1;
                                            }
                                        }

                                        @Override
                                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                            if (adFailed == 0) {
                                                callback.run();
                                                adFailed = 1;
                                            }
                                        }


                                    });

                                    interstitialSplash.loadAd();
                                }
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            callback.run();
        }
    }

    /**
     * After a delay of getTimeShow2, shows the splash interstitial if it has finished loading. If
     * it is not ready at that moment, nothing is shown and nothing is reloaded.
     */
    public void showInterSplash(Activity activity) {
        if (initialized) {
            if (app != null) {
                if (app.getAdNetwork() != null) {
                    if (getInstance().getApp().getInterstitial2() != null) {
                        if (controller.canShowInterstitial()) {
                            int time = getApp().getTimeShow2();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (interstitialSplash != null) {
                                        if (interstitialSplash.isReady()) {
                                            interstitialSplash.showAd();
                                        }
                                    }
                                }
                            }, time);
                        }
                    }
                } else {
                    return;
                }
            }
        }

    }

    /**
     * Preloads the interstitial for the configured network if the controller allows a load. For
     * AdMob the loaded ad is stored in mInterstitialAd; for MAX a new MaxInterstitialAd is created
     * and starts loading at once.
     */
    public void loadInterstitial(Activity activity) {
        if (!initialized) {
            return;
        }

        if (app != null) {
            if (app.getAdNetwork() != null) {
                switch (app.getAdNetwork()) {
                    case "admob": {
                        if (app.getAdmob_interstitial() != null) {
                            if (controller.canLoadInterstitial()) {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                InterstitialAd.load(activity, app.getAdmob_interstitial(), adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        // Each successful AdMob load is counted by the controller,
                                        // which enforces the configured loading limits.
                                        controller.interstitialLoaded();
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                mInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                mInterstitialAd = null;
                                                // The next ad is loaded right after dismissal so the
                                                // following showInter has one ready.
                                                loadInterstitial(activity);
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                super.onAdImpression();
                                                // Impressions are counted so the controller can
                                                // apply its AdMob impression limit and timer.
                                                controller.countInterstitialAdmobImpression();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.i("INTER", loadAdError.getMessage());
                                        // A failed load only clears the reference. No retry is
                                        // scheduled here; the next showInter call tries again.
                                        mInterstitialAd = null;
                                    }
                                });
                            }
                        }
                        break;
                    }
                    case "mediation":
                        if (app.getInterstitial() != null) {
                            if (controller.canLoadInterstitial()) {
                                // A new ad object is created on every call, and the listener from
                                // maxAdListener keeps it reloading afterwards.
                                interstitialAd = new MaxInterstitialAd(getApp().getInterstitial(), activity);
                                interstitialAd.setListener(maxAdListener(activity));
                                interstitialAd.loadAd();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Binds the maxnative layout's title, body, icon and call-to-action views so MAX can render a
     * native ad into them.
     */
    private MaxNativeAdView createNativeAdView(Activity activity) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.maxnative)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        return new MaxNativeAdView(binder, activity);
    }

    /**
     * Loads the second native unit into the custom maxnative view and puts it into the container,
     * replacing any earlier ad. A failure leaves the container and spinner as they were.
     */
    private void createNativeAdLoader(final Activity activity, final ViewGroup finalNativeAdContainer) {
        nativeAdLoader = new MaxNativeAdLoader(app.getNativeBanner2(), activity);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {

                // The earlier ad is destroyed before its view is replaced, so its resources are
                // released.
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }

                loadedNativeAd = ad;

                finalNativeAdContainer.removeAllViews();
                finalNativeAdContainer.addView(maxNativeAdView);
                activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                finalNativeAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {

            }
        });

        nativeAdLoader.loadAd(createNativeAdView(activity));

    }

    /**
     * Loads a MAX native ad into the container. place 0 uses the main native unit and controls the
     * activity's loadingAd spinner; any other place uses the second unit and leaves the spinner
     * alone. A null unit id loads nothing.
     */
    public void loadNativeAd(final Activity activity, final ViewGroup finalNativeAdContainer, int place) {
        String nativeID = "";
        if (place == 0) {
            nativeID = app.getNativeBanner();
            finalNativeAdContainer.setVisibility(View.GONE);
            activity.findViewById(R.id.loadingAd).setVisibility(View.VISIBLE);
        } else {
            nativeID = app.getNativeBanner2();
        }

        if (nativeID != null) {
            nativeAdLoader = new MaxNativeAdLoader(nativeID, activity);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {
                    // The earlier native ad is destroyed through the current loader before the new
                    // one is stored and shown.
                    if (nativeAd != null) {
                        nativeAdLoader.destroy(nativeAd);
                    }


                    nativeAd = ad;

                    finalNativeAdContainer.removeAllViews();
                    finalNativeAdContainer.addView(maxNativeAdView);
                    if (place == 0) {
                        activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                    }
                    finalNativeAdContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    if (place == 0) {
                        activity.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {


                }
            });

            nativeAdLoader.loadAd();
        }
    }

    /**
     * Places liner_layout above the banner view for both supported networks. Any other network
     * name leaves the layout unchanged.
     */
    private void setLayoutAbove(Activity activity, String network_name) {
        View linerLayout = activity.findViewById(R.id.liner_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linerLayout.getLayoutParams();
        switch (network_name) {
            case "admob":
            case "mediation": {
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.banner);
            }
            break;
        }
    }

    /**
     * Converts dp to pixels with the screen density; for example 50 dp at density 2 gives 100 px.
     */
    private int dpToPx(int dip, Activity activity) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    /**
     * Maps network, placement and order to a unit id from the config, or returns null when nothing
     * matches. Orders 1 and 3 share the first banner unit and order 2 uses the second; "inter"
     * resolves only for AdMob. For example, ("mediation", "banner", 2) returns getBanner2, and
     * ("mediation", "inter", 1) returns null.
     */
    private String getPlacementId(String network_name, String placement_name, int order) {

        switch (network_name) {
            case "admob":

                switch (placement_name) {
                    case "inter":
                        if (app.getAdmob_interstitial() != null) {
                            return app.getAdmob_interstitial();
                        }
                        break;
                    case "banner":
                        switch (order) {
                            case 1:
                            case 3:
                                if (app.getAdmob_banner_1() != null) {
                                    return app.getAdmob_banner_1();
                                }
                                break;
                            case 2:
                                if (app.getAdmob_banner_2() != null) {
                                    return app.getAdmob_banner_2();
                                }
                                break;
                        }
                        break;
                }
                break;
            case "mediation":
                switch (placement_name) {
                    case "banner":
                        switch (order) {
                            case 1:
                            case 3:
                                if (app.getBanner() != null) {
                                    return app.getBanner();
                                }
                                break;
                            case 2:
                                if (app.getBanner2() != null) {
                                    return app.getBanner2();
                                }
                                break;
                        }
                        break;
                }
                break;
        }
        return null;
    }

    /**
     * Predicts whether the next displayInterstitial call will show an ad, so the caller can show a
     * loading screen first. With nbShowInterstitial 3 it returns true when interCount is 0, 3, 6
     * and so on, and only if show_loading_ad is on.
     */
    public boolean canShowLoading() {
        boolean show = false;
        if (AdHelper.getInstance().getApp() != null) {
            if (getInstance().getApp().isShow_loading_ad()) {
                if (interCount % app.getNbShowInterstitial() == 0) {
                    show = true;
                }
            }
        }
        return show;
    }

    /**
     * Shows an interstitial on every Nth call and counts the call afterwards. With
     * nbShowInterstitial 2, calls made at interCount 0, 2 and 4 show, while those at 1 and 3 do
     * nothing.
     */
    public void displayInterstitial(Activity activity) {
        if (app != null) {
            if (interCount % app.getNbShowInterstitial() == 0) {
                showInter(activity);
            }
            interCount++;
        }
    }

    /**
     * Shows the preloaded interstitial for the configured network, subject to controller limits.
     * If no ad is loaded it starts a load instead, so that call shows nothing.
     */
    private void showInter(Activity activity) {
        if (!initialized || app.getAdNetwork() == null) {
            return;
        }
        switch (app.getAdNetwork()) {
            case "admob":

                if (controller.canShowInterstitialAdmob()) {
                    // When global click limiting is on, an AdMob interstitial also needs the
                    // controller to allow banners, which ties both formats to the same click
                    // budget.
                    if (controller.isLimit_ad_global_clicks()) {
                        if (controller.canShowBanner()) {
                            if (mInterstitialAd != null) {
                                // The loaded ad is shown through SpecialsBridge, with the activity
                                // passed in as the host.
                                SpecialsBridge.interstitialAdShow(mInterstitialAd, activity);
                            } else {
                                loadInterstitial(activity);
                            }
                        }
                    } else {
                        if (mInterstitialAd != null) {
                            SpecialsBridge.interstitialAdShow(mInterstitialAd, activity);
                        } else {
                            loadInterstitial(activity);
                        }
                    }
                }

                break;
            case "mediation":
                if (controller.canShowInterstitial()) {
                    // The mediation show waits getTimeShow1 milliseconds. An ad that exists but is
                    // not ready is skipped without reloading, because its listener already keeps
                    // it loading.
                    int time = getApp().getTimeShow1();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null) {
                                if (interstitialAd.isReady()) {
                                    interstitialAd.showAd();
                                }
                            } else {
                                loadInterstitial(activity);
                            }
                        }
                    }, time);
                }
                break;
        }
    }

    /**
     * For mediation configs that include an app id, starts Audience Network and AppLovin. It also
     * starts Flurry with crash capture and full performance metrics when a key is present. The
     * callback argument is not read.
     */
    private void initSdk(Context context, Runnable callback) {
        if (app != null) {
            if (app.getAppId() != null) {
                if (app.getAdNetwork().equals("mediation")) {
                    AudienceNetworkAds.initialize(context);
                    AppLovinSdk.initializeSdk(context);
                }
            }
        }
        if (app != null) {
            if (app.getFLURRY_API_KEY() != null) {
                new FlurryAgent.Builder()
                        .withDataSaleOptOut(false)
                        .withCaptureUncaughtExceptions(true)
                        .withIncludeBackgroundSessionsInMetrics(true)
                        .withLogLevel(Log.VERBOSE)
                        .withPerformanceMetrics(FlurryPerformance.ALL)
                        .build(context, app.getFLURRY_API_KEY());
            }
        }
    }


    /**
     * Builds a new GADController on every init and copies each limit and timer from the config
     * into it through its fluent setters. When app is null, the controller keeps its own defaults.
     */
    private void initController(Context context) {
        controller = new GADController(context);

        if (app != null) {
            controller.setLimitAdmobBannerClicks(app.getLimitAdmobBannerClicks()).
                    setLimitAdmobInterstitialClicks(app.getLimitAdmobInterstitialClicks()).
                    setLimitAdmobNativeClicks(app.getLimitAdmobNativeClicks()).
                    setLimitAdmobImpressions(app.getLimitAdmobInterImpressions()).
                    setLimitInterstitialloading(app.getLimitInterstitialLoading()).
                    setLoadingTimer(app.getLoadingTimer()).
                    setBannerMaxNum(app.getBannerMaxNum()).
                    setInterstitialMaxNum(app.getInterstitialMaxNum()).
                    setInterstitialMaxNumImpressions(app.getInterstitialMaxImpressions()).
                    setNativeMaxNum(app.getNativeMaxNum()).
                    setBannerTimer(app.getBannerTimer()).
                    setInterstitialTimer(app.getInterstitialTimer()).
                    setNativeTimer(app.getNativeTimer()).
                    setLimitMax(app.getCd()).
                    setAdmobInterstitialImpressionsTimer(app.getInterImpressionTimer()).
                    setLimit_ad_global_clicks(app.getLimit_global_ad_clicks())
                    .setOfferTimer(app.getOfferTimer());
        }
    }

    /**
     * Returns a per-install id: first the cached field, then the value saved in default
     * preferences, and otherwise a new random UUID that is saved for later launches. It is
     * synchronized so concurrent first calls share one value.
     */
    private synchronized String id(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            uniqueID = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueID);
                editor.apply();
            }
        }
        return uniqueID;
    }

    /**
     * updateLink holds a package name. If that package is installed it is launched; if not, a
     * non-cancelable dialog sends the user to its store page. A blank or missing value does
     * nothing.
     */
    public void tryToForceUpdate(Context context) {
        if (initialized) {
            if (app != null) {
                if (app.getUpdateLink() != null && !app.getUpdateLink().trim().isEmpty()) {
                    if (isPackageInstalled(context, app.getUpdateLink())) {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity; in that case nothing starts.
                        Intent openURL = context.getPackageManager().getLaunchIntentForPackage(app.getUpdateLink());
                        if (openURL != null) {
                            context.startActivity(openURL);
                        }
                    } else {
                        new AlertDialog.Builder(context,
                                R.style.Theme_AppCompat_Light_Dialog).setTitle("Update Required")
                                .setMessage("This app is no longer supported, please download the new App Now & Enjoy")
                                .setPositiveButton("Download Now", (di, i) -> {
                                    try {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getUpdateLink())));
                                    } catch (ActivityNotFoundException e) {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getUpdateLink())));
                                    }
                                }).setIcon(R.drawable.update).setCancelable(false).show();
                    }
                }
            }
        }
    }

    /**
     * Looks up the package and treats NameNotFoundException as not installed.
     */
    private boolean isPackageInstalled(Context context, String myPackage) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        boolean isInstalled;
        try {
            pm.getPackageInfo(myPackage, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Shows the second three-star rating dialog when show_rate2 is on, the user has not finished
     * rating, and crate2 is a multiple of getRating2. crate2 advances on every call while
     * show_rate2 is on, even if nothing is shown. For example, with getRating2 4, the calls at
     * crate2 4 and 8 show the dialog.
     */
    public void showSmartRatePlayer(Activity activity) {
        if (initialized) {
            if (getApp() != null) {
                if (app.isShow_rate2()) {

                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The preference key is the package name itself and defaults to true. Setting
                    // it to false, after thanks are shown or feedback is submitted, stops both
                    // rating dialogs for good.
                    boolean state_rate = mPrefs.getBoolean(activity.getPackageName(), true);
                    int colour = R.color.bookmarkColor;
                    // When rating is forced, the "Later" button gets a white background.
                    if (app.isForce_rate2()) {
                        colour = R.color.white;
                    }
                    if (state_rate) {
                        if (crate2 % app.getRating2() == 0) {
                            SmartRating sr = new SmartRating.Builder(activity)
                                    .numOfStars(3)
                                    .title(app.getMessage_rate2())
                                    .titleTextColor(R.color.black)
                                    .positiveButtonText("Later")
                                    .positiveButtonBackgroundColor(colour)
                                    .positiveButtonTextColor(R.color.white)
                                    .negativeButtonTextColor(R.color.white)
                                    .formTitle("Feedback")
                                    .formHint("We really need your support to improve our app if you rate us on google play too")
                                    .formSubmitText("Submit")
                                    .formCancelText("Cancel")
                                    .ratingBarColor(R.color.yellow)
                                    .onRatingChanged((rating, thanksShown) -> {
                                        if (thanksShown) {
                                            SharedPreferences.Editor editor = mPrefs.edit();
                                            editor.putBoolean(activity.getPackageName(), false);
                                            editor.apply();
                                        }
                                    })
                                    .onFormSubmitted(feedback -> {
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        editor.putBoolean(activity.getPackageName(), false);
                                        editor.apply();
                                    })
                                    .build();
                            sr.setCancelable(false);
                            sr.show();
                        }
                    }
                    crate2++;
                }
            }
        }
    }

    /**
     * Same rating dialog as showSmartRatePlayer but driven by the first set of rating fields and
     * by crate. Because showReviewInfo reads crate too, calls here also change when the Play
     * review can launch.
     */
    public void showSmartRate(FragmentActivity activity) {
        if (initialized) {
            if (getApp() != null) {
                if (app.isShow_rate()) {

                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    boolean state_rate = mPrefs.getBoolean(activity.getPackageName(), true);
                    int colour = R.color.bookmarkColor;
                    if (app.isForce_rate()) {
                        colour = R.color.white;
                    }
                    if (state_rate) {
                        if (crate % app.getRating() == 0) {
                            SmartRating sr = new SmartRating.Builder(activity)
                                    .numOfStars(3)
                                    .title(app.getMessage_rate())
                                    .titleTextColor(R.color.black)
                                    .positiveButtonText("Later")
                                    .positiveButtonBackgroundColor(colour)
                                    .positiveButtonTextColor(R.color.white)
                                    .negativeButtonTextColor(R.color.white)
                                    .formTitle("Feedback")
                                    .formHint("We really need your support to improve our app if you rate us on google play too")
                                    .formSubmitText("Submit")
                                    .formCancelText("Cancel")
                                    .ratingBarColor(R.color.yellow)
                                    .onRatingChanged((rating, thanksShown) -> {
                                        if (thanksShown) {
                                            SharedPreferences.Editor editor = mPrefs.edit();
                                            editor.putBoolean(activity.getPackageName(), false);
                                            editor.apply();
                                        }
                                    })
                                    .onFormSubmitted(feedback -> {
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        editor.putBoolean(activity.getPackageName(), false);
                                        editor.apply();
                                    })
                                    .build();
                            sr.setCancelable(false);
                            sr.show();
                        }
                    }
                    // crate advances even when the dialog was skipped, so the modulo counts calls
                    // rather than shows.
                    crate++;
                }
            }
        }
    }

    /**
     * Returns the fixed value 1100 no matter what the configuration contains.
     */
    public int getTime() {
        return 1100;
    }
}
