/*
 * Turns a theme attribute into an ARGB int through the context's theme.
 */
package app.core.base.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Reads colours from the context's theme.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The colour the theme attribute holds, whether given as a colour or as a colour resource. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A nonzero resourceId means the attribute points at a colour resource, which getColor
        // loads; otherwise data holds the inline colour.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
