/*
 * Produces tinted drawables; the colour-resource variant first resolves the id to an ARGB value
 * and then delegates to getTintedDrawable.
 */
package app.core.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables for the common views.
 */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    /** The drawable, copied so other users keep their colour, tinted with the colour resource. */
    public static Drawable getTintedDrawableWithColorRes(Context context, int drawableRes, int colorRes) {
        return getTintedDrawable(context, drawableRes, ContextCompat.getColor(context, colorRes));
    }

    /** The drawable, copied so other users keep their colour, tinted with the colour itself. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        // mutate must come before wrap and setTint, so the tint lands on this instance's own
        // state. wrap lets DrawableCompat.setTint apply on API levels without native tint support.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
