// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk) because it is not
// served: initialising only marks the SDK initialised; it never shows an ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        public void initialize() {
            // Sets the flag at once, whereas Audience Network initialises asynchronously.
            initialized = true;
        }
    }
}
