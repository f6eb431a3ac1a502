/*
 * Reports how long a module took for a game id, as a moduleTime statistics event. The static
 * reportDuration forwards to the companion, which fills a fresh event with the id, duration and
 * module. It then logs the three values and hands the event to the shared statistics instance with
 * false, discarding any exception. getJsonObject writes the event name from TAG, the timestamp,
 * the configured app id, the game id, the duration and the module.
 */
package com.game.center.statistics.event;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.center.event.GameConfig;
import app.request.JsonRequest;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class GameModuleTimeEvent extends JsonRequest {
    public static final String MODULE_TYPE_GAME = "game";
    public static final String MODULE_TYPE_APPSTART_LOADTIME = "appstart_loadtime";//app起动时长
    public static final String MODULE_TYPE_DOWN = "down";
    public static final String TAG = "moduleTime";
    public static final Companion Companion = new Companion(null);

    /**
     * Static form of the companion call, so callers need not name Companion.
     */
    public static void reportDuration(int gameId, String module, long durationTime) { Companion.reportDuration(gameId, module, durationTime); }
    public final static class Companion {

        /**
         * Only the module is null-checked, and the check sits outside the try, so a null module
         * throws to the caller. For gameId 7, module "game" and 1500, the log text ends in 7：game
         * 1500.
         */
        public final void reportDuration(int gameId, String module, long durationTime) {
            Intrinsics.checkNotNullParameter(module, "module");
            try {
                GameModuleTimeEvent model = new GameModuleTimeEvent();
                model.setGameId(gameId);
                model.setDuration(durationTime);
                model.setModule(module);
                Log.i(TAG, "上报:" + gameId + "：" + module + " " + durationTime);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(model, false);
            } catch (Exception e) {
            }
        }
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * gameId and duration default to 0 and module to an empty string, so an unfilled event still
     * serializes every key.
     */
    private int gameId;
    private long duration;
    private String module = "";

    public final int getGameId() {
        return this.gameId;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public final String getModule() {
        return this.module;
    }

    public final void setModule(String module) {
        Intrinsics.checkNotNullParameter(module, "<set-?>");
        this.module = module;
    }

    @Override
    public JsonObject getJsonObject() {

        JsonObject jSONObject = new JsonObject();
        try {
            // Values are read when this runs, so the event carries whatever the setters last
            // stored.
            jSONObject.addProperty("event", TAG);
            jSONObject.addProperty("timestamp", getTimestamp());
            jSONObject.addProperty("game_app_id", GameConfig.Companion.getAppId());
            jSONObject.addProperty("game_id", this.gameId);
            jSONObject.addProperty("duration", this.duration);
            jSONObject.addProperty("module", this.module);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Answers true regardless of the context passed.
        return true;
    }



    @Override
    public void success(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void failed(Context context, String reason) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
