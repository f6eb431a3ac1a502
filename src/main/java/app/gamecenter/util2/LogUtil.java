/*
 * Thin static wrappers over android.util.Log, one per level; log and logInfo both write at info
 * level.
 */
package app.gamecenter.util2;

import android.util.Log;

public class LogUtil {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
