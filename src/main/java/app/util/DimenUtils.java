package app.util;

import app.AppContextHolder;
import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        // The context argument is ignored; density always comes from AppContextHolder. Adding 0.5
        // rounds to nearest, e.g. 10 dp at density 2.75 gives 28.
        DisplayMetrics displayMetrics = AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();
        return (int) ((dpValue * displayMetrics.density) + 0.5f);
    }
    
}
