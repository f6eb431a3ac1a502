package com.game.center.statistics.event;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.center.event.GameConfig;
import app.request.JsonRequest;
import i.i.e.m_2;

@Keep
public final class GameShowClickEvent extends JsonRequest {
    private static String TAG = "gameOperate";
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CLICK = 2;
    public static final String HOME_PAGE = "/homepage";
    public static final String RECOMMEND = "/recommend";
    public static final String GAMELIST = "/gamelist";
    public static final String MYGAME = "/my";
    public static final String OFFLINEGAME = "/offlinegametab";
    public static final String GAME_TAB = "/gametab";
    public static final String MY_TAB = "/mytab";
    public static final String ingamerecommend_bar = "/ingamerecommend_bar ";
    public static final String ingamerecommend_wall = "/ingamerecommend_wall";
    public static final String NEW_USER_RECOMMEND = "/newuserrecommend";
    public static final String playerrecomd_page = "/playerrecomd_page";
    public static final String playerrecomd_home = "/playerrecomd_home";
    public static final Companion Companion = new Companion();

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
    public m_2 getJsonObject() {
        m_2 eventParams = new m_2();
        try {
            eventParams.t("event", "gameOperate");
            eventParams.s("timestamp", getTimestamp());
            eventParams.t("game_app_id", GameConfig.Companion.getAppId());
            eventParams.s("game_id", gameId);
            eventParams.t("page", page);
            eventParams.s("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventParams;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void report(String page, int type, int gameId) {
            try {
                GameShowClickEvent gameShowClickEvent = new GameShowClickEvent();
                gameShowClickEvent.setGameId(gameId);
                gameShowClickEvent.setPage(page);
                gameShowClickEvent.setType(type);
                Log.i(getTag(), "上报:" + page + ' ' + type + ' ' + gameId);
                GameStatisInstance.onEventDefault$default(GameStatisInstance.Companion.getInstanceLazy(), gameShowClickEvent, false, 2, null);
            } catch (Exception unused) {
            }
        }

        public final void reportClick(String page, int gameId) {
            try {
                GameShowClickEvent gameShowClickEvent = new GameShowClickEvent();
                gameShowClickEvent.setGameId(gameId);
                gameShowClickEvent.setPage(page);
                gameShowClickEvent.setType(TYPE_CLICK);
                Log.i(getTag(), "上报:" + page + ' ' + TYPE_CLICK + ' ' + gameId);
                GameStatisInstance.onEventDefault$default(GameStatisInstance.Companion.getInstanceLazy(), gameShowClickEvent, false, 2, null);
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

        public final void reportShowByName(String page, int gameId, String gameName) {
            try {
                GameShowClickEvent gameShowClickEvent = new GameShowClickEvent();
                gameShowClickEvent.setGameId(gameId);
                gameShowClickEvent.setPage(page);
                gameShowClickEvent.setType(GameShowClickEvent.TYPE_SHOW);
                Log.i(getTag(), "上报: 1 " + page + ' ' + gameName + ' ' + gameId);
                GameStatisInstance.onEventDefault$default(GameStatisInstance.Companion.getInstanceLazy(), gameShowClickEvent, false, 2, null);
            } catch (Exception unused) {
            }
        }

        public final String getTag() {
            return GameShowClickEvent.TAG;
        }
    }
}
