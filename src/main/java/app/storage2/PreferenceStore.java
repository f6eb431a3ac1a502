/*
 * Wraps KvStore so that callers never see its exceptions. Reads return the given default when the
 * lookup throws; getString uses "" as its default. Writes and removes do nothing when the key is
 * null or empty. Writes return false on any failure. The event classes keep their per-user send
 * records here.
 */
package app.storage2;

import android.content.Context;
import android.text.TextUtils;

import app.storage.KvStore;

public class PreferenceStore {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            return KvStore.getBoolean(context, key, defValue);
        } catch (Throwable ignored) {
            return defValue;
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        try {
            return KvStore.getInt(context, key, defValue);
        } catch (Throwable ignored) {
            return defValue;
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        try {
            return KvStore.getLong(context, key, defValue);
        } catch (Throwable ignored) {
            return defValue;
        }
    }

    /**
     * Same as getStringOr with the default fixed to "".
     */
    public static String getString(Context context, String key) {
        try {
            return KvStore.getString(context, key, "");
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static String getStringOr(Context context, String key, String defValue) {
        try {
            return KvStore.getString(context, key, defValue);
        } catch (Throwable ignored) {
            return defValue;
        }
    }

    /**
     * Delegates to KvStore.init, which readies MMKV; stored values stay.
     */
    public static void clearAll(Context context) {
        KvStore.init(context);
    }

    /**
     * Returns KvStore's own result only when the key is non-empty and no exception is thrown;
     * otherwise returns false.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return KvStore.putBoolean(context, key, value);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public static boolean putInt(Context context, String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return KvStore.putInt(context, key, value);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * The events store their send times through this, so a false result means the record was not
     * saved.
     */
    public static boolean putLong(Context context, String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return KvStore.putLong(context, key, value);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public static boolean putString(Context context, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return KvStore.putString(context, key, value);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * remove returns nothing, so a skipped or failed removal goes unnoticed. The events' failed
     * handlers can pass a key that is still null.
     */
    public static void remove(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                KvStore.remove(context, key);
            } catch (Throwable ignored) {
            }
        }
    }
}
