/*
 * Replaces MMKV's native calls under Robolectric with plain Java maps, so MMKV's own Java wrapper
 * can run in JVM tests. A store id gets its handle on the first request: the handle is the store's
 * 1-based position in the stores list, so store(handle) reads index handle - 1. checkProcessMode
 * wraps that handle in a real MMKV object. Instance methods whose native signature carries no
 * handle read it back from that object's nativeHandle field. Both tables are static and shared by
 * every MMKV in the JVM.
 */
package com.game.center.testing;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test stand-in for MMKV's native library, which the JVM cannot load: MMKV's own Java code runs, and its
 * native store is an in-memory map per store id, kept for the test.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Store id to handle; entries are never removed, so an id keeps the same handle for the whole
     * JVM run.
     */
    private static final Map<String, Long> handles = new HashMap<>();
    /**
     * Index i holds the store for handle i + 1; stores are only appended and reset only empties
     * them, so every handle already issued stays valid.
     */
    private static final ArrayList<Map<String, Object>> stores = new ArrayList<>();

    @RealObject
    private MMKV realMMKV;

    // Stores keep their handles across tests (MMKV objects held in static fields stay valid); their values are cleared.
    @Resetter
    public static void reset() {
        for (Map<String, Object> store : stores) store.clear();
    }

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        // Only records rootDir in MMKV's static field; no native library is loaded, and the loader
        // and log arguments are ignored.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        // Example: the first id asked for gets handle 1 and the next new id gets 2; asking for the
        // first id again returns 1 and adds no store. Mode, key, path and capacity play no part,
        // so stores differ only by id.
        return handles.computeIfAbsent(mmapID, id -> {
            stores.add(new LinkedHashMap<>());
            return (long) stores.size();
        });
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default store is one more id in the same table, so it gets a handle like any other
        // and shares the reset rules.
        return getMMKVWithID("mmkv.default", mode, cryptKey, null, 0);
    }

    @Implementation
    protected static MMKV checkProcessMode(long handle, String mmapID, int mode) {
        // Builds the MMKV wrapper through its long constructor around the handle; no process-mode
        // check takes place.
        return ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, handle));
    }

    private static Map<String, Object> store(long handle) {
        // A handle not issued by getMMKVWithID, such as 0, falls outside the list and throws
        // IndexOutOfBoundsException.
        return stores.get((int) handle - 1);
    }

    private static boolean put(long handle, String key, Object value) {
        // The value is kept boxed as passed, and every write reports success.
        store(handle).put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        // A missing key gives defaultValue. Values keep their boxed type, so a key written by
        // encodeInt and read by decodeLong throws ClassCastException instead of converting.
        Object value = store(handle).get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // Null removes the key instead of storing null, so containsKey is false afterwards and
        // decodeString returns its default.
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        // Null when the key is absent, because the default passed is null.
        return get(handle, key, null);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        return get(handle, key, null);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        // LinkedHashMap keeps first-insertion order, so keys come back in the order they were
        // first written; rewriting a key keeps its place. filterExpire has no effect because
        // nothing expires here.
        return store(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // This native takes no handle, so each key is removed from the store of this shadow's own
        // MMKV object.
        for (String key : keys) {
            removeValueForKey(handle(), key);
        }
    }

    @Implementation
    protected void clearAll() {
        store(handle()).clear();
    }

    private long handle() {
        // Reads the handle that the real MMKV object holds, for the natives that are not passed
        // one.
        return ReflectionHelpers.getField(realMMKV, "nativeHandle");
    }
}
