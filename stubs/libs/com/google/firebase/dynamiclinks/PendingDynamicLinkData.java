// Stand-in for Firebase Dynamic Links (firebase-dynamic-links) because it is not served: the deep link
// that FirebaseDynamicLinks read from a long dynamic link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Link only; Firebase's class also gives the click timestamp.
 */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
