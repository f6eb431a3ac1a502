/*
 * Wraps Gson for writing and parsing JSON, building a new default Gson on every call so no
 * configuration is shared between calls.
 */
package app.gamecenter.util2;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;

import com.google.gson.GsonBuilder;

public class JsonUtil {
    public static String toJsonUnderscore(Object object) {
        GsonBuilder builder = new GsonBuilder();
        // Field names are written in lower case with underscores, so userName becomes user_name;
        // fromJson uses default naming and does not map them back.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(object);
    }

    public static String toJson(Object object) {
        GsonBuilder builder = new GsonBuilder();
        return builder.create().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        return builder.create().fromJson(json, clazz);
    }
}
