/*
 * Groups stored event records of one version code for a single send. addRecord accepts a record
 * only when its version matches the batch's, and buildRequest parses each record's saved JSON text
 * back into one EventBody, in list order.
 */
package analytics.event.batch;

import analytics.attribution.ClientHolder;
import analytics.event.store.EventRecord;
import app.json.EventBody;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class EventBatch {
    public final List<EventRecord> events;
    public final int versionCode;

    public EventBatch(int ver) {
        this.versionCode = ver;
        this.events = new ArrayList<EventRecord>(5);
    }

    public static boolean isEmpty(EventBatch batch) {
        // Treats null and an empty list alike, so callers need no separate null check.
        return batch == null || batch.size() == 0;
    }

    public boolean addRecord(EventRecord record) {
        if (record != null && record.version == versionCode) {
            this.events.add(record);
            return true;
        }
        return false;
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    public EventBody buildRequest() {
        EventBody body = new EventBody();
        Gson gson = ClientHolder.getInstance();
        for (EventRecord record : events) {
            // eventName holds the event's JSON text, as EventCache.addEvent saves it; the shared
            // Gson parses it back.
            body.add(gson.fromJson(record.eventName, JsonElement.class));
        }
        return body;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int size() {
        return this.events.size();
    }

}
