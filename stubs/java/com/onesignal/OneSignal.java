// Stand-in for OneSignal push, which no registry here serves: it keeps the app id and nothing more.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    static String appId;

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
