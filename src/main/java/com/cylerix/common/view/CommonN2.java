/*
 * Starts AnimUtils' spinner rotation on startLoading and clears it on stopLoading. A second
 * startLoading replaces the running animation rather than stacking another one.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.core.base.util.AnimUtils;

/**
 * The refresh footer's loading image: it turns while loading and rests otherwise.
 */
public class CommonN2 extends AppCompatImageView {

    public CommonN2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        startAnimation(AnimUtils.spinnerRotation());
    }

    public void stopLoading() {
        clearAnimation();
    }
}
