/*
 * One game ad slot entry of the kind AdsConfig lists: ad app id, channel, switch, preload and
 * backup flags, type, name, priority, default unit id and a list of ThirdAdInfo entries. It
 * resembles AdUnitConfig but adds is_allow_switch and unit_id, and it holds ThirdAdInfo rather
 * than AdUnit items.
 */
package com.syvitia.android.ad.model;

import java.util.ArrayList;

/**
 * 游戏广告
 */
public class AdUnitItem {
    private String ad_app_id; //获取的广告id
    private String app_feature; //游戏渠道号
    /**
     * An int flag like is_preload and is_backup; no check keeps it to 0 or 1.
     */
    private int is_allow_switch; //是否允许切换
    private int is_preload; //是否预加载
    private int type; //广告类型
    private String name; //广告名称
    private int priority; //广告位置索引
    private int is_backup; //是否备用广告
    private String unit_id; //广告默认 的unitid
    /**
     * May be null. setThirdAdInfo keeps the passed list by reference rather than copying it.
     */
    private ArrayList<ThirdAdInfo> third_ad_info; //第三方广告列表

    public String getAd_app_id() {
        return this.ad_app_id;
    }

    public void setAd_app_id(String ad_app_id) {
        this.ad_app_id = ad_app_id;
    }

    public String getApp_feature() {
        return this.app_feature;
    }

    public void setApp_feature(String app_feature) {
        this.app_feature = app_feature;
    }

    public int getIs_allow_switch() {
        return this.is_allow_switch;
    }

    public void setIs_allow_switch(int is_allow_switch) {
        this.is_allow_switch = is_allow_switch;
    }

    public int getIs_preload() {
        return this.is_preload;
    }

    public void setIs_preload(int is_preload) {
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

    public void setIs_backup(int is_backup) {
        this.is_backup = is_backup;
    }

    /**
     * The accessors for unit_id are named getUnitId and setUnit_id, while the other accessors
     * follow the underscore field names.
     */
    public String getUnitId() {
        return this.unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public ArrayList<ThirdAdInfo> getThirdAdInfo() {
        return this.third_ad_info;
    }

    public void setThirdAdInfo(ArrayList<ThirdAdInfo> third_ad_info) {
        this.third_ad_info = third_ad_info;
    }
}
