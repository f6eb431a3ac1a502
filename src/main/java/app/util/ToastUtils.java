package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppContextHolder;
import com.cylerix.android.evtenor.R;

public final class ToastUtils {

    public static final ToastUtils INSTANCE = new ToastUtils();

    /**
     * One shared toast reused so rapid calls replace the text instead of queueing toasts.
     */
    public static Toast toast;

    /**
     * The context parameter is ignored; the toast always uses the application context.
     */
    public static void showToastInternal(Context context, String str) {
        if (toast == null) {
            toast = Toast.makeText(AppContextHolder.getInstance().getContext(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
       
        toast.show();
    }

    public static void showToastRes(int i) {
        showToastInternal(AppContextHolder.getInstance().getContext(), AppContextHolder.getInstance().getContext().getResources().getString(i));
    }

    // A reward icon tapped before the play time that earns it is over.
    public static void showUnfinishReward(Context context) {
        showToastRes(R.string.reward_unfinished);
    }

    public static void showToast(String str) {
        // Null or empty messages are skipped silently.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        showToastInternal(AppContextHolder.getInstance().getContext(), str);
    }

}
