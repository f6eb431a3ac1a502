package app.util;

import android.os.Parcelable;
import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * MMKVHelper
 */

public class MmkvHelper {

    public static MmkvHelper instance;

    public static MMKV mmkv;

    public MmkvHelper() {
        // Opens the default MMKV instance; the static field is set only when getInstance first
        // runs, so the static putValue throws before that.
        mmkv = MMKV.defaultMMKV();
    }

    public static MmkvHelper getInstance() {
        if (instance == null) {
            synchronized (MmkvHelper.class) {
                if (instance == null) {
                    instance = new MmkvHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Dispatches by runtime type so each value is stored with its native encoding; reading back
     * needs the getter of the same type.
     */
    public static void putValue(final String key, final Object value) {
        if (value instanceof String) {
            mmkv.encode(key, (String)value);
            return;
        }
        if (value instanceof Integer) {
            mmkv.encode(key, (Integer)value);
            return;
        }
        if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean)value);
            return;
        }
        if (value instanceof Float) {
            mmkv.encode(key, (Float)value);
            return;
        }
        if (value instanceof Long) {
            mmkv.encode(key, (Long)value);
            return;
        }
        if (value instanceof Double) {
            mmkv.encode(key, (Double)value);
            return;
        }
        if (value instanceof byte[]) {
            mmkv.encode(key, (byte[])value);
            return;
        }
        // Any other type is stored as its toString form; a null value throws here.
        mmkv.encode(key, value.toString());
    }

    /**
     * Get boolean.
     *
     * @param key          The key
     * @param defaultValue the default value
     * @return the stored boolean, or the default value
     */
    public Boolean getBooleanValue(final String key, final Boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /**
     * Get int.
     *
     * @param key          The key.
     * @param defaultValue {@link Integer}
     * @return the stored int, or the default value
     */
    public Integer getIntValue(final String key, final int defaultValue) {
        return getInt(key, defaultValue);
    }


    /**
     * Get long.
     *
     * @param key          The key.
     * @param defaultValue {@link Long}
     * @return the stored long, or the default value
     */
    public Long getLongValue(final String key, final Long defaultValue) {
        return getLong(key, defaultValue);
    }

    /**
     * Get string.
     *
     * @param key          The key
     * @param defaultValue {@link String}
     * @return the stored string, or the default value if key not found
     */
    public String getStringValue(final String key, final String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * Get {@link Parcelable}.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass){
        return mmkv.decodeParcelable(key, tClass);
    }


    /**
     * Get a boolean value from the given key
     *
     * @param key          key of the value to get
     * @param defaultValue defaultValue if key not exist
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * get a int value from the given key
     *
     * @param key          key of the value to get
     * @param defaultValue defaultValue if key not exist
     */
    public Integer getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    /**
     * get a long value from the given key
     *
     * @param key          key of the value to get
     * @param defaultValue defaultValue if key not exist
     */
    public Long getLong(String key, Long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    /**
     * get a string value from the given key
     *
     * @param key          key of the value to get
     * @param defaultValue defaultValue if key not exist
     */
    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }


    public void putParcelable(String key, Parcelable value) {
        // Logs whether the write succeeded; the result is not returned to the caller.
        Log.d("MMKVHelper", "putObject: key is " + key + "result is " + mmkv.encode(key, value));
    }

    /**
     * 按值的类型保存
     *
     * @param key   String 键名
     * @param value Object 键值 可能是String 可能是Boolean 也可能是long 也可能是float
     */
    public void put(String key, Object value) {
        putValue(key,value);
    }

    /**
     * 保存 对象类型
     */
    public void putObject(String key, Object object) {
        putValue(key,object);
    }

    /**
     * 保存 数字类型Number
     *
     * @param number 包含整数和浮点数
     */
    public void putNumber(String key, Object number) {
        putValue(key,number);
    }

    /**
     * 保存 boolean类型
     */
    public void putFlag(String key, Object boolValue) {
        putValue(key,boolValue);
    }
}
