/*
 * Returns JSON with UTF-8 for upload bodies, parsed anew on every call.
 */
package httpkit;

import okhttp3.MediaType;

/**
 * Content types of the upload requests.
 */
public final class MediaTypes {
    public static MediaType defaultType() {
        return MediaType.parse("application/json; charset=utf-8");
    }
}
