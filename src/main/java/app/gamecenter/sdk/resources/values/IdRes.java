/*
 * Re-exports the float window's progress and game icon view ids under camelCase names.
 */
package app.gamecenter.sdk.resources.values;

import com.cylerix.android.evtenor.R;

public final class IdRes {
    public static final int windowProgress = R.id.window_progress;
    public static final int windowGameIcon = R.id.window_game_icon;
}
