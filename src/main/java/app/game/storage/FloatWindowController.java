/*
 * Manages a single floating progress view added directly to the WindowManager. show creates and
 * adds it once, bindTask fills it from a download task, and dismiss or removeFloatView take it off
 * again. The floatView field is the only state; it is null whenever no view is attached, which
 * lets show run again after a removal.
 */
package app.game.storage;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syvitia.android.gamecenter.manager.DownloadMgr;
import com.syvitia.android.gamecenter.view.FloatView;

import app.gamecenter.util2.LogUtil;

public class FloatWindowController {

	public static String TAG = "FloatWindowManager";

	public FloatView floatView;

	public static FloatWindowController INSTANCE = new FloatWindowController();

	public void show(Context context) {
		try {
			// Repeated show calls are ignored while a view exists.
			if (floatView == null) {
				WindowManager manager = getWindowManager(context);
				floatView = new FloatView(context);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.gravity = Gravity.START | Gravity.TOP;
				// x and y are pixel offsets from the top-start corner that the gravity selects.
				params.x = 2000;
				params.y = 200;
				// TYPE_APPLICATION needs an Activity window token. With another context addView
				// throws, and the catch resets floatView so a later show can retry.
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				params.format = PixelFormat.TRANSLUCENT;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				params.windowAnimations = android.R.style.Animation_Activity;
				floatView.setLayoutParams(params);
				manager.addView(floatView, params);
			}
		} catch (Exception e) {
			floatView = null;
			e.printStackTrace();
		}
	}

	public void dismiss(Context context) {

		removeFloatView(context);

		floatView = null;
	}

	public final WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void removeFloatView(Context context) {
		try {
			if (floatView != null) {
				WindowManager manager = getWindowManager(context);
				manager.removeViewImmediate(floatView);
				floatView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void bindTask(DownloadMgr.DownloadTask downloadTask, View.OnClickListener listener) {
		try {
			// Call after show: with no view, the NullPointerException is caught and only printed.
			floatView.setOnClickListener(listener);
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
