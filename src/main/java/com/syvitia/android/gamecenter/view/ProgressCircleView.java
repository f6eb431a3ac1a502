/*
 * Draws a circular progress ring: a full circle in the track color with an arc in the progress
 * color over it. The arc starts at 0 degrees (three o'clock) and runs clockwise by sweepAngle, and
 * both paints stroke at 10 dp. The arc bounds are computed on the first draw and cached in
 * drawArc, so later size changes keep the old bounds unless setDrawArc replaces them.
 */
package com.syvitia.android.gamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.device.DisplayUtils;
import app.gamecenter.sdk.resources.values.ColorRes;

public final class ProgressCircleView extends View {
    public RectF drawArc;
    public final Paint progressPaint;
    public final Paint trackPaint;
    public float strokeWidth;
    public float sweepAngle;

    public ProgressCircleView(Context context) {
        super(context);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokeWidth = DisplayUtils.dpToPx(10.0f);
        this.trackPaint.setColor(getResources().getColor(ColorRes.trackColor));
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setColor(getResources().getColor(ColorRes.progressColor));
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
    }

    public final RectF getDrawArc() {
        return this.drawArc;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getSweepAngle() {
        return this.sweepAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.drawArc == null) {
            // Insetting the radius by half the stroke keeps the stroke inside the view: a height
            // of 200 with a stroke of 30 gives radius 85 and bounds (15, 15, 185, 185).
            // getHeight() / 2 is integer division, so an odd height of 201 gives 100.
            float radius = (getHeight() / 2) - (this.strokeWidth / 2.0f);
            // The center uses half the view's height in its own coordinates, and assumes a
            // square view.
            float x = getHeight() / 2;
            float y = getHeight() / 2;
            this.drawArc = new RectF(x - radius, y - radius, x + radius, y + radius);
        }
        canvas.drawArc(this.drawArc, 0.0f, 360.0f, false, this.trackPaint);
        canvas.drawArc(this.drawArc, 0.0f, this.sweepAngle, false, this.progressPaint);
    }

    public final void setDrawArc(RectF arc) {
        this.drawArc = arc;
    }

    /**
     * Maps a fraction to degrees, so 0.25 gives 90. The value is not clamped, so 1.5 gives 540.
     */
    public final void setProgress(float progress) {
        this.sweepAngle = 360.0f * progress;
        invalidate();
    }

    /**
     * Changes only the field, not the paints; it affects the radius only if set before the first
     * draw.
     */
    public final void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    /**
     * Unlike setProgress, this does not invalidate, so the change shows at the next redraw.
     */
    public final void setSweepAngle(float angle) {
        this.sweepAngle = angle;
    }

    /**
     * Constructor used for layout inflation; it sets up the paints exactly as the single-argument
     * constructor does.
     */
    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokeWidth = DisplayUtils.dpToPx(10.0f);
        this.trackPaint.setColor(getResources().getColor(ColorRes.trackColor));
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setColor(getResources().getColor(ColorRes.progressColor));
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
    }
}
