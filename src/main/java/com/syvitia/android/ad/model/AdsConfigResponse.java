/*
 * Response envelope holding an int code, a request id string and an AdsConfig as data. data is
 * null until set, so reading through getData needs a null check.
 */
package com.syvitia.android.ad.model;

public class AdsConfigResponse {
    private int code; //返回code
    private String request_id; //当前ID
    private AdsConfig data;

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

    public AdsConfig getData() {
        return data;
    }

    public void setData(AdsConfig data) {
        this.data = data;
    }
}
