/*
 * Dialog warning about a game's download size before play. It shows the game's title, description,
 * icon and zip size, three random avatars, and a do-not-remind toggle that writes
 * PLAY_GAME_SIZE_NOT_REMIND through MmkvHelper. The start button and icon both dismiss and call
 * onStart, the close icon only dismisses, and every dismissal calls onDismiss. bindViews runs from
 * the constructor after the layout is set and null-checks each view before using it. Two controls
 * write the same storage key from separate state: the notRemind field for the select image, and
 * the selected flag of the choose button.
 */
package app.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.evtenor.R;
import com.cylerix.common.view.CommonB11_1;

import app.dialog.BaseCommonDialog;
import app.util.ImageLoader2;
import app.util.MmkvHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;


public final class SizeRemindDialog extends BaseCommonDialog implements android.view.View.OnClickListener {
    public ImageView avatarImage1;
    public ImageView avatarImage2;
    public ImageView avatarImage3;
    public CommonB11_1 chooseButton;
    public TextView descText;
    public final GameItem gameItem;
    public ImageView iconImage;
    public final SizeRemindListener listener;
    /**
     * Starts false for each new dialog; this code writes it to storage but never reads the stored
     * value back.
     */
    public boolean notRemind;
    public ImageView selectImage;
    public ImageView closeButton;
    public TextView sizeText;
    public Button startButton;
    public TextView titleText;

    public interface SizeRemindListener {

        public void onStart();

        public void onDismiss();

        public void onShow();
    }

    public SizeRemindDialog(Context context, GameItem mGameItem, SizeRemindListener mOperationLisener) {
        super(context, R.style.custom_dialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mGameItem, "mGameItem");
        Intrinsics.checkNotNullParameter(mOperationLisener, "mOperationLisener");
        this.gameItem = mGameItem;
        this.listener = mOperationLisener;
        setCancelable(true);
        // Back press closes the dialog and reaches the listener only through onDismiss; outside
        // touches are ignored.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_size_remind);
        bindViews();
    }

    /**
     * Flips notRemind, logs and persists it, then swaps the select image between the selected and
     * unchosen drawables. When selectImage is null the value is still stored but no drawable
     * changes.
     */
    public static final void onNotRemindClick(final SizeRemindDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // XOR with true negates the flag: false becomes true and true becomes false.
        dialog.notRemind = dialog.notRemind ^ true;
        Log.d(dialog.TAG, Intrinsics.stringPlus("init: currentValue is ", Boolean.valueOf(dialog.notRemind)));
        MmkvHelper.getInstance().put("PLAY_GAME_SIZE_NOT_REMIND", dialog.notRemind);
        ImageView selectImage;
        Drawable drawable;
        if (dialog.notRemind) {
            selectImage = dialog.selectImage;
            if (selectImage == null) {
                return;
            }

            Resources resources = dialog.getContext().getResources();
            drawable = resources.getDrawable(R.drawable.no_remind_selected);
        } else {
            selectImage = dialog.selectImage;
            if (selectImage == null) {
                return;
            }

            Resources resources = dialog.getContext().getResources();
            drawable = resources.getDrawable(R.drawable.ic_un_choose);
        }

        selectImage.setImageDrawable(drawable);
    }

    /**
     * The icon click below does the same, so both paths start the game after closing the dialog.
     */
    public static final void onStartClick(final SizeRemindDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        dialog.listener.onStart();
    }

