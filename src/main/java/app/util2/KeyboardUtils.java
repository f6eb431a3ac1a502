/*
 * Hides or shows the soft keyboard for a given view.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    public static void hideKeyboard(Context ctx, View editText) {
        try {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Focus is taken before hiding. The hide call uses the view's window token, so the
            // view must be attached to a window.
            editText.requestFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(final Context context, final View textView) {
        textView.requestFocus();
        // The keyboard is requested 200 ms after focusing, on the Timer's own thread rather than
        // the caller's, and each call creates a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(textView, 0);
            }

        }, 200);
    }
}
