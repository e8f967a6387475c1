package com.brirarel.movietrailerss.utils;

public class Constant {
    public static final String URL_OF_REVIEW = "url_of_review";
    /**
     * Static and mutable: it must be set before a web screen starts, because WebViewActivity reads
     * it for its title.
     */
    public static String MOVIE_NAME = "";
    // where AdHelper.init fetches the app's config; the system property "config.server" points it elsewhere
    public static String CONFIG_SERVER = System.getProperty("config.server", "https://adconfig.example/manager");
}
