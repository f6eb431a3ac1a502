/*
 * Pull-to-refresh header whose arrow, spinner, tick and text views are resized and rotated from
 * the drag offset, then spun by rotate animations once the user releases. onStateChanged ties this
 * together. RefreshReleased stamps releaseTime, schedules the animations after 100 ms and captures
 * the first list item. RefreshFinish either resets at once or posts this Runnable to reset after
 * the rest of getMinRefreshTime, and None clears everything. onMoving grows the header to
 * baseHeight plus the offset, and onLayout collapses it once the captured item has scrolled above
 * the top. getMinHeight, getLayoutId, getMinRefreshTime and getStorageHeight are hooks that
 * subclasses can override.
 */
package com.cylerix.common.smartrefresh.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DisplayUtils;
import app.device.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.core.base.LayoutRes2;
import app.core.base.ViewIdRes;
import app.core.base.util.AnimUtils;

public class SmartRefreshBaseTimeHeader extends SimpleComponent implements RefreshHeader, Runnable {
    public View refreshView;
    public View progressView;
    public View tickView;
    public View arrowView;
    public View spinnerView;
    public int iconSize;
    public int baseHeight;
    /**
     * Last state passed to onStateChanged; onMoving rotates the icons by hand only while this is
     * neither RefreshReleased nor RefreshFinish.
     */
    public RefreshState refreshState;
    /**
     * Wall-clock millis of the last release, or 0 when idle; getMarginTime measures from it.
     */
    public long releaseTime;


    public View firstItemView;

    /**
     * Read once in initViews as the resting height that onMoving adds the drag offset to.
     */
    public int getMinHeight() {
        return DisplayUtils.dpToPx(80);
    }

    public SmartRefreshBaseTimeHeader(Context context) {
        super(context, null, 0);
        initViews();
    }

    public SmartRefreshBaseTimeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    @SuppressWarnings({"UnusedReturnValue", "unused", "SameParameterValue"})
    @NonNull
    @Override
    public View getView() {
        return this;
    }


