/*
 * Queues analytics events on a single scheduler thread, stores them through EventCache and sends
 * them in batches. init, report, reportRecord and onConnectivityChanged hand their work to the
 * scheduler. processEvent adds records to the cache and calls sendBatch once enough events are
 * pending. sendBatch claims the reporting flag, takes a batch from the cache and hands it to
 * ReportEvent. reportBatch takes a send result, frees the flag, deletes sent rows on success and
 * may schedule a later send through scheduleReport, while failureCount caps retries after failures
 * in a row.
 */
package analytics.attribution;

import android.content.Context;
import android.util.Log;

import androidx.annotation.RestrictTo;

import analytics.event.batch.EventBatch;
import analytics.event.store.EventCache;
import app.device.ContextHelper;
import app.net.HttpClients;
import app.util3.AppInfoUtils;
import app.json.EventBody;
import app.json.EventParams;
import com.google.gson.JsonElement;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class EventController {
    // Runs submitted and delayed tasks one at a time on a single thread.
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final EventCache cache = new EventCache();
    // The delayed send set by scheduleReport; flushDelayed sets it back to null after running, and
    // retryReport sends at once only while it is null.
    public Future<?> pendingFuture;
    // Failed sends retried in a row; doReportBatch stops scheduling retries once this reaches 3,
    // and processEvent and retryReport reset it to 0.
    public int failureCount = 0;
    // True from the moment sendBatch claims a send until the batch is refused or reportBatch frees
    // it; compareAndSet in sendBatch keeps two sends from overlapping.
    public final AtomicBoolean reporting = new AtomicBoolean(false);

    // Eagerly created single instance that EventCache's connectivity listeners call back into.
    public static final EventController instance = new EventController();

    public static EventController getInstance() {
        return instance;
    }

    public static boolean initialized = false;

    public void init(final Context context) {
        // Only the first call queues doInit; later calls log and return.
        if (initialized) {
            Log.e("EventController", "EventController has init: ");
            return;
        }
        initialized = true;
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                doInit(context);
            }
        });
    }

    // Opens the store, loads saved events and registers the network listener, then tries a send
    // with -10, which, being negative, lets a batch of any size go out.
    private void doInit(Context ctx) {
        cache.init(ctx);
        sendBatch(ctx, -10);
    }

    public void report(final Context context, final String eventName, final EventParams params, final int minBatchSize) {
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                doReport(context, eventName, params, minBatchSize);
            }
        });
    }

    // A null result from AppInfoUtils.buildEvent drops the event with nothing stored.
    private void doReport(Context ctx, String eventName, EventParams params, int minBatchSize) {
        EventParams eventBody = AppInfoUtils.buildEvent(eventName, params);
        if (eventBody == null) {
            return;
        }
        processEvent(ctx, eventBody, minBatchSize, null);
    }

    public void reportRecord(
            final Context context,
            final JsonElement record,
            final int minBatchSize,
            final NoRetryEvent listener
    ) {
        // A null record is dropped here, before anything is queued.
        if (record != null) {
            scheduler.submit(new Runnable() {
                @Override
                public void run() {
                    doReportRecord(context, record, minBatchSize, listener);
                }
            });
        }
    }

    private void doReportRecord(
            Context ctx,
            JsonElement record,
            int minBatchSize,
            NoRetryEvent listener
    ) {
        processEvent(ctx, record, minBatchSize, listener);
    }

    // Adds record to the cache, one entry per element when it is an EventBody array, and tells the
    // listener whether every add worked; for example, an array of 3 with one failed add reports
    // false. Errors in this part are swallowed so the cache reset and the flush check below still
    // run.
    public final void processEvent(
            Context ctx, JsonElement record, int minBatchSize, NoRetryEvent listener
    ) {
        try {
            boolean status = true;

            // 缓存本次上报事件到本地
            if (record instanceof EventBody) {
                EventBody array = (EventBody) record;
                int successCnt = 0;
                for (int i = 0; i < array.size(); i++) {
                    boolean ok = cache.addEvent(array.get(i));
                    if (ok) {
                        successCnt++;
                    }
                }
                // An empty array gives 0 == 0, so it counts as success.
                status = successCnt == array.size();
            } else {
                status = cache.addEvent(record);
            }
            // 通知上报状态
            if (listener != null) {
                listener.onReported(ctx, status);
            }
        } catch (Throwable ignored) {
        }

        // 当新增上报数据时，清除需要重新构建
        cache.clearCachedBatch();
        // 重置失败上报次数
        failureCount = 0;

        Context appContext = ContextHelper.getAppContext(ctx);

        // shouldFlush needs enough pending events and a full session timeout since its last true
        // result; -2 then lets sendBatch send a batch of any size.
        boolean canSend = cache.shouldFlush(minBatchSize);
        if (canSend) {
            sendBatch(appContext, -2);
        }
    }

    // Schedules a send after delayMs unless one is still waiting; a requiredSize of -1 or less
    // replaces the waiting one instead, so the -5 from doReportBatch always reschedules.
    public final void scheduleReport(Context context, int delayMs, int requiredSize) {
        boolean canSchedule = pendingFuture == null
                || pendingFuture.isDone()
                || requiredSize <= -1;
        if (!canSchedule) {
            return;
        }
        pendingFuture = reschedule(new RetryTask(context, requiredSize), delayMs, pendingFuture);
    }

    // Cancels lastFuture without interrupting it if it has not finished, then schedules task on
    // the same scheduler and returns its future.
    public final Future<?> reschedule(Runnable task, long delayMs, Future<?> lastFuture) {
        if (lastFuture != null && !lastFuture.isDone()) {
            lastFuture.cancel(false);
        }
        return scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    // Runs when a RetryTask fires; clearing pendingFuture afterwards lets the next scheduleReport
    // and retryReport proceed.
    private void flushDelayed(Context context, int minBatchSize) {
        sendBatch(context, minBatchSize);
        pendingFuture = null;
    }

    public void onConnectivityChanged(Context context) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                retryReport(context);
            }
        });
    }

    // Resets failureCount so retries start over once the network returns, and sends with -3 (any
    // size) only if no delayed send is waiting and no send is in flight.
    private void retryReport(Context context) {
        failureCount = 0;
        boolean sendNow = pendingFuture == null && !reporting.get();
        if (sendNow) {
            sendBatch(context, -3);
        }
    }

    // Queues doReportBatch for a non-empty batch that has an app context; in each other case,
    // including a failed submit, the reporting flag is freed here so later sends are not blocked.
    public void reportBatch(final Context context, final EventBatch batch, final boolean success) {
        if (!EventBatch.isEmpty(batch)) {
            final Context ctx = ContextHelper.getAppContext(context);
            if (ctx != null) {
                try {
                    scheduler.submit(new Runnable() {
                        @Override
                        public void run() {
                            doReportBatch(success, batch, ctx);
                        }
                    });
                    return;
                } catch (Throwable ignored) {
                }
            }
        }
        reporting.set(false);
    }

    // On success clears the cached batch and deletes its rows from the store. Afterwards a success
    // schedules another send if events remain, and a failure schedules one while failureCount is
    // below 3 and raises the count; for example, with failureCount at 2 a failure schedules a
    // retry and sets it to 3, and the next failure schedules none.
    private void doReportBatch(boolean success, EventBatch batch, Context ctx) {
        try {
            /**
             * 1. 本地数据库存储在成功后移除
             * 2. 本地待上报缓存在成功后清除
             */
            if (success) {
                try {
                    cache.clearCachedBatch();
                    cache.deleteEvents(batch.getEvents());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // 更新重试状态
            reporting.set(false);
        }
        // 续传数据
        boolean sendDelayed = success
                ? cache.hasPendingEvents()
                : failureCount < 3;

        if (!success && sendDelayed) {
            failureCount++;
        }
        // 轮询发送
        if (sendDelayed) {
            // -5 sends any non-empty batch.
            scheduleReport(ctx, ReportConfig.getSessionTimeout(), -5);
        }
    }

    /**
     * send report single package
     *
     * @param context      ctx
     * @param maybeInvoke minimum required batch size, negative to send any size
     * @return false when the batch was skipped
     */
    public final boolean sendBatch(Context context, int maybeInvoke) {
        // Returns before claiming the reporting flag, so no-network calls leave it free.
        if (!HttpClients.isNetworkAvailable(context)) {
            return false;
        }
        try {

            // 还在发送数据...
            boolean canSend = reporting.compareAndSet(false, true);
            if (!canSend) {
                return false;
            }
            // While the cache still holds a built batch that was never confirmed, that same batch
            // comes back, so a failed batch is sent again as is.
            EventBatch batchData = cache.getBatch();
            if (batchData == null) {
                // 标记中断发送状态
                reporting.set(false);
                return false;
            }
            // A non-negative value is a minimum batch size: 5 with a batch of 3 frees the flag and
            // returns false.
            if (maybeInvoke > -1 && batchData.size() < maybeInvoke) {
                reporting.set(false);
                return false;
            }
            if (EventBatch.isEmpty(batchData)) {
                reporting.set(false);
                return false;
            }
            // From here the flag stays set until reportBatch frees it, or until the catch below
            // does if this block throws.
            ReportEvent report = new ReportEvent();
            report.setVersionCode(batchData.getVersionCode());
            report.setPayload(batchData);
            report.report(context);
            return true;
        } catch (Throwable e) {
            reporting.set(false);
        }
        return true;
    }

    // Delayed send that keeps the context and minimum batch size for flushDelayed.
    private class RetryTask implements Runnable {
        private Context context;
        private int minBatchSize;

        private RetryTask(Context context, int minBatchSize) {
            this.context = context;
            this.minBatchSize = minBatchSize;
        }

        @Override
        public void run() {
            final int tempBatchSize = this.minBatchSize;
            flushDelayed(context, tempBatchSize);
        }
    }

}
