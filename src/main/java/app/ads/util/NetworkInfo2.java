/*
 * Reads the active network through ConnectivityManager, using the application context from
 * AppContextHolder, which therefore must be initialised first.
 */
package app.ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.AppContextHolder;

/**
 * The active network's type for the ad server's request base: "WIFI", "MOBILE", ..., or "" offline.
 */
public class NetworkInfo2 {
    public static String getNetworkType() {
        Context context = AppContextHolder.getInstance().getContext();
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getTypeName gives the type label; with no active network the result is the empty string.
        return info != null ? info.getTypeName() : "";
    }
}
