/*
 * Reads the config file named by the config property, starts the app with that text and prints the
 * ad flag. It then prints an indented tree of the activity's content view, followed by the tree of
 * the latest dialog if one is showing.
 */
package com.brirarel.movietrailerss;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirarel.movietrailerss.activities.MainActivity;
import com.brirarel.movietrailerss.ads.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start command: serves the config file named by -Dconfig, starts the app and prints what its
 * screen shows once AdHelper is initialized.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // If the config property is not set, Paths.get gets null and throws NullPointerException
        // before the app starts.
        MainActivity activity = AppRunner.start(Files.readString(Paths.get(System.getProperty("config"))));
        System.out.println("AdHelper initialized: " + AdHelper.getInstance().getInitialized());
        print(activity.findViewById(android.R.id.content), "");
        // Gives the most recently created dialog, or null if none was created; a dismissed one is
        // skipped by the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog " + dialog.getClass().getSimpleName() + ":");
            print(dialog.findViewById(android.R.id.content), "");
        }
    }

    /**
     * Prints one line per view, and each level of nesting adds two spaces, so a titled child
     * prints as "  TextView id=title text=\"Hi\" visible".
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Views without an id are skipped, since getResourceEntryName needs a real resource id.
        if (view.getId() != View.NO_ID) {
            line += " id=" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " text=\"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line + (view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible"));
        // Children of a GONE group are not printed, but children of an INVISIBLE group still are.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
