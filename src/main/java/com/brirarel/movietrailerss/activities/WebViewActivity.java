/*
 * Shows a single WebView, built in code rather than from a layout, that opens the link from the
 * starting intent under the shared movie name.
 */
package com.brirarel.movietrailerss.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirarel.movietrailerss.utils.Constant;

/**
 * Loads the link in the extra Constant.URL_OF_REVIEW, titled Constant.MOVIE_NAME.
 */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Reads a static field, so the caller must set it before starting this screen.
        setTitle(Constant.MOVIE_NAME);
        webView.loadUrl(getIntent().getStringExtra(Constant.URL_OF_REVIEW));
    }
}
