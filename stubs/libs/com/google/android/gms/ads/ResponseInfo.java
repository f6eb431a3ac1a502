// Stand-in for Google Mobile Ads (play-services-ads) because it is not served: no ad ever fills.
// No ad is ever loaded, so no ResponseInfo is ever made.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    private ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
