/*
 * Abstract base for events sent as JSON. Subclasses supply one JsonObject through getJsonObject,
 * and getBody wraps it as the only element of a JsonArray. Each request also carries a retry
 * counter and a millisecond timestamp, set at construction, that callers can overwrite.
 */
package app.request;

import android.content.Context;

import analytics.attribution.ReportEvent2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonRequest extends ReportEvent2 {
    private int retryCount;
    private long timestamp = System.currentTimeMillis();

    /**
     * Returns false by default; subclasses override it to opt in.
     */
    public boolean autoRetry() {
        return false;
    }

    public abstract JsonObject getJsonObject();

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JsonArray getBody(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(getJsonObject());
        return jsonArray;
    }
}
