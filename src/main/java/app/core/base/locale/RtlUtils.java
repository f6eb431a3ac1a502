/*
 * Decides the direction from the default locale alone, so a view forced to another layout
 * direction is not taken into account.
 */
package app.core.base.locale;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Layout direction of the current locale.
 */
public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
