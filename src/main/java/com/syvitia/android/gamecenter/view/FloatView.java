/*
 * A floating window view that shows a game icon with a circular progress ring and can be tapped or
 * dragged around the screen. A touch listener on the inflated content runs a small gesture state
 * machine. ACTION_DOWN records the time and position and schedules a 20 ms check that sets
 * longPressed. ACTION_MOVE then moves the window by writing windowParams through the
 * WindowManager. ACTION_UP or ACTION_CANCEL fires the click listener for presses under 100 ms and
 * resets the state. Static accessors expose these fields to code outside the instance.
 */
package com.syvitia.android.gamecenter.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.gamecenter.util2.LogUtil;
import app.device.DisplayUtils;
import app.gamecenter.sdk.resources.values.IdRes;
import app.gamecenter.sdk.resources.values.LayoutRes2;

public class FloatView extends FrameLayout {
    public static String TAG = "FloatView";
    public View.OnClickListener clickListener;
    /**
     * Time of the last ACTION_DOWN in milliseconds; it drives both the 20 ms drag delay and the
     * 100 ms click limit.
     */
    public long downTime;
    public float downX;
    public float downY;
    /**
     * 0 means no drag has happened yet in this gesture and 1 means the window is being dragged;
     * ACTION_UP and ACTION_CANCEL set it back to 0.
     */
    public int dragState = 0;
    public ImageView iconView;
    /**
     * Set by the delayed check after ACTION_DOWN; while it is true, each move drags the window.
     */
    public boolean longPressed;
    /**
     * The offsets are subtracted from the raw touch point to get the window origin during a drag.
     */
    public int offsetX;
    public int offsetY;
    public ProgressCircleView progressView;
    public int statusBarHeight;
    public float touchSlop;
    public boolean touching;
    /**
     * Fetched from the view's context while the fields initialize, which happens after the super
     * constructor and before setupView.
     */
    public WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
    /**
     * Supplied by setLayoutParams. It must be set, and the view added to windowManager with it,
     * before the first drag, because each move writes x and y here and calls updateViewLayout.
     */
    public WindowManager.LayoutParams windowParams;

    public FloatView(Context context) {
        super(context);
        setupView();
    }

    /**
     * Each static setter below stores its argument and returns it unchanged.
     */
    public static boolean checkWithinSlop(FloatView floatView, MotionEvent motionEvent) {
        return floatView.isWithinTouchSlop(motionEvent);
    }

    public static View.OnClickListener getClickListener(FloatView floatView) {
        return floatView.clickListener;
    }

    public static int getDragState(FloatView floatView) {
        return floatView.dragState;
    }

    public static long getDownTime(FloatView floatView) {
        return floatView.downTime;
    }

    public static int getOffsetX(FloatView floatView) {
        return floatView.offsetX;
    }

    public static int getOffsetY(FloatView floatView) {
        return floatView.offsetY;
    }

    public static WindowManager getWindowManager(FloatView floatView) {
        return floatView.windowManager;
    }

    public static WindowManager.LayoutParams getWindowParams(FloatView floatView) {
        return floatView.windowParams;
    }

    public static boolean isLongPressed(FloatView floatView) {
        return floatView.longPressed;
    }

    public static boolean isViewDragReady(FloatView floatView) {
        return floatView.isDragReady();
    }

    public static float setDownX(FloatView floatView, float x) {
        floatView.downX = x;
        return x;
    }

    public static float setDownY(FloatView floatView, float y) {
        floatView.downY = y;
        return y;
    }

    public static long setDownTime(FloatView floatView, long time) {
        floatView.downTime = time;
        return time;
    }

    public static int setDragState(FloatView floatView, int state) {
        floatView.dragState = state;
        return state;
    }

    public static boolean setLongPressed(FloatView floatView, boolean value) {
        floatView.longPressed = value;
        return value;
    }

