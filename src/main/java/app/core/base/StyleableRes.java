/*
 * Each Attrs array is what obtainStyledAttributes takes, and each int beside it is an index into
 * the TypedArray that call returns. An index only fits the array with the same prefix.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Styleable attributes of the common views, read from the app's R.
 */
public final class StyleableRes {
    /**
     * b11_1 covers a corner radius, a stroke colour and width, and one fill colour.
     */
    public static final int[] b11_1Attrs = R.styleable.CommonB11_1;
    public static final int b11_1CornerRadius = R.styleable.CommonB11_1_cornerRadius;
    public static final int b11_1StrokeColor = R.styleable.CommonB11_1_strokeColor;
    public static final int b11_1StrokeWidth = R.styleable.CommonB11_1_strokeWidth;
    public static final int b11_1FillColor = R.styleable.CommonB11_1_fillColor;
    /**
     * b11_2 splits the fill into selected and unselected colours.
     */
    public static final int[] b11_2Attrs = R.styleable.CommonB11_2;
    public static final int b11_2CornerRadius = R.styleable.CommonB11_2_cornerRadius;
    public static final int b11_2StrokeColor = R.styleable.CommonB11_2_strokeColor;
    public static final int b11_2StrokeWidth = R.styleable.CommonB11_2_strokeWidth;
    public static final int b11_2UnselectedFillColor = R.styleable.CommonB11_2_unselectedFillColor;
    public static final int b11_2SelectedFillColor = R.styleable.CommonB11_2_selectedFillColor;
    /**
     * b11_3 reads an image size instead of a corner radius.
     */
    public static final int[] b11_3Attrs = R.styleable.CommonB11_3;
    public static final int b11_3Size = R.styleable.CommonB11_3_imageSize;
    public static final int b11_3StrokeColor = R.styleable.CommonB11_3_strokeColor;
    public static final int b11_3StrokeWidth = R.styleable.CommonB11_3_strokeWidth;
    public static final int b11_3FillColor = R.styleable.CommonB11_3_fillColor;

    private StyleableRes() {
    }
}
