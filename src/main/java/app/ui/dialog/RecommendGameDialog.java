/*
 * Dialog recommending the first game of a RecommendModel, showing its cover, name and formatted
 * player count, and forwarding clicks to a RecommendListener. The cover image and next button both
 * dismiss and call onPlayClick, the home button dismisses and calls onHomeClick, and the close
 * icon only dismisses. The listener has no dismiss callback, so closing by back press or the close
 * icon reports nothing.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.base.net.model.RecommendModel;
import com.cylerix.android.evtenor.R;

import app.dialog.BaseCommonDialog;
import app.gamecenter.util2.GameCenterConfig;

import com.bumptech.glide.Glide;

public class RecommendGameDialog extends BaseCommonDialog {

    public ImageView coverImage;
    public TextView playerCountText;
    public TextView gameNameText;
    public Button homeButton;
    public Button nextButton;
    public ImageView closeButton;
    public RecommendListener listener;
    public RecommendModel recommendModel;

    public interface RecommendListener {
        void onHomeClick();
        void onPlayClick();
        void onShow();
    }

    public RecommendGameDialog(@NonNull Context context, RecommendModel recommendModel, RecommendListener listener) {
        super(context, R.style.custom_dialog);
        this.recommendModel = recommendModel;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The layout must be in place before bindViews looks up its views.
        setContentView(R.layout.dialog_first_recommand_game1);
        bindViews();
    }

    public final void bindViews() {

        // Only the first game is used; an empty game list throws IndexOutOfBoundsException here,
        // before any view is bound.
        GameItem gameItem = recommendModel.getGame_items().get(0);

        coverImage = findViewById(R.id.ivCoverGame);
        playerCountText = findViewById(R.id.tvPlayerCount);
        gameNameText = findViewById(R.id.tvGameName);
        homeButton = findViewById(R.id.btnHome);
        nextButton = findViewById(R.id.btnNext);
        closeButton = findViewById(R.id.ivClose);
        gameNameText.setText(gameItem.getName());
        // With no cover URLs the cover image keeps its layout default; there is no icon fallback.
        if (gameItem != null && gameItem.getCover_urls()!=null && gameItem.getCover_urls().size() > 0) {
            Glide.with(getContext()).load(gameItem.getCover_urls().get(0)).into(coverImage);
        }
        // The raw count is formatted by the shared GameCenterConfig formatter before display.
        playerCountText.setText(GameCenterConfig.formatter.formatCount(gameItem.getPlay_user_count()));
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

    }

    @Override
    public void show() {
        super.show();
        // Called after super.show, so the callback runs once the dialog is displayed; listener
        // must not be null.
        listener.onShow();
    }
}
