/*
 * Thin logging wrappers. The static logInfo and logError forward to a singleton Companion, which
 * throws on a null tag or message and otherwise writes to Logcat at info or error level.
 */
package app.util2;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
    public static final LogUtils.Companion Companion = new LogUtils.Companion((DefaultConstructorMarker) null);

    public static void logInfo(String tag, String msg) {
        Companion.logInfo(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Companion.logError(tag, msg);
    }

    public static final class Companion {
        public final void logInfo(String tag, String msg) {
            // The null checks throw before anything is logged, so a null message never reaches
            // Log.
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(msg, "msg");
            Log.i(tag, msg);
        }

        public final void logError(String tag, String msg) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(msg, "msg");
            Log.e(tag, msg);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
