/*
 * Keeps up to 200 event records in memory in front of an SQLite store and cuts them into
 * single-version batches for EventController. addEvent writes each event to the store when one
 * exists and puts the record at the head of pending. getBatch reuses cachedBatch until it is
 * cleared; otherwise it refills pending from the store when empty and takes a batch from the head.
 * init opens the store, reads the app version and registers a connectivity listener that calls
 * EventController; before it, events live only in memory with version 0.
 */
package analytics.event.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import analytics.attribution.EventController;
import analytics.attribution.ReportConfig;
import analytics.event.batch.EventBatch;
import app.device.ContextHelper;
import app.net.HttpClients;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EventCache {
    /**
     * Null until init; each method here that uses it checks for null first.
     */
    public EventStore store;
    /**
     * App version code from init, saved as each record's version, so a batch only holds events of
     * one app version.
     */
    public int networkType;
    /**
     * Set once registration succeeds, so a later call does not register a second callback.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    public ConnectivityReceiver receiver;
    /**
     * Newest first: insertRecord adds at index 0 and drops the tail record past 200, while the
     * dropped record's store row stays.
     */
    public final LinkedList<EventRecord> pending = new LinkedList<>();
    /**
     * Time in ms of the last shouldFlush that returned true.
     */
    public long lastTriggerTime = 0;

    /**
     * With a store the returned record carries its row id; without one, an id-less record is kept
     * only in memory. Any throw, such as from a null data, gives false.
     */
    public boolean addEvent(JsonElement data) {
        try {
            String json = data.toString();
            EventRecord record;
            if (store != null) {
                record = store.insertEvent(json, networkType);
            } else {
                record = new EventRecord();
                record.version = networkType;
                record.eventName = json;
            }
            insertRecord(record);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void insertRecord(EventRecord record) {
        // With 200 pending, adding one makes 201 and the oldest is removed, back to 200.
        this.pending.add(0, record);
        if (this.pending.size() > 200) {
            this.pending.removeLast();
        }
    }

    public void deleteEvents(List<EventRecord> records) {
        // Only records with a non-empty id, those saved to the store, are deleted; null or empty
        // input does nothing.
        if (store != null && records != null && records.size() > 0) {
            List<String> ids = new ArrayList<>(records.size());
            for (EventRecord record : records) {
                if (!TextUtils.isEmpty(record.id)) {
                    ids.add(record.id);
                }
            }
            store.deleteByIds(ids);
        }
    }

    /**
     * Takes the head record's version, then walks pending from the head and moves each record of
     * that version into the batch until it holds ReportConfig.getRetryLimit() records; records of
     * other versions stay. An empty pending makes getFirst throw, so null comes back.
     */
    public final EventBatch buildBatch() {
        EventBatch batch;
        try {
            EventRecord record = pending.getFirst();
            int versiondCode = record.version;
            batch = new EventBatch(versiondCode);
        } catch (Throwable e) {
            return null;
        }
        /**
         *  从队头起取出与首条事件版本相同的事件组成批次，数量不超过上限
         */
        try {
            Iterator head = pending.iterator();
            while (head.hasNext() && batch.size() < ReportConfig.getRetryLimit()) {
                EventRecord record = (EventRecord) head.next();
                boolean ok = batch.addRecord(record);
                if (ok) {
                    head.remove();
                }
            }
        } catch (Throwable ignored) {
        }
        return batch;
    }

    /**
     * Batch taken out of pending and awaiting confirmation; clearCachedBatch drops it after a
     * successful send or when new events arrive.
     */
    public volatile EventBatch cachedBatch = null;

    public EventBatch getBatch() {
        // 已存在待发送的数据，不更新
        if (getCachedCount() > 0) {
            return cachedBatch;
        }
        // 加载待上报事件
        if (pending.size() == 0 && !refillPending()) {
            return null;
        }

        EventBatch batch = buildBatch();
        if (!EventBatch.isEmpty(batch)) {
            cachedBatch = batch;
        }
        return batch;
    }

    public int getCachedCount() {
        return cachedBatch == null ? 0 : cachedBatch.size();
    }

    /**
     * True while a cached batch, in-memory records or store rows remain; the store count comes
     * from a query each call.
     */
    public boolean hasPendingEvents() {
        int cachedTotal = getCachedCount();
        if (cachedTotal > 0) {
            return true;
        }
        int pendingTotal = pending.size() + cachedTotal;
        int dbTotal = getTotalCount();
        return pendingTotal > 0 || dbTotal > 0;
    }

    /**
     * Reuses an existing store, reads the app version into networkType, loads saved events into
     * pending, then registers the connectivity listener.
     */
    public void init(Context ctx) {
        if (store == null) {
            store = new EventStore(ctx);
        }
        networkType = ContextHelper.getAppVersion(ctx);
        loadPending(ctx);
        registerNetworkListener(ctx);
    }

    /**
     * Needs both enough pending records, after ReportConfig.clampInterval adjusts minCount, and at
     * least ReportConfig.getSessionTimeout() ms since the last true result. With a 30000 ms
     * timeout, a call 10 s after the last trigger returns false even with pending full; only a
     * true result moves lastTriggerTime.
     */
    public boolean shouldFlush(int minCount) {
        minCount = ReportConfig.clampInterval(minCount);
        boolean ok = this.pending.size() >= minCount;
        if (!ok) {
            return false;
        }

        // 距上一次通知时间超过此时间则允许发送
        long current = System.currentTimeMillis();
        long interval = current - lastTriggerTime;
        if (interval < ReportConfig.getSessionTimeout()) {
            return false;
        }

        lastTriggerTime = current;
        return true;
    }

    public final void loadPending(Context ctx) {
        refillPending();
    }

    /**
     * With 150 pending, at most 50 rows are asked for and placed before the existing records;
     * addAll returns false when nothing was loaded.
     */
    public final boolean refillPending() {
        int want = 200 - pending.size();
        List<EventRecord> data = loadEvents(want);
        return pending.addAll(0, data);
    }

    /**
     * Never returns null: no store, want of 0 or less, or a null query result all give an empty
     * list.
     */
    public final List<EventRecord> loadEvents(int want) {
        List<EventRecord> records = null;
        if (store != null && want > 0) {
            records = store.queryEvents(want);
        }
        return records != null ? records : Collections.<EventRecord>emptyList();
    }

    public int getTotalCount() {
        return store == null ? 0 : store.countEvents();
    }

    /**
     * On API 21 and up registers a NetworkCallback for any network, otherwise a
     * CONNECTIVITY_CHANGE receiver on the application context; both call
     * EventController.onConnectivityChanged only when HttpClients reports a usable network. Errors
     * are swallowed, leaving the cache with no listener.
     */
    public final void registerNetworkListener(final Context ctx) {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            boolean isNewSdk = sdkVersion >= Build.VERSION_CODES.LOLLIPOP;
            if (isNewSdk) {
                if (networkCallback == null) {
                    NetworkRequest request = new NetworkRequest.Builder().build();
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        networkCallback = new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                boolean enable = HttpClients.isNetworkAvailable(ctx);
                                if (enable) {
                                    EventController.getInstance().onConnectivityChanged(ctx);
                                }
                            }
                        };
                        cm.registerNetworkCallback(request, networkCallback);
                    }
                }
            } else {
                if (receiver == null) {
                    receiver = new ConnectivityReceiver();
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    ctx.getApplicationContext()
                            .registerReceiver(receiver, filter);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void clearCachedBatch() {
        cachedBatch = null;
    }

    public static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again because onReceive gets any intent delivered to the receiver.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                boolean enable = HttpClients.isNetworkAvailable(context);
                if (enable) {
                    EventController.getInstance().onConnectivityChanged(context);
                }
            }
        }
    }

}
