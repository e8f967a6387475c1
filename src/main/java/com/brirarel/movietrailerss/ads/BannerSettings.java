package com.brirarel.movietrailerss.ads;

/**
 * The settings a banner is loaded with; AdHelper reads none of them yet.
 */
public class BannerSettings {
}
