/*
 * Mutable holder for the body of one ad event report: game and channel identifiers, the ad unit
 * and slot, timing values, show length, a finish flag, the paid-value fields and a free-form JSON
 * object of extra parameters. Each private field is reached through a plain getter and setter pair
 * with no checks. event and extParam are public fields.
 */
package com.syvitia.android.ad.model;

import com.google.gson.JsonObject;

/**
 * body 数据
 */
public class AdBodyParam {
    /**
     * Public, yet also wrapped by getEvent and setEvent, so both forms read and write the same
     * field.
     */
    public String event;
    private String game_id; //游戏id
    private String app_feature; //游戏渠道号
    private String ad_app_id; //获取的广告id
    private String ad_feature;
    private String ad_id; //广告unitid
    /**
     * Starts as an empty string rather than null, so getUuid returns a non-null value even before
     * setUuid is called.
     */
    private String uuid=""; //用户唯一标识
    /**
     * Primitive long, so an unset timestamp reads as 0 rather than null; the same holds for
     * online_time.
     */
    private long timestamp; //时间戳
    private long online_time; //在线时间
    private String game_ad_position; //渠道广告位码
    private String game_cp_ad_position; //游戏拉取广告位码
    private String source; //渠道类型
    private String category; //渠道网络category
    /**
     * Boxed Long, unlike timestamp and online_time, so it stays null when never set and a caller
     * can tell an absent length from 0. Unboxing it into a long while it is null throws
     * NullPointerException.
     */
    private Long show_length; //广告时长
    private String app_ad_position; //点位置
    private String paid_value; //上报展示数据paid_value
    private String precision; //上报展示数据precision
    private String currency; //上报展示数据currency
    private String ad_network; //上报展示数据ad_network
    private String code; //广告默认 unitid
    /**
     * Primitive int defaulting to 0. It is also the field behind getAdUnitid and setAdUnitid, so
     * it has two accessor pairs.
     */
    private int ad_position; //广告位置
    private int ad_type; //广告类型
    private String ad_name; //广告名称
    private String pos_name; //广告位置名称
    /**
     * Boxed Integer, so null stays distinct from 0; it has the same unboxing caveat as
     * show_length.
     */
    private Integer is_finish;//视频广告播放完成标志

    /**
     * Public with no accessors; it holds a Gson JsonObject of extra parameters and is null until
     * assigned.
     */
    public JsonObject extParam;// 自定义参数群

    public String getEvent() {
        return this.event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPrecision() {
        return this.precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAd_network() {
        return this.ad_network;
    }

    public void setAd_network(String ad_network) {
        this.ad_network = ad_network;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPaid_value() {
        return this.paid_value;
    }

    public void setPaid_value(String paid_value) {
        this.paid_value = paid_value;
    }

    public int getAd_position() {
        return this.ad_position;
    }

    public void setAd_position(int ad_position) {
        this.ad_position = ad_position;
    }

    /**
     * Alias of getAd_position: it returns ad_position, not ad_id or code.
     */
    public int getAdUnitid() {
        return this.ad_position;
    }

    /**
     * Writes ad_position, so it overwrites any value set through setAd_position, and the reverse.
     */
    public void setAdUnitid(int ad_position) {
        this.ad_position = ad_position;
    }

    public int getAd_type() {
        return this.ad_type;
    }

    /**
     * The parameter is named type but it assigns ad_type, with no range check.
     */
    public void setAd_type(int type) {
        this.ad_type = type;
    }

    public String getAdName() {
        return this.ad_name;
    }

    public void setAdName(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getPos_name() {
        return this.pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public Integer getIs_finish() {
        return this.is_finish;
    }

    public void setIs_finish(Integer is_finish) {
        this.is_finish = is_finish;
    }

    public String getAd_feature() {
        return ad_feature;
    }

    public void setAd_feature(String ad_feature) {
        this.ad_feature = ad_feature;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getApp_feature() {
        return app_feature;
    }

    public void setApp_feature(String app_feature) {
        this.app_feature = app_feature;
    }

    public String getAd_app_id() {
        return ad_app_id;
    }

    public void setAd_app_id(String ad_app_id) {
        this.ad_app_id = ad_app_id;
    }

    /**
     * This accessor pair for ad_id uses the camel-case names getAdId and setAdId rather than the
     * underscore style of most others.
     */
    public String getAdId() {
        return ad_id;
    }

    public void setAdId(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public String getGame_ad_position() {
        return game_ad_position;
    }

    public void setGame_ad_position(String game_ad_position) {
        this.game_ad_position = game_ad_position;
    }

    public String getGame_cp_ad_position() {
        return game_cp_ad_position;
    }

    public void setGame_cp_ad_position(String game_cp_ad_position) {
        this.game_cp_ad_position = game_cp_ad_position;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Long getShow_length() {
        return show_length;
    }

    public void setShow_length(Long show_length) {
        this.show_length = show_length;
    }

    public String getApp_ad_position() {
        return app_ad_position;
    }

    public void setApp_ad_position(String app_ad_position) {
        this.app_ad_position = app_ad_position;
    }

}
