/*
 * Decides whether a video URL ends in ".mp4" regardless of case; null or empty input gives false.
 */
package app.gamecenter.util;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUrlChecker {
    public static final VideoUrlChecker instance = new VideoUrlChecker();

    public final boolean isMp4Url(String videoUrl) {
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        // Lowercasing makes "A.MP4" match, but the suffix must be last, so "a.mp4?x=1" gives
        // false.
        String lowerCase = videoUrl.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        return lowerCase.endsWith(".mp4");
    }
}
