/*
 * Shows a game's name, description and icon in a dialog that neither the back key nor outside
 * touches can cancel. It closes only through its two controls or a direct dismiss(). The close
 * icon dismisses and calls onConfirm, the action button dismisses and calls onCancel, and every
 * dismissal also reports onDismiss.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.base.net.model.GameItem;

import app.dialog.BaseCommonDialog;
import com.bumptech.glide.Glide;
import res.R;

public final class GameItemDialog extends BaseCommonDialog {

    public OperationListener operationListener;


    public GameItemDialog(Context context, GameItem gameItem, OperationListener operationLisener) {
        super(context, R.style.dialog_base);
        setContentView(R.layout.dialog_game_item);
        this.operationListener = operationLisener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.tv_name)).setText(gameItem.getName());
        ((TextView) findViewById(R.id.tv_desc)).setText(gameItem.getGame_desc());
        Glide.with(context).load(gameItem.getIcon_url()).into((ImageView) findViewById(R.id.iv_icon));

        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(view ->
            onOkClick(GameItemDialog.this,operationLisener,view)
        );

        ((Button) findViewById(R.id.btn_action)).setOnClickListener(view ->
                onCancelClick(GameItemDialog.this,operationLisener,view)
        );

        // Like the click lambdas, this captures the constructor argument, so later changes to
        // operationListener do not reach these callbacks.
        setOnDismissListener(di -> onDismissed(operationLisener, di));


    }
    public static final void onOkClick(GameItemDialog dialog, OperationListener operationLisener, View view) {
        dialog.dismiss();
        operationLisener.onConfirm();
    }
    public static final void onCancelClick(GameItemDialog dialog, OperationListener operationLisener, View view) {
        dialog.dismiss();
        operationLisener.onCancel();
    }
    public static final void onDismissed(OperationListener operationLisener, DialogInterface di) {
        operationLisener.onDismiss();
    }

    @Override
    public void show() {
        super.show();
        // Only this callback checks for null; the other three call the listener passed to the
        // constructor directly.
        if (this.operationListener != null) {
            this.operationListener.onShow();
        }
    }

    public interface OperationListener {
        void onConfirm();

        void onCancel();

        void onDismiss();

        void onShow();
    }

}
