/*
 * Collects static device and environment queries: installed-package and store lookups through
 * PackageManager, storage and memory sizes, brand checks and the app's channel name. Only the
 * channel is cached, in the static channel field after the first getChannel call; every other
 * method asks the system again on each call. The brand checks all build on getBrand, and
 * findMarketApp builds on hasMarketApp.
 */
package app.gamecenter.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;



import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class DeviceUtils {
    /**
     * Null until getChannel first runs, then holds the resolved name for the rest of the process;
     * assigning it directly bypasses the meta-data lookup.
     */
    public static String channel;
    public static String TAG = "DeviceUtils";

    static {
        String deviceId = "" + System.currentTimeMillis();
    }

    public static boolean isPackageInstalled(Context context, String desPackageName) {

        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return false;

        // Installed names are lowercased before the equals check, so desPackageName only matches
        // when it is passed in lower case; an empty list gives false.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            String itemPackageName = packageInfo.packageName.toLowerCase(Locale.ENGLISH);
            if (desPackageName.equals(itemPackageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state counts as not
        // mounted.
        if (status.equals("mounted")) {
            return true;
        }

        return false;
    }

    public static long getExternalStorageSize() {
        // -1 is returned both when storage is not mounted and when StatFs fails, so callers cannot
        // tell those cases apart.
        long availableSize = -1;
        try {
            if (!isSdCardMounted())
                return -1;
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize;
            long availCount;
            // From API 18 the long getters are used, and the product is taken in long, so
            // 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 without int overflow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                availCount = sf.getBlockCountLong();
            } else {
                blockSize = sf.getBlockSize();
                availCount = sf.getBlockCount();
            }
            availableSize = availCount * blockSize;
        } catch (Exception e) {
            // the size stays -1 when it can't be read
        }
        return availableSize;
    }

    public static long getTotalMemory(Context aContext) {
        // Stays 0 when /proc/meminfo cannot be read.
        long result = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);
            String line = bufferedReader.readLine();
            // The first line is cut from "MemTotal:" onward and every non-digit is removed, so
            // "MemTotal:  3891204 kB" becomes 3891204 and the result is 3,984,592,896 bytes.
            line = line.substring(line.indexOf("MemTotal:"));
            bufferedReader.close();
            line = line.replaceAll("\\D+", "");
            result = 1024L * Integer.parseInt(line);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        if (brand != null) {
            // The regex removes all whitespace, not only at the ends, so a brand with inner spaces
            // becomes one word, and that is the form the contains checks below test.
            return brand.trim().replaceAll("\\s*", "");

        }
        return "";
    }

    public static boolean isHuaweiDevice() {
        // Matching is by substring of the lowercased brand, so either string appearing anywhere in
        // it counts.
        return getBrand().trim().toLowerCase().contains("huawei") || getBrand().trim().toLowerCase().contains("honor");
    }

    public static boolean isSamsungDevice() {
        Log.e(TAG, "isSamSungDevice  :" + getBrand().trim().toLowerCase());
        return getBrand().trim().toLowerCase().contains("samsung");
    }

    public static boolean isOppoDevice() {
        return getBrand().trim().toLowerCase().contains("oppo");
    }

    public static boolean isXiaomiDevice() {
        return getBrand().trim().toLowerCase().contains("xiaomi");
    }

    public static String getChannel(Context context) {
        // Resolved once: the CHANNEL_KEY meta-data value when present and non-empty, otherwise the
        // "ggps" fallback, which is also kept when the package lookup throws.
        if (channel == null) {
            String channelName = "ggps";
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object object = applicationInfo.metaData.get("CHANNEL_KEY");
                if (object != null && !TextUtils.isEmpty(object.toString()))
                    channelName = object.toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channel = channelName;
        }
        return channel;
    }

    public static String[] findMarketApp(Context context) {
        // Stores are probed in a fixed order and the first one installed wins, filling store with
        // its package and an activity class name; with none installed store[0] stays null and the
        // method returns null rather than the array.
        String[] store = new String[2];
        if (hasMarketApp(context, "com.xiaomi.market")) { // 小米市场
            store[0] = "com.xiaomi.market";
            store[1] = "com.xiaomi.market.ui.AppDetailActivity";
        } else if (hasMarketApp(context, "com.bbk.appstore")) { // vivo
            store[0] = "com.bbk.appstore";
            store[1] = "com.bbk.appstore.ui.AppStoreTabActivity";
        } else if (hasMarketApp(context, "com.oppo.market")) { // oppo
            store[0] = "com.oppo.market";
            store[1] = "a.a.a.aoz";
        } else if (hasMarketApp(context, "com.huawei.appmarket")) { // 华为
            store[0] = "com.huawei.appmarket";
            store[1] = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";
        } else if (hasMarketApp(context, "zte.com.market")) { // 中兴
            store[0] = "zte.com.market";
            store[1] = "zte.com.market.view.zte.drain.ZtDrainTrafficActivity";
        } else if (hasMarketApp(context, "com.coolapk.market")) {  // coolapk
            store[0] = "com.coolapk.market";
            store[1] = "com.coolapk.market.activity.AppViewActivity";
        } else if (hasMarketApp(context, "com.qihoo.appstore")) { // qihu 360
            store[0] = "com.qihoo.appstore";
            store[1] = "com.qihoo.appstore.distribute.SearchDistributionActivity";
        } else if (hasMarketApp(context, "com.meizu.mstore")) { // 魅族
            store[0] = "com.meizu.mstore";
            store[1] = "com.meizu.flyme.appcenter.activitys.AppMainActivity";
        } else if (hasMarketApp(context, "com.tencent.android.qqdownloader")) { // 应用宝
            store[0] = "com.tencent.android.qqdownloader";
            store[1] = "com.tencent.pangu.link.LinkProxyActivity";
        } else if (hasMarketApp(context, "com.pp.assistant")) { //pp 助手
            store[0] = "com.pp.assistant";
            store[1] = "com.pp.assistant.activity.MainActivity";
        } else if (hasMarketApp(context, "com.wandoujia.phoenix2")) { //豌豆荚
            store[0] = "com.wandoujia.phoenix2";
            store[1] = "com.pp.assistant.activity.PPMainActivity";
        } else if (hasMarketApp(context, "com.UCMobile")) { // uc 浏览器
            store[0] = "com.UCMobile";
            store[1] = "com.pp.assistant.activity.PPMainActivity";
        }
        return TextUtils.isEmpty(store[0]) ? null : store;
    }

    public static boolean hasMarketApp(Context context, String packageName) {
        // The Intent carries only a package, so the query asks what that package resolves; one or
        // more results counts as the store being present.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                new Intent().setPackage(packageName), PackageManager.GET_INTENT_FILTERS);
        return ((list != null) && (list.size() >= 1));
    }

    public static String getDeviceId(Context context) {
        // Fully qualified because this class has the same simple name; the id comes from
        // app.device.DeviceUtils unchanged.
        return app.device.DeviceUtils.getDeviceId(context);
    }

    @SuppressLint("WrongConstant")
    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity on the device can handle intent.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

}
