/*
 * Describes one module-time report event holding a module, a game id and a duration, with event
 * preset to "moduleTime". MODULE_TYPE_DOWN and MODULE_TYPE_GAME are the module strings it offers.
 * @Keep keeps the field names unchanged.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class ReportItemTime {
    public static final String MODULE_TYPE_DOWN = "down";
    public static final String MODULE_TYPE_GAME = "game";
    public static final String EVENT_TIME = "moduleTime";

    private String event = EVENT_TIME;
    private String module;
    /**
     * The "" default is always replaced by the constructor, even with null, so it only matters to
     * code that creates the object without this constructor.
     */
    private String gameId = "";
    private long duration = 0;

    /**
     * Stores all three values as given, with no check for null or negative duration.
     */
    public ReportItemTime(String module, String gameId, long duration) {
        this.module = module;
        this.gameId = gameId;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
