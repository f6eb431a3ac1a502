/*
 * Gathers colour resource ids under neutral names, so the common views can use these constants
 * instead of R ids; the private constructor keeps the class a pure constant holder.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Colour resources that the common views draw with, read from the app's R.
 */
public final class ColorRes {
    public static final int strokeColor = R.color.check_stroke;
    public static final int fillColor = R.color.check_fill;
    public static final int iconTintColor = R.color.white;
    public static final int strokeColorAlt = R.color.check_stroke_alt;
    public static final int unselectedFillColor = R.color.check_unselected_fill;

    private ColorRes() {
    }
    /**
     * Static constants like the ones above, although they follow the constructor.
     */
    public static final int progressColor = R.color.progressColor;
    public static final int trackColor = R.color.trackColor;
}