    public static boolean setTouching(FloatView floatView, boolean value) {
        floatView.touching = value;
        return value;
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection. Any failure is
     * printed and yields 0, which leaves offsetY at just the 25 dp offset.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object dimen = cls.newInstance();
            return getResources().getDimensionPixelSize((Integer) cls.getField("status_bar_height").get(dimen));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void setupView() {
        View content = FrameLayout.inflate(getContext(), LayoutRes2.floatwindow, null);
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.progressView = content.findViewById(IdRes.windowProgress);
        this.iconView = content.findViewById(IdRes.windowGameIcon);
        // The slop is scaled for screen density, so it covers the same physical distance on every
        // device.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.dragState = 0;
        this.statusBarHeight = getStatusBarHeight();
        // Example: if the 25 dp offset is 75 px and the status bar is 72 px, then offsetX is 75
        // and offsetY is 147, and a drag at raw point (300, 600) places the window at (225, 453).
        int offset = DisplayUtils.dpToPx(25.0f);
        this.offsetX = offset;
        this.offsetY = this.statusBarHeight + offset;
        // The listener returns true for every action, so it consumes all touches on the content.
        content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        FloatView.this.touching = true;
                        FloatView.this.downTime = System.currentTimeMillis();
                        FloatView.this.downX = motionEvent.getX();
                        FloatView.this.downY = motionEvent.getY();
                        // Dragging is enabled once the finger has stayed down for a short while.
                        FloatView.this.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Runs about 20 ms after the press and enables dragging only if
                                // the finger is still down and no drag has begun.
                                if (FloatView.isViewDragReady(FloatView.this)) {
                                    FloatView.this.longPressed = true;
                                }
                            }
                        }, 20);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // For example, a press lasting 80 ms fires the click listener, while one
                        // lasting 150 ms only ends the gesture.
                        long pressMillis = System.currentTimeMillis() - FloatView.this.downTime;
                        LogUtil.log(FloatView.TAG, "\u95f4\u9694\u4e3a:" + pressMillis);
                        // A short press counts as a click. Either way the gesture ends here, so
                        // the next one starts undragged and must pass the touch slop again.
                        if (pressMillis < 100) {
                            // The listener receives the content view, not this FloatView, as its
                            // argument.
                            if (FloatView.this.clickListener != null) {
                                FloatView.this.clickListener.onClick(view);
                            }
                        }
                        FloatView.this.touching = false;
                        FloatView.this.longPressed = false;
                        FloatView.this.dragState = 0;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The outer test also passes once the finger leaves the slop, but the
                        // window only moves when longPressed is set, so longPressed alone decides
                        // whether a move drags.
                        if (FloatView.this.longPressed || !FloatView.checkWithinSlop(FloatView.this, motionEvent)) {
                            if (FloatView.this.longPressed && (FloatView.this.dragState == 0 || FloatView.this.dragState == 1)) {
                                // Raw coordinates are relative to the screen, so the window
                                // follows the finger minus the fixed offsets.
                                FloatView.this.windowParams.x = (int) (motionEvent.getRawX() - FloatView.this.offsetX);
                                FloatView.this.windowParams.y = (int) (motionEvent.getRawY() - FloatView.this.offsetY);
                                FloatView.this.windowManager.updateViewLayout(FloatView.this, FloatView.this.windowParams);
                                FloatView.this.dragState = 1;
                            }
                            return true;
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * True only while touching, before any drag has begun, and at least 20 ms after ACTION_DOWN.
     */
    public final boolean isDragReady() {
        return this.touching && this.dragState == 0 && System.currentTimeMillis() - this.downTime >= 20;
    }

    /**
     * Both axes must stay strictly below the slop: with a slop of 24, a move of (10, 30) from the
     * down point counts as outside.
     */
    public final boolean isWithinTouchSlop(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        return Math.abs(x - this.downX) < this.touchSlop && Math.abs(y - this.downY) < this.touchSlop;
    }

    /**
     * Loads the URL through Glide, center-cropped into the icon view.
     */
    public void setIconUrl(String iconUrl) {
        Glide.with(getContext()).load(iconUrl).centerCrop().into(this.iconView);
    }

    /**
     * Overloads View.setLayoutParams for WindowManager params and only stores them; the view's own
     * layout params are left unchanged.
     */
    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.windowParams = layoutParams;
    }

    /**
     * Stores the listener without calling the superclass, so clicks are delivered only by the
     * content's touch listener, on short presses.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Forwards the fraction to the ring; for example, 0.5 draws a half circle.
     */
    public void setProgress(float progress) {
        this.progressView.setProgress(progress);
    }
}
