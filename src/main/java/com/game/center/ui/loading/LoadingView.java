/*
 * Showing and hiding is all it does: startAnimation makes it visible, and stopAnimation sets it
 * GONE, which also frees its space in the layout.
 */
package com.game.center.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The page loading view (layout_loading, and loading_view inside pages): a spinner over the page,
 * shown while it runs. A LinearLayout, as the binding of loading_view (LoadingViewBinding) holds
 * its root as one.
 */
public class LoadingView extends LinearLayout {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        setVisibility(GONE);
    }
}
