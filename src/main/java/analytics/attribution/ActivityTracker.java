/*
 * Measures sessions and per-activity page time from activity lifecycle callbacks and sends the
 * results as events through Agent. registerCallbacks installs the one shared callbacks object.
 * When an activity starts, the static counter goes up, and the first start records the session
 * start time; each start also stamps a start time for that activity's class name. A stop that
 * brings the counter to zero builds a UsingTimeEvent. A destroy builds a PageViewEvent from the
 * stored start time. The counting and timing happen on the calling thread, and only while Agent is
 * enabled. Sending happens in a background task through runSafely, along with a launch interaction
 * event for any class not in Agent's ignore set.
 */
package analytics.attribution;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RestrictTo;

import app.device.ContextHelper;
import app.event.InteractLaunchEvent;
import app.event.PageViewEvent;
import app.event.UsingTimeEvent;

import bolts.ExecutorException;
import bolts.Task;

import java.util.HashMap;
import java.util.concurrent.Callable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ActivityTracker {

    /**
     * Wall-clock millis taken when the count goes from 0 to 1. A value of 0 means no session has
     * been recorded. Agent.onLanguageChanged also reads this field and restarts it.
     */
    public static long sessionStartTime;
    /**
     * Keyed by activity class name, so instances of the same class share one entry and a later
     * start overwrites an earlier one. The key is null when getName threw.
     */
    public static HashMap<String, Long> activityStartTimes = new HashMap<>();

    /**
     * Number of started activities not yet stopped, as counted while Agent was enabled.
     */
    public static int activityCount;

    public static void runInBackground(Callable c) {
        runSafely(c);
    }

    /**
     * The same static callbacks object is used every time, so unregistering first keeps repeated
     * calls from stacking registrations and doubling events.
     */
    public static void registerCallbacks(Application app) {
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String activityName = null;
            try {
                activityName = activity.getClass().getName();
            } catch (Throwable ignored) {
            }

            // Starts are counted only while enabled. If Agent becomes enabled later, stops of
            // activities started earlier push the count below zero, which onActivityStopped
            // clamps.
            if (Agent.getInstance().isEnabled()) {
                incrementActivityCount();
                // incrementActivityCount returns the value before the increment, so the new count
                // is read separately. For example, 0 becomes 1 and getActivityCount() returns 1,
                // which starts the session.
                if (getActivityCount() == 1)
                    sessionStartTime = System.currentTimeMillis();
                try {
                    activityStartTimes.put(activityName, System.currentTimeMillis());
                } catch (Throwable e) {
                }
            }

            // The context and name are copied into finals because the lambda runs later on a
            // background thread.
            final Context context = ContextHelper.getAppContext(activity);
            final String finalActivityName = activityName;
            runInBackground(() -> {
                AppsFlyerTracker.trackEvents(context);

                if (!Agent.getInstance().ignoredActivities.contains(finalActivityName)) {
                    InteractLaunchEvent launch = InteractLaunchEvent.tryCreate(context);
                    // tryCreate may yield null; dispatchEvent returns early on a null event.
                    Agent.getInstance().sendEvent(launch);
                }

                return null;
            });
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stays null unless this stop ends a session with a recorded start.
            UsingTimeEvent usingTime = null;
            if (Agent.getInstance().isEnabled()) {
                // The session ends when the last started activity stops; the count is held at zero
                // if starts were not counted.
                if (ActivityTracker.decrementActivityCount() <= 0) {
                    activityCount = 0;
                    if (sessionStartTime != 0) {
                        // For example, a session started at 10_000 and stopped at 70_000 reports a
                        // duration of 60_000 ms.
                        long elapsed = System.currentTimeMillis() - sessionStartTime;
                        usingTime = new UsingTimeEvent();
                        usingTime.duration = elapsed;
                    }
                }
            }

            String activityName = null;
            try {
                activityName = activity.getClass().getName();
            } catch (Throwable ignored) {
            }

            final Context context = ContextHelper.getAppContext(activity);
            final String finalActivityName = activityName;
            // Built on the lifecycle thread so the duration reflects the stop time rather than
            // when the background task runs.
            final UsingTimeEvent finalUsingTime = usingTime;
            runInBackground(() -> {

                if (!Agent.getInstance().ignoredActivities.contains(finalActivityName)) {
                    InteractLaunchEvent launch = InteractLaunchEvent.tryCreate(context);
                    Agent.getInstance().sendEvent(launch);
                }

                if (finalUsingTime != null)
                    Agent.getInstance().sendEvent(finalUsingTime);

                return null;
            });
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            PageViewEvent event = null;
            String activityName = null;
            try {
                activityName = activity.getClass().getName();
            } catch (Throwable ignored) {
            }
            if (Agent.getInstance().isEnabled()) {
                long activityStartTime = 0;
                // The entry is read but not removed, so a later destroy of the same class measures
                // from that class's most recent start.
                Long cachedActivity = activityStartTimes.get(activityName);
                if (cachedActivity != null)
                    activityStartTime = cachedActivity;
                // A page view needs a stored start above 0. For example, start 5_000 and destroy
                // 8_000 give duration 3_000 with page set to the class name.
                if (activityStartTime > 0) {
                    event = new PageViewEvent();
                    event.duration = System.currentTimeMillis() - activityStartTime;
                    event.page = activityName;
                }
            }

            final Context context = ContextHelper.getAppContext(activity);
            final String finalActivityName = activityName;
            final PageViewEvent finalEvent = event;
            runInBackground(() -> {

                if (!Agent.getInstance().ignoredActivities.contains(finalActivityName)) {
                    InteractLaunchEvent launch = InteractLaunchEvent.tryCreate(context);
                    Agent.getInstance().sendEvent(launch);
                }

                if (finalEvent != null)
                    Agent.getInstance().sendEvent(finalEvent);
                return null;
            });
        }
    };

    // Falls back to a direct call when the background executor rejects the task
    public static <T> void runSafely(Callable<T> c) {
        try {
            // getError is read right after submission. bolts wraps a rejected execute in
            // ExecutorException, and only then does c run directly on the caller's thread. An
            // exception thrown by c in the background is not an ExecutorException, so it does not
            // trigger a direct rerun.
            if (Task.callInBackground(c).getError() instanceof ExecutorException) {
                c.call();
            }
        } catch (Throwable e) {
            // Exceptions from the direct call are printed and swallowed, so lifecycle callbacks do
            // not throw.
            e.printStackTrace();
        }
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static int decrementActivityCount() {
        // Pre-decrement returns the new count, so 1 becomes 0 and returns 0, which ends the
        // session.
        return --activityCount;
    }

    public static int incrementActivityCount() {
        // Post-increment returns the old count, unlike decrementActivityCount.
        return activityCount++;
    }

}
