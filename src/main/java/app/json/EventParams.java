/*
 * Lets code collect one event's named values and pass them wherever Gson expects a JsonElement.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * One event's fields: a JSON object. Gson's JsonObject is final, so this wraps one; Gson writes it as
 * the object it holds.
 */
public class EventParams extends JsonElement {
    public final JsonObject object = new JsonObject();

    public void putString(String key, String value) {
        // Gson stores a null value as JsonNull, and a repeated key replaces the earlier value.
        object.addProperty(key, value);
    }

    public void putNumber(String key, Number value) {
        object.addProperty(key, value);
    }

    public void put(String key, JsonElement value) {
        object.add(key, value);
    }

    /**
     * Returns null for a key never added, but JsonNull for one added with a null value.
     */
    public JsonElement get(String key) {
        return object.get(key);
    }

    public Set<String> keySet() {
        return object.keySet();
    }

    @Override
    public boolean isJsonObject() {
        return true;
    }

    @Override
    public JsonObject getAsJsonObject() {
        return object;
    }

    @Override
    public EventParams deepCopy() {
        EventParams copy = new EventParams();
        for (String key : object.keySet()) {
            // Values are never null here, since Gson stores null as JsonNull; keys are copied in
            // their insertion order.
            copy.object.add(key, object.get(key).deepCopy());
        }
        return copy;
    }
}
