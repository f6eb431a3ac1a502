/*
 * Device facts read from the package manager, the build brand and /proc/meminfo. The brand checks
 * all build on getBrand, and the memory tier is cached in a static field after its first
 * computation. getUniqueId passes the AppContextHolder context to the device package helper.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;

public final class DeviceUtils {

    /**
     * -1 means not computed yet. getMemoryLevel fills it without locking, so two threads may both
     * read meminfo, but both store the same tier.
     */
    public static int memoryLevel = -1;


    public static boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = AppContextHolder.getInstance().getContext().getApplicationContext().getPackageManager();
        List<PackageInfo> installedPackages = null;
        if (packageManager == null) {
            return false;
        }
        try {
            installedPackages = packageManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (installedPackages != null) {
            for (PackageInfo next : installedPackages) {
                // Only the installed name is lowercased, so packageName must already be lowercase
                // to match; a null packageName throws here.
                if (packageName.equals(next.packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        // Removes all whitespace, so a brand such as "A B" becomes "AB"; a null brand becomes an
        // empty string.
        return brand != null ? brand.trim().replaceAll("\\s*",""): "";
    }
    
    public static String getUniqueId() {
        return app.device.DeviceUtils.getDeviceId(AppContextHolder.getInstance().getContext());
    }

    public static int getMemoryLevel() {
        int i = memoryLevel;
        if (i != -1) {
            return i;
        }
        long readTotalMem = readTotalMemoryGb();
        // Tiers by whole GB: 1 or less gives 1, 2 or 3 gives 2, and 4 or more gives 3. A failed
        // read returns 0, which falls in tier 1 and is cached.
        memoryLevel = readTotalMem <= 1 ? 1 : (1 < readTotalMem && readTotalMem < 4) ? 2 : 3;
        return memoryLevel;
    }

    // Reads MemTotal (kB) from /proc/meminfo and rounds it up to whole GB
    public static long readTotalMemoryGb() {
        BufferedReader reader = null;
        String readLine = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fileReader, 8192);
            readLine = reader.readLine();
            // The first line is expected to hold the label, the number and the unit, so the number
            // sits at index 1 after splitting on whitespace.
            readLine = readLine.split("\\s+")[1];
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readLine != null) {
            // 1048576 is the number of kB in a GB. For example, 3901456 kB divided by 1048576 is
            // about 3.72, which rounds up to 4.
            return (long) Math.ceil(Float.valueOf(readLine) / 1048576.0f);
        }
        return 0L;
    }

    public static boolean isHuawei() {
        // Substring match after lowercasing, so either name anywhere in the brand counts.
        return getBrand().trim().toLowerCase().contains("huawei") || getBrand().trim().toLowerCase().contains("honor");
    }

    public static boolean isOppo() {
        return getBrand().trim().toLowerCase().contains("oppo");
    }

    public static boolean isSamsung() {
        return getBrand().trim().toLowerCase().contains("samsung");
    }

    public static boolean isXiaomi() {
        return getBrand().trim().toLowerCase().contains("xiaomi");
    }

}
