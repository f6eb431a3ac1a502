/*
 * Holds the four paid-event values as strings: value, precision, currency and ad network.
 * AdBodyParam has fields with the same four names and types. Here precision is a String, whereas
 * IGoogleAdmob names precision levels as int constants 0 to 3.
 */
package com.syvitia.android.ad.model;

/**
 * 广告数据收集
 */
public class AdPaid {
    private String paid_value; //上报展示数据paid_value
    private String precision; //上报展示数据precision
    private String currency; //上报展示数据currency
    private String ad_network; //上报展示数据ad_network

    public String getPaid_value() {
        return paid_value;
    }

    public void setPaid_value(String paid_value) {
        this.paid_value = paid_value;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAd_network() {
        return ad_network;
    }

    public void setAd_network(String ad_network) {
        this.ad_network = ad_network;
    }
}
