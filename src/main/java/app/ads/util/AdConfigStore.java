/*
 * Reads and writes the ad settings in the shared preference file through PrefsUtils, with each
 * getter and setter pair bound to one fixed key. Backup configs get one key per ad unit through a
 * suffix. When nothing is stored, strings default to empty, the report flag to 1 and the config
 * time to 0. The show-ad rule list is stored as a string joined with '#' and parsed back into
 * integers.
 */
package app.ads.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdConfigStore {
    public static String getAdConfig(Context context) {
        return PrefsUtils.getStringPref(context, "adConfigNew", "");
    }

    public static String getAdDomain(Context context) {
        return PrefsUtils.getStringPref(context, "ADDOMAIN", "");
    }

    public static String getSplashList(Context context) {
        return PrefsUtils.getStringPref(context, "adSplashList", "");
    }

    public static String getBackupAdConfig(Context context, String unitId) {
        // The key is the prefix plus unitId, so each unit has its own entry; a null unitId gives
        // the key ending in "null".
        return PrefsUtils.getStringPref(context, "adConfigBackup_" + unitId, "");
    }

    public static int getIsReport(Context context) {
        return PrefsUtils.getIntPref(context, "IS_REPORT", 1);
    }

    public static long getConfigTime(Context context) {
        return PrefsUtils.getLongPref(context, "adConfigTime", 0);
    }

    public static List<Integer> getReportShowAdRules(Context context) {
        List<Integer> integers = new ArrayList<>();
        String stringPref = PrefsUtils.getStringPref(context, "REPORT_SHOWAD_RULE", "");
        // Stored strings begin with '#', so "#3#5" splits into "", "3" and "5". The empty piece
        // and any non-numeric piece throw and are skipped, which yields [3, 5]. An unset
        // preference yields an empty list.
        String[] split = stringPref.split("#");
        for (int i = 0; i < split.length; i++) {
            try {
                integers.add(Integer.valueOf(split[i]));
            } catch (Exception e) {
            }
        }
        return integers;
    }

    public static void setAdConfig(Context context, String config) {
        PrefsUtils.putStringPref(context, "adConfigNew", config);
    }

    public static void setAdDomain(Context context, String domain) {
        PrefsUtils.putStringPref(context, "ADDOMAIN", domain);
    }

    public static void setBackupAdConfig(Context context, String config, String unitId) {
        PrefsUtils.putStringPref(context, "adConfigBackup_" + unitId, config);
    }

    public static void setIsReport(Context context, int value) {
        PrefsUtils.putIntPref(context, "IS_REPORT", value);
    }

    public static void setConfigTime(Context context, long time) {
        PrefsUtils.putLongPref(context, "adConfigTime", time);
    }

    public static void setReportShowAdRules(Context context, List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (Integer num : list) {
                // Each number is prefixed with '#', so [3, 5] becomes "#3#5". A null or empty list
                // stores "", which reads back as an empty list. A null element is written as
                // "null", which the reader skips.
                sb.append("#");
                sb.append(num);
            }
        }
        PrefsUtils.putStringPref(context, "REPORT_SHOWAD_RULE", sb.toString());
    }
}
