/*
 * Response wrapper for self-served ads, holding an int code, a request id and a list of SelfAdInfo
 * entries as data. data stays null until set, so an absent list is distinct from an empty one.
 */
package com.syvitia.android.ad.model;

import java.util.List;

public class SelfAdConfig {
    private int code; //返回code
    private String request_id; //当前ID
    private List<SelfAdInfo> data; //广告数据

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public List<SelfAdInfo> getData() {
        return data;
    }

    public void setData(List<SelfAdInfo> data) {
        this.data = data;
    }
}
