/*
 * Serializes objects with one shared default Gson created in the static initializer; toJson
 * returns null only if that public field has been set to null.
 */
package app.util;

import com.google.gson.Gson;

public class GsonUtils {

    public static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static String toJson(Object object) {
        String json = null;
        if (GsonUtils.gson != null) {
            json = gson.toJson(object);
        }
        return json;
    }

}
