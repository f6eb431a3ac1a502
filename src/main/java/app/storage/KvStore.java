/*
 * Wraps one MMKV store with the ID "app_common" behind static typed getters and setters. init must
 * succeed before getStore is first used, because getStore only opens the store and MMKV must be
 * initialized before that. Every Context parameter of the accessors is ignored.
 */
package app.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class KvStore {

    public static volatile boolean initialized = false;
    public static MMKV instance = null;


    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before the call and cleared if initialize throws, so a failed
            // attempt can be retried by calling init again.
            initialized = true;
            try {
                MMKV.initialize(context);
            } catch (Throwable e) {
                initialized = false;
            }
        }
    }

    public static MMKV getStore() {
        if (instance == null) {
            synchronized (KvStore.class) {
                // Checked again under the lock so that concurrent first callers open the store
                // only once.
                if (instance == null) {
                    instance = MMKV.mmkvWithID("app_common");
                }
            }
        }
        return instance;
    }

    public static boolean getBoolean(Context context, final String key, final boolean def) {
        return getStore().decodeBool(key, def);
    }

    public static int getInt(Context context, final String key, final int def) {
        return getStore().decodeInt(key, def);
    }

    public static long getLong(Context context, final String key, final long def) {
        return getStore().decodeLong(key, def);
    }

    public static String getString(Context context, final String key, final String def) {
        return getStore().decodeString(key, def);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // Each put returns the boolean from MMKV's encode, and the getters return def when the key
        // is absent.
        return getStore().encode(key, value);
    }

    public static boolean putInt(Context context, final String key, final int value) {
        return getStore().encode(key, value);
    }

    public static boolean putLong(Context context, final String key, final long value) {
        return getStore().encode(key, value);
    }

    public static boolean putString(Context context, String key, String value) {
        return getStore().encode(key, value);
    }

    public static void remove(Context context, final String key) {
        getStore().removeValueForKey(key);
    }
}
