// Stand-in for Flurry analytics, which no registry here serves.
package com.flurry.android;

public class FlurryPerformance {
    public static final int ALL = 3;
}
