/*
 * The three child views are handed in through setters, not found by the layout itself. onMeasure
 * gives the pager the layout's full height less the tab bar, so once the top view has scrolled
 * off, the tab bar and pager exactly fill the view. onSizeChanged records the top view's height as
 * the scroll limit. During a nested vertical scroll, onNestedPreScroll moves this layout's own
 * scroll position before the list scrolls, and reports back how much it used.
 */
package com.game.center.widget.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * A vertical layout of a top view, a tab bar and a pager. Scrolling a list in the pager first
 * slides the top view out of sight (up) or back in (down, once the list is at its top), so the tab
 * bar stays and the pager fills the rest of the height.
 */
public class NestedScrollingParent2LayoutImpl1 extends LinearLayout implements NestedScrollingParent2 {
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private View topView;
    private View tabLayout;
    private ViewPager viewPager;
    private int topViewHeight;

    public NestedScrollingParent2LayoutImpl1(Context context) {
        this(context, null);
    }

    public NestedScrollingParent2LayoutImpl1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setTabLayout(View tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null && tabLayout != null) {
            // Example: an 1800 px layout with a 150 px tab bar gives a 1650 px pager, taller than
            // the space left under the top view, which is why the layout must scroll.
            int pagerHeight = getMeasuredHeight() - tabLayout.getMeasuredHeight();
            viewPager.getLayoutParams().height = pagerHeight;
            viewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If topView is not set when the size changes, the limit stays 0 and the top view never
        // slides.
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any scroll that has a vertical part; purely horizontal scrolls are left to the
        // children.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        // Showing the top view waits until the list cannot scroll further up, so the list returns
        // to its own top first.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            // Example: with limit 300, scrollY 250 and dy 80, the new position clamps to 300, so
            // 50 is consumed here and the list scrolls the remaining 30.
            int scrollY = Math.max(0, Math.min(topViewHeight, getScrollY() + dy));
            consumed[1] = scrollY - getScrollY();
            scrollTo(0, scrollY);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int type) {
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
