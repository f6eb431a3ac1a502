/*
 * Shows one game's name, grade and cover with a primary action, a secondary action and a close
 * icon, and reports each interaction to a GameDetailListener. The constructor stores its
 * arguments, inflates dialog_game_detail and only then runs initViews(), which needs gameItem,
 * type and listener to be set already. Each click handler dismisses the dialog, and the dismiss
 * listener reports onDismiss, so a button click produces its own callback and also onDismiss.
 * show() reports onShow once the dialog is shown.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylerix.android.base.net.model.GameItem;

import app.dialog.BaseCommonDialog;
import com.bumptech.glide.Glide;
import res.R;

public class GameDetailDialog extends BaseCommonDialog {

    public Integer type = TYPE_TWO;
    public ImageView coverView;
    public ImageView closeButton;
    public TextView nameView;
    public Button primaryButton;
    public Button secondaryButton;
    public GameItem gameItem;
    public TextView gradeView;
    public GameDetailListener listener;

    public static Integer TYPE_ONE = 1;
    public static Integer TYPE_TWO = 2;

    public GameDetailDialog(@NonNull Context context, GameItem gameItem, Integer type, GameDetailListener listener) {
        super(context, R.style.dialog_base);
        this.type = type;
        this.gameItem = gameItem;
        this.listener = listener;

        setCancelable(true);
        // The back key still cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_game_detail);

        initViews();
    }

    public final void initViews() {
        coverView = findViewById(R.id.iv_cover);
        TextView titleView = findViewById(R.id.tv_detail_title);
        closeButton = findViewById(R.id.iv_close);
        nameView = findViewById(R.id.tv_name);
        gradeView = findViewById(R.id.tv_grade);
        primaryButton = findViewById(R.id.btn_primary);
        secondaryButton = findViewById(R.id.btn_secondary);


        // The comparison uses equals, so any Integer equal to 1 selects game_action_one. Every
        // other value, 2 included, selects game_action_two, and a null type throws here.
        if (type.equals(TYPE_ONE)) {
            primaryButton.setText(R.string.game_action_one);
        } else {
            primaryButton.setText(R.string.game_action_two);
        }

        nameView.setText(gameItem.getName());
        // The first cover URL is used when there is one; an empty list falls back to the icon URL.
        if (gameItem.getCover_urls().size() > 0) {
            Glide.with(getContext()).load((String) gameItem.getCover_urls().get(0)).into(coverView);
        } else {
            Glide.with(getContext()).load(gameItem.getIcon_url()).into(coverView);
        }

        gradeView.setText(gameItem.getGrade());

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPrimaryClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping the cover does exactly what the secondary button does.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSecondaryClick();
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSecondaryClick();
            }
        });

        // The listener is called without a null check here and in every click handler, so it must
        // be non-null.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        listener.onShow();
    }

    public interface GameDetailListener {
        void onPrimaryClick();

        void onSecondaryClick();

        void onDismiss();

        void onShow();
    }
}
