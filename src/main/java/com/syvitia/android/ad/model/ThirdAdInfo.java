/*
 * Exposes getters only; code is null and sort is 0 until the fields are filled.
 */
package com.syvitia.android.ad.model;

/**
 * One third-party (AdMob) unit of an ad position in the ad config: its unit code and its place in
 * the position's order.
 */
public class ThirdAdInfo {
    private String code;
    private int sort;

    public String getCode() {
        return code;
    }

    public int getSort() {
        return sort;
    }
}
