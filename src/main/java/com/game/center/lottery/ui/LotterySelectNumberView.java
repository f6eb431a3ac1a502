/*
 * Shows one number as text and reports it when tapped. initView inflates the layout and puts
 * RootViewClickCallback on numberLayout. A click logs a debug line under tag, then passes
 * getNumValue() to hideNumClickCallback if one is set. setNumValue and getNumValue round-trip
 * through the text of numberText, and both reach it through findViewCached.
 */
package com.game.center.lottery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.android.evtenor.R;

import java.util.LinkedHashMap;
import java.util.Map;

import game.center.resource.ViewIds;

public final class LotterySelectNumberView extends LinearLayout {
    /**
     * Caches found views by id; a miss is not stored, so a missing id repeats findViewById on
     * every call.
     */
    public Map<Integer, View> views = new LinkedHashMap();
    public final String tag;
    public HideNumClickCallback hideNumClickCallback;

    public LotterySelectNumberView(Context context) {
        this(context, null);
    }

    public LotterySelectNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotterySelectNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used as the log tag in RootViewClickCallback.
        this.tag = "LotterySelectNumberView";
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

    /**
     * A missing view turns into the string "null", which, like empty or non-numeric text, makes
     * parseInt throw, so the result falls back to 0. Example: "12" gives 12 and "" gives 0.
     */
    public final int getNumValue() {
        int value = 0;

        try {
            TextView view = (TextView)this.findViewCached(ViewIds.numberText);
            value = java.lang.Integer.parseInt(String.valueOf(view == null ? null : view.getText()));
        } catch (Exception ignored) {
        }

        return value;
    }

    public final HideNumClickCallback getHideNumClickCallback() {
        return this.hideNumClickCallback;
    }

    public final void initView(Context context) {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_select_one_number, this);
        RelativeLayout layout = (RelativeLayout)this.findViewCached(ViewIds.numberLayout);
        if (layout != null) {
            layout.setOnClickListener(new LotterySelectNumberView.RootViewClickCallback());
        }

    }

    public final void setHideNumClickCallback(HideNumClickCallback callback) {
        this.hideNumClickCallback = callback;
    }

    public final void setNumValue(int number) {
        TextView view = (TextView)this.findViewCached(ViewIds.numberText);
        if (view != null) {
            String prefix = "";
            // Concatenating with an empty prefix gives the plain decimal form, so -5 becomes "-5"
            // and getNumValue parses it back unchanged.
            view.setText(prefix + number);
        }

    }

    private final class RootViewClickCallback implements OnClickListener {
        public void onClick(View view) {
            Log.d(LotterySelectNumberView.this.tag, "init: LotterySelectNumberView start...");
            // Without a registered callback the tap only logs.
            LotterySelectNumberView.HideNumClickCallback callback = LotterySelectNumberView.this.hideNumClickCallback;
            if (callback != null) {
                callback.onNumberClick(LotterySelectNumberView.this.getNumValue());
            }

        }

        public RootViewClickCallback() {
        }
    }

    public interface HideNumClickCallback {
        void onNumberClick(int which);
    }
}
