/*
 * Shows short toasts through one shared Toast built on the AppContextHolder context and reused by
 * changing its text. Every entry point ends in showToastInternal, and none of the context
 * parameters is used to create the toast.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppContextHolder;
import com.cylerix.android.evtenor.R;

public final class ToastUtils {

    public static final ToastUtils INSTANCE = new ToastUtils();

    /**
     * Created on the first show and never cleared, so later messages replace the text of the same
     * toast.
     */
    public static Toast toast;

    public static void showToastInternal(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
       
        toast.show();
    }

    public static void showToastRes(int resId) {
        showToastInternal(AppContextHolder.getInstance().getContext(), AppContextHolder.getInstance().getContext().getResources().getString(resId));
    }

    // A reward icon tapped before the play time that earns it is over.
    public static void showUnfinishReward(Context context) {
        // The context argument is not used.
        showToastRes(R.string.reward_unfinished);
    }

    public static void showToast(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showToastInternal(AppContextHolder.getInstance().getContext(), message);
    }

}
