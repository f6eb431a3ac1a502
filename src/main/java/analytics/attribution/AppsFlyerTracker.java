/*
 * Wraps the AppsFlyer SDK singleton in static calls. initAppsFlyer registers the dev key from
 * GameConfig and the game id, then starts the SDK; trackEvents and trackUserEvents log sessions on
 * the same getInstance() object it configured.
 */
package analytics.attribution;

import android.content.Context;

import app.center.event.GameConfig;
import com.appsflyer.AppsFlyerLib;

import java.util.Collections;

/**
 * Install attribution through AppsFlyer's SDK, with the dev key of the app's settings
 * (appsflyer_dev_key); without a key the SDK starts nothing.
 */
public final class AppsFlyerTracker {

    public static void initAppsFlyer(Context context, String gameId) {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        // The null argument is the conversion listener, so no attribution data is delivered back
        // to the app.
        lib.init(GameConfig.Companion.getAppsFlyerDevKey(), null, context);
        lib.setAdditionalData(Collections.singletonMap("game_id", gameId));
        lib.start(context);
    }

    /** A visible activity counts as a session. */
    public static void trackEvents(Context context) {
        AppsFlyerLib.getInstance().logSession(context);
    }

    public static void trackUserEvents(Context context, String userId) {
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(userId, context);
    }
}
