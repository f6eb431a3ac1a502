/*
 * Popup that reports a game-over reward: the constructor sets the layout, onViewCreated binds the
 * icon and count views, and bindReward then fills them from a GameOverModel or dismisses the
 * popup. Lottery tickets take precedence over points, each with its own icon and text colour. Show
 * and dismiss animations slide the popup vertically by its own height over 500 ms. bindReward
 * relies on onViewCreated having run first; until then the view fields are null and the method
 * ends in dismiss.
 */
package com.game.center.popwin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.evtenor.R;
import com.game.center.net.model.GameOverModel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

public final class GameRewardsPop extends BasePopupWindow {

    /**
     * Filled by onViewCreated, and null if an id is missing from the layout, which is why
     * bindReward null-checks every use.
     */
    public ImageView iconView;
    public TextView numView;
    public View progressView;
    public View rewardView;

    public GameRewardsPop(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout is set in the constructor, and onViewCreated then binds the view fields from
        // it.
        setContentView(R.layout.pop_game_rewards);
        setBackgroundColor(Color.TRANSPARENT);
        // A tap outside the popup closes it.
        setOutSideDismiss(true);
        setOutSideTouchable(false);
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "contentView");
        this.rewardView = view.findViewById(R.id.llReward);
        this.progressView = view.findViewById(R.id.llProgress);
        this.iconView = view.findViewById(R.id.ivIcon);
        this.numView = view.findViewById(R.id.tvNum);
    }

    public final ImageView getIconView() {
        return this.iconView;
    }

    public final TextView getNumView() {
        return this.numView;
    }

    // Shows lottery tickets if any were given, else points; dismisses when there is nothing to show.
    public void bindReward(GameOverModel gameOverModel) {
        Intrinsics.checkNotNullParameter(gameOverModel, "gameOverModel");
        // Stays null only when numView was null in a display branch; the explicit dismiss branches
        // also set it, so the closing check does not dismiss a second time.
        Unit unit = null;
        // Any ticket count above 0 wins even when points are also given; for example, 2 tickets
        // and 50 points show the lottery icon and "+2".
        if (gameOverModel.getGive_draw_lottery_tickets() == null || gameOverModel.getGive_draw_lottery_tickets().intValue() <= 0) {
            // Points are shown only when they are non-null and above 0; null, 0 or negative points
            // dismiss the popup at once.
            if (gameOverModel.getGive_points() != null) {
                Integer give_points = gameOverModel.getGive_points();
                Intrinsics.checkNotNull(give_points);
                if (give_points.intValue() > 0) {
                    ImageView imageView = getIconView();
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_svg_jifeng);
                    }
                    TextView numView2 = getNumView();
                    if (numView2 != null) {
                        // stringPlus concatenates, so 50 points becomes the text "+50".
                        numView2.setText(Intrinsics.stringPlus("+", gameOverModel.getGive_points()));
                    }
                    TextView numView3 = getNumView();
                    if (numView3 != null) {
                        numView3.setTextColor(Color.parseColor("#FCD439"));
                        unit = Unit.INSTANCE;
                    }
                } else {
                    dismiss();
                    unit = Unit.INSTANCE;
                }
            } else {
                dismiss();
                unit = Unit.INSTANCE;
            }
        } else {
            ImageView imageView2 = getIconView();
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.svg_ic_lottery);
            }
            TextView numView4 = getNumView();
            if (numView4 != null) {
                numView4.setText(Intrinsics.stringPlus("+", gameOverModel.getGive_draw_lottery_tickets()));
            }
            TextView numView5 = getNumView();
            if (numView5 != null) {
                numView5.setTextColor(Color.parseColor("#3BF0E7"));
                unit = Unit.INSTANCE;
            }
        }
        // A missing numView lands here, so the popup never stays open showing unset text.
        if (unit == null) {
            dismiss();
        }
    }

    // slides the popup down from above into place
    @Override
    public Animation onCreateShowAnimation() {
        // Its duration and fill match onCreateDismissAnimation, so the popup leaves along the same
        // path it entered, measured by getHeight().
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -(float) getHeight(), 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    // slides the popup up by its height
    @Override
    public Animation onCreateDismissAnimation() {
        // getHeight() is read when the animation is built, so a height of 0 produces no visible
        // movement; fillAfter keeps the final offset applied once it ends.
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(float) getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
