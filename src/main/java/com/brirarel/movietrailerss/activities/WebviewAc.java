package com.brirarel.movietrailerss.activities;

/**
 * The web screen that offers open in.
 */
public class WebviewAc extends WebViewActivity {
}
