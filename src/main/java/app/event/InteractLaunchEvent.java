/*
 * Reports an interact_launch event at most once per calendar day per user. The day is taken in the
 * Agent's time zone, or GMT-5 if none is set. tryCreate drops calls that come within 2 s of the
 * last accepted one. isReportImmediately writes today's date under a per-user key before the send,
 * and failed removes it so the day can be tried again. success at once queues a fresh LaunchEvent
 * through LaunchEvent.createNow, which first clears that event's own daily record.
 */
package app.event;

import android.content.Context;
import android.text.TextUtils;

import app.json.EventBody;
import app.json.EventParams;
import app.device.LogUtils;
import app.storage2.PreferenceStore;
import analytics.attribution.Agent;
import analytics.attribution.ReportEvent2;
import analytics.attribution.TimeSyncInterceptor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class InteractLaunchEvent extends EventBase {
    /**
     * Time in ms of the last accepted tryCreate. resetLaunchTime sets it to 0, so the next call
     * passes the 2 s check.
     */
    public static volatile long lastLaunchTime = 0;
    /**
     * Server-synced time taken at construction, so the event reports when it was created rather
     * than when it is sent.
     */
    public final String startTime;
    public String timezone = "GMT-5";
    public String recordDayKey;

    public InteractLaunchEvent(String timezone) {
        if (!TextUtils.isEmpty(timezone)) {
            this.timezone = timezone;
        }
        this.startTime = String.valueOf(TimeSyncInterceptor.getServerTime());
    }

    public static void resetLaunchTime() {
        lastLaunchTime = 0;
    }

    public static void clearDayRecord(Context context) {
        // With the record gone, the next isReportImmediately for this user treats today as not yet
        // reported.
        PreferenceStore.remove(context, "SA_RECORD_DAY_INTERACT_" + Agent.getUserId(context));
    }

    public static InteractLaunchEvent tryCreate(final Context context) {
        final String timezone = Agent.getInstance().getTimeZone();
        long last = lastLaunchTime;
        long now = System.currentTimeMillis();
        // For example, last = 10000 and now = 11500 gives 1500 < 2000, so null is returned; now =
        // 12000 passes and becomes the new last.
        if (now - last >= 2000L) {
            lastLaunchTime = now;
            return new InteractLaunchEvent(timezone);
        }
        LogUtils.logDebugTag("AppInteractLaunchEvent", "间隔时间 小于于2秒");
        return null;
    }

    public static boolean hasReportedToday(Context context) {
        String recordDay = PreferenceStore.getStringOr(context, "SA_RECORD_DAY_INTERACT_" + Agent.getUserId(context), "");
        // True only when the stored day for this user equals today in the configured zone.
        String timezone = Agent.getInstance().getTimeZone();
        return today(TextUtils.isEmpty(timezone) ? "GMT-5" : timezone).equals(recordDay);
    }

    /**
     * Today's date in the zone. The format holds only the day, so any two times on the same date
     * in the zone compare equal, e.g. "05-Mar-2024".
     */
    private static String today(String timezone) {
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone(timezone));
        return df.format(Calendar.getInstance().getTime());
    }

    public EventParams buildParams(Context context) {
        EventParams params = new EventParams();
        params.putString("event", "interact_launch");
        ReportEvent2.fillMccMnc(context, params);
        params.putString("timestamp", startTime);
        return params;
    }

    @Override
    public void failed(Context context, String error) {
        LogUtils.logDebugTag("AppInteractLaunchEvent", "failed");
        // recordDayKey stays null until isReportImmediately has run. PreferenceStore.remove
        // ignores a null key, so a failure before the check removes nothing.
        PreferenceStore.remove(context, recordDayKey);
    }

    @Override
    public EventBody getBody(Context context) {
        EventBody body = new EventBody();
        try {
            body.add(buildParams(context));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        if (isDuidEmpty(context)) {
            return false;
        }
        // Uses the zone fixed at construction, while hasReportedToday reads the Agent's current
        // zone.
        String day = today(timezone);
        LogUtils.logDebugTag("AppInteractLaunchEvent", "day = " + day);

        recordDayKey = "SA_RECORD_DAY_INTERACT_" + Agent.getUserId(context);
        String recordDay = PreferenceStore.getStringOr(context, recordDayKey, "");
        LogUtils.logDebugTag("AppInteractLaunchEvent", "recordDay = " + recordDay);
        if (!day.equals(recordDay)) {
            // The day is written before sending, so a second event on the same day is refused even
            // while this one is in flight. failed undoes the write.
            PreferenceStore.putString(context, recordDayKey, day);
            LogUtils.logErrorTag("AppInteractLaunchEvent", "AppInteractLaunchEvent ReportImmediately");
            return true;
        }
        LogUtils.logDebugTag("AppInteractLaunchEvent", "report time < 1 day");
        return false;
    }

    @Override
    public void success(Context context) {
        Agent.getInstance().sendEvent(LaunchEvent.createNow(context));
    }
}
