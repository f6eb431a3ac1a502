/*
 * Re-exports the track and progress color ids under camelCase names.
 */
package app.gamecenter.sdk.resources.values;

import com.cylerix.android.evtenor.R;

public final class ColorRes {
    public static final int trackColor = R.color.track_color;
    public static final int progressColor = R.color.progress_color;
}
