/*
 * Queries device facts: whether a package is installed, and the device brand, with vendor checks
 * built on that brand.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class DeviceUtils {


    public static boolean isPackageInstalled(Context c, String pkg) {
        boolean installed = false;

        PackageManager pm = c.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }

        // Every installed package name is lowercased before comparison while pkg is used as given,
        // so pkg must already be lowercase to match.
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            String pname = pi.packageName.toLowerCase(Locale.ENGLISH);
            if (pkg.equals(pname)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        if (brand != null) {
            // The regex removes all whitespace, so a brand of "A B " becomes "AB". A null brand
            // becomes an empty string.
            brand = brand.trim().replaceAll("\\s*", "");
        } else {
            brand = "";
        }

        return brand;
    }


    public static boolean isHuawei() {
        // Matching is a case-insensitive substring search, so any brand containing honor also
        // counts here.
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
