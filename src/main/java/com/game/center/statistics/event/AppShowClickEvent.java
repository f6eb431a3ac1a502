/*
 * Reports a named module as a clientBehavior statistics event. The static report forwards to the
 * companion, which creates a fresh event, stores the module name and hands the event to the shared
 * statistics instance with false, then logs it. Any exception raised while building or sending is
 * discarded, except a null module name, which fails the Kotlin null check before the try. When
 * serialized, getJsonObject writes the event name, the timestamp, the configured app id and the
 * module.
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
public final class AppShowClickEvent extends JsonRequest {
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CLICK = 2;
    public static final String TAB_GAME = "tab_game";
    public static final String TAB_HOMEPAGE = "tab_homepage";
    public static final String TAG = "clientBehavior";

    public static final String HOME_PAGE = "/homepage";
    public static final String RECOMMEND = "/recommend";

    public static final String ingamerecommend_bar = "/ingamerecommend_bar";

    public static final String ingamerecommend_wall = "/ingamerecommend_wall";

    public static final String MYGAME = "/my";

    public static final String USER_LGOIN = "user_login";
    public static final String TAB_ME = "tab_me";


    public static final String MY_TAB = "/mytab";
    public static final String TAB_OFFLINE = "tab_offline";

    public static final String GAMELIST = "/gamelist";
    public static final String GAME_TAB = "/gametab";
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point, so callers can write AppShowClickEvent.report(...) without naming
     * Companion.
     */
    public static void report(String moduleName) { Companion.report(moduleName); }

    /**
     * Starts empty, so an event sent without setModule serializes "module" as an empty string
     * rather than JSON null.
     */
    private String module = "";

    public final static class Companion {


        public final void report(String moduleName) {
            Intrinsics.checkNotNullParameter(moduleName, "moduleName");
            try {
                AppShowClickEvent model = new AppShowClickEvent();
                model.setModule(moduleName);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(model, false);
                // Reached only if onEvent returns without throwing, so a missing log line means
                // the send step failed.
                Log.i(TAG, Intrinsics.stringPlus("上报:", moduleName));
            } catch (Exception e) {
            }
        }


        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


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
        JsonObject jsonObject = new JsonObject();
        try {
            // The literal matches TAG but does not use it, so changing TAG alone does not change
            // what is sent.
            jsonObject.addProperty("event", "clientBehavior");
            jsonObject.addProperty("timestamp", getTimestamp());
            jsonObject.addProperty("game_app_id", GameConfig.Companion.getAppId());
            jsonObject.addProperty("module", this.module);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Answers true for every context, without looking at it.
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
