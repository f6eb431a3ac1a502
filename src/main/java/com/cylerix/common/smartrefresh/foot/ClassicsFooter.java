/*
 * Load-more footer for the SmartRefresh layout that switches between a loading animation and a "no
 * more data" label. setNoMoreData swaps the two views and sets the loading view's tag. That tag
 * gates onStateChanged, so the reset on None runs only after a setNoMoreData(false). While
 * noMoreData is true, onStartAnimator and onFinish skip the base animation and the close delay.
 * onStateChanged stores the new state in lastState, and onMoving starts the loading animation on
 * the first non-drag move after Loading.
 */
package com.cylerix.common.smartrefresh.foot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.device.DisplayUtils;
import app.device.LogUtils;
import com.cylerix.common.view.CommonN2;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.core.base.LayoutRes2;
import app.core.base.StringRes;
import app.core.base.ViewIdRes;

@SuppressWarnings({"WeakerAccess"})
public class ClassicsFooter extends SimpleComponent implements RefreshFooter {
    // Loading animation whose tag also acts as a flag: false after setNoMoreData(false), null
    // after setNoMoreData(true).
    public CommonN2 loadingView;
    public TextView noMoreDataView;
    public String noMoreDataText;
    public boolean noMoreData = false;
    // Last state seen by onStateChanged while the tag flag is set; onMoving clears it after
    // starting the animation, so the animation starts once per load.
    public RefreshState lastState;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, LayoutRes2.footerLayout, this);
        loadingView = findViewById(ViewIdRes.loadingViewId);
        noMoreDataView = findViewById(ViewIdRes.noMoreDataViewId);
        noMoreDataText = getResources().getString(StringRes.noMoreData);
        setMinimumHeight(DisplayUtils.dpToPx(60));
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // With a null tag, for example after setNoMoreData(true), state changes are ignored and
        // lastState is not updated, so the no-more-data views stay as they are.
        if (loadingView.getTag() != null) {
            lastState = newState;
            switch (newState) {
                case None:
                    LogUtils.logDebug(" setNoMoreData onStateChanged");
                    loadingView.setVisibility(VISIBLE);//影藏“没有数据”显示“加载动画”
                    noMoreDataView.setVisibility(GONE);
                    loadingView.stopLoading();
                    break;
            }
        }
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (!noMoreData) {
            super.onStartAnimator(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views; passing the current value changes nothing but
        // still returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                LogUtils.logDebug(" setNoMoreData true");
                noMoreDataView.setText(noMoreDataText);
                noMoreDataView.setVisibility(VISIBLE);//影藏“加载动画”显示“没有数据”
                loadingView.setVisibility(GONE);
                loadingView.setTag(null);
            } else {
                LogUtils.logDebug(" setNoMoreData false");
                noMoreDataView.setText("");
                noMoreDataView.setVisibility(GONE);//影藏“没有数据”显示“加载动画”
                loadingView.setVisibility(VISIBLE);
                loadingView.setTag(false);
            }
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        loadingView.stopLoading();
        // With no more data, returning 0 asks the layout to close without delay; otherwise the
        // base class decides.
        if (!noMoreData)
            return super.onFinish(layout, success);
        else
            return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Fires on the first move after the finger is lifted once Loading was recorded; clearing
        // lastState keeps later moves from restarting the animation.
        if (!isDragging && (lastState == RefreshState.Loading)) {
            lastState = null;
            loadingView.startLoading();
        }
    }

    public void setNoMoreDataText(String text) {
        noMoreDataText = text;
        if (noMoreDataView != null)
            noMoreDataView.setText(text);
    }


    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors are forwarded only for the Translate spinner style; any other style ignores them.
        if (mSpinnerStyle == SpinnerStyle.Translate) {
            super.setPrimaryColors(colors);
        }
    }
}