    public void initViews() {
        View.inflate(getContext(), getLayoutId(), this);
        baseHeight = getMinHeight();
        setMinimumHeight(baseHeight);
        refreshView = findViewById(ViewIdRes.refreshViewId);
        progressView = findViewById(ViewIdRes.progressViewId);
        tickView = findViewById(ViewIdRes.tickViewId);
        arrowView = findViewById(ViewIdRes.arrowViewId);
        spinnerView = findViewById(ViewIdRes.spinnerViewId);
        iconSize = DisplayUtils.dpToPx(44);
        mSpinnerStyle = SpinnerStyle.Scale;
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns the close delay in ms: the time still missing from getMinRefreshTime, plus 300.
        // For example, a 1000 ms minimum with 400 ms elapsed gives 600 + 300 = 900; with no
        // release recorded it is just 300.
        if (releaseTime > 0) {
            int delayMillis = getMinRefreshTime() - getMarginTime();
            return delayMillis + 300;
        } else {
            return 300;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        LogUtils.logDebug("onStateChanged " + newState);
        refreshState = newState;
        switch (newState) {
            case None:
                // Back to idle: clearing the release stamp and the captured item stops a stale
                // item from collapsing the next pull.
                releaseTime = 0;
                firstItemView = null;
                resetAnimation();
                break;
            case RefreshReleased:
                releaseTime = System.currentTimeMillis();
                startRotateAnimationsDelayed();
                // The first list item is captured here so onLayout can collapse the header once
                // that item moves above the top.
                findFirstItemView(refreshLayout);
                break;
            case RefreshFinish:
                // If the minimum refresh time has not yet passed, run() resets the icons after the
                // remaining ms, so the spin shows for at least that long; with the base minimum of
                // 0 the reset happens at once.
                if (getMarginTime() < getMinRefreshTime() && releaseTime > 0) {
                    int delayMillis = getMinRefreshTime() - getMarginTime();
                    LogUtils.logDebug("onStateChanged 1 " + newState + " delayMillis:" + delayMillis);
                    postDelayed(this, delayMillis);
                } else {
                    LogUtils.logDebug("onStateChanged 2 " + newState);
                    resetAnimation();
                }
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        super.onStartAnimator(refreshLayout, height, extendHeight);
    }

    /**
     * 滑动过程回调，这里不使用percent
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Header height follows the drag one to one from baseHeight; the requestLayout at the end
        // applies it together with the child sizes set below.
        getLayoutParams().height = baseHeight + offset;
        int icon_height;
        int text_height;
        // Splits the space left after the icon between the tick and text views. With a 44 px icon
        // and offset 100, both get 28; with a storage height, the tick gets 18 and the text 39
        // (integer division).
        if (getStorageHeight() == 0) {
            icon_height = (offset - iconSize) / 2;
            text_height = (offset - iconSize) / 2;
        } else {
            icon_height = (offset - iconSize) / 3;
            text_height = (offset - iconSize) / 2 + 11;
        }

        // The spinner grows with the pull until it reaches iconSize, so at offset 30 it is 30 px
        // square.
        int spinnerSize = Math.min(iconSize, offset);
        progressView.getLayoutParams().height = spinnerSize;
        progressView.getLayoutParams().width = spinnerSize;
        progressView.requestLayout();

        refreshView.getLayoutParams().height = text_height;
        tickView.getLayoutParams().height = icon_height;
        // After release or during finish, the rotate animations own the rotation. Before that, the
        // arrow turns -offset/2 degrees and the spinner three times as far: offset 100 gives -50
        // and -150.
        if (refreshState != RefreshState.RefreshReleased && refreshState != RefreshState.RefreshFinish) {
            arrowView.setRotation(-offset / 2);
            spinnerView.setRotation(-offset / 2 * 3);
            clearAnimations();
        }
        requestLayout();
    }


    /**
     * 当Header 首个视图item 滑动出现头部时隐藏头部
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Collapses the header once the first item has scrolled above the top edge.
        if (firstItemView != null && firstItemView.getTop() < 0) {
            getLayoutParams().height = 0;
        }
    }

    public final void clearAnimations() {
        spinnerView.clearAnimation();
        arrowView.clearAnimation();
    }


    /**
     * Restarts both rotations from scratch; clearing first drops any running animation so two
     * never stack.
     */
    private void startRotateAnimations() {
        spinnerView.clearAnimation();
        RotateAnimation spinnerAnimation = AnimUtils.spinnerRotation();
        spinnerView.startAnimation(spinnerAnimation);
        spinnerAnimation.startNow();

        arrowView.clearAnimation();
        RotateAnimation arrowAnimation = AnimUtils.arrowRotation();
        arrowView.setAnimation(arrowAnimation);
        arrowAnimation.startNow();
    }

    /**
     * Posted from RefreshFinish to reset the icons once the minimum refresh time has passed.
     */
    @Override
    public void run() {
        resetAnimation();
    }

    public int getMinRefreshTime() {
        return 0;
    }

    public int getStorageHeight() {
        return 0;
    }

    @SuppressWarnings("SameReturnValue")
    public int getLayoutId() {
        return LayoutRes2.headerLayout;
    }

    /**
     * Scans the layout's direct children for RecyclerViews that have laid-out children and keeps
     * the view at adapter position 0, which is null when that item is off screen; if several
     * match, the last one wins.
     */
    public final void findFirstItemView(@NonNull RefreshLayout refreshLayout) {
        int count = refreshLayout.getLayout().getChildCount();
        for (int i = 0; i < count; i++) {
            View view = refreshLayout.getLayout().getChildAt(i);
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                if (recyclerView.getLayoutManager().getChildCount() != 0) {
                    firstItemView = recyclerView.getLayoutManager().findViewByPosition(0);
                }
            }
        }
    }

    public void startRotateAnimationsDelayed() {
        postDelayed(this::startRotateAnimations, 100);
    }

    public void resetAnimation() {
        clearAnimations();
        arrowView.setRotation(0);
        spinnerView.setRotation(0);
    }

    /**
     * Elapsed ms since release, narrowed to int; callers use it only when releaseTime is above 0.
     */
    public int getMarginTime() {
        return (int) (System.currentTimeMillis() - releaseTime);
    }

}
