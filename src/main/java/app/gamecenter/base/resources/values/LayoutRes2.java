/*
 * Re-exports the game web activity layout id from the app's R class under this name.
 */
package app.gamecenter.base.resources.values;

import com.cylerix.android.evtenor.R;

public final class LayoutRes2 {
    public static final int activity_game_web = R.layout.activity_game_web;
}
