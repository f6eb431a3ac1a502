/*
 * Draws a progress ring: a full white circle as the track, then a blue arc from 0° (the three
 * o'clock position, running clockwise) covering progress × 360°. Both constructors set up the same
 * two stroke paints with a 10 dp width. The arc bounds are computed from the view height on the
 * first draw and then cached in arc.
 */
package com.game.center.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.gamecenter.sdk.core.util.DisplayUtil;
import com.cylerix.android.evtenor.R;

public final class ProgressCircleView extends View {
    public final Paint backgroundPaint;
    /**
     * cache the bounds for draw arc
     */
    public RectF arc;

    /**
     * progress bar
     */
    public final Paint progressPaint;

    /**
     * Arc length in degrees.
     */
    public float sweepAngle;

    /**
     * Width in pixels, shared by both paints when they are set up.
     */
    public float strokeWidth;

    
    public ProgressCircleView(Context context) {
        super(context);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Set before the paints use it. A later setStrokeWidth changes only the field, not the
        // paints or the cached arc.
        strokeWidth = DisplayUtil.dp2px(getContext(), 10.0F);

        backgroundPaint.setColor(getResources().getColor(R.color.white));
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setColor(getResources().getColor(R.color.com_facebook_blue));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = DisplayUtil.dp2px(getContext(), 10.0F);

        backgroundPaint.setColor(getResources().getColor(R.color.white));
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setColor(getResources().getColor(R.color.com_facebook_blue));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (arc == null) {
            // The radius is inset by half the stroke so the ring stays inside the view. With a
            // height of 100 and a stroke of 20, the radius is 40, the centre is (50,50) and the
            // bounds run from 10 to 90. Both centre coordinates come from the height, so the ring
            // fills a square at the left edge.
            float radius = getHeight() / 2 - strokeWidth / 2;
            float x = getHeight() / 2;
            float y = getHeight() / 2;
            arc = new RectF(x - radius, y - radius, x + radius, y + radius);
        }
        // The track is drawn first so the progress arc is painted over it.
        canvas.drawArc(arc, 0.0f, 360.0f, false, backgroundPaint);
        canvas.drawArc(arc, 0.0f, sweepAngle, false, progressPaint);
    }

    public final void setProgress(float progress) {
        // Maps a fraction to degrees, so 0.25 gives 90°. Values are not clamped.
        sweepAngle = 360 * progress;
        invalidate();
    }

    public final float getSweepAngle() {
        return sweepAngle;
    }

    public final void setSweepAngle(float sweepAngle) {
        // No invalidate is called here, so the change shows only on the next redraw.
        this.sweepAngle = sweepAngle;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final RectF getDrawArc() {
        return arc;
    }

    public final void setDrawArc(RectF arc) {
        // Replaces the cached bounds; passing null makes the next draw recompute them from the
        // height.
        this.arc = arc;
    }

    
}
