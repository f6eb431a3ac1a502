/*
 * Shows the home empty-state layout and turns its button into an event: a click posts a new
 * EventMarkerThree through EventBusUtils. Every constructor inflates the layout into this
 * FrameLayout and then wires the button, with one shared static handler receiving each click. The
 * button lookup depends on the inflate having run first, because before it findViewById finds
 * nothing and setting the listener throws.
 */
package com.game.center.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.evtenor.R;

import game.center.resource.ViewIds;
import app.center.event.EventMarkerThree;
import app.util2.EventBusUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutEmpty extends FrameLayout {
    public LayoutEmpty(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as root attaches the inflated views as direct children of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_empty, this);
        findViewById(ViewIds.emptyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LayoutEmpty._init_$lambda$0(view);
            }
        });
    }

    /**
     * The clicked view is ignored and each click posts a fresh event with no data, so repeated
     * taps post repeated events.
     */
    private static final void _init_$lambda$0(View it) {
        EventBusUtils.post(new EventMarkerThree());
    }

    public LayoutEmpty(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike FrameLayout itself, these constructors reject a null attributeSet.
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_empty, this);
        findViewById(ViewIds.emptyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LayoutEmpty._init_$lambda$0(view);
            }
        });
    }

    public LayoutEmpty(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_empty, this);
        findViewById(ViewIds.emptyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LayoutEmpty._init_$lambda$0(view);
            }
        });
    }

    public LayoutEmpty(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_empty, this);
        findViewById(ViewIds.emptyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LayoutEmpty._init_$lambda$0(view);
            }
        });
    }
}
