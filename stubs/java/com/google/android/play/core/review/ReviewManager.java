// Stand-in for Play in-app review, which no registry here serves.
// The review flow is a plain dialog in place of Play's review card.
package com.google.android.play.core.review;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Shown on every call, unlike Play, which may show no card.
        new AlertDialog.Builder(activity).setTitle("Rate this app").show();
        return new Task<>(null);
    }
}
