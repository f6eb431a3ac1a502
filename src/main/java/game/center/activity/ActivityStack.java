/*
 * Keeps a single shared, ordered list of activities that other code feeds through push, moveToTop
 * and removeActivity; the last entry is the top. The queries read that list: the top entry,
 * whether it or any entry is a game player, and a bulk finish that spares the game players.
 */
package game.center.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities in order, the last resumed on top, as the Application's lifecycle
 * callbacks report them. A game player is a GameWebViewActivity (or its offline subclass) or a
 * GameWebActivity.
 */
public final class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list only once; an activity not yet in it is
        // simply appended.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The app's activity on top, or null when none is open.
     */
    public Activity getTopGameActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isTopGameWebActivity() {
        Activity top = getTopGameActivity();
        return top != null && isGameWeb(top);
    }

    /**
     * True while a game player is open, whatever stands over it.
     */
    public boolean isGameInFront() {
        for (Activity activity : activities) {
            if (isGameWeb(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity but the game players and the caller.
     */
    public void finishAllExceptWebView(Activity caller) {
        // Walks a copy, so the list can change during the loop without breaking it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != caller && !isGameWeb(activity)) {
                activity.finish();
            }
        }
    }

    private static boolean isGameWeb(Activity activity) {
        // Goes by the class's simple name: any name containing GameWeb counts, and a subclass
        // counts only if its own name does.
        return activity.getClass().getSimpleName().contains("GameWeb");
    }
}
