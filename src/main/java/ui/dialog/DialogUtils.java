/*
 * Shortcuts that build a MessageDialog on the dialog_common_btn layout and return the created
 * Dialog. Neither method shows it, so callers must call show() themselves.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import res.R;

public class DialogUtils {

    /**
     * Returns the builder, not a dialog, so callers can set more fields before calling create().
     */
    public static MessageDialog create(Context context) {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setCustomView(R.layout.dialog_common_btn);

        return dialog;
    }

    public static Dialog show(Context context, String msg, String title, int okBtnText, DialogInterface.OnClickListener listener) {
        MessageDialog dialog = create(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // setPositiveButton ignores a zero okBtnText, and the positive button then stays hidden.
        dialog.setPositiveButton(okBtnText, listener);
        Dialog dialog1 = dialog.create();

        return dialog1;
    }

    public static Dialog createDialog(Context context, String title, String msg, int okBtnText, int cancelBtnText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        MessageDialog dialog = create(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(okBtnText, okListener);
        // Unlike the positive text, this is resolved without a zero check, so cancelBtnText must
        // be a valid string resource.
        dialog.negativeText = context.getString(cancelBtnText);
        dialog.negativeListener = cancelListener;
        return dialog.create();
    }

}
