/*
 * Abstract holder of sixty-five final view references for the prize screen. They are filled once
 * by a subclass constructor and never bound to data here. Most fields form five rows prefixed zero
 * to four, each with a RelativeLayout, coin and Meiyuan ImageView/LinearLayout pairs, an MLl
 * container and four TextViews whose kinds differ from row to row. The rest are five hotLl
 * containers, five prizeTv labels, the title, rate and toujiang texts, the back button and the
 * status bar view.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base class holding the views of the prize rules layout: one row of prizes per number of matches.
 */
public abstract class PrizeCoinsBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Row four is the only row with both a Coinsize text and a ticket text, and it lacks a
     * MeiyuanSize text. Code looping over rows cannot assume the same TextViews exist in each row.
     */
    @NonNull
    public final android.widget.RelativeLayout fourCoinsAndTicketLl;
    @NonNull
    public final android.widget.ImageView fourCoinsIv;
    @NonNull
    public final android.widget.LinearLayout fourCoinsLl;
    /**
     * Rows four, one and zero each have a CoinsTv. Rows two and three have none and carry Value1Tv
     * and Value2Tv instead.
     */
    @NonNull
    public final android.widget.TextView fourCoinsTv;
    /**
     * Coinsize texts exist in rows four, three and two; rows one and zero have none.
     */
    @NonNull
    public final android.widget.TextView fourCoinsizeTv;
    @NonNull
    public final android.widget.LinearLayout fourMLl;
    @NonNull
    public final android.widget.ImageView fourMeiyuanIv;
    @NonNull
    public final android.widget.LinearLayout fourMeiyuanLl;
    @NonNull
    public final android.widget.TextView fourValueTv;
    /**
     * Ticket texts exist only in rows four, one and zero.
     */
    @NonNull
    public final android.widget.TextView fourTicketTv;
    /**
     * Five hot containers numbered from 1, while the prize labels are numbered from 0; no field
     * links a hotLl to a prizeTv.
     */
    @NonNull
    public final android.widget.LinearLayout hotLl1;
    @NonNull
    public final android.widget.LinearLayout hotLl2;
    @NonNull
    public final android.widget.LinearLayout hotLl3;
    @NonNull
    public final android.widget.LinearLayout hotLl4;
    @NonNull
    public final android.widget.LinearLayout hotLl5;
    /**
     * The only AppCompatImageView, declared between the hot containers and row one rather than
     * beside tvTitle.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backBtn;
    /**
     * Row one matches row zero field for field: coins, value, MeiyuanSize and ticket texts, and no
     * Coinsize text.
     */
    @NonNull
    public final android.widget.RelativeLayout oneCoinsAndTicketLl;
    @NonNull
    public final android.widget.ImageView oneCoinsIv;
    @NonNull
    public final android.widget.LinearLayout oneCoinsLl;
    @NonNull
    public final android.widget.TextView oneCoinsTv;
    @NonNull
    public final android.widget.TextView oneValueTv;
    @NonNull
    public final android.widget.LinearLayout oneMLl;
    @NonNull
    public final android.widget.ImageView oneMeiyuanIv;
    @NonNull
    public final android.widget.LinearLayout oneMeiyuanLl;
    /**
     * Every row except row four has a MeiyuanSize text.
     */
    @NonNull
    public final android.widget.TextView oneMeiyuanSizeTv;
    @NonNull
    public final android.widget.TextView oneTicketTv;
    /**
     * Five labels indexed 0 to 4, the same range as the zero-to-four row prefixes.
     */
    @NonNull
    public final android.widget.TextView prizeTv0;
    @NonNull
    public final android.widget.TextView prizeTv1;
    @NonNull
    public final android.widget.TextView prizeTv2;
    @NonNull
    public final android.widget.TextView prizeTv3;
    @NonNull
    public final android.widget.TextView prizeTv4;
    @NonNull
    public final android.widget.TextView rateTv;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View statusBarView;
    /**
     * Row three has the same make-up as row two. In declaration order it has Value1Tv, a Coinsize
     * text, the Meiyuan views, a MeiyuanSize text and Value2Tv, with no coins or ticket text.
     */
    @NonNull
    public final android.widget.RelativeLayout threeCoinsAndTicketLl;
    @NonNull
    public final android.widget.ImageView threeCoinsIv;
    @NonNull
    public final android.widget.LinearLayout threeCoinsLl;
    /**
     * Value1Tv is declared before the Coinsize and Meiyuan fields of its row, and Value2Tv after
     * them.
     */
    @NonNull
    public final android.widget.TextView threeValue1Tv;
    @NonNull
    public final android.widget.TextView threeCoinsizeTv;
    @NonNull
    public final android.widget.LinearLayout threeMLl;
    @NonNull
    public final android.widget.ImageView threeMeiyuanIv;
    @NonNull
    public final android.widget.LinearLayout threeMeiyuanLl;
    @NonNull
    public final android.widget.TextView threeMeiyuanSizeTv;
    @NonNull
    public final android.widget.TextView threeValue2Tv;
    @NonNull
    public final android.widget.TextView toujiang;
    /**
     * tvTitle, rateTv and toujiang are the only single texts outside the rows, the hot containers
     * and the prize labels.
     */
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Row two has exactly the same ten field kinds as row three.
     */
    @NonNull
    public final android.widget.RelativeLayout twoCoinsAndTicketLl;
    @NonNull
    public final android.widget.ImageView twoCoinsIv;
    @NonNull
    public final android.widget.LinearLayout twoCoinsLl;
    @NonNull
    public final android.widget.TextView twoValue1Tv;
    @NonNull
    public final android.widget.TextView twoCoinsizeTv;
    @NonNull
    public final android.widget.LinearLayout twoMLl;
    @NonNull
    public final android.widget.ImageView twoMeiyuanIv;
    @NonNull
    public final android.widget.LinearLayout twoMeiyuanLl;
    @NonNull
    public final android.widget.TextView twoMeiyuanSizeTv;
    @NonNull
    public final android.widget.TextView twoValue2Tv;
    /**
     * Row zero mirrors row one: coins, value, MeiyuanSize and ticket texts, with no Coinsize text.
     */
    @NonNull
    public final android.widget.RelativeLayout zeroCoinsAndTicketLl;
    @NonNull
    public final android.widget.ImageView zeroCoinsIv;
    @NonNull
    public final android.widget.LinearLayout zeroCoinsLl;
    @NonNull
    public final android.widget.TextView zeroCoinsTv;
    @NonNull
    public final android.widget.TextView zeroValueTv;
    @NonNull
    public final android.widget.LinearLayout zeroMLl;
    @NonNull
    public final android.widget.ImageView zeroMeiyuanIv;
    @NonNull
    public final android.widget.LinearLayout zeroMeiyuanLl;
    @NonNull
    public final android.widget.TextView zeroMeiyuanSizeTv;
    @NonNull
    public final android.widget.TextView zeroTicketTv;

    /**
     * Parameters come in field declaration order, which is not alphabetical: fourValueTv precedes
     * fourTicketTv, and backBtn follows hotLl5. A subclass must pass all sixty-five views in this
     * exact order. Swapping two TextViews still compiles but puts the wrong view in each field.
     */
    public PrizeCoinsBindingBase(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout fourCoinsAndTicketLl
        , android.widget.ImageView fourCoinsIv
        , android.widget.LinearLayout fourCoinsLl
        , android.widget.TextView fourCoinsTv
        , android.widget.TextView fourCoinsizeTv
        , android.widget.LinearLayout fourMLl
        , android.widget.ImageView fourMeiyuanIv
        , android.widget.LinearLayout fourMeiyuanLl
        , android.widget.TextView fourValueTv
        , android.widget.TextView fourTicketTv
        , android.widget.LinearLayout hotLl1
        , android.widget.LinearLayout hotLl2
        , android.widget.LinearLayout hotLl3
        , android.widget.LinearLayout hotLl4
        , android.widget.LinearLayout hotLl5
        , androidx.appcompat.widget.AppCompatImageView backBtn
        , android.widget.RelativeLayout oneCoinsAndTicketLl
        , android.widget.ImageView oneCoinsIv
        , android.widget.LinearLayout oneCoinsLl
        , android.widget.TextView oneCoinsTv
        , android.widget.TextView oneValueTv
        , android.widget.LinearLayout oneMLl
        , android.widget.ImageView oneMeiyuanIv
        , android.widget.LinearLayout oneMeiyuanLl
        , android.widget.TextView oneMeiyuanSizeTv
        , android.widget.TextView oneTicketTv
        , android.widget.TextView prizeTv0
        , android.widget.TextView prizeTv1
        , android.widget.TextView prizeTv2
        , android.widget.TextView prizeTv3
        , android.widget.TextView prizeTv4
        , android.widget.TextView rateTv
        , android.view.View statusBarView
        , android.widget.RelativeLayout threeCoinsAndTicketLl
        , android.widget.ImageView threeCoinsIv
        , android.widget.LinearLayout threeCoinsLl
        , android.widget.TextView threeValue1Tv
        , android.widget.TextView threeCoinsizeTv
        , android.widget.LinearLayout threeMLl
        , android.widget.ImageView threeMeiyuanIv
        , android.widget.LinearLayout threeMeiyuanLl
        , android.widget.TextView threeMeiyuanSizeTv
        , android.widget.TextView threeValue2Tv
        , android.widget.TextView toujiang
        , android.widget.TextView tvTitle
        , android.widget.RelativeLayout twoCoinsAndTicketLl
        , android.widget.ImageView twoCoinsIv
        , android.widget.LinearLayout twoCoinsLl
        , android.widget.TextView twoValue1Tv
        , android.widget.TextView twoCoinsizeTv
        , android.widget.LinearLayout twoMLl
        , android.widget.ImageView twoMeiyuanIv
        , android.widget.LinearLayout twoMeiyuanLl
        , android.widget.TextView twoMeiyuanSizeTv
        , android.widget.TextView twoValue2Tv
        , android.widget.RelativeLayout zeroCoinsAndTicketLl
        , android.widget.ImageView zeroCoinsIv
        , android.widget.LinearLayout zeroCoinsLl
        , android.widget.TextView zeroCoinsTv
        , android.widget.TextView zeroValueTv
        , android.widget.LinearLayout zeroMLl
        , android.widget.ImageView zeroMeiyuanIv
        , android.widget.LinearLayout zeroMeiyuanLl
        , android.widget.TextView zeroMeiyuanSizeTv
        , android.widget.TextView zeroTicketTv
    ) {
        // localFieldCount goes to ViewDataBinding before any field is assigned, so the super
        // constructor cannot reach these views.
        super(bindingComponent, root, localFieldCount);
        this.fourCoinsAndTicketLl = fourCoinsAndTicketLl;
        this.fourCoinsIv = fourCoinsIv;
        this.fourCoinsLl = fourCoinsLl;
        this.fourCoinsTv = fourCoinsTv;
        this.fourCoinsizeTv = fourCoinsizeTv;
        this.fourMLl = fourMLl;
        this.fourMeiyuanIv = fourMeiyuanIv;
        this.fourMeiyuanLl = fourMeiyuanLl;
        this.fourValueTv = fourValueTv;
        this.fourTicketTv = fourTicketTv;
        this.hotLl1 = hotLl1;
        this.hotLl2 = hotLl2;
        this.hotLl3 = hotLl3;
        this.hotLl4 = hotLl4;
        this.hotLl5 = hotLl5;
        this.backBtn = backBtn;
        this.oneCoinsAndTicketLl = oneCoinsAndTicketLl;
        this.oneCoinsIv = oneCoinsIv;
        this.oneCoinsLl = oneCoinsLl;
        this.oneCoinsTv = oneCoinsTv;
        this.oneValueTv = oneValueTv;
        this.oneMLl = oneMLl;
        this.oneMeiyuanIv = oneMeiyuanIv;
        this.oneMeiyuanLl = oneMeiyuanLl;
        this.oneMeiyuanSizeTv = oneMeiyuanSizeTv;
        this.oneTicketTv = oneTicketTv;
        this.prizeTv0 = prizeTv0;
        this.prizeTv1 = prizeTv1;
        this.prizeTv2 = prizeTv2;
        this.prizeTv3 = prizeTv3;
        this.prizeTv4 = prizeTv4;
        this.rateTv = rateTv;
        this.statusBarView = statusBarView;
        this.threeCoinsAndTicketLl = threeCoinsAndTicketLl;
        this.threeCoinsIv = threeCoinsIv;
        this.threeCoinsLl = threeCoinsLl;
        this.threeValue1Tv = threeValue1Tv;
        this.threeCoinsizeTv = threeCoinsizeTv;
        this.threeMLl = threeMLl;
        this.threeMeiyuanIv = threeMeiyuanIv;
        this.threeMeiyuanLl = threeMeiyuanLl;
        this.threeMeiyuanSizeTv = threeMeiyuanSizeTv;
        this.threeValue2Tv = threeValue2Tv;
        this.toujiang = toujiang;
        this.tvTitle = tvTitle;
        this.twoCoinsAndTicketLl = twoCoinsAndTicketLl;
        this.twoCoinsIv = twoCoinsIv;
        this.twoCoinsLl = twoCoinsLl;
        this.twoValue1Tv = twoValue1Tv;
        this.twoCoinsizeTv = twoCoinsizeTv;
        this.twoMLl = twoMLl;
        this.twoMeiyuanIv = twoMeiyuanIv;
        this.twoMeiyuanLl = twoMeiyuanLl;
        this.twoMeiyuanSizeTv = twoMeiyuanSizeTv;
        this.twoValue2Tv = twoValue2Tv;
        this.zeroCoinsAndTicketLl = zeroCoinsAndTicketLl;
        this.zeroCoinsIv = zeroCoinsIv;
        this.zeroCoinsLl = zeroCoinsLl;
        this.zeroCoinsTv = zeroCoinsTv;
        this.zeroValueTv = zeroValueTv;
        this.zeroMLl = zeroMLl;
        this.zeroMeiyuanIv = zeroMeiyuanIv;
        this.zeroMeiyuanLl = zeroMeiyuanLl;
        this.zeroMeiyuanSizeTv = zeroMeiyuanSizeTv;
        // All sixty-five fields are final, so after this assignment the set of views cannot change
        // for the binding's lifetime.
        this.zeroTicketTv = zeroTicketTv;
    }
}
