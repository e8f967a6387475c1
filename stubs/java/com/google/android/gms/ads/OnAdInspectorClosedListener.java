// Stand-in for Google AdMob, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * No method here, unlike AdMob's, which reports the inspector closing.
 */
public interface OnAdInspectorClosedListener {
}
