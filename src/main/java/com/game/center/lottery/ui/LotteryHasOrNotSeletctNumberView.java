/*
 * Switches a number slot between a child showing a chosen number and a child showing none, and
 * passes taps on the shown number to an outside listener. showSelectedNumber and showNotSelected
 * flip the visibility of the two children found through findViewCached and keep showNumberState in
 * step. A tap on the inner LotterySelectNumberView reaches HasOrNotHideNumClickCallback, which
 * checks canHide and calls hideNumber. hideNumber notifies hideNumClickCallback and then goes back
 * to the empty child. initView must run first, as the constructor does, because every lookup
 * depends on the inflated layout.
 */
package com.game.center.lottery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.evtenor.R;

import java.util.LinkedHashMap;
import java.util.Map;

import game.center.resource.ViewIds;

public final class LotteryHasOrNotSeletctNumberView extends LinearLayout {
    /**
     * Id-to-view cache filled by findViewCached; ids that are not found are never stored, so they
     * are looked up again on each call.
     */
    public Map<Integer, View> views = new LinkedHashMap();
    /**
     * True only between showSelectedNumber and the next showNotSelected; hideNumber does nothing
     * while it is false.
     */
    public boolean showNumberState;
    /**
     * Gates tap-to-hide: when false, taps on the shown number are dropped before hideNumber is
     * reached.
     */
    public boolean canHide = true;
    public LotteryHasOrNotSeletctNumberView.HideNumClickCallback hideNumClickCallback;

    public LotteryHasOrNotSeletctNumberView(Context context) {
        this(context, null);
    }

    public LotteryHasOrNotSeletctNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryHasOrNotSeletctNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public View findViewCached(int id) {
        Map<Integer, View> cache = this.views;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }

        return view;
    }

    public final void setCanHide(boolean canHide) {
        this.canHide = canHide;
    }

    public final HideNumClickCallback getHideNumClickCallback() {
        return this.hideNumClickCallback;
    }

    public final boolean getShowNumberState() { return this.showNumberState; }
    public final void setShowNumer(boolean showNumberState) { this.showNumberState = showNumberState; }

    /**
     * Returns null only if the select child is missing; otherwise it returns the child's parsed
     * text, which is 0 when the text is not a number.
     */
    public final Integer getNumValue() {
        LotterySelectNumberView view = (LotterySelectNumberView)this.findViewCached(ViewIds.selectNumberView);
        return view == null ? null : Integer.valueOf(view.getNumValue());
    }

    public final boolean isCanHide() {
        return this.canHide;
    }

    /**
     * The listener is called before showNotSelected, so it still sees showNumberState as true and
     * the old number from getNumValue.
     */
    public final void hideNumber(int which) {
        if (this.showNumberState) {
            LotteryHasOrNotSeletctNumberView.HideNumClickCallback callback = this.hideNumClickCallback;
            if (callback != null) {
                callback.onHideNumClick(which);
            }

            this.showNotSelected();
        }

    }

    public final void initView(Context context) {
        // Inflating with this as root puts both children directly under this view, which the
        // lookup below needs.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_has_or_not_select_number, this);
        LotterySelectNumberView selectView = (LotterySelectNumberView)this.findViewCached(ViewIds.selectNumberView);
        if (selectView != null) {
            selectView.setHideNumClickCallback(new HasOrNotHideNumClickCallback());
        }

    }

    public final void setIsCanHide(boolean canHide) {
        this.canHide = canHide;
    }

    public final void setHideNumClickCallback(HideNumClickCallback callback) {
        this.hideNumClickCallback = callback;
    }

    public final void showNotSelected() {
        LinearLayout layout = (LinearLayout)this.findViewCached(ViewIds.selectNumberView);
        if (layout != null) {
            layout.setVisibility(GONE);
        }

        layout = (LinearLayout)this.findViewCached(ViewIds.notSelectNumberView);
        if (layout != null) {
            layout.setVisibility(VISIBLE);
        }

        this.showNumberState = false;
    }

    /**
     * Example: showSelectedNumber(7) shows the select child, hides the other one, sets the text to
     * 7 and marks the state as shown, so a later tap reports 7.
     */
    public final void showSelectedNumber(int number) {
        LinearLayout layout = (LinearLayout)this.findViewCached(ViewIds.selectNumberView);
        if (layout != null) {
            layout.setVisibility(VISIBLE);
        }

        layout = (LinearLayout)this.findViewCached(ViewIds.notSelectNumberView);
        if (layout != null) {
            layout.setVisibility(GONE);
        }

        LotterySelectNumberView selectView = (LotterySelectNumberView)this.findViewCached(ViewIds.selectNumberView);
        if (selectView != null) {
            selectView.setNumValue(number);
        }

        this.showNumberState = true;
    }

    private final class HasOrNotHideNumClickCallback implements LotterySelectNumberView.HideNumClickCallback {
        public void onNumberClick(int which) {
            if (LotteryHasOrNotSeletctNumberView.this.isCanHide()) {
                LotteryHasOrNotSeletctNumberView.this.hideNumber(which);
            }
        }

        public HasOrNotHideNumClickCallback() {
        }
    }

    public interface HideNumClickCallback {
        void onHideNumClick(int which);
    }
}
