/*
 * Shows a modal card recommending one game: the constructor binds the layout and fills it from the
 * given game item, and taps are forwarded to an OperationListener. Start and icon taps both
 * dismiss the dialog and call onStart, while the close button only dismisses. Every dismissal,
 * however it is caused, reaches onDismiss through the dismiss listener set in initViews. show()
 * calls onShow once the dialog is up. The game item and listener are fixed at construction and are
 * read later by the static click handlers.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.evtenor.R;

import app.dialog.BaseCommonDialog;
import app.util.ImageLoader2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendGameDialog2 extends BaseCommonDialog {
    /**
     * Receives the show, dismiss and start events; the static handlers reach it through the dialog
     * instance passed to them.
     */
    public final OperationListener listener;
    public final GameItem gameItem;
    public ImageView avatar1View;
    public ImageView avatar2View;
    public ImageView avatar3View;
    public Button startButton;
    public TextView titleView;
    public TextView descView;
    public ImageView closeView;
    public ImageView iconView;

    public RecommendGameDialog2(Context context, GameItem gameItem, OperationListener operationLisener) {
        super(context, R.style.custom_dialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gameItem, "mGameItem");
        Intrinsics.checkNotNullParameter(operationLisener, "mOperationLisener");
        this.gameItem = gameItem;
        this.listener = operationLisener;
        // The back key can close the dialog but a tap outside it cannot; either way the close goes
        // through dismiss and so reaches onDismiss.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // find nothing and leave every view null.
        this.setContentView(R.layout.dialog_recommend_game2);
        this.initViews();
    }

    public final void initViews() {
        final GameItem item = this.gameItem;
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);
        startButton = findViewById(R.id.btnStart);
        closeView = findViewById(R.id.ivClose);
        iconView = findViewById(R.id.ivIcon);
        avatar1View = findViewById(R.id.ivAvatar1);
        avatar2View = findViewById(R.id.ivAvatar2);
        avatar3View = findViewById(R.id.ivAvatar3);

        // Three random avatars out of the ten bundled ones
        List<Integer> avatars = CollectionsKt.take(CollectionsKt.shuffled(java.util.Arrays.asList(R.drawable.ima_avatar_01, R.drawable.ima_avatar_02, R.drawable.ima_avatar_03, R.drawable.ima_avatar_04, R.drawable.ima_avatar_05, R.drawable.ima_avatar_06, R.drawable.ima_avatar_07, R.drawable.ima_avatar_08, R.drawable.ima_avatar_09, R.drawable.ima_avatar_10)), 3);
        // Taking 3 of the 10 shuffled ids means indices 0 to 2 always exist and no avatar appears
        // twice in one dialog.
        if (avatar1View != null) {
            avatar1View.setImageResource(avatars.get(0));
        }
        if (avatar2View != null) {
            avatar2View.setImageResource(avatars.get(1));
        }
        if (avatar3View != null) {
            avatar3View.setImageResource(avatars.get(2));
        }

        if (titleView != null) {
            titleView.setText(item.getName());
        }
        // TextUtils.isEmpty treats null and empty text alike, so a missing description removes the
        // view with GONE instead of leaving a blank line.
        if (TextUtils.isEmpty(item.getGame_desc())) {
            if (descView != null) {
                descView.setVisibility(View.GONE);
            }
        } else {
            if (descView != null) {
                descView.setText(item.getGame_desc());
            }
        }

        // The icon is loaded with all corners rounded by 10; the context comes from the icon view
        // itself, so it is null when the layout has no ivIcon.
        ImageLoader2.loadAllCorners(iconView == null ? null : iconView.getContext(), iconView, item.getIcon_url(), 10);

        if (startButton != null) {
            startButton.setOnClickListener(view -> {
                onStartClicked(RecommendGameDialog2.this, view);
            });
        }
        if (closeView != null) {
            closeView.setOnClickListener(view -> {
                onCloseClicked(RecommendGameDialog2.this, view);
            });
        }
        if (iconView != null) {
            iconView.setOnClickListener(view -> {
                onIconClicked(RecommendGameDialog2.this, view);
            });
        }

        // Because this listener is attached to the dialog, every close path reports onDismiss,
        // including the back key and the button handlers.
        this.setOnDismissListener(di -> {
            onDismissed(RecommendGameDialog2.this, di);
        });
    }

    /**
     * Dismisses before calling onStart; since dismiss also fires the dismiss listener, one tap
     * here produces both onStart and onDismiss.
     */
    public static final void onStartClicked(RecommendGameDialog2 view, View v) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.dismiss();
        view.listener.onStart();
    }

    public static final void onCloseClicked(RecommendGameDialog2 view, View v) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.dismiss();
    }

    /**
     * Has the same effect as the start button, so tapping the icon also starts the game.
     */
    public static final void onIconClicked(RecommendGameDialog2 view, View v) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.dismiss();
        view.listener.onStart();
    }

    public static final void onDismissed(RecommendGameDialog2 view, DialogInterface di) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.listener.onDismiss();
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show, so the listener hears onShow only after the window has been
        // shown.
        this.listener.onShow();
    }

    public interface OperationListener {
        void onShow();

        void onDismiss();

        void onStart();
    }
}
