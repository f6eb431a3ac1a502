/*
 * Logs SDK messages on the main thread under a single tag.
 */
package pay.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SdkLogger {

    // 日志默认关闭
    public static boolean debugEnabled = false;

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void log(String message) {
        // The flag is read when the posted task runs on the main looper, not at call time, and
        // messages keep their posting order.
        HANDLER.post(() -> {
            if (debugEnabled) {
                Log.i("demo.PaySDK", message);
            }
        });
    }
}
