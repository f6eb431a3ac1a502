// Stand-in for the listener type of Xiaomi's install-referrer library because it is not served:
// AppsFlyer's SDK, which the app starts on every start, names it and uses it only when that library
// is present; the JVM's verifier needs the type to load the SDK at all. Nothing calls it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
