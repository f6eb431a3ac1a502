/*
 * Configuration for one ad slot: its ad app id, report domain, channel, preload and backup flags,
 * type, name, priority and a list of third-party AdUnit entries. Getters use underscore names
 * while some setters use camel case (setAdAppId, setIsPreload, setIsBackup), so accessor names do
 * not pair by one pattern.
 */
package com.syvitia.android.ad.model;

import java.util.ArrayList;

public class AdUnitConfig {
    private String ad_app_id; //广告id
    private String domain;  //上报地址
    private String app_feature; //渠道

    /**
     * Stored as int flags rather than boolean, and nothing here restricts them to 0 and 1; the
     * same applies to is_backup.
     */
    private int is_preload; //是否预加载
    private int type; //广告类型
    private String name; //广告名称
    private int priority; //广告位置索引
    private int is_backup; //是否备用广告

    /**
     * Null until setThirdAdInfo is called. The setter stores the caller's list itself, so later
     * changes to that list show through getThirdAdInfo.
     */
    private ArrayList<AdUnit> third_ad_info; //第三方广告列表

    public String getAd_app_id() {
        return this.ad_app_id;
    }

    public void setAdAppId(String ad_app_id) {
        this.ad_app_id = ad_app_id;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getApp_feature() {
        return this.app_feature;
    }

    public void setAppFeature(String app_feature) {
        this.app_feature = app_feature;
    }

    public int getIs_preload() {
        return this.is_preload;
    }

    public void setIsPreload(int is_preload) {
        this.is_preload = is_preload;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIs_backup() {
        return this.is_backup;
    }

    public void setIsBackup(int is_backup) {
        this.is_backup = is_backup;
    }

    public ArrayList<AdUnit> getThirdAdInfo() {
        return this.third_ad_info;
    }

    public void setThirdAdInfo(ArrayList<AdUnit> third_ad_info) {
        this.third_ad_info = third_ad_info;
    }
}
