// Stand-in for Google Mobile Ads (play-services-ads) because it is not served: no ad ever fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The one answer this stand-in gives to a load: "no fill", posted to the main looper as the SDK reports. */
    public static void postNoFill(Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(() ->
                receiver.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN)));
    }

    /** Where a stand-in load reports its failure (the caller's listener or load callback). */
    public interface Receiver {
        void onAdFailedToLoad(LoadAdError error);
    }
}
