/*
 * Builds and sends show and click analytics events for single games. A caller uses one of the
 * static helpers, which forward to the Companion. The Companion fills a new event with game id,
 * page path and type, logs it, and passes it to the GameStatisInstance object returned by
 * getInstanceLazy through onEvent. getJsonObject lays those three fields out, together with the
 * event name, a timestamp and the app id, as a flat JSON object. Each event instance is used for
 * one report only, and no state is shared between events.
 */
package com.game.center.statistics.event;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.center.event.GameConfig;
import app.request.JsonRequest;
import com.google.gson.JsonObject;

@Keep
public final class GameShowClickEvent extends JsonRequest {
    /**
     * Log tag, read through Companion.getTag. Its text matches the event name in getJsonObject,
     * but that line uses its own literal, so changing one leaves the other as it is.
     */
    private static String TAG = "gameOperate";
    /**
     * Values for the payload's type field. reportClick and reportShowByName only produce these
     * two, but report passes any int through.
     */
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CLICK = 2;
    /**
     * Page paths written to the page field to say where a game was shown or clicked. Any string is
     * accepted, so these are conventions, not checks.
     */
    public static final String HOME_PAGE = "/homepage";
    public static final String RECOMMEND = "/recommend";
    public static final String GAMELIST = "/gamelist";
    public static final String MYGAME = "/my";
    public static final String OFFLINEGAME = "/offlinegametab";
    public static final String GAME_TAB = "/gametab";
    public static final String MY_TAB = "/mytab";
    public static final String ingamerecommend_bar = "/ingamerecommend_bar";
    public static final String ingamerecommend_wall = "/ingamerecommend_wall";
    public static final String NEW_USER_RECOMMEND = "/newuserrecommend";
    public static final String playerrecomd_page = "/playerrecomd_page";
    public static final String playerrecomd_home = "/playerrecomd_home";
    public static final Companion Companion = new Companion();
    // Kotlin callers name the companion's methods on the class
    public static void report(String page, int type, int gameId) { Companion.report(page, type, gameId); }
    public static void reportClick(String page, int gameId) { Companion.reportClick(page, gameId); }
    /**
     * Passes an empty name. The name only ever appears in the log line, never in the payload.
     */
    public static void reportShowByName(String page, int gameId) { Companion.reportShowByName(page, gameId, ""); }
    public static void reportShowByName(String page, int gameId, String gameName) { Companion.reportShowByName(page, gameId, gameName); }

    // 类型 1 展示 2 点击
    private int type = TYPE_SHOW;
    // 上报的游戏所在页面
    private String page = RECOMMEND;
    // 游戏id
    private int gameId;

    public final int getGameId() {
        return this.gameId;
    }

    public final void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final String getPage() {
        return this.page;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    /**
     * Both outcome callbacks are empty, so the event takes no action after a send succeeds or
     * fails.
     */
    @Override
    public void failed(Context context, String message) {
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // True for every context, so this event always asks to be reported immediately.
        return true;
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public JsonObject getJsonObject() {
        // For reportClick(GAMELIST, 42) the object holds event gameOperate, a timestamp,
        // game_app_id, game_id 42, page /gamelist and type 2.
        JsonObject eventParams = new JsonObject();
        try {
            eventParams.addProperty("event", "gameOperate");
            eventParams.addProperty("timestamp", getTimestamp());
            eventParams.addProperty("game_app_id", GameConfig.Companion.getAppId());
            eventParams.addProperty("game_id", gameId);
            eventParams.addProperty("page", page);
            eventParams.addProperty("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventParams;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * General form: type is not checked, so a value other than 1 or 2 reaches the payload as
         * is. Any exception while building, logging or sending is swallowed, so reporting never
         * throws into the caller.
         */
        public final void report(String page, int type, int gameId) {
            try {
                GameShowClickEvent gameShowClickEvent = new GameShowClickEvent();
                gameShowClickEvent.setGameId(gameId);
                gameShowClickEvent.setPage(page);
                gameShowClickEvent.setType(type);
                Log.i(getTag(), "上报:" + page + ' ' + type + ' ' + gameId);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(gameShowClickEvent, false);
            } catch (Exception unused) {
            }
        }

        /**
         * Same as report, with type fixed to TYPE_CLICK.
         */
        public final void reportClick(String page, int gameId) {
            try {
                GameShowClickEvent gameShowClickEvent = new GameShowClickEvent();
                gameShowClickEvent.setGameId(gameId);
                gameShowClickEvent.setPage(page);
                gameShowClickEvent.setType(TYPE_CLICK);
                Log.i(getTag(), "上报:" + page + ' ' + TYPE_CLICK + ' ' + gameId);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(gameShowClickEvent, false);
            } catch (Exception unused) {
            }
        }

        // bit 4 of the mask means the caller left the game name out
        public static void reportShowByName$default(Companion companion, String page, int gameId, String gameName, int mask, Object marker) {
            if ((mask & 4) != 0) {
                gameName = "";
            }
            companion.reportShowByName(page, gameId, gameName);
        }

        /**
         * Records a show event. Two calls that differ only in gameName produce identical payloads,
         * because the name only goes to the log.
         */
        public final void reportShowByName(String page, int gameId, String gameName) {
            try {
                GameShowClickEvent gameShowClickEvent = new GameShowClickEvent();
                gameShowClickEvent.setGameId(gameId);
                gameShowClickEvent.setPage(page);
                gameShowClickEvent.setType(GameShowClickEvent.TYPE_SHOW);
                Log.i(getTag(), "上报: 1 " + page + ' ' + gameName + ' ' + gameId);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(gameShowClickEvent, false);
            } catch (Exception unused) {
            }
        }

        public final String getTag() {
            return GameShowClickEvent.TAG;
        }
    }
}
