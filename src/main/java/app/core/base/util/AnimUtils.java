/*
 * Builds endless linear rotations about the view's centre; the spinner and the arrow differ only
 * in direction and period.
 */
package app.core.base.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The refresh header's rotations: both turn about the view's centre until cleared.
 */
public final class AnimUtils {
    private AnimUtils() {
    }

    /** One clockwise turn a second. */
    public static RotateAnimation spinnerRotation() {
        return rotation(360f, 1000L);
    }

    /** One counter-clockwise turn in one and a half seconds. */
    public static RotateAnimation arrowRotation() {
        return rotation(-360f, 1500L);
    }

    private static RotateAnimation rotation(float toDegrees, long duration) {
        // Pivot values of 0.5 relative to self put the centre at half the view's width and height.
        RotateAnimation animation = new RotateAnimation(0f, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps a constant speed, 0.36 degrees per millisecond for the
        // spinner, so each repeat joins the last without a pause.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
