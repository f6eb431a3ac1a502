// Stand-in for the Facebook mediation adapter for Google Mobile Ads (com.google.ads.mediation:facebook) because it is not served.
// It only names the adapter that request extras are keyed by; it never mediates an ad.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
