package com.miui.referrer.api;

/**
 * Test stand-in for the listener type of Xiaomi's install-referrer library, which AppsFlyer's SDK
 * uses only when that library is present. Android loads the SDK without it; the JVM's verifier
 * needs the type to load the SDK at all. No test or app code calls it.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
