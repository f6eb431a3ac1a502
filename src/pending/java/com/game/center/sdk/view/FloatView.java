/*
 * A floating view meant to be added through WindowManager, showing a game icon inside a circular
 * progress ring. A touch listener on the inflated content moves the window by rewriting
 * layoutParams, or reports short presses to the stored click listener. setLayoutParams must be
 * given the params the view was added with before any drag, because ACTION_MOVE writes into them
 * and passes them to updateViewLayout. setOnClickListener only stores the listener, so clicks come
 * from the touch timing logic rather than the normal View click path.
 */
package com.game.center.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.gamecenter.sdk.core.util.DisplayUtil;
import app.gamecenter.util2.LogUtil;
import com.cylerix.android.evtenor.R;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;

public class FloatView extends FrameLayout {
    public static String TAG = "FloatView";
    public View.OnClickListener clickListener;
    /**
     * pressed is true while a finger is down. dragging is set by the delayed check after
     * ACTION_DOWN, and both are cleared on UP or CANCEL.
     */
    public boolean dragging, pressed;
    /**
     * These are view-local coordinates of the press, used only for the touch-slop test.
     */
    public float downX, downY;
    /**
     * Only 0 (idle) and 1 (moving) are ever assigned.
     */
    public int dragState = 0;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Field initialisers run after the superclass constructor, so getContext() is already
     * available here.
     */
    public WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

    public ProgressCircleView progressView;
    public ImageView iconView;

    public float touchSlop;
    public long downTime;

    public int statusBarHeight;
    /**
     * After a drag, the window's top-left corner sits these many pixels left of and above the
     * finger. For example, at density 2 dragOffsetX is 50 px, and with a 48 px status bar
     * dragOffsetY is 98 px.
     */
    public int dragOffsetX;
    public int dragOffsetY;

    public FloatView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        // Inflating with a null root ignores the layout's own root params, hence the explicit
        // WRAP_CONTENT params passed to addView.
        View contentView = FrameLayout.inflate(getContext(), R.layout.gamesdk_view_float, null);
        ViewGroup.LayoutParams contentViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressView = contentView.findViewById(R.id.viewProgressCircle);
        iconView = contentView.findViewById(R.id.id_item_icon);
        addView(contentView, contentViewLayoutParams);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragState = 0;
        statusBarHeight = getStatusBarHeight();
        dragOffsetX = DisplayUtil.dp2px(getContext(), 25.0F);
        dragOffsetY = statusBarHeight + dragOffsetX;

        // The listener returns true for every event, so the content view consumes every touch it
        // receives.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        pressed = true;
                        downTime = System.currentTimeMillis();
                        downX = event.getX();
                        downY = event.getY();

                        // dragging starts once the finger is still down after 20 ms
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If the finger has already lifted, pressed is false and no drag
                                // starts.
                                if (isDragReady()) {
                                    dragging = true;
                                }
                            }
                        }, 20L);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Small moves before a drag starts are swallowed. A larger move before the
                        // 20 ms check has fired also does nothing, because the next branch needs
                        // dragging.
                        if (!dragging && isWithinTouchSlop(event)) {
                            return true;
                        }

                        if (dragging && (dragState == 0 || dragState == 1)) {
                            // Raw screen coordinates are used because the window itself moves;
                            // view-local coordinates would shift with it.
                            layoutParams.x = (int) (event.getRawX() - dragOffsetX);
                            layoutParams.y = (int) (event.getRawY() - dragOffsetY);
                            windowManager.updateViewLayout(FloatView.this, layoutParams);
                            dragState = 1;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is handled exactly like UP, so a cancelled short press also reaches
                    // the click listener.
                    case MotionEvent.ACTION_UP:
                        // a press shorter than 100 ms counts as a click
                        long intervalTime = System.currentTimeMillis() - downTime;
                        LogUtil.logInfo(TAG, "间隔为:" + intervalTime);
                        // Only time is checked, not movement. With a press at t=0, a release at
                        // t=80 ms fires a click, while a release at t=150 ms does not, even if the
                        // finger moved in either case.
                        if (intervalTime < 100L) {
                            if (null != clickListener) {
                                clickListener.onClick(v);
                            }
                        } else {
                            pressed = false;
                            if (dragging) {
                                dragging = false;
                            }
                        }
                        // Every gesture ends with all touch state reset, so the next one starts
                        // idle.
                        pressed = false;
                        dragging = false;
                        dragState = 0;
                        break;
                }
                return true;
            }
        });
    }

    public final boolean isDragReady() {
        long time = System.currentTimeMillis();
        // For example, a check 25 ms after the press, with the finger still down and no move yet,
        // returns true.
        return pressed && dragState == 0 && time - downTime >= 20L;
    }

    public final boolean isWithinTouchSlop(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        // With a slop of 16 px, a move of 10 px by 5 px is still within the slop; a move of 20 px
        // on either axis is not.
        return Math.abs(currentX - downX) < touchSlop && Math.abs(currentY - downY) < touchSlop;
    }

    public void setProgress(float progress) {
        progressView.setProgress(progress);
    }

    public void setIconUrl(String url) {
        Glide.with(getContext()).load(url).centerCrop().into(iconView);
    }

    /**
     * This takes WindowManager.LayoutParams, so it overloads rather than overrides
     * View.setLayoutParams. Calls with that static type land here and only store the params for
     * dragging.
     */
    public void setLayoutParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The height is read from the platform's internal status_bar_height dimension by reflection.
     * On any exception it stays 0, and dragOffsetY then equals dragOffsetX.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object dimen = cls.newInstance();
            Field field = cls.getField("status_bar_height");
            int dimenId = (int) field.get(dimen);
            statusBarHeight = getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
