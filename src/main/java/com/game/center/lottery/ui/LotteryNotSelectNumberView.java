/*
 * Inflates view_not_select_one_number into itself and has no other behavior; the one- and
 * two-argument constructors chain to the three-argument one with a null AttributeSet and style 0.
 */
package com.game.center.lottery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cylerix.android.evtenor.R;

import java.util.LinkedHashMap;

public final class LotteryNotSelectNumberView extends LinearLayout {

    public LotteryNotSelectNumberView(Context context) { this(context, (AttributeSet)null); }

    public LotteryNotSelectNumberView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LotteryNotSelectNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LinkedHashMap<>();
        this.inflateLayout(context);
    }

    /**
     * Passing this as the root attaches the inflated children directly under this LinearLayout.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_not_select_one_number, this);
    }
}
