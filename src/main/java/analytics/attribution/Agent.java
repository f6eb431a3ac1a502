/*
 * Holds the analytics agent's configuration in one eager singleton and routes its events.
 * initAgent stores the settings, enables the agent, writes them to PreferenceStore, registers
 * ActivityTracker's callbacks and the device-id listener on the first call only, and then
 * initializes EventController. When device-id setup calls back, startTracking sends install and
 * launch events and schedules a version check 1.5 s later. sendEvent lets the interceptor drop an
 * event; a NoRetryEvent is then checked, turned into a body and queued through EventController,
 * while other events report themselves. The static getters return cached fields and fall back to
 * stored preferences on first use.
 */
package analytics.attribution;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import app.config.AppKeys;
import app.device.AppDebug;
import app.device.ContextHelper;
import app.device.DUIDUtil;
import app.device.DeviceUtils;
import app.device.LogUtils;
import app.event.InstallRegisterEvent;
import app.event.InteractLaunchEvent;
import app.event.LaunchEvent;
import app.event.UpdateVersionEvent;
import app.event.UsingTimeEvent;
import app.storage2.PreferenceStore;
import app.util3.AppInfoUtils;

import bolts.Task;

import app.json.EventBody;
import app.json.EventParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;

public class Agent {

    public static final Agent INSTANCE = new Agent();
    public int appId;
    public String appKey;
    public String serverId;
    public String language;
    public String channel;
    public String userId;
    public String gameId;
    public Context context;
    /**
     * Set only after registerLifecycle has run, so that call sees false on the first init and
     * installs callbacks once.
     */
    public static boolean initialized = false;
    /**
     * Activity class names, as given by getClass().getName(), for which ActivityTracker sends no
     * launch interaction event.
     */
    public Set<String> ignoredActivities = new ArraySet<>();

    public void init(Context context, String url, String language, String channel, String gameId) {
        // Same as the six-argument init with a null server id.
        init(context, url, null, language, channel, gameId);
    }

    public void init(Context context, String url, String serverId, String language, String channel, String gameId) {
        // The app id and key are read through AppInfoUtils from the context instead of being
        // passed in.
        appId = AppInfoUtils.getAppId(context);
        appKey = AppInfoUtils.getAppKey(context);
        initAgent(context, url, serverId, language, channel, appId, appKey, gameId);
    }

    public String url;
    /**
     * When set, a true from shouldReport drops an event in dispatchEvent, and filterBatch may
     * replace a NoRetryEvent's body.
     */
    public EventFilter eventInterceptor;

    public void initAgent(Context context, String url, String serverId, String language, String channel, int appId, String appKey, String gameId) {
        // The application context is stored first because the process check, preferences and
        // registration below all use it.
        this.context = ContextHelper.getAppContext(context);
        this.appId = appId;
        this.appKey = appKey;
        this.url = url;
        this.serverId = serverId;
        this.language = language;
        this.channel = channel;
        this.gameId = gameId;
        // The sub-process check runs only in debug builds; other builds continue without it.
        if (AppDebug.enabled && !AppInfoUtils.isMainProcess(this.context)) {
            throw new Error("DON'T Init in Sub Process!");
        }
        // Readies the preference store (it keeps what earlier runs stored) before saveConfig writes.
        PreferenceStore.clearAll(this.context);
        // Enabled before callbacks are registered, so ActivityTracker counts from the first
        // activity start.
        enabled = true;
        saveConfig(this.context);
        if (AppKeys.debug) {
            Log.e("IGGAgent", "IGGAgent init success , please bind userIdentifier after login");
        }

        // registerLifecycle reads initialized, which is still false on the first call here, so
        // callbacks and the device listener are installed only once.
        registerLifecycle(this.context);
        initialized = true;

        EventController.getInstance().init(this.context);
    }

    public boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void sendEvent(ReportEvent2 event) {
        // The retry limit is passed as the maximum pending time.
        dispatchEvent(event, ReportConfig.getRetryLimit());
    }

