/*
 * Builds a single updateVersion entry stamped with server-synced time. It extends NoRetryEvent,
 * not EventBase, so EventBase's URL and back-off rules do not apply.
 */
package app.event;

import android.content.Context;

import app.json.EventBody;
import app.json.EventParams;
import analytics.attribution.NoRetryEvent;
import analytics.attribution.TimeSyncInterceptor;

public class UpdateVersionEvent extends NoRetryEvent {
    @Override
    public EventBody getBody(Context context) {
        EventBody body = new EventBody();
        try {
            EventParams params = new EventParams();
            params.putString("event", "updateVersion");
            params.putNumber("timestamp", TimeSyncInterceptor.getServerTime());
            // If a put throws, the body is returned empty.
            body.add(params);
        } catch (Exception ignored) {
        }
        return body;

    }
}
