/*
 * Collects the parameters of one statistics event, such as ad, unit ids, error code, show length
 * and paid data. update fills the position, game and channel fields from the ad's runtime context.
 */
package com.syvitia.android.ad.statistics.model;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.AdPaid;
import com.syvitia.android.ad.model.EventChannel;
import com.syvitia.android.ad.model.SelfAdInfo;

import com.google.gson.JsonObject;

import java.util.UUID;

public class ReportParam {
    public String event;
    /**
     * 广告对象
     */
    public SelfAdInfo item;
    /**
     * 操作数据对象
     */
    public JsonObject extParam;

    public int unitId;
    public String gUnitId;
    public String errorCode;
    public Long showLen;
    public Integer isFinish;
    public String source;
    public UUID uuid;
    public String appAdPos;
    public String game_id;
    public String game_cp_ad_position;
    public AdPaid adPaid;
    public EventChannel eventChannel;//上报渠道

    /**
     * Changes nothing without an item. With an adChannel, it overwrites game_id,
     * game_cp_ad_position, eventChannel and extParam with the channel's values, even when those
     * are null.
     */
    public void update(boolean report) {
        if (item != null) {
            appAdPos = item.app_ad_position;
            AdChannel adChannel = item.adChannel;
            if (adChannel != null) {
                game_id = adChannel.game_id;
                game_cp_ad_position = adChannel.game_cp_ad_position;
                eventChannel = adChannel.getEventChannel();
                extParam = adChannel.extParam;
            }
        }
    }
}
