/*
 * Static helpers over the package manager and activity manager, mostly reached through the context
 * from AppContextHolder. They read the channel from manifest metadata, report the package name,
 * test whether an intent or package resolves to any activity, and check whether this app's process
 * is in the foreground. getChannel and getPackageName turn lookup failures into a fallback value
 * instead of throwing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.AppContextHolder;

import java.util.List;

public class AppUtils {

    public static String getChannel() {
        // Returned when the lookup throws, the key is absent, or its value is empty. A missing
        // metaData bundle makes the get call throw, and the catch then keeps this value.
        String channel = "ggps";
        try {
            Object channelValue = AppContextHolder.getInstance().getContext().getPackageManager().getApplicationInfo(AppContextHolder.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.get("CHANNEL_KEY");
            // Both checks are needed: isEmpty rejects null and empty collections or arrays,
            // TextUtils rejects a value whose string form is empty.
            if (!EmptyUtils.isEmpty(channelValue) && !TextUtils.isEmpty(channelValue.toString())) {
                channel = channelValue.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.INSTANCE.logError("当前渠道号：" + channel);
        return channel;
    }

    public static String getPackageName(Context context) {
        try {
            // Null only when the lookup throws NameNotFoundException; otherwise this context's own
            // package name as the package manager reports it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity matches; unlike getChannel, nothing here is caught.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
    }

    /**
     * False when there is no context, no activity manager or no process list; otherwise true only
     * for a foreground process of this package.
     */
    public static boolean isAppForeground() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                        // Requires the exact package name, so a process running under a different
                        // process name is not counted even if it belongs to this app.
                        if ((processInfo != null) && processInfo.processName.equals(context.getPackageName())
                                && (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    public static boolean isPackageInstalledForIntent(Context context, String packageName) {
        // Any activity exported under the package counts as installed.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(new Intent().setPackage(packageName), PackageManager.GET_INTENT_FILTERS);
        return list != null && list.size() >= 1;
    }
    
}
