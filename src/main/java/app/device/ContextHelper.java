/*
 * Static helpers that read the running app's own package and process facts from any Context. They
 * fall back to an empty string, zero or null when the system cannot supply a value.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * The app's own facts read from a Context: application context, version, process.
 */
public final class ContextHelper {

    /**
     * An application context outlives any single Activity; the given context is returned itself
     * when getApplicationContext yields null.
     */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    /**
     * An unresolvable package yields 0, because getPackageInfo returns null.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    /**
     * The context argument is ignored; the pid comes from the calling process.
     */
    public static int getProcessId(Context context) {
        return Process.myPid();
    }

    /**
     * Scans running processes for one whose pid equals this process's pid. Returns null if
     * ActivityManager or its list is missing or nothing matches.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Turns a missing package into null so each version getter can pick its own default.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
