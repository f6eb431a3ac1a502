// Stand-in for Google Mobile Ads (play-services-ads) because it is not served: no ad ever fills.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    State getInitializationState();

    enum State {
        NOT_READY,
        READY
    }
}
