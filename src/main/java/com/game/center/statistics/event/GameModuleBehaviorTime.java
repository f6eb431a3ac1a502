/*
 * Serializes a moduleBehaviorTime statistics event that carries a game id, a module name and a
 * duration. Unlike the other event classes here, it has no report helper, and its companion holds
 * nothing. A caller must therefore create it, fill it through the setters and send it on itself.
 * getJsonObject reads the fields when it is called and writes them alongside the event name, the
 * timestamp and the configured app id.
 */
package com.game.center.statistics.event;

import android.content.Context;

import androidx.annotation.Keep;

import app.center.event.GameConfig;
import app.request.JsonRequest;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class GameModuleBehaviorTime extends JsonRequest {
    /**
     * This constant named module holds the JSON key, while the instance field moduleName holds the
     * value; getModule and setModule work on moduleName.
     */
    private static final String module = "module";
    private static final String TAG = "moduleBehaviorTime";
    public static final Companion Companion = new Companion(null);

    public final static class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Starts empty and is null-checked in its setter, so the module value is never null when
     * serialized.
     */
    private String moduleName = "";
    private int gameId;
    /**
     * The duration is stored exactly as given; no unit, sign or range is enforced, and it defaults
     * to 0.
     */
    private long duration;

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }


    public final int getGameId() {
        return this.gameId;
    }

    public final void setGameId(int gameId) {
        this.gameId = gameId;
    }


    public final String getModule() {
        return this.moduleName;
    }

    public final void setModule(String moduleName) {
        Intrinsics.checkNotNullParameter(moduleName, "<set-?>");
        this.moduleName = moduleName;
    }

    @Override
    public JsonObject getJsonObject() {


        JsonObject eventParams = new JsonObject();
        try {
            // The event name comes from the private TAG, so it can be changed only in this class.
            eventParams.addProperty("event", TAG);
            eventParams.addProperty("timestamp", getTimestamp());
            eventParams.addProperty("game_id", this.gameId);
            eventParams.addProperty(module, this.moduleName);
            eventParams.addProperty("game_app_id", GameConfig.Companion.getAppId());
            eventParams.addProperty("duration", this.duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventParams;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Answers true regardless of the context passed.
        return true;
    }




    @Override
    public void success(Context context) {
        // The success and failure callbacks only null-check the context; nothing is recorded.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void failed(Context context, String reason) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
