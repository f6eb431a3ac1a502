/*
 * Draws a CardView whose four corners can each have their own radius. The constructor zeroes the
 * inherited single radius, reads the four corner radii from the layout attributes and swaps in an
 * empty ColorDrawable background. onDraw then clips the canvas to a rounded path built from those
 * fields before the card draws itself.
 */
package com.cylerix.android.base.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.core.base.common.CardDefaults;
import app.core.base.common.CardStyleable;

public class RadiusCardView extends CardView {
    /**
     * Corner radii in pixels, 0 when the attribute is absent; onDraw reads them on every pass, so
     * a change shows on the next redraw.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, CardDefaults.DEFAULT_STYLE_ATTR);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zeroing the built-in radius keeps CardView's own uniform rounding from showing inside
        // the per-corner clip.
        setRadius(0f);
        TypedArray ch = context.obtainStyledAttributes(attrs, CardStyleable.ATTRS);
        topLeftRadius =
              ch.getDimension(CardStyleable.TOP_LEFT_RADIUS, 0);
        topRightRadius =
              ch.getDimension(CardStyleable.TOP_RIGHT_RADIUS, 0);
        bottomRightRadius =
              ch.getDimension(CardStyleable.BOTTOM_RIGHT_RADIUS, 0);
        bottomLeftRadius =
              ch.getDimension(CardStyleable.BOTTOM_LEFT_RADIUS, 0);
        setBackground(new ColorDrawable());
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    // Clips the card to a path with a separate radius for each corner.
    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect = getRectF();
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top-left; with
        // topLeftRadius 16 and the rest 0, only the top-left corner is rounded.
        float[] rids = {
              topLeftRadius, topLeftRadius,
              topRightRadius, topRightRadius,
              bottomRightRadius, bottomRightRadius,
              bottomLeftRadius, bottomLeftRadius
        };
        path.addRoundRect(rect, rids, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
