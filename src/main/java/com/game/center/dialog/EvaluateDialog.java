/*
 * Shows a bottom-anchored dialog where the user picks one to five stars and types text about a
 * game. The constructor registers the dialog on a caller-supplied Lifecycle and builds the views,
 * choosing the portrait or the other layout and reloading a saved score and text through
 * MmkvHelper. Each star row sets rating and repaints the five star images, and the two action rows
 * need a nonzero rating before calling submit with type 1 or 2. submit checks the network, encodes
 * non-empty text and hands rating, text and type to the EvaluateCallBack. setGame should come
 * before setEvaluateCallBack, which reads the game.
 */
package com.game.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.evtenor.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.game.center.statistics.event.GameModuleBehaviorEvent;

import app.util.ImageLoader2;
import app.util.MmkvHelper;
import app.util.ToastUtils;
import app.util2.NameFormatter;

/**
 * Acts as its own LifecycleOwner by returning the Lifecycle passed in, and also observes that same
 * Lifecycle, so stop runs when that owner stops.
 */
public final class EvaluateDialog extends Dialog implements LifecycleOwner, LifecycleObserver {
    public final Lifecycle lifecycle;
    public String tag;
    public LinearLayout recommendPlayLayout;
    public LinearLayout feedbackLayout;
    public AppCompatEditText contentEdit;
    /**
     * Chosen star count, set only by the select methods to 1 to 5; 0 means nothing chosen yet and
     * blocks both action rows.
     */
    public int rating;
    public EvaluateCallBack evaluateCallBack;
    public GameItem game;
    /**
     * Starts empty; submit overwrites it with the typed text, NameFormatter-encoded when not
     * empty.
     */
    public String content;
    public ImageView gameIcon;
    public TextView gameNameView;
    public ImageView oneStar;
    public ImageView twoStar;
    public ImageView threeStar;
    public ImageView fourStar;
    public ImageView fiveStar;

    public EvaluateDialog(Context context, Lifecycle myLifecycle) {
        super(context, R.style.DialogTheme1);
        this.tag = "EvaluateDialog";
        this.content = "";
        // Must be assigned before the next line, because getLifecycle returns this field and
        // addObserver is called on its result.
        this.lifecycle = myLifecycle;
        this.getLifecycle().addObserver(this);

        // Building the views here means every view field is set before setGame or
        // setEvaluateCallBack can be called.
        this.initView(context);
    }

   /**
    * Only stores the game; the icon, name and show report are applied later in
    * setEvaluateCallBack, so this must be called first.
    */
   public final void setGame(GameItem game) {
      this.game = game;
      Log.d(this.tag, "setNewGame: game is " + game + '}');
   }

    public final void refreshStars() {
    }

