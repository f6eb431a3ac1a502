/*
 * Wraps the default SharedPreferences in the INSTANCE singleton with one shared editor. init,
 * called from PayConfig.init, stores the application context and opens the preferences. Every
 * accessor first calls ensurePrefs, which opens them lazily from the stored context if init never
 * did.
 */
package pay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PrefsCache {

    public static final PrefsCache INSTANCE = new PrefsCache();

    public static PrefsCache getInstance() {
        return INSTANCE;
    }


    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;


    /**
     * Static so that the lazy path in ensurePrefs can reach the context stored by init.
     */
    public static Context appContext;

    public void init(Context context) {
        appContext = context;
        initPrefs(appContext);
    }

    public synchronized int getInt(String key, int defaultValue) {
        ensurePrefs();
        return prefs.getInt(key, defaultValue);
    }

    public void ensurePrefs() {
        try {
            // 防止SP没有初始化
            if (prefs == null) {
                // Reached only when init was skipped or got a null context, and any exception here
                // is caught and printed.
                prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                editor = prefs.edit();

                int size = prefs.getAll().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPrefs(Context context) {

        if (prefs == null && (context != null || context != null)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Log.d("1", "sp第一次初始化:" + prefs.getAll());
            editor = prefs.edit();
            int size = prefs.getAll().size();

        }
    }


    public synchronized void remove(String key) {
        ensurePrefs();
        editor.remove(key);
        // commit writes synchronously, so the key is already gone from storage when remove
        // returns.
        editor.commit();
    }

    public void putInt(String key, int value) {
        ensurePrefs();
        editor.putInt(key, value);
        // Unlike remove, apply persists asynchronously, and this method is not synchronized.
        editor.apply();
    }
}
