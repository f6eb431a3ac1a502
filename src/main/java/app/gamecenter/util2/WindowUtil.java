/*
 * Colors the status bar and keeps content below it, choosing the mechanism by API level. From
 * Lollipop the window's own bar color is set; on KitKat the bar is made translucent, a colored
 * View tagged with STATUS_BAR_VIEW_ID is placed in the decor view, and content children are made
 * to fit system windows. Both paths darken the color with blendColor first.
 */
package app.gamecenter.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

import app.gamecenter.resources.IdRes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowUtil {
    /**
     * 0 means not yet read; once set, the value is reused for the rest of the process.
     */
    public static int statusBarHeight = 0;
    /**
     * Lets setStatusBarColor find a bar view it added earlier and recolor it instead of adding
     * another.
     */
    public static final int STATUS_BAR_VIEW_ID = IdRes.status_bar_view;

    // MIUI only: switches the status bar icons to dark mode through reflection
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        Window activityWindow = activity.getWindow();
        if (activityWindow == null) {
            return;
        }
        Class<? extends Window> windowClass = activityWindow.getClass();
        try {
            // The class and field exist only on one vendor's system; elsewhere forName throws and
            // the catch leaves the window unchanged.
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParamsClass);
            Method method = windowClass.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: dark mode sets the flag bits, otherwise
            // value 0 under the same mask clears them.
            if (darkMode) {
                method.invoke(activityWindow, darkModeFlag, darkModeFlag);
            } else {
                method.invoke(activityWindow, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static View createStatusBarView(Context context, @ColorInt int color, int alpha) {
        View v = new View(context);
        // Its height is the cached status bar height and its color the blended one, matching what
        // the Lollipop path paints.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
        int realColor = blendColor(color, alpha);
        v.setBackgroundColor(realColor);
        v.setId(STATUS_BAR_VIEW_ID);
        return v;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int blendColor(@ColorInt int color, int alpha) {
        // Alpha 0 returns the color untouched, including its own alpha byte.
        if (alpha == 0) {
            return color;
        }
        // Alpha darkens toward black rather than adding transparency: each channel is scaled by 1
        // - alpha/255 and rounded, and the result is always opaque; rgb (200, 100, 50) with alpha
        // 51 has factor 0.8 and gives (160, 80, 40), and alpha 255 gives black.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24
                | red << 16
                | green << 8
                | blue;
    }

    public static void setStatusBarColor(Context context, Window window, @ColorInt int color, int alpha, int visibility) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The bar color only shows when system bar backgrounds are drawn and translucency is
            // cleared, hence both flag changes before setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(blendColor(color, alpha));
            String deviceManufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(!TextUtils.isEmpty(deviceManufacturer) ? deviceManufacturer.trim() : "")) {
                // For one manufacturer the icon mode is also set by reflection, dark only when
                // visibility is exactly layout-fullscreen plus light-status-bar; context must be
                // an Activity here or the cast throws.
                WindowUtil.setMiuiStatusBarDarkMode((Activity) context, visibility == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
            window.getDecorView().setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int realColor = blendColor(color, alpha);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View fakeStatusBarView = decorView.findViewById(STATUS_BAR_VIEW_ID);
            // A bar view hidden after an earlier call is shown again and recolored; a new one is
            // added only when none exists.
            if (fakeStatusBarView != null) {
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(realColor);
            } else {
                decorView.addView(createStatusBarView(context, color, alpha));
            }
            // With a translucent bar the content would otherwise draw under it, so each content
            // child gets system-window padding.
            adjustChildViews(window);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void adjustChildViews(Window window) {
        ViewGroup viewGroup = window.getDecorView().findViewById(android.R.id.content);
        if (viewGroup == null)
            return;
        int childCount = viewGroup.getChildCount();
        if (childCount <= 0)
            return;
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }
}
