/*
 * Abstract holder of thirty-one view references for the lottery result screen, all final and set
 * once through the constructor of a generated subclass. It contains no binding logic. Four
 * parallel number rows share one pattern: a RelativeLayout row, a TextView and a
 * LotteryHasOrNotSeletctNumberView. The remaining fields cover close, head, name, coins, money,
 * ticket, match, reward and confirm views.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base class holding the views of the lottery result layout.
 */
public abstract class LotteryPanelBinding extends androidx.databinding.ViewDataBinding {

    /**
     * closeIcon and headIv are the only ImageViews, and sureButton is the only Button.
     */
    @NonNull
    public final android.widget.ImageView closeIcon;
    /**
     * Coins, money and ticket each come as a LinearLayout plus a TextView with the same prefix.
     */
    @NonNull
    public final android.widget.LinearLayout coinsLayout;
    @NonNull
    public final android.widget.TextView coinsText;
    /**
     * The four LotteryHasOrNotSeletctNumberView fields are declared alphabetically (four, one,
     * three, two), not in counting order.
     */
    @NonNull
    public final com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView fourHasOrNotView;
    @NonNull
    public final android.widget.ImageView headIv;
    @NonNull
    public final android.widget.TextView luckTv;
    @NonNull
    public final android.widget.LinearLayout matchLl;
    @NonNull
    public final android.widget.TextView matchText;
    @NonNull
    public final android.widget.LinearLayout moneyLayout;
    @NonNull
    public final android.widget.TextView moneyText;
    @NonNull
    public final android.widget.RelativeLayout nameRl;
    @NonNull
    public final android.widget.TextView nameTv;
    @NonNull
    public final com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView oneHasOrNotView;
    /**
     * The only RecyclerView held by this binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout rewardLl;
    @NonNull
    public final android.widget.TextView rewardTv;
    /**
     * A LinearLayout despite the View suffix in its name.
     */
    @NonNull
    public final android.widget.LinearLayout showSelectView;
    @NonNull
    public final android.widget.LinearLayout sliteLl;
    @NonNull
    public final android.widget.Button sureButton;
    @NonNull
    public final com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView threeHasOrNotView;
    @NonNull
    public final android.widget.LinearLayout ticketLayout;
    @NonNull
    public final android.widget.TextView ticketText;
    @NonNull
    public final com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView twoHasOrNotView;
    /**
     * The number texts and rows follow the same alphabetical order, so youFourNumText comes first
     * and youTwoNumText last.
     */
    @NonNull
    public final android.widget.TextView youFourNumText;
    @NonNull
    public final android.widget.TextView youOneNumText;
    @NonNull
    public final android.widget.TextView youThreeNumText;
    @NonNull
    public final android.widget.TextView youTwoNumText;
    @NonNull
    public final android.widget.RelativeLayout yourFourRow;
    @NonNull
    public final android.widget.RelativeLayout yourOneRow;
    @NonNull
    public final android.widget.RelativeLayout yourThreeRow;
    @NonNull
    public final android.widget.RelativeLayout yourTwoRow;

    /**
     * Parameters run in field order, and a subclass casting its bindings array must supply all
     * thirty-one in exactly this sequence. For example, the fourth argument is fourHasOrNotView,
     * not oneHasOrNotView.
     */
    public LotteryPanelBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView closeIcon
        , android.widget.LinearLayout coinsLayout
        , android.widget.TextView coinsText
        , com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView fourHasOrNotView
        , android.widget.ImageView headIv
        , android.widget.TextView luckTv
        , android.widget.LinearLayout matchLl
        , android.widget.TextView matchText
        , android.widget.LinearLayout moneyLayout
        , android.widget.TextView moneyText
        , android.widget.RelativeLayout nameRl
        , android.widget.TextView nameTv
        , com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView oneHasOrNotView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout rewardLl
        , android.widget.TextView rewardTv
        , android.widget.LinearLayout showSelectView
        , android.widget.LinearLayout sliteLl
        , android.widget.Button sureButton
        , com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView threeHasOrNotView
        , android.widget.LinearLayout ticketLayout
        , android.widget.TextView ticketText
        , com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView twoHasOrNotView
        , android.widget.TextView youFourNumText
        , android.widget.TextView youOneNumText
        , android.widget.TextView youThreeNumText
        , android.widget.TextView youTwoNumText
        , android.widget.RelativeLayout yourFourRow
        , android.widget.RelativeLayout yourOneRow
        , android.widget.RelativeLayout yourThreeRow
        , android.widget.RelativeLayout yourTwoRow
    ) {
        // localFieldCount goes to ViewDataBinding before any view field is assigned, so the super
        // constructor cannot see these views.
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.coinsLayout = coinsLayout;
        this.coinsText = coinsText;
        this.fourHasOrNotView = fourHasOrNotView;
        this.headIv = headIv;
        this.luckTv = luckTv;
        this.matchLl = matchLl;
        this.matchText = matchText;
        this.moneyLayout = moneyLayout;
        this.moneyText = moneyText;
        this.nameRl = nameRl;
        this.nameTv = nameTv;
        this.oneHasOrNotView = oneHasOrNotView;
        this.recyclerView = recyclerView;
        this.rewardLl = rewardLl;
        this.rewardTv = rewardTv;
        this.showSelectView = showSelectView;
        this.sliteLl = sliteLl;
        this.sureButton = sureButton;
        this.threeHasOrNotView = threeHasOrNotView;
        this.ticketLayout = ticketLayout;
        this.ticketText = ticketText;
        this.twoHasOrNotView = twoHasOrNotView;
        this.youFourNumText = youFourNumText;
        this.youOneNumText = youOneNumText;
        this.youThreeNumText = youThreeNumText;
        this.youTwoNumText = youTwoNumText;
        this.yourFourRow = yourFourRow;
        this.yourOneRow = yourOneRow;
        this.yourThreeRow = yourThreeRow;
        // Once this runs every field is set, and being final, none can be replaced for the
        // binding's lifetime.
        this.yourTwoRow = yourTwoRow;
    }
}