    public void dispatchEvent(ReportEvent2 event, int maxPendingTime) {
        if (event == null) {
            return;
        }

        // A true from shouldReport means the event is not reported.
        if (eventInterceptor != null && eventInterceptor.shouldReport(event)) {
            if (AppKeys.debug) {
                Log.d("IGGAgent", "onEvent interrupted");
            }
            return;
        }

        // Only NoRetryEvent goes through the enable check, the filter and EventController; any
        // other event type handles its own reporting through report.
        if (event instanceof NoRetryEvent) {
            NoRetryEvent ev = (NoRetryEvent) event;
            if (!ev.isEnabled(context)) {
                if (AppKeys.debug) {
                    Log.d("IGGAgent", "onEvent: filter: " + event.getClass());
                }
                return;
            }

            // applyFilter returns the interceptor's replacement when it gives one, otherwise the
            // event's own body. The result is null only when both are null.
            EventBody body = applyFilter(event, ev.getBody(context));
            if (body == null)
            {
                return;
            }

            if (AppKeys.debug) {
                Log.d("IGGAgent", "onEvent: " + body);
            }

            // The requested pending time is passed through ReportConfig.clampInterval before
            // queueing.
            int localTimeout = ReportConfig.clampInterval(maxPendingTime);
            EventController.getInstance().reportRecord(context, body, localTimeout, ev);
        } else {
            event.report(context);
        }
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public void trackEvent(String eventId, EventParams params) {
        trackEventWithParams(eventId, params, ReportConfig.getRetryLimit());
    }

    /**
     * Bypasses the interceptor and the NoRetryEvent checks and hands the id and params straight to
     * EventController.
     */
    public void trackEventWithParams(String eventId, EventParams params, int maxPendingTime) {
        if (AppKeys.debug) {
            Log.d("IGGAgent", "event_id = " + eventId);
        }
        EventController.getInstance().report(context, eventId, params, maxPendingTime);
    }

    public final void sendStartupEvents(boolean resetTimes) {
        // Order: install-register event, optional launch-time reset, at most one launch
        // interaction per day, then a throttled launch event.
        sendEvent(new InstallRegisterEvent());
        // Only the delayed path from setUserId passes true.
        if (resetTimes) {
            // Reset recorded values
            InteractLaunchEvent.resetLaunchTime();
        }
        // A launch interaction event is only sent when hasReportedToday returns false.
        if (!InteractLaunchEvent.hasReportedToday(context)){
            InteractLaunchEvent launch = InteractLaunchEvent.tryCreate(context);
            sendEvent(launch);
        }
        sendEvent(LaunchEvent.createThrottled(context, true));
    }

    public final void saveUserId(Context context) {
        // Null or empty ids are not written, so a previously stored id is kept.
        if (!TextUtils.isEmpty(userId)) {
            PreferenceStore.putString(context, "userId", userId);
        }
    }

    public final void startTracking() {
        // Reached from onDeviceReady once device-id setup reports back.
        sendStartupEvents(false);

        AppsFlyerTracker.initAppsFlyer(context, gameId);

        // continueWith runs onVersionCheck after 1500 ms whatever the delay task's outcome.
        Task.delay(1500)
                .continueWith(this::onVersionCheck);
    }

    public final void onLanguageChanged(Context context, String oldLanguage) {
        // Acts only when an earlier language was stored and differs from the current one. For
        // example, a stored "en" with a current "fr" clears the day records and sends a new launch
        // event.
        if (!TextUtils.isEmpty(oldLanguage) && !oldLanguage.equals(language)){
            InteractLaunchEvent.clearDayRecord(context);
            // The per-user day key uses the id from loadUserId, which may load and cache it from
            // preferences.
            String dayKey = "SA_RECORD_DAY_TIME_1_"+ getUserId(context);
            PreferenceStore.remove(context, dayKey);
            InteractLaunchEvent launch = InteractLaunchEvent.tryCreate(context);
            getInstance().sendEvent(launch);
            // The session time up to the switch is sent as usage, and the session clock restarts
            // so the next stop measures only time after the switch.
            if (ActivityTracker.sessionStartTime != 0) {
                long useTime = System.currentTimeMillis() - ActivityTracker.sessionStartTime;
                if (AppKeys.debug)
                    Log.e("IGGAgent", "switchLanguage useTime："+useTime);
                ActivityTracker.sessionStartTime = System.currentTimeMillis();
                UsingTimeEvent e = new UsingTimeEvent();
                e.duration = useTime;
                sendEvent(e);
            }
        }
    }

    public final void checkVersion() {
        String lastSavedVersionCode = PreferenceStore.getStringOr(context, "SA_APPLASTVERSION", "");
        String lastSavedDeviceVersion = PreferenceStore.getStringOr(context, "SA_DEVICELASTVERSION", "");
        String currentVersion = String.valueOf(ContextHelper.getAppVersion(context));
        // Concatenates SDK level and release string; for example, SDK 33 with release "13" gives
        // "3313".
        String systemVersion = Build.VERSION.SDK_INT +""+Build.VERSION.RELEASE;
        // The first run only records the value. A later mismatch stores the new value and sends an
        // UpdateVersionEvent. The app check and the OS check are separate, so both changing on one
        // launch sends two events.
        if (TextUtils.isEmpty(lastSavedVersionCode)) {
            PreferenceStore.putString(context, "SA_APPLASTVERSION", currentVersion);
        } else if (!currentVersion.equals(lastSavedVersionCode)) {
            PreferenceStore.putString(context, "SA_APPLASTVERSION", currentVersion);
            UpdateVersionEvent e = new UpdateVersionEvent();
            sendEvent(e);
        }

        if (TextUtils.isEmpty(lastSavedDeviceVersion)) {
            PreferenceStore.putString(context, "SA_DEVICELASTVERSION", systemVersion);
        } else if (!systemVersion.equals(lastSavedDeviceVersion)) {
            PreferenceStore.putString(context, "SA_DEVICELASTVERSION", systemVersion);
            UpdateVersionEvent e = new UpdateVersionEvent();
            sendEvent(e);
        }
    }

    public final void registerLifecycle(Context context) {
        DUIDUtil.InitCallback listener;
        // On later calls the listener is null, so startTracking is not triggered again.
        if (!initialized) {
            AppsFlyerTracker.initAppsFlyer(context, gameId);
            listener = deviceState -> onDeviceReady(deviceState);
            try {
                // If the context is not an Application, the cast fails and the exception is caught
                // and logged.
                ActivityTracker.registerCallbacks((Application) context);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("IGGAgent", "RegisterActivity failed e = " + e.getMessage());
            }
        } else {
            listener = null;
        }
        // Device-id init runs on every call, with or without a listener.
        DUIDUtil.init(context, listener);
    }

    private void onDeviceReady(DUIDUtil.InitResult state) {
        startTracking();
    }

    private Object onVersionCheck(Task<Void> task) {
        checkVersion();
        return null;
    }

    public void setUserId(String userId) {
        // The early return happens only in debug builds; otherwise the id is still stored and
        // used.
        if (context == null && AppKeys.debug) {
            Log.e("IGGAgent", "Must Transfer IGGAgent.init() before this");
            return;
        }
        this.userId = userId;
        saveUserId(context);

        // Once initialized, startup events are sent 650 ms later with launch times reset.
        if (initialized) {
            // AppsFlyer user tracking and the delayed startup resend run only after
            // initialization.
            AppsFlyerTracker.trackUserEvents(context, userId);
            Task.delay(650).continueWith(this::onDelayedStart);
        }

        if (AppKeys.debug)
            Log.e("IGGAgent", "Bind userIdentifier success ");
    }

    private Object onDelayedStart(Task<Void> task) {
        sendStartupEvents(true);
        return null;
    }

    /**
     * Each value is written only when it is set (non-zero or non-empty), so earlier stored values
     * are kept for anything left unset.
     */
    public final void saveConfig(Context context) {
        if (appId != 0)
            PreferenceStore.putInt(context, "app_id_new", appId);
        if (!TextUtils.isEmpty(appKey)) {
            PreferenceStore.putString(context, "app_key", appKey);
        }
        if (!TextUtils.isEmpty(url)) {
            LogUtils.logDebugTag("IGGAgent", "setUrl, cache = " + url);
            PreferenceStore.putString(context, "url", url);
        } else {
            Log.e("IGGAgent", "URL = null , you must init it");
        }

        saveUserId(context);

        if (!TextUtils.isEmpty(channel)) {
            PreferenceStore.putString(context, "channel", channel);
        }

        if (!TextUtils.isEmpty(gameId)) {
            PreferenceStore.putString(context, "gameIggId", gameId);
        }

        if (!TextUtils.isEmpty(language)) {
            // The old language is read before it is overwritten so onLanguageChanged can compare
            // it with the field.
            String oldLanguage = PreferenceStore.getString(context, "language");
            PreferenceStore.putString(context, "language", language);
            onLanguageChanged(context, oldLanguage);
        }
    }

    public static boolean isExternalStorageOK() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static int getAppId(Context context) {
        return getInstance().loadAppId(context);
    }

    public static String getAppKey(Context context) {
        return getInstance().loadAppKey(context);
    }

    public static String getChannel(Context context) {
        return getInstance().loadChannel(context);
    }

    public static Agent getInstance() {
        return INSTANCE;
    }

    public static String getLanguage(Context context) {
        return getInstance().loadLanguage(context);
    }

    public static long getMemorySize(Context context) {
        // A stored 0 means unknown, so a failed or zero query is retried on the next call, while a
        // non-zero size is cached.
        long sz = PreferenceStore.getLong(context, "memory", 0);
        if (sz == 0) {
            try {
                sz = queryMemorySize(context);
                if (sz != 0)
                    PreferenceStore.putLong(context, "memory", sz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sz;
    }

    public static long getStorageSize(Context context) {
        // Same caching as getMemorySize, using the "storage" key and queryExternalStorageSize.
        long sz = PreferenceStore.getLong(context, "storage", 0);
        if (sz == 0) {
            try {
                sz = queryExternalStorageSize();
                if (sz != 0)
                    PreferenceStore.putLong(context, "storage", sz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sz;
    }

    public static long queryExternalStorageSize() {
        // Stays -1 when external storage is not mounted or StatFs throws.
        long result = -1;
        try {
            if (isExternalStorageOK()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize;
                // The long-returning StatFs methods are used from JELLY_BEAN_MR2 on; older levels
                // use the int versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = stat.getBlockSizeLong();
                    result = stat.getBlockCountLong();
                } else {
                    blockSize = stat.getBlockSize();
                    result = stat.getBlockCount();
                }
                // Total bytes are block count times block size; for example, 1_000_000 blocks of
                // 4096 bytes give 4_096_000_000.
                result *= blockSize;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static long queryMemorySize(Context context) {
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 2048);
            String firstLine = reader.readLine();
            // Takes the first line from "MemTotal:" onward, and the digits are stripped out below.
            String memTotal = firstLine.substring(firstLine.indexOf("MemTotal:"));
            reader.close();
            int memTotalKb = Integer.parseInt(memTotal.replaceAll("\\D+", ""));
            // Multiplying by a long avoids int overflow; for example, 3906880 kB becomes
            // 4000645120 bytes.
            return memTotalKb * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getUrl(Context context) {
        return getInstance().loadUrl(context);
    }

    public static String getUserId(Context context) {
        return getInstance().loadUserId(context);
    }

    public final int loadAppId(Context context) {
        // A stored 0 leaves appId at 0, so the preference is read again on the next call.
        if (appId == 0)
            appId = PreferenceStore.getInt(context, "app_id_new", 0);
        return appId;
    }

    public final String loadAppKey(Context context) {
        // Once loaded, even an empty string is kept and the preference is not read again.
        if (appKey == null)
            appKey = PreferenceStore.getStringOr(context, "app_key", "");
        return appKey;
    }

    public final String loadChannel(Context context) {
        if (channel == null)
            channel = PreferenceStore.getStringOr(context, "channel", "");
        return channel;
    }

    public String getServerId() {
        return serverId;
    }

    public final String loadLanguage(Context context) {
        if (language == null)
            language = PreferenceStore.getStringOr(context, "language", "");
        return language;
    }

    public final String loadUrl(Context context) {
        if (url == null)
            url = PreferenceStore.getStringOr(context, "url", "");
        return url;
    }

    public final String loadUserId(Context context) {
        if (userId == null)
            userId = PreferenceStore.getStringOr(context, "userId", "");
        return userId;
    }

    /**
     * Default value returned by getTimeZone.
     */
    public String timeZone = "GMT-5";

    public String getTimeZone() {
        return timeZone;
    }

    public EventBody applyFilter(ReportEvent2 event, EventBody body)
    {
        EventBody filtered = null;
        // The interceptor's result replaces the body only when it is non-null.
        if (eventInterceptor != null)
            filtered = eventInterceptor.filterBatch(event, body);

        return filtered != null ? filtered : body;
    }

}
