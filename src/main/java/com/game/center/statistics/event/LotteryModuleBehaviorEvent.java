/*
 * Reports that a lottery or home-page module was reached, as a moduleBehavior analytics event.
 * reportModule on the class forwards to the Companion. The Companion wraps the name in a new
 * event, logs it, and passes it to GameStatisInstance's onEvent. getJsonObject then writes event,
 * timestamp, game_app_id and module.
 */
package com.game.center.statistics.event;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.center.event.GameConfig;
import app.request.JsonRequest;
import com.google.gson.JsonObject;

@Keep
public final class LotteryModuleBehaviorEvent extends JsonRequest {

    /**
     * Used both as the log tag and as the payload's event field, so renaming it changes what is
     * reported.
     */
    public static final String TAG = "moduleBehavior";
    /**
     * Module names for reportModule. They are sent verbatim as the module field.
     */
    public static final String lottey_pageshow = "lottey_pageshow";
    public static final String lottey_receiveaward = "lottey_receiveaward";
    public static final String lottey_newuser_play = "lottey_newuser_play";
    public static final String lottey_newuser_complete = "lottey_newuser_complete";
    public static final String lottey_complete = "lottey_complete";
    public static final String homepage_newuser = "homepage_newuser";
    public static final Companion Companion = new Companion();

    public static void reportModule(String moduleName) { Companion.reportModule(moduleName); }

    /**
     * Defaults to empty, so an event built without setModule reports an empty module.
     */
    private String module = "";

    public final String getModule() {
        return this.module;
    }

    public final void setModule(String module) {
        this.module = module;
    }

    @Override
    public void failed(Context context, String message) {
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public JsonObject getJsonObject() {
        JsonObject eventParams = new JsonObject();
        try {
            eventParams.addProperty("event", TAG);
            eventParams.addProperty("timestamp", getTimestamp());
            eventParams.addProperty("game_app_id", GameConfig.Companion.getAppId());
            eventParams.addProperty("module", module);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventParams;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Any exception while building, logging or sending is swallowed, so a caller never sees a
         * reporting error.
         */
        public final void reportModule(String moduleName) {
            try {
                LotteryModuleBehaviorEvent lotteryModuleBehaviorEvent = new LotteryModuleBehaviorEvent();
                lotteryModuleBehaviorEvent.setModule(moduleName);
                Log.i(LotteryModuleBehaviorEvent.TAG, "上报:" + moduleName);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(lotteryModuleBehaviorEvent, false);
            } catch (Exception unused) {
            }
        }
    }
}
