/*
 * Registers each dialog with the DialogManager singleton when it is shown and unregisters it when
 * it is dismissed. The key is the hash code, as a string, of the context passed to the
 * constructor. When singleInstance is set, show returns early while hasDialog reports a dialog
 * under that key.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import app.DialogManager;

import kotlin.jvm.internal.Intrinsics;

public class BaseCommonDialog extends Dialog {

    public final String TAG;
    /**
     * Read only in show; it starts false, so the registry is not checked unless a caller sets it.
     */
    public boolean singleInstance;
    /**
     * Used only to build the registry key, so show and dismiss must see the same hash code for
     * removal to find the entry.
     */
    private final Context ownerContext;
    
    public BaseCommonDialog(Context context, int themeId) {
        super(context, themeId);
        TAG = "BaseCommonDialog";
        ownerContext = context;
    }

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d(this.TAG, Intrinsics.stringPlus("对话框消失:", hashCode()));
        DialogManager.getInstance().removeDialog(String.valueOf(ownerContext.hashCode()), this);
    }

    @Override
    public void show() {
        // When only one dialog per context is allowed, skip showing if one is already registered
        if (this.singleInstance && DialogManager.getInstance().hasDialog(String.valueOf(ownerContext.hashCode()))) {
            Log.d(this.TAG, "已经有对话框");
            return;
        }
        super.show();
        Log.d(this.TAG, Intrinsics.stringPlus("展示对话框:", hashCode()));
        DialogManager.getInstance().addDialog(String.valueOf(ownerContext.hashCode()), this);
    }

}
