/*
 * Holds the views of a screen built from two buttons, several text and image views and the layouts
 * around them, as final public fields. A subclass looks up each view and passes all nineteen to
 * the constructor in one fixed order. The constructor stores thirteen of them, so code using this
 * binding reads views through these fields instead of searching the tree itself.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class LotteryBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView changeJifenGiftIv;
    @NonNull
    public final android.widget.TextView changeJifenGiftText;
    @NonNull
    public final android.widget.LinearLayout integralLayout;
    @NonNull
    public final android.widget.ImageView integralIv;
    /**
     * Set from the constructor's integralTv argument; the parameter name and the field name
     * differ.
     */
    @NonNull
    public final android.widget.TextView integralText;
    @NonNull
    public final android.widget.Button lotteryButton;
    @NonNull
    public final android.widget.RelativeLayout lotteryLayout;
    @NonNull
    public final android.widget.TextView lotteryText;
    @NonNull
    public final android.widget.Button playButton;
    @NonNull
    public final android.widget.RelativeLayout playLayout;
    @NonNull
    public final android.widget.TextView ticketText;
    @NonNull
    public final android.widget.LinearLayout latterTimeLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * The parameter order is not the field order: rootLayout comes first and ticketText last. Many
     * neighbouring parameters share a type, such as TextView or RelativeLayout, so a subclass
     * passing a view in the wrong slot still compiles but wires the wrong view to a field.
     */
    public LotteryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.ImageView changeJifenGiftIv
        , android.widget.RelativeLayout changeJifenGiftRl
        , android.widget.TextView changeJifenGiftText
        , android.widget.LinearLayout integralLayout
        , android.widget.ImageView integralIv
        , android.widget.TextView giftText
        , android.widget.RelativeLayout integralRl
        , android.widget.TextView integralTv
        , android.widget.LinearLayout latterTimeLayout
        , android.widget.Button lotteryButton
        , android.widget.RelativeLayout lotteryLayout
        , android.widget.TextView latterTimeText
        , android.widget.TextView lotteryText
        , android.widget.TextView playGameText
        , android.widget.TextView playGameTv
        , android.widget.Button playButton
        , android.widget.RelativeLayout playLayout
        , android.widget.TextView ticketText
    ) {
        // ViewDataBinding is set up before any field is assigned. Every field is final, so each
        // must be assigned exactly once in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeJifenGiftIv = changeJifenGiftIv;
        this.changeJifenGiftText = changeJifenGiftText;
        this.integralLayout = integralLayout;
        this.integralIv = integralIv;
        this.integralText = integralTv;
        this.lotteryButton = lotteryButton;
        this.lotteryLayout = lotteryLayout;
        this.lotteryText = lotteryText;
        this.playButton = playButton;
        this.playLayout = playLayout;
        this.ticketText = ticketText;
        this.latterTimeLayout = latterTimeLayout;
        this.rootLayout = rootLayout;
    }

}
