/*
 * Reports a launch event at most once per 24 hours per user, counted from a time stored under a
 * per-user key. createThrottled skips calls within 2 s of the last one unless forced. createNow
 * ignores the throttle and also clears the stored time. isReportImmediately stores the current
 * time before sending, and failed removes it; success leaves it in place.
 */
package app.event;

import android.content.Context;

import app.json.EventBody;
import app.json.EventParams;
import app.storage2.PreferenceStore;
import analytics.attribution.Agent;
import analytics.attribution.ReportEvent2;
import analytics.attribution.TimeSyncInterceptor;

public class LaunchEvent extends EventBase {
    /**
     * Last creation time in ms, shared by both factories.
     */
    public static long lastLaunchTime = 0;
    /**
     * 86400000 ms is 24 hours.
     */
    public int intervalMillis = 86400000;// 上报的时间间隔多少
    public String recordDayKey;

    /**
     * 尝试创建启动事件
     * 1. force为true 或则距离上次调用已经大于2秒
     */
    public static LaunchEvent createThrottled(Context context, boolean force) {
        long last = lastLaunchTime;
        long now = System.currentTimeMillis();
        // For example, with force false, last = 10000 and now = 11000 is skipped. A forced call
        // always creates an event and still moves lastLaunchTime forward.
        if (!force && now - last < 2000L) {
            return null;
        }
        lastLaunchTime = now;
        return new LaunchEvent();
    }

    /**
     * 立刻创建一条启动事件，并清除上报记录
     * 不管上次启动是什么时间
     */

    public static LaunchEvent createNow(final Context context) {
        lastLaunchTime = System.currentTimeMillis();
        // This is the same key as recordDayKey, so the next isReportImmediately reads 0 and
        // reports.
        PreferenceStore.remove(context,
                "SA_RECORD_DAY_TIME_1_" + Agent.getUserId(context));
        return new LaunchEvent();
    }

    public EventParams buildParams(Context context) {
        EventParams params = new EventParams();
        params.putString("event", "launch");
        ReportEvent2.fillMccMnc(context, params);
        params.putNumber("timestamp", TimeSyncInterceptor.getServerTime());
        return params;
    }

    @Override
    public void failed(final Context context, final String error) {
        PreferenceStore.remove(context, recordDayKey);
    }

    @Override
    public EventBody getBody(Context context) {
        EventBody body = new EventBody();
        try {
            body.add(buildParams(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;

    }

    // 一天只能上报一次
    @Override
    public boolean isReportImmediately(Context context) {
        if (isDuidEmpty(context)) {
            return false;
        }
        recordDayKey = "SA_RECORD_DAY_TIME_1_" + Agent.getUserId(context);
        long recordDay = PreferenceStore.getLong(context, recordDayKey, 0);
        long currentTime = System.currentTimeMillis();
        // The absolute difference also lets a stored time that lies a day or more in the future
        // pass. For example, stored 1000 and now 86401000 differ by exactly 86400000, so the event
        // reports.
        if (Math.abs(currentTime - recordDay) >= this.intervalMillis) {
            PreferenceStore.putLong(context, recordDayKey, currentTime);
            return true;
        } else {
            return false;
        }


    }

    /**
     * Nothing to do, because the time was already stored before the send.
     */
    @Override
    public void success(final Context context) {
    }

}
