package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Styleable attributes of the common views, read from the app's R.
 */
public final class StyleableRes {
    public static final int[] b11_1Attrs = R.styleable.CommonB11_1;
    public static final int b11_1CornerRadius = R.styleable.CommonB11_1_cornerRadius;
    public static final int b11_1StrokeColor = R.styleable.CommonB11_1_strokeColor;
    public static final int b11_1StrokeWidth = R.styleable.CommonB11_1_strokeWidth;
    public static final int b11_1FillColor = R.styleable.CommonB11_1_fillColor;

    private StyleableRes() {
    }
}
