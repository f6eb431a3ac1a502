/*
 * Base for one ad event upload: AdEventSender asks isValid, then buildBody for the events, and
 * calls back onSuccess or onFailed with "NetWorkError" or "HTTP " plus the status code.
 */
package i.l.a.a.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.syvitia.android.ad.model.EventChannel;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One upload of ad events, sent by AdEventSender: the events it builds, and what it does once the
 * upload succeeded or failed ("NetWorkError" when the server could not be reached). A task with an
 * event channel is signed with that channel's key.
 */
public abstract class AdTask {
    /**
     * Shared by all tasks, so ids start at 1 and never repeat within a process.
     */
    private static final AtomicInteger lastId = new AtomicInteger();
    private final int taskId = lastId.incrementAndGet();
    public final String uuid = UUID.randomUUID().toString();
    public EventChannel eventChannel;

    public int getTaskId() {
        return taskId;
    }

    public void setChannel(EventChannel eventChannel) {
        this.eventChannel = eventChannel;
    }

    /**
     * Returning false makes the sender drop the task with no callback at all.
     */
    public abstract boolean isValid(Context context);

    public abstract JsonArray buildBody(Context context);

    public abstract void onSuccess(Context context);

    public abstract void onFailed(Context context, String errorMsg);
}
