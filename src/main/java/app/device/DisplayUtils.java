/*
 * Reads screen size and density from the system Resources and converts dp values to whole pixels.
 * The status bar height is looked up once by reflection and cached in a static field, which later
 * calls return directly.
 */
package app.device;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.reflect.Field;

/**
 * 布局空间测量
 */
public class DisplayUtils {

    /**
     * 将dp值转换为px值
     *
     * @param dp 需要转换的dp值
     * @return int 返回转换之后的px值
     */
    public static int dpToPx(float dp) {
        // The int cast truncates the float pixel value, so 1.5dp at density 1.5 (2.25px) becomes
        // 2.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getDisplayMetrics());
        return pxValue;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getMinScreenSize() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        // Returns the shorter side whatever the orientation, so a 1080x1920 screen gives 1080.
        return w >= h ? h : w;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Zero means the height is not resolved yet. A failed lookup leaves it at zero, so the next
     * call tries the reflection again.
     */
    public static int statusBarHeight;

    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        Class<?> dimenClass;
        Object dimen;
        Field field;
        int resId;
        try {
            // Reads the status_bar_height id from the platform's internal dimen class by
            // reflection and resolves it to pixels. Any exception is printed and the cached value,
            // still 0, is returned.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimen).toString());
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
