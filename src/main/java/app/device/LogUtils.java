/*
 * Wraps android.util.Log so that debug messages are written only when AppDebug.debug is set, while
 * error messages are always written. Null or empty messages are dropped in both cases, and "MLog"
 * is the tag when none is given.
 */
package app.device;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    public static void logDebug(String msg) {
        if (AppDebug.debug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d("MLog", msg);
            }
        }
    }

    public static void logDebugTag(String tag, String msg) {
        if (AppDebug.debug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void logError(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e("MLog", msg);
    }

    public static void logErrorTag(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(tag, msg);
    }
}
