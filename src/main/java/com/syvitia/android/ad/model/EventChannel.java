/*
 * Pairs an int app id with an app key string.
 */
package com.syvitia.android.ad.model;

import android.text.TextUtils;

public class EventChannel {
    public int app_id;
    public String app_key;

    public EventChannel() {
    }

    public EventChannel(int app_id, String app_key) {
        this.app_id = app_id;
        this.app_key = app_key;
    }

    /**
     * Null-safe read: returns null for a null channel, otherwise app_id boxed, which may be 0.
     */
    public static Integer getAppId(EventChannel eventChannel) {
        if (eventChannel != null) {
            return eventChannel.app_id;
        }
        return null;
    }

    /**
     * True only when app_id is non-zero and app_key is neither null nor empty; for example (0,
     * "k") gives false.
     */
    public boolean isAvailable() {
        return app_id != 0 && !TextUtils.isEmpty(app_key);
    }

}
