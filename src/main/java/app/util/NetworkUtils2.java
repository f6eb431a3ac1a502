/*
 * Checks connectivity through the ConnectivityManager's active network, using either a given
 * context or the one from AppContextHolder.
 */
package app.util;

import app.AppContextHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils2 {

    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Null when the service is unavailable; both availability checks then report offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(AppContextHolder.getInstance().getContext());
        // Online only when an active network exists and reports both connected and available.
        return !(activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable());
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailableIn(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // Same test as isNetworkAvailable, but against the caller's context.
        return !(activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable());
    }

}
