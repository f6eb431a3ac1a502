/*
 * Reads and writes string and boolean values in a private preferences file. A null context is
 * tolerated everywhere: getPrefs returns null, setters then do nothing and getters return the
 * caller's default. Writes use apply, so a value is visible to reads at once while the disk write
 * runs in the background.
 */
package app.gamecenter.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null)
            return prefs.getString(key, defValue);
        return defValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean(key, value);
                editor.apply();
            }
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null)
            return prefs.getBoolean(key, defValue);
        return defValue;
    }

    public static SharedPreferences getPrefs(Context context) {
        if (context == null)
            return null;

        // A different file from the one AdPreferenceUtil reads, so keys written here are not seen
        // there.
        return context.getSharedPreferences("gamecenter_save_data", Context.MODE_PRIVATE);
    }
}
