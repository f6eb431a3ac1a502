/*
 * Buffers statistics events for upload in two lists. events holds waiting events. fillSending
 * moves them into a request body and into sendingEvents. removeSending then drops the ones also
 * present in a given body. cloneAll, mergeDiskCache and addToCache cap events at MAX_CACHE and
 * keep the newest, meaning the tail of the list. tokenSource lets a pending retry be cancelled.
 */
package com.syvitia.android.ad.statistics.model;

import com.syvitia.android.ad.model.EventChannel;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 埋点统计结构体
 */
public class EventCache {
    public EventChannel eventChannel;
    private List<JsonElement> events;

    private transient List<JsonElement> sendingEvents;
    public transient CancellationTokenSource tokenSource = null;

    public static final String TAG = "EventCache";
    public static final int MAX_CACHE = 150;

    public EventCache() {
        events = Collections.synchronizedList(new ArrayList<>(2));
        sendingEvents = Collections.synchronizedList(new ArrayList<>(2));
    }

    /**
     * Leaves sendingEvents null, so an instance built this way, as cloneAll does, is meant to be
     * read through its events list only, which is how mergeDiskCache uses it.
     */
    public EventCache(List<JsonElement> events) {
        this.events = events;
    }

    public boolean isEmpty() {
        return events.isEmpty() && sendingEvents.isEmpty();
    }

    /**
     * 取消重试操作
     */
    public void cancelRetry() {
        synchronized (this) {
            if (tokenSource != null) {
                try {
                    tokenSource.cancel();
                } catch (Throwable e) {
                }
                tokenSource = null;
            }
        }
    }

    /**
     * Cancels any previous source before creating a new one, so only the latest retry's token can
     * be cancelled. The nested synchronized call is allowed because the lock is reentrant.
     */
    public CancellationToken getRetryCancelToken() {
        synchronized (this) {
            cancelRetry();
            tokenSource = new CancellationTokenSource();
            return tokenSource.getToken();
        }
    }

    /**
     * clone所有事件
     */
    public EventCache cloneAll() {
        ArrayList<JsonElement> list = new ArrayList<>(events.size() + sendingEvents.size());
        list.addAll(events);
        list.addAll(sendingEvents);
        int size = list.size();
        // For example, 100 waiting plus 80 sending events gives 180 and offset 30, keeping items
        // 30 to 179. The oldest waiting events are dropped first. The subList is copied because it
        // is only a view.
        int offset = size - MAX_CACHE;
        if (offset > 0) {
            ArrayList<JsonElement> buffer = new ArrayList<>(list.subList(offset, size));
            list = buffer;
        }
        EventCache eventCache = new EventCache(list);
        eventCache.eventChannel = eventChannel;
        return eventCache;
    }

    public void addToSending(JsonElement ev) {
        sendingEvents.add(ev);
    }

    /**
     * Appends every waiting event to body, then moves them into sendingEvents and empties events.
     * If body is later removed by removeSending, the events leave the cache for good.
     */
    public void fillSending(JsonArray body) {
        if (events.size() > 0) {
            for (JsonElement ev : events) {
                body.add(ev);
            }
            sendingEvents.addAll(events);
            events.clear();
        }
    }

    /**
     * JsonArray.remove deletes the first element equal to each in-flight event, so body is changed
     * too. Returns true if at least one sending event was matched and dropped.
     */
    public boolean removeSending(JsonArray body) {
        boolean result = false;
        if (sendingEvents.size() > 0) {
            Iterator<JsonElement> iterator = sendingEvents.iterator();
            while (iterator.hasNext()) {
                if (body.remove(iterator.next())) {
                    iterator.remove();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 将硬盘缓存的事件加入到当前事件列表中
     */
    public void mergeDiskCache(EventCache disk) {
        if (disk == null) {
            return;
        }

        int size = events.size();
        if (size >= EventCache.MAX_CACHE) {
            return;
        }

        List<JsonElement> diskEvents = disk.events;
        int diskSize = diskEvents.size();
        // For example, 120 current and 50 disk events give offset 20, so only the newest 30 disk
        // events are kept. They are inserted at index 0, ahead of the current ones.
        int offset = size + diskSize - EventCache.MAX_CACHE;
        if (offset > 0) {
            diskEvents = diskEvents.subList(offset, diskSize);
        }
        events.addAll(0, diskEvents);
    }

    public void addToCache(JsonArray eventBody) {
        int size = events.size();
        int maxSize = size + eventBody.size();
        // For example, 140 cached plus 20 new events give offset 10. The merged list then drops
        // its first 10 entries, leaving the newest 150.
        int offset = maxSize - MAX_CACHE;
        if (offset > 0) {
            ArrayList<JsonElement> list = new ArrayList<>(maxSize);
            list.addAll(events);
            for (JsonElement e : eventBody) {
                list.add(e);
            }
            events.clear();
            events.addAll(list.subList(offset, list.size()));
        } else {
            for (JsonElement e : eventBody) {
                events.add(e);
            }
        }
    }
}
