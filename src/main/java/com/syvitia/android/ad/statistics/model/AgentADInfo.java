/*
 * Holds the identifying fields of an ad for statistics reporting.
 */
package com.syvitia.android.ad.statistics.model;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.SelfAdInfo;

public class AgentADInfo {
    public String adID;
    public String name;
    public long online_time;
    public int type;
    public String category;//分类
    public String ad_feature;
    public String app_ad_position;

    public AdChannel adChannel;


    public AgentADInfo() {
    }

    /**
     * Copies six values from the ad; a null argument leaves every field at its default.
     * app_ad_position and adChannel are not filled here and must be assigned separately.
     */
    public AgentADInfo(SelfAdInfo selfAdInfo) {
        if (selfAdInfo != null) {
            adID = selfAdInfo.getPoster_id();
            name = selfAdInfo.getName();
            online_time = selfAdInfo.getOnline_time();
            category = selfAdInfo.getCategory();
            ad_feature = selfAdInfo.getAd_feature();
            type = selfAdInfo.getType();
        }
    }
}
