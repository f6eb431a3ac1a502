/*
 * Re-exports the float window layout id from the app's R class.
 */
package app.gamecenter.sdk.resources.values;

import com.cylerix.android.evtenor.R;

public final class LayoutRes2 {
    public static final int floatwindow = R.layout.floatwindow;
}
