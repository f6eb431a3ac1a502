/*
 * Tracks dialogs per key in a singleton map. Every method is synchronized on the instance, so
 * their updates never interleave. A key stays in the map only while its list holds at least one
 * dialog, which is what hasDialog tests.
 */
package app;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialogs showing, grouped by a key (BaseCommonDialog uses its context's hash code).
 */
public final class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private final Map<String, List<Dialog>> dialogs = new HashMap<>();

    public static DialogManager getInstance() {
        return instance;
    }

    public synchronized void addDialog(String key, Dialog dialog) {
        List<Dialog> list = dialogs.get(key);
        if (list == null) {
            list = new ArrayList<>();
            dialogs.put(key, list);
        }
        list.add(dialog);
    }

    public synchronized void removeDialog(String key, Dialog dialog) {
        List<Dialog> list = dialogs.get(key);
        // remove returns false for a dialog that was never added, leaving the list untouched; a
        // dialog added twice needs two removals.
        if (list != null && list.remove(dialog) && list.isEmpty()) {
            dialogs.remove(key);
        }
    }

    public synchronized boolean hasDialog(String key) {
        return dialogs.containsKey(key);
    }
}
