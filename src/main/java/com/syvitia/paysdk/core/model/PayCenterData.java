/*
 * Plain mutable holder filled through setters; until they run, the order id is null and code is 0.
 */
package com.syvitia.paysdk.core.model;

/**
 * What the pay center said about one purchase: its order id and answer code.
 */
public class PayCenterData {
    private String pcOrderId;
    private int code;

    public String getPcOrderId() {
        return pcOrderId;
    }

    public void setPcOrderId(String pcOrderId) {
        this.pcOrderId = pcOrderId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
