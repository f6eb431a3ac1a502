/*
 * Mutable holder for the head part of a request: ad app id, app id, key, language, token and url,
 * all strings. Each field has a plain getter and setter with no validation, so any of them may be
 * null until set.
 */
package com.syvitia.android.ad.model;

/**
 * head 数据
 */
public class AdHeadParam {
    private String ad_app_id;
    /**
     * A String here, while AdChannel and EventChannel keep app_id as an int.
     */
    private String app_id;
    private String key;
    private String app_lang; //语言版本
    private String token;
    private String url;

    public String getAd_app_id() {
        return ad_app_id;
    }

    public void setAd_app_id(String ad_app_id) {
        this.ad_app_id = ad_app_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getApp_lang() {
        return app_lang;
    }

    public void setApp_lang(String app_lang) {
        this.app_lang = app_lang;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
