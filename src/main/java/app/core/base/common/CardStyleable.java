/*
 * Holds RadiusCardView's styleable array and one index per corner. Read a TypedArray with ATTRS,
 * then each index picks that corner's radius; the four corners go clockwise from top left.
 */
package app.core.base.common;

import com.cylerix.android.evtenor.R;

/**
 * Styleable attributes of RadiusCardView (one radius per corner), read from the app's R.
 */
public final class CardStyleable {
    public static final int[] ATTRS = R.styleable.RadiusCardView;
    public static final int TOP_LEFT_RADIUS = R.styleable.RadiusCardView_rcv_topLeftRadius;
    public static final int TOP_RIGHT_RADIUS = R.styleable.RadiusCardView_rcv_topRightRadius;
    public static final int BOTTOM_RIGHT_RADIUS = R.styleable.RadiusCardView_rcv_bottomRightRadius;
    public static final int BOTTOM_LEFT_RADIUS = R.styleable.RadiusCardView_rcv_bottomLeftRadius;

    private CardStyleable() {
    }
}
