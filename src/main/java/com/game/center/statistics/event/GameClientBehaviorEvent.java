/*
 * Reports a behavior id, with an optional sub id, as a clientBehavior statistics event. The static
 * wrappers forward to the companion and pass an empty sub id when none is given. The companion
 * creates a fresh event, sets both ids, logs them and hands the event to the shared statistics
 * instance with false, discarding any exception. getJsonObject then writes the event name, the
 * timestamp, the configured app id and both ids.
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
public final class GameClientBehaviorEvent extends JsonRequest {
    private static final String TAG = "clientBehavior";
    public static final String tagpage_show = "tagpage_show"; //标签页面展示
    public static final String tagpage_tagclick = "tagpage_tagclick";//点击标签
    public static final String offlinegame_homepage_click = "offlinegame_homepage_click";//单机游戏首页里点击游戏
    private static final String offlinegame_icon_click = "offlinegame_icon_click";//点击单机图标
    public static final Companion Companion = new Companion(null);
    // Kotlin callers name the companion's methods on the class
    public static void reportBehavior(String behavior_id) { Companion.reportBehavior(behavior_id, ""); }
    public static void reportBehavior(String behavior_id, String sub_behavior_id) { Companion.reportBehavior(behavior_id, sub_behavior_id); }
    /**
     * Sends with an empty sub id; this is the only static form of reportBehaviorNow in this class.
     */
    public static void reportBehaviorNow(String behavior_id) { Companion.reportBehaviorNow(behavior_id, ""); }
    /**
     * Both ids start empty, so an event built without setters serializes empty strings for them,
     * not JSON null.
     */
    private String behavior_id = "";
    private String sub_behavior_id = "";

    public final static class Companion {
        // When bit 2 of mask is set, sub_behavior_id falls back to an empty string
        public static void reportBehaviorNow$default(Companion companion, String behavior_id, String sub_behavior_id, int mask, Object marker) {
            // The marker is not read; only mask decides. For example, a mask of 2 or 3 sends "",
            // while 0 or 1 keeps the sub id that was passed in.
            companion.reportBehaviorNow(behavior_id, (mask & 2) != 0 ? "" : sub_behavior_id);
        }

        // When bit 2 of mask is set, sub_behavior_id falls back to an empty string
        public static void reportBehavior$default(Companion companion, String behavior_id, String sub_behavior_id, int mask, Object marker) {
            companion.reportBehavior(behavior_id, (mask & 2) != 0 ? "" : sub_behavior_id);
        }

        public final String getTagpageShow() {
            return GameClientBehaviorEvent.tagpage_show;
        }

        public final String getTagpageTagclick() {
            return GameClientBehaviorEvent.tagpage_tagclick;
        }

        public final String getOfflineHomepageClick() {
            return GameClientBehaviorEvent.offlinegame_homepage_click;
        }

        /**
         * Exposes the private icon-click id, which has no public field of its own.
         */
        public final String getOfflineIconClick() {
            return GameClientBehaviorEvent.offlinegame_icon_click;
        }

        public final String getTag() {
            return GameClientBehaviorEvent.TAG;
        }

        /**
         * Takes the same steps as reportBehavior: null checks, a fresh event, a log line, then
         * onEvent with false. Because logging comes first, the line appears even if onEvent then
         * throws.
         */
        public final void reportBehaviorNow(String behavior_id, String sub_behavior_id) {
            // These checks sit outside the try, so a null id throws to the caller instead of being
            // swallowed.
            Intrinsics.checkNotNullParameter(behavior_id, "behavior_id");
            Intrinsics.checkNotNullParameter(sub_behavior_id, "sub_behavior_id");
            try {
                GameClientBehaviorEvent model = new GameClientBehaviorEvent();
                model.setBehavior_id(behavior_id);
                model.setSub_behavior_id(sub_behavior_id);
                Log.i(getTag(), "上报:" + behavior_id + " " + sub_behavior_id);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(model, false);
            } catch (Exception e) {
            }
        }

        public final void reportBehavior(String behavior_id, String sub_behavior_id) {
            Intrinsics.checkNotNullParameter(behavior_id, "behavior_id");
            Intrinsics.checkNotNullParameter(sub_behavior_id, "sub_behavior_id");
            try {
                // Each call builds a new event, so concurrent reports never share or overwrite
                // each other's ids.
                GameClientBehaviorEvent model = new GameClientBehaviorEvent();
                model.setBehavior_id(behavior_id);
                model.setSub_behavior_id(sub_behavior_id);
                Log.i(getTag(), "上报:" + behavior_id + " " + sub_behavior_id);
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

    public final String getBehavior_id() {
        return this.behavior_id;
    }

    public final void setBehavior_id(String behaviorId) {
        Intrinsics.checkNotNullParameter(behaviorId, "<set-?>");
        this.behavior_id = behaviorId;
    }

    public final String getSub_behavior_id() {
        return this.sub_behavior_id;
    }

    public final void setSub_behavior_id(String subBehaviorId) {
        Intrinsics.checkNotNullParameter(subBehaviorId, "<set-?>");
        this.sub_behavior_id = subBehaviorId;
    }

    @Override
    public JsonObject getJsonObject() {
        // Fields are read when this runs, so ids set after the event is created but before it is
        // serialized are the ones sent.
        JsonObject jSONObject = new JsonObject();
        try {
            jSONObject.addProperty("event", "clientBehavior");
            jSONObject.addProperty("timestamp", getTimestamp());
            jSONObject.addProperty("game_app_id", GameConfig.Companion.getAppId());
            jSONObject.addProperty("behavior_id", this.behavior_id);
            jSONObject.addProperty("sub_behavior_id", this.sub_behavior_id);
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
        // The success and failure callbacks are no-ops apart from the context null check; the
        // reason text is ignored.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void failed(Context context, String reason) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
