/*
 * Reads and removes string entries in one private preferences file, separate from the file
 * SharedPrefsUtil uses; every call looks the file up again through getPrefs, and a null context is
 * not guarded.
 */
package app.gamecenter.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferenceUtil {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("AD-PREFERENCESNEW", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.apply();
    }
}
