package app.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's user-action events (an event name, optionally with one value). The event store and its
 * upload are the analytics part's: until it is joined here, events go to the log.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    public static void track(String event, Context context) {
        Log.i(TAG, String.valueOf(event));
    }

    public static void trackWithValue(String event, String value) {
        Log.i(TAG, event + "=" + value);
    }
}
