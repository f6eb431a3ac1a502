/*
 * Lays a full-size loading view over a window's decor view, below the status bar, an optional
 * action bar and a caller-given offset. The view is inflated in the constructor, and show inflates
 * it again if dismiss has cleared it, so show and dismiss can alternate. dismiss detaches the
 * view, stops its animation and drops the reference. show attaches it and starts the animation.
 */
package app.ui.loading;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;

import com.cylerix.android.evtenor.R;
import com.game.center.ui.loading.LoadingView;

import app.gamecenter.util2.WindowUtil;

// show loading on the FrameLayout root view.
public class WindowLoadingHelper {

    public Window window;
    public LoadingView loadingView;

    public WindowLoadingHelper(Window window) {
        this.window = window;
        // Inflated with no parent so it can later be added to the decor view with its own layout
        // params.
        loadingView = (LoadingView) LayoutInflater.from(window.getContext()).inflate(R.layout.layout_loading, null);

    }

    // Loading dismiss
    public void dismiss() {
        if (loadingView == null) {
            return;
        }
        // The decor view is cast to FrameLayout, which the FrameLayout.LayoutParams built in show
        // rely on.
        ViewGroup rootView = (FrameLayout) window.getDecorView();

        rootView.removeView(loadingView);

        loadingView.stopAnimation();
        // Clearing the field makes a second dismiss a no-op and makes the next show inflate a
        // fresh view.
        loadingView = null;
    }


    // 显示 Loading
    // @params color 背景色
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void show(ActionBar actionBar, @ColorRes int color, int offsetTop) {
        if (loadingView == null) {
            loadingView = (LoadingView) LayoutInflater.from(window.getContext()).inflate(R.layout.layout_loading,
                    null);
        }

        // A color of 0 keeps the background from the layout; any other value is read as a color
        // resource id.
        if (color != 0) {
            loadingView.setBackgroundColor(window.getContext().getResources().getColor(color));
        }
        try {
            // 1.获取window 根布局
            ViewGroup rootView = (FrameLayout) window.getDecorView();

            // 2. 设置 布局参数
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            int toolbarHeight = 0;
            if (actionBar != null && actionBar.isShowing()) {

                TypedValue tv = new TypedValue();
                // The toolbar height comes from the theme's actionBarSize, not from the action
                // bar's measured height. It stays 0 when the bar is hidden or the attribute does
                // not resolve.
                if (window.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, window.getContext().getResources().getDisplayMetrics());
                }

            }

            // Example: a 24 px status bar, offsetTop 10 and a 56 px action bar give a top margin
            // of 24 + 10 + 56 = 90 px.
            params.topMargin = WindowUtil.getStatusBarHeight(window.getContext()) + offsetTop + toolbarHeight;


            // 3. 添加到 window 根布局上
            rootView.addView(loadingView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs even if adding the view threw, since the catch only prints the trace.
        loadingView.startAnimation();
    }
}
