/*
 * One third-party ad unit: an int key, the unit code string and an int sort order. The no-argument
 * constructor leaves key and sort at 0 and code null, while the three-argument constructor sets
 * all three fields at once.
 */
package com.syvitia.android.ad.model;

/**
 * 第三方广告
 */
public class AdUnit {
    private int key; //唯一值
    private String code; //广告unitid
    private int sort; //排序先后

    public AdUnit(){}

    public AdUnit(int key, String code, int sort) {
        this.key = key;
        this.code = code;
        this.sort = sort;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
