// Stand-in for Firebase Dynamic Links (firebase-dynamic-links) because it is not served: no link is
// ever found, so none of these is made.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    private PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
