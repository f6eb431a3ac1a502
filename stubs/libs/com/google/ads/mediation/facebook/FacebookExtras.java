// Stand-in for the Facebook mediation adapter for Google Mobile Ads (com.google.ads.mediation:facebook) because it is not served.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

/** Builds the extras bundle that a request hands to the Facebook adapter. */
public class FacebookExtras {
    public static final String NATIVE_BANNER = "native_banner";

    private boolean nativeBanner;

    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        this.nativeBanner = nativeBanner;
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NATIVE_BANNER, nativeBanner);
        return bundle;
    }
}
