/*
 * Groups a list of SelfAdInfo entries with a domain string and serves as the data payload of
 * SelfSplashAdResponse.
 */
package com.syvitia.android.ad.model;

import java.util.List;

public class SelfSplashAdConfig {
    private List<SelfAdInfo> adList;
    private String domain;

    public List<SelfAdInfo> getAdList() {
        return adList;
    }

    public String getDomain() {
        return domain;
    }

    public void setAdList(List<SelfAdInfo> adList) {
        this.adList = adList;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
