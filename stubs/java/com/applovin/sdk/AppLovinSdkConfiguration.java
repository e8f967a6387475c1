// Stand-in for AppLovin MAX, which no registry here serves: only what the app calls.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
