/*
 * Makes a random UUID the first time a device id is asked for and writes it to private shared
 * preferences. Every later request returns that stored value. init runs the same lookup and
 * reports the result through a main-thread callback.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The device id: made on first use and kept in the app's own preferences, so it stays the same
 * from start to start.
 */
public final class DUIDUtil {
    private static final String PREFS = "duid";
    private static final String KEY_DEVICE_ID = "device_id";

    public interface InitCallback {
        void onInited(InitResult result);
    }

    public static final class InitResult {
        public final String deviceId;

        public InitResult(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "InitResult(deviceId=" + deviceId + ")";
        }
    }

    /**
     * Readies the device id; the callback, if any, runs on the main thread after init has returned.
     */
    public static void init(Context context, InitCallback callback) {
        // The id is read on the calling thread, so any preference loading happens before the
        // callback is posted.
        final InitResult result = new InitResult(getDeviceId(context));
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onInited(result));
    }

    /**
     * Synchronized on the class so two first-time callers cannot each create a different UUID.
     * apply writes to disk later, but the in-memory preferences already hold the id.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
