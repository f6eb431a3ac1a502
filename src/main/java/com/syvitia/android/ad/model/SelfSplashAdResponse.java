/*
 * Wraps a response as an integer code, a SelfSplashAdConfig payload and a request id string, with
 * plain accessors that do no validation.
 */
package com.syvitia.android.ad.model;

public class SelfSplashAdResponse {
    private int code;
    private SelfSplashAdConfig data;
    private String request_id;

    public int getCode() {
        return code;
    }

    public SelfSplashAdConfig getData() {
        return data;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SelfSplashAdConfig data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
