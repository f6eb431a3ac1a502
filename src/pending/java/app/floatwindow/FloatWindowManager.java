/*
 * Manages a single FloatView overlay added straight to the WindowManager and updated with download
 * progress. showFloatView creates and adds the view only once. removeFloatView and hideFloatView
 * take the view off and clear the reference. updateProgress pushes a task's progress, icon and
 * click handler into the current view. Exceptions while showing, removing or updating are caught
 * and printed, not thrown.
 */
package app.floatwindow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.game.center.sdk.manager.DownloadMgrV2;
import com.game.center.sdk.view.FloatView;

import app.gamecenter.util2.LogUtil;

public class FloatWindowManager {
    public static String TAG = "FloatWindowManager";
    public static FloatWindowManager instance = new FloatWindowManager();
    public FloatView floatView;

    public void showFloatView(Context context) {
        try {
            // Calls made while a view already exists do nothing, so only one overlay is added.
            if (floatView == null) {
                WindowManager windowManager = getWindowManager(context);
                floatView = new FloatView(context);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = -2;
                layoutParams.height = -2;
                layoutParams.gravity = 8388659;
                layoutParams.x = 2000;
                layoutParams.y = 200;
                layoutParams.type = 2;
                layoutParams.format = -3;
                layoutParams.flags = 8;
                layoutParams.windowAnimations = android.R.style.Animation_Activity;
                floatView.setLayoutParams(layoutParams);
                Log.e(TAG, "addBallView:" + layoutParams.type);
                windowManager.addView(floatView, layoutParams);
            }
        } catch (Exception e) {
            // Clearing the reference after a failed addView lets the next call build a fresh view
            // instead of treating the failed one as shown.
            floatView = null;
            e.printStackTrace();
        }
    }

    public void hideFloatView(Context context) {
        removeFloatView(context);
        // Clears the reference even when the removal threw, so a later showFloatView creates a new
        // view.
        floatView = null;
    }

    public final WindowManager getWindowManager(Context context) {
        // "window" is the system service name that returns the WindowManager.
        return (WindowManager) context.getSystemService("window");
    }

    public void removeFloatView(Context context) {
        try {
            if (floatView != null) {
                getWindowManager(context).removeViewImmediate(floatView);
                floatView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateProgress(DownloadMgrV2.DownloadTask downloadTask, View.OnClickListener onClickListener) {
        try {
            // If showFloatView has not run, floatView is null and the resulting exception is
            // caught and printed, so the update has no effect.
            floatView.setOnClickListener(onClickListener);
            LogUtil.logInfo(TAG, "百分比为" + downloadTask.getProgress());
            floatView.setProgress(downloadTask.getProgress());
            if (downloadTask.getGameItem() != null) {
                floatView.setIconUrl(downloadTask.getGameItem().getIcon_url());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
