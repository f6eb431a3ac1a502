/*
 * Exposes the app's no_more string id as a constant; the class cannot be instantiated.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Strings of the common views, read from the app's R.
 */
public final class StringRes {
    public static final int noMoreData = R.string.no_more;

    private StringRes() {
    }
}
