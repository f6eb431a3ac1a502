// Stand-in for Google Mobile Ads (play-services-ads) because it is not served: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/**
 * Initialisation completes locally (the listener runs on the main looper); the only adapter listed
 * is the SDK itself, READY once initialised. Loads still never fill.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean initialized;
    private static volatile boolean appMuted;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes on the next main-looper pass without the network or adapter setup the SDK
        // performs.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(getInitializationStatus());
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        AdapterStatus.State state = initialized ? AdapterStatus.State.READY : AdapterStatus.State.NOT_READY;
        // One entry keyed by this class name, unlike the SDK's map of adapters.
        Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), () -> state);
        return () -> map;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
