package com.brirarel.movietrailerss;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirarel.movietrailerss.activities.MainActivity;
import com.brirarel.movietrailerss.ads.AdHelper;
import com.brirarel.movietrailerss.utils.Constant;

import org.robolectric.Robolectric;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import adconfig.ConfigServer;

/**
 * Starts MainActivity against the config-server stand-in, as at the app's first start, and waits until
 * AdHelper has fetched its config (or the app went on without it) and the main looper has run what that posted.
 */
public final class AppRunner {
    public static final String PACKAGE = "com.brirarel.movietrailerss";
    public static ConfigServer server;

    public static MainActivity start(String config) throws Exception {
        // AdHelper keeps its single instance in the static INSTANCE. Clearing it by reflection
        // makes the next getInstance build a fresh one.
        Field instance = AdHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // These statics outlive the instance, so each is set back to its starting value by hand.
        AdHelper.popup_counter = 1;
        AdHelper.crate = 1;
        AdHelper.crate2 = 1;
        AdHelper.interCount = 0;
        AdHelper.rewardCounter = 0;
        AdHelper.rewardStatus = "new";
        MainActivity.counter = 0;
        if (server != null) {
            server.stop();
        }
        server = new ConfigServer();
        // With a null config the server keeps nothing, so the fetch finds no config for the
        // package.
        if (config != null) {
            server.keep(PACKAGE, config);
        }
        Constant.CONFIG_SERVER = server.url();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 200 times at 50 ms, about 10 s. Sleeping lets work off the main thread go
        // on, and idling runs what that work posted.
        for (int i = 0; i < 200 && !AdHelper.getInstance().getInitialized()
                && activity.findViewById(R.id.loadingAd).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    // a sample config of stubs/server/adconfig, with the given names set to the values after them
    public static String config(String sample, Object... changes) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(Paths.get("stubs/server/adconfig", sample + ".json"))).getAsJsonObject();
        // changes alternate name and value; an odd count throws once the index passes the end.
        for (int i = 0; i < changes.length; i += 2) {
            // toJsonTree turns null into JSON null, so the key stays in the config with a null
            // value rather than being left out.
            json.add((String) changes[i], new Gson().toJsonTree(changes[i + 1]));
        }
        return json.toString();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    // the texts of every text view in the tree, in order
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextView is checked first, so buttons, which extend it, count as texts.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
