/*
 * start posts a task that adds a circle's start time every speed ms. onDraw maps each circle's age
 * to a fraction of duration, which sets its radius and fade, and drops the circle once that age
 * reaches duration. The view redraws itself while any circle is live. Detaching stops new circles
 * until start is called again.
 */
package com.game.center.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple circles spreading from the centre: a new circle starts every {@code speed} ms and grows
 * from the initial radius to the edge of the view over {@code duration} ms while it fades out.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in ms of the circles still on screen.
     */
    private final List<Long> circleStarts = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    private float initialRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreateTime;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(createCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Skips a circle that would start less than speed ms after the last one, so circles stay
        // at least that far apart.
        if (now - lastCreateTime >= speed) {
            circleStarts.add(now);
            lastCreateTime = now;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        int baseAlpha = paint.getAlpha();
        Iterator<Long> it = circleStarts.iterator();
        while (it.hasNext()) {
            // Example: with duration 2000, a circle started 500 ms ago gives 0.25; at 2000 ms or
            // more it is removed.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            // With a linear interpolator, base alpha 255 and value 0.25 give alpha 191. With
            // initial radius 20 and maxRadius 100, the radius is 40.
            paint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        // Puts back the alpha the loop overwrote, because the next frame reads it as the base
        // again.
        paint.setAlpha(baseAlpha);
        if (!circleStarts.isEmpty()) {
            // Redraws about 60 times a second while circles remain; with none left, drawing stops
            // until newCircle invalidates.
            postInvalidateDelayed(16);
        }
    }
}