    /**
     * Only dismisses; the dismiss listener still reports onDismiss.
     */
    public static final void onCloseIconClick(final SizeRemindDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public static final void onIconClick(final SizeRemindDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        dialog.listener.onStart();
    }

    public static final void onDismissed(final SizeRemindDialog dialog, DialogInterface it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.listener.onDismiss();
    }

    /**
     * Toggles the view's selected state and stores it under the same key as onNotRemindClick, so
     * whichever control was clicked last decides the stored value.
     */
    public final void toggleNotRemind(final View view) {
        view.setSelected(!view.isSelected());
        // isSelected is read after the flip, so the stored value is the new state.
        MmkvHelper.getInstance().put("PLAY_GAME_SIZE_NOT_REMIND", view.isSelected());
    }

    public final void bindViews() {
        GameItem gameItem = this.gameItem;
        this.titleText = findViewById(R.id.tvTitle);
        this.descText = findViewById(R.id.tvDesc);
        this.startButton = findViewById(R.id.btnStart);
        this.closeButton = findViewById(R.id.ivClose);
        this.iconImage = findViewById(R.id.ivIcon);
        this.avatarImage1 = findViewById(R.id.ivAvatar1);
        this.avatarImage2 = findViewById(R.id.ivAvatar2);
        this.avatarImage3 = findViewById(R.id.ivAvatar3);
        this.chooseButton = findViewById(R.id.btn_choose);
        this.selectImage = findViewById(R.id.ivSelect);
        this.sizeText = findViewById(R.id.sizeTv);
        TextView sizeText = this.sizeText;
        if (sizeText != null) {
            // The zip size is padded with one space on each side, e.g. 120MB becomes " 120MB ".
            sizeText.setText(" " + gameItem.getZip_size() + " ");
        }

        ImageView selectImage = this.selectImage;
        if (selectImage != null) {
            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    onNotRemindClick(SizeRemindDialog.this, it);
                }
            });
        }

        // Three avatars picked from the shuffled set of ten
        List avatars = CollectionsKt.take(CollectionsKt.shuffled(java.util.Arrays.asList(new Integer[]{R.drawable.ima_avatar_01, R.drawable.ima_avatar_02, R.drawable.ima_avatar_03, R.drawable.ima_avatar_04, R.drawable.ima_avatar_05, R.drawable.ima_avatar_06, R.drawable.ima_avatar_07, R.drawable.ima_avatar_08, R.drawable.ima_avatar_09, R.drawable.ima_avatar_10})), 3);

        // CommonB11_1 is held through an ImageView variable here; the dialog itself handles its
        // clicks in onClick.
        ImageView chooseButton = this.chooseButton;
        if (chooseButton != null) {
            chooseButton.setOnClickListener(this);
        }

        // The shuffled list holds ten distinct ids, so the three avatars never repeat.
        ImageView avatarImage1 = this.avatarImage1;
        if (avatarImage1 != null) {
            avatarImage1.setImageResource(((Number)avatars.get(0)).intValue());
        }

        ImageView avatarImage2 = this.avatarImage2;
        if (avatarImage2 != null) {
            avatarImage2.setImageResource(((Number)avatars.get(1)).intValue());
        }

        ImageView avatarImage3 = this.avatarImage3;
        if (avatarImage3 != null) {
            avatarImage3.setImageResource(((Number)avatars.get(2)).intValue());
        }

        TextView titleText = this.titleText;
        if (titleText != null) {
            titleText.setText(gameItem.getName());
        }

        // TextUtils.isEmpty is true for null as well as empty text, so a missing description hides
        // the view instead of leaving the layout text.
        if (TextUtils.isEmpty(gameItem.getGame_desc())) {
            TextView descText = this.descText;
            if (descText != null) {
                descText.setVisibility(View.GONE);
            }
        } else {
            TextView descText = this.descText;
            if (descText != null) {
                descText.setText(gameItem.getGame_desc());
            }
        }

        ImageView iconImage = this.iconImage;
        // With no icon view, a null context and a null view are passed to ImageLoader2.
        ImageLoader2.loadAllCorners(iconImage == null ? null : iconImage.getContext(), this.iconImage, gameItem.getIcon_url(), 10);
        Button startButton = this.startButton;
        if (startButton != null) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStartClick(SizeRemindDialog.this, view);
                }
            });
        }

        ImageView closeButton = this.closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCloseIconClick(SizeRemindDialog.this, view);
                }
            });
        }

        ImageView iconButton = this.iconImage;
        if (iconButton != null) {
            iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIconClick(SizeRemindDialog.this, view);
                }
            });
        }

        // Also runs after the start and icon clicks, so callers receive onDismiss in addition to
        // onStart on those paths.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDismissed(SizeRemindDialog.this, dialogInterface);
            }
        });
    }

    /**
     * Only a click on btn_choose is handled; a null view or any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        // The id is boxed, so a null view yields a null id instead of a call on null.
        Integer id = view == null ? null : view.getId();
        if (id != null && id == R.id.btn_choose) {
            CommonB11_1 chooseButton = this.chooseButton;
            if (chooseButton != null) {
                toggleNotRemind(chooseButton);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The listener is non-null by the constructor check, so onShow is always called after the
        // dialog is displayed.
        this.listener.onShow();
    }

}
