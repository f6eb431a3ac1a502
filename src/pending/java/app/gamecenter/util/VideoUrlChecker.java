package app.gamecenter.util;

import android.text.TextUtils;

import l.q.c.Intrinsics;
import l.v.p_2;

public final class VideoUrlChecker {
    public static final VideoUrlChecker instance = new VideoUrlChecker();

    /**
     * Null or empty input returns false before toLowerCase runs.
     */
    public final boolean isMp4Url(String videoUrl) {
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        // Lowercasing first makes the suffix test case-insensitive, so "CLIP.MP4" counts as an mp4
        // URL.
        String lowerCase = videoUrl.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        return p_2.n(lowerCase, ".mp4", false, 2, null);
    }
}
