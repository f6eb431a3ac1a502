/*
 * Non-cancelable dialog that shows a game's name, description and icon and reports user actions to
 * a DownloadListener. The image action calls onFirstAction and the button calls onSecondAction,
 * each after dismissing the dialog. Any dismissal also calls onDismiss, and show calls onShow once
 * the dialog is displayed. The click and dismiss handlers use the listener captured at
 * construction, while show reads the public field.
 */
package app.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.evtenor.R;

import app.dialog.BaseCommonDialog;
import game.center.resource.ViewIds;

import com.bumptech.glide.Glide;


public final class DownloadCompleteDialog extends BaseCommonDialog {
    public DownloadListener operationListener;

    public DownloadCompleteDialog(Context context, GameItem gameItem, DownloadListener operationLisener) {
        super(context, R.style.custom_dialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gameItem, "gameItem");
        Intrinsics.checkNotNullParameter(operationLisener, "operationLisener");
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.dialog_download_complete1);
        this.operationListener = operationLisener;
        // Neither back press nor an outside touch closes it, so the dialog ends through the two
        // actions or a dismiss call made elsewhere.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView)findViewById(ViewIds.gameNameText)).setText(gameItem.getName());
        ((TextView)findViewById(ViewIds.gameDescText)).setText(gameItem.getGame_desc());
        Glide.with(context).load(gameItem.getIcon_url()).into((ImageView)findViewById(ViewIds.gameIconImage));
        final DownloadCompleteDialog ds = this;
        ((ImageView)findViewById(ViewIds.actionImage)).setOnClickListener(view -> onFirstActionClick(ds, operationLisener, view));
        ((Button)findViewById(ViewIds.actionButton)).setOnClickListener(view -> onSecondActionClick(ds, operationLisener, view));
        // Runs for every dismissal, including those made by the two click handlers, so onDismiss
        // accompanies each action callback.
        this.setOnDismissListener(di -> onDismissed(operationLisener, di));
    }

    public static final void onFirstActionClick(final DownloadCompleteDialog dialog, final DownloadListener operationLisener, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(operationLisener, "$operationLisener");
        dialog.dismiss();
        operationLisener.onFirstAction();
    }

    public static final void onSecondActionClick(final DownloadCompleteDialog dialog, final DownloadListener operationLisener, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(operationLisener, "$operationLisener");
        dialog.dismiss();
        operationLisener.onSecondAction();
    }

    public static final void onDismissed(final DownloadListener operationLisener, DialogInterface di) {
        Intrinsics.checkNotNullParameter(operationLisener, "$operationLisener");
        operationLisener.onDismiss();
    }

    @Override
    public void show() {
        super.show();
        DownloadListener listener = this.operationListener;
        // The field is public and can be reassigned after construction, so it is checked before
        // use.
        if (listener != null) {
            listener.onShow();
        }
    }

    public interface DownloadListener {
         void onFirstAction();
         void onSecondAction();
         void onDismiss();

         void onShow();
    }

}