    /**
     * Sets rating to 1, paints star one yellow and stars two to five gray; the four sibling
     * methods follow the same pattern, e.g. selectThreeStars paints stars one to three yellow and
     * four and five gray. Null star views are skipped.
     */
    public final void selectOneStar() {
        this.rating = 1;
        if (oneStar != null) {
            oneStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (twoStar != null) {
            twoStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        if (threeStar != null) {
            threeStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        if (fourStar != null) {
            fourStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        if (fiveStar != null) {
            fiveStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        this.refreshStars();
    }

    public final void selectTwoStars() {
        this.rating = 2;
        if (oneStar != null) {
            oneStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (twoStar != null) {
            twoStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (threeStar != null) {
            threeStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        if (fourStar != null) {
            fourStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        if (fiveStar != null) {
            fiveStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        this.refreshStars();
    }

    public final void selectThreeStars() {
        this.rating = 3;
        if (oneStar != null) {
            oneStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (twoStar != null) {
            twoStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (threeStar != null) {
            threeStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (fourStar != null) {
            fourStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        if (fiveStar != null) {
            fiveStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        this.refreshStars();
    }

    public final void selectFourStars() {
        this.rating = 4;
        if (oneStar != null) {
            oneStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (twoStar != null) {
            twoStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (threeStar != null) {
            threeStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (fourStar != null) {
            fourStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (fiveStar != null) {
            fiveStar.setImageDrawable(getContext().getDrawable(R.drawable.gray_star));
        }
        this.refreshStars();
    }

    public final void selectFiveStars() {
        this.rating = 5;
        if (oneStar != null) {
            oneStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (twoStar != null) {
            twoStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (threeStar != null) {
            threeStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (fourStar != null) {
            fourStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        if (fiveStar != null) {
            fiveStar.setImageDrawable(getContext().getDrawable(R.drawable.yellow_star));
        }
        this.refreshStars();
    }

    public final void clearRating() {
    }

    // Restores the saved rating and text into the views
    public final void restoreState() {
        // The saved score defaults to 0; values 1 to 5 replay the matching select method, 0 calls
        // clearRating, and any other value leaves the stars as they are.
        Integer savedPoint = MmkvHelper.getInstance().getIntValue("EVALUATE_POINT_KEY", 0);
        if (savedPoint != null && savedPoint == 0)
            this.clearRating();
        else if (savedPoint != null && savedPoint == 1)
            this.selectOneStar();
        else if (savedPoint != null && savedPoint == 2)
            this.selectTwoStars();
        else if (savedPoint != null && savedPoint == 3)
            this.selectThreeStars();
        else if (savedPoint != null && savedPoint == 4)
            this.selectFourStars();
        else if (savedPoint != null && savedPoint == 5)
            this.selectFiveStars();

        // Text is written only when the saved value is non-empty; the second setText wins, so the
        // field ends up showing the NameFormatter.format result.
        String savedContent = MmkvHelper.getInstance().getStringValue("EVALUATE_CONTENT_KEY", "");
        if (!TextUtils.isEmpty(savedContent)) {
            if (contentEdit != null) {
                contentEdit.setText(savedContent);
            }
            String formattedContent = NameFormatter.format(savedContent);
            if (contentEdit != null) {
                contentEdit.setText(formattedContent);
            }
        }
    }

    /**
     * type reaches the callback unchanged; the click handlers pass 1 for the recommend row and 2
     * for the feedback row. Without a connection only a toast is shown and the callback is not
     * invoked.
     */
    public final void submit(int type) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error);
        } else {
            // A missing edit view or Editable leaves text null.
            String text;
            if (contentEdit != null) {
                Editable editable =  contentEdit.getText();
                if (editable != null) {
                    text = editable.toString();
                } else {
                    text = null;
                }
            } else {
                text = null;
            }

            this.content = String.valueOf(text);
            // Empty text is passed on as is; anything else is replaced by its NameFormatter.encode
            // form before reaching the callback.
            if (!TextUtils.isEmpty(this.content)) {
                text = NameFormatter.encode(this.content);
                this.content = text;
            }

            // With no callback registered, the submission goes nowhere.
            if (this.evaluateCallBack != null) {
                evaluateCallBack.onSubmit(this.rating, this.content, type);
            }
        }
    }

    /**
     * 1 is Configuration.ORIENTATION_PORTRAIT; initView uses this to pick between the two dialog
     * layouts.
     */
    public final boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == 1;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    /**
     * Besides storing the callback, fills the icon and name from the current game and reports a
     * gamerate_show event only when both the game and its id are present; with no game set, the
     * icon URL passed on is null.
     */
    public final void setEvaluateCallBack(EvaluateCallBack evaluateCallBack) {
        this.evaluateCallBack = evaluateCallBack;
        ImageLoader2.loadAllCorners(this.getContext(), this.gameIcon, this.game ==null ? null: this.game.getIcon_url(),10);
     if (gameNameView != null) {
         gameNameView.setText("" + (this.game == null ? null : this.game.getName()));
     }

         GameItem game = this.game;
         if (game != null) {
         Number id = game.getGame_id();
         if (id != null) {
                 GameModuleBehaviorEvent.reportWithGameId(id.intValue(), "gamerate_show");
            }
      }

   }

    /**
     * Called once from the constructor; every view field is assigned here, so other methods see
     * null views until it finishes.
     */
    public final void initView(Context context) {
        Log.d(this.tag, "init: isScreenOriatationPortrait(context) is " + this.isPortrait(context));
        View contentView = this.isPortrait(context) ? LayoutInflater.from(context).inflate(R.layout.dialog_evaluate1, null) : LayoutInflater.from(context).inflate(R.layout.dialog_left_evaluate1, null);
        this.setContentView(contentView);
        // The params are read only after setContentView has attached the view to the dialog.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the content to the full screen width in pixels; with the bottom gravity below,
        // the dialog spans the screen along its bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.recommendPlayLayout = contentView.findViewById(R.id.recommendPlayLl);
        if (recommendPlayLayout != null) {
            recommendPlayLayout.setOnClickListener(v -> {
                Log.d(this.tag, "init: recommendPlayLl start....");
                // Zero means no star has been picked yet, so a toast asks for a rating and nothing
                // is submitted.
                if (this.rating == 0) {
                    ToastUtils.showToastRes(R.string.gc_txt_rategame);
                    return;
                }
                this.submit(1);
            });
        }

        this.feedbackLayout = contentView.findViewById(R.id.feedbackLl);
        if (feedbackLayout != null) {
            feedbackLayout.setOnClickListener(v -> {
                Log.d(this.tag, "init: feedbackLl start....");
                if (this.rating == 0) {
                    ToastUtils.showToastRes(R.string.gc_txt_rategame);
                    return;
                }
                this.submit(2);
            });
        }

        this.gameIcon = (ImageView)contentView.findViewById(R.id.gameIv);
        this.gameNameView = contentView.findViewById(R.id.gameName);
        contentView.findViewById(R.id.recommendTv);
        contentView.findViewById(R.id.feedbackTv);
        contentView.findViewById(R.id.badIv);
        // Star rows and closeRl are used without null checks, so both layouts must contain them.
        LinearLayout one_ll = contentView.findViewById(R.id.oneLl);
        one_ll.setOnClickListener(v -> this.selectOneStar());
        LinearLayout two_ll = contentView.findViewById(R.id.twoLl);
        two_ll.setOnClickListener(v -> this.selectTwoStars());
        LinearLayout three_ll = contentView.findViewById(R.id.threeLl);
        three_ll.setOnClickListener(v -> this.selectThreeStars());
        LinearLayout four_ll = contentView.findViewById(R.id.fourLl);
        four_ll.setOnClickListener(v -> this.selectFourStars());
        LinearLayout five_ll = contentView.findViewById(R.id.fiveLl);
        five_ll.setOnClickListener(v -> this.selectFiveStars());
        RelativeLayout close_rl = contentView.findViewById(R.id.closeRl);
        close_rl.setOnClickListener(v -> this.dismiss());
        this.oneStar = contentView.findViewById(R.id.oneIv);
        this.twoStar = contentView.findViewById(R.id.twoIv);
        this.threeStar = contentView.findViewById(R.id.threeIv);
        this.fourStar = contentView.findViewById(R.id.fourIv);
        this.fiveStar = contentView.findViewById(R.id.fiveIv);
        this.contentEdit = contentView.findViewById(R.id.contentEt);
        // Must run last: it drives the star images and contentEdit, which are assigned just above,
        // and earlier their null checks would skip every update.
        this.restoreState();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start(){

    }

    /**
     * Dismisses the dialog, if shown, when the observed Lifecycle reaches ON_STOP, so it does not
     * outlive that stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void stop(){
        if (this.isShowing()){
            this.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * From the click handlers, score is 1 to 5, desc is the text prepared by submit, and data is 1
     * or 2 depending on which row was tapped.
     */
    public interface EvaluateCallBack {
        void onSubmit(int score, String desc, int data);
    }
}
