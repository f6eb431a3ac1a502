/*
 * Static helpers around one shared EventCache: fillBody adds the waiting events to an upload body,
 * and saveSendResult settles them once the upload's outcome is known. recordEvent and markFailed
 * only write debug logs.
 */
package i.l.a.a.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.android.ad.statistics.model.EventCache;

import app.device.LogUtils;

/**
 * Keeps the ad events of failed uploads (at most EventCache.MAX_CACHE) and puts them into the next
 * upload.
 */
public class AdEventLogger {
    public static final EventCache cache = new EventCache();

    public static void recordEvent(Context context, JsonObject event, String uuid) {
        LogUtils.logDebugTag("TagAdEvent", "record " + uuid + ": " + event);
    }

    public static void fillBody(JsonArray body, String uuid) {
        cache.fillSending(body);
    }

    /** The kept events of the upload are done with; a failed upload keeps all of its events. */
    public static void saveSendResult(Context context, JsonArray payload, String uuid, boolean success) {
        // The sending set is cleared before a failed payload is added back. removeSending gets a
        // deep copy, so it cannot alter the payload handed to addToCache.
        cache.removeSending(payload.deepCopy());
        if (!success) {
            cache.addToCache(payload);
        }
    }

    public static void markFailed(String uuid, int taskId) {
        LogUtils.logDebugTag("TagAdEvent", "task " + taskId + " refused: " + uuid);
    }
}
