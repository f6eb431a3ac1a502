/*
 * Dialog recommending one game: it fills the cover, name and grade from a GameItem, labels the
 * home button by dialog type, and forwards clicks to a GameRecommendListener. The cover image and
 * next button both dismiss and call onPlayClick, the home button dismisses and calls onHomeClick,
 * and the close icon only dismisses. Every dismissal, including back press, calls onDismiss, and
 * show calls onShow after displaying.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.evtenor.R;

import app.dialog.BaseCommonDialog;
import com.bumptech.glide.Glide;

public class GameRecommendDialog extends BaseCommonDialog {

    /**
     * Type values are compared with equals in bindViews; any type other than TYPE_EXIT gets the
     * back label.
     */
    public static Integer TYPE_EXIT = 1;
    public static Integer TYPE_BACK = 2;

    public ImageView coverImage;
    public TextView gameNameText;
    public TextView gradeText;
    public Button homeButton;
    public Button nextButton;
    public ImageView closeButton;
    public Integer type = TYPE_BACK;
    public GameItem gameItem;
    public GameRecommendListener listener;

    /**
     * Fields are assigned and the layout set before bindViews, which reads type, gameItem and
     * listener and looks up the views.
     */
    public GameRecommendDialog(@NonNull Context context, GameItem gameItem,Integer type, GameRecommendListener listener) {
        super(context, R.style.custom_dialog);
        this.type = type;
        this.gameItem = gameItem;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_recommend_game);
        bindViews();
    }

    public final void bindViews() {
        coverImage = findViewById(R.id.ivCoverGame);
        TextView playerCountText = findViewById(R.id.tvPlayerCount);
        gameNameText = findViewById(R.id.tvGameName);
        gradeText = findViewById(R.id.tvGrade);
        homeButton = findViewById(R.id.btnHome);
        nextButton = findViewById(R.id.btnNext);
        closeButton = findViewById(R.id.ivClose);
        // A null type throws NullPointerException here.
        if (type.equals(TYPE_EXIT)) {
            homeButton.setText(R.string.gc_btn_exit);
        } else {
            homeButton.setText(R.string.sdk_btn_back);
        }
        gameNameText.setText(gameItem.getName());
        // Uses the first cover URL when the list has any entries, otherwise falls back to the icon
        // URL, so an empty cover list still shows an image.
        if (gameItem.getCover_urls().size() > 0) {
            Glide.with(getContext()).load(gameItem.getCover_urls().get(0)).into(coverImage);
        } else {
            Glide.with(getContext()).load(gameItem.getIcon_url()).into(coverImage);
        }
        gradeText.setText(gameItem.getGrade());
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onHomeClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPlayClick();

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPlayClick();
            }
        });

        // Back press closes the dialog because cancelable is true, and that path reaches the
        // listener only through onDismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // The listener is called without a check, so it must be non-null before show.
        listener.onShow();
    }

    public interface GameRecommendListener {
        void onHomeClick();
        void onPlayClick();
        void onDismiss();
        void onShow();
    }
}
