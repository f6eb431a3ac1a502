/*
 * Each constant carries a fixed string id, returned by getId; GOOGLE's id is google.
 */
package com.syvitia.paysdk.base;

/**
 * The pay channels; a channel's id names its client in PayCenter.
 */
public enum PayCompany {
    GOOGLE("google");

    private final String id;

    PayCompany(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
