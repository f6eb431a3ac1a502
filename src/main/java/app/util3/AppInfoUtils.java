package app.util3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.json.EventParams;
import com.google.gson.JsonElement;
import app.config.AppKeys;
import app.device.ContextHelper;
import analytics.attribution.TimeSyncInterceptor;

import java.util.Set;

public class AppInfoUtils {

    public static Boolean isMainProcess;
    public static String deviceBrand;

    /**
     * Returns null when anything throws. Caller keys that are empty or hold null values are
     * skipped, and caller keys can overwrite event, behavior_id or timestamp.
     */
    public static EventParams buildEvent(String behaviorId, EventParams allParam) {
        EventParams eventData = null;
        try {
            eventData = new EventParams();
            eventData.putString("event", "clientBehavior");
            eventData.putString("behavior_id", behaviorId);
            eventData.putNumber("timestamp", TimeSyncInterceptor.getServerTime());

            if (allParam != null) {
                Set<String> paramsKeys = allParam.keySet();
                for (String k : paramsKeys) {
                    if (!TextUtils.isEmpty(k)) {
                        JsonElement e = allParam.get(k);
                        if (e != null) {
                            eventData.put(k, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return eventData;
    }

    /**
     * Reads the app id from the AndroidManifest.xml, returns 0 if it is missing.
     *
     * @param ctx The current application context.
     * @return The app id from the AndroidManifest.xml, returns 0 if it is missing.
     */
    public static int getAppId(Context ctx) {
        if (ctx == null)
            return 0;

        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // getInt gives 0 when the key is absent, so an id of 0 counts as missing.
                int gsri = appInfo.metaData.getInt(AppKeys.appIdMetaName);
                if (gsri != 0) {
                    return gsri;
                } else if (AppKeys.debug) {
                    Log.e("SdkLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                }
            }
        } catch (Exception e) {
            if (AppKeys.debug) {
                Log.e("SdkLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                e.printStackTrace();
            }
        }

        return 0;
    }


    /**
     * Reads the app key from the AndroidManifest.xml, returns "" if it is missing.
     *
     * @param ctx The current application context.
     * @return The app key from the AndroidManifest.xml, returns "" if it is missing.
     */
    public static String getAppKey(Context ctx) {
        if (ctx == null)
            return "";

        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String gsri = appInfo.metaData.getString(AppKeys.appKeyMetaName);
                if (!TextUtils.isEmpty(gsri)) {
                    return gsri;
                } else if (AppKeys.debug) {
                    Log.e("SdkLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                }
            }
        } catch (Throwable e) {
            if (AppKeys.debug) {
                Log.e("SdkLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * @return the lower-cased device brand
     */
    public static String getDeviceBrand() {
        // cache it
        if (TextUtils.isEmpty(deviceBrand)) {
            String brand = Build.BRAND;
            if (brand != null)
                deviceBrand = brand.toLowerCase();
        }
        return deviceBrand;
    }

    /**
     * Get current process ID
     */
    public static int getProcessId(Context context) {
        return ContextHelper.getProcessId(context);
    }

    /**
     * Check if the process is from Main UI process
     *
     * @return true if it is running in main process or false if it running in a child process
     */
    public static boolean isMainProcess(Context context) {
        if (isMainProcess == null && context != null) {
            // cache it
            String currentProcName = ContextHelper.getProcessName(context);
            // '\072' is ':'. Process names containing it are treated as child processes, and an
            // empty name is never main.
            isMainProcess = !TextUtils.isEmpty(currentProcName) && currentProcName.lastIndexOf('\072') == -1;
        }
        return isMainProcess != null ? isMainProcess : false;
    }

}
