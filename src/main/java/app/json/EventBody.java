/*
 * Lets code build a report's event list and pass it where Gson expects a JsonElement.
 */
package app.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The events of one report: a JSON array. Gson's JsonArray is final, so this wraps one; Gson writes
 * it as the array it holds.
 */
public class EventBody extends JsonElement {
    public final JsonArray array = new JsonArray();

    public void add(JsonElement element) {
        // Gson stores a null element as JsonNull, so it still takes a slot and counts in size().
        array.add(element);
    }

    public JsonElement get(int index) {
        return array.get(index);
    }

    public int size() {
        return array.size();
    }

    @Override
    public boolean isJsonArray() {
        return true;
    }

    @Override
    public JsonArray getAsJsonArray() {
        return array;
    }

    @Override
    public EventBody deepCopy() {
        EventBody copy = new EventBody();
        // array.deepCopy() copies every element into a new array, so later edits to either body
        // never reach the other.
        copy.array.addAll(array.deepCopy());
        return copy;
    }
}
