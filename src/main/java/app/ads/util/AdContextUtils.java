/*
 * Static helpers for the ad code. They drop contexts of finishing or destroyed activities, join
 * relative URLs to a host, keep the app version code and name in static fields after the first
 * lookup, and report whether an active network is available.
 */
package app.ads.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.device.ContextHelper;

public class AdContextUtils {
    /**
     * Returns null only for an Activity that is finishing or destroyed; any other context,
     * including null, is returned unchanged.
     */
    public static Context validContext(Context context) {
        Context result;
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            result = (act.isFinishing() || act.isDestroyed())
                    ? null : context;
        } else {
            result = context;
        }
        return result;
    }

    public static String resolveUrl(String hostUrl, String sourceUrl) {
        // Null inputs and absolute http or https URLs come back as they are; otherwise the two are
        // simply concatenated, so host "h/" and source "a.png" give "h/a.png".
        return (sourceUrl == null || hostUrl == null ||
                sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://"))
                ? sourceUrl : hostUrl + sourceUrl;
    }

    public static int cachedCode;
    public static String cachedInfo;

    public static int getCachedCode(Context context) {
        // Zero marks the code as not yet loaded, so an app whose version code really is 0 repeats
        // the lookup on every call.
        if (cachedCode == 0)
            cachedCode = ContextHelper.getVersionCode(context);
        return cachedCode;
    }

    public static String getCachedInfo(Context context) {
        if (cachedInfo == null)
            cachedInfo = ContextHelper.getVersionName(context);
        return cachedInfo;
    }

    // 判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        // Any failure, including a null service, falls through to false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return (info != null && info.isAvailable());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
