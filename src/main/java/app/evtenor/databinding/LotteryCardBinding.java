/*
 * Abstract ViewDataBinding base for a lottery card layout. It holds non-null references to the
 * card's close image and container, a divider view, time and price texts, a rule container, a
 * confirm button and four LotteryHasOrNotSeletctNumberView instances. A generated subclass maps
 * the inflated layout's views into an array, casts them and passes them to the constructor. The
 * constructor initialises ViewDataBinding first and then copies the references into public final
 * fields that callers read directly.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView;

public abstract class LotteryCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final LinearLayout closeLl;
    @NonNull
    public final LotteryHasOrNotSeletctNumberView fourHasOrNotView;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView lotteryTimeTv;
    @NonNull
    public final LotteryHasOrNotSeletctNumberView oneHasOrNotView;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final RelativeLayout ruleRl;
    @NonNull
    public final Button sureBtn;
    @NonNull
    public final LotteryHasOrNotSeletctNumberView threeHasOrNotView;
    @NonNull
    public final LotteryHasOrNotSeletctNumberView twoHasOrNotView;

    /**
     * Parameters are positional, and several share a type, such as the LinearLayouts, the
     * TextViews and the four LotteryHasOrNotSeletctNumberView arguments. A subclass that swaps two
     * of them still compiles but wires the wrong view to a field.
     */
    public LotteryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView card, ImageView closeIv, LinearLayout closeLl,
        LotteryHasOrNotSeletctNumberView fourHasOrNotView, LinearLayout guizeLl, LinearLayout latterTimell,
        View lineView, TextView lotteryTimeTv, TextView luckTv,
        TextView meiyuan, LotteryHasOrNotSeletctNumberView oneHasOrNotView, RelativeLayout priceRl,
        TextView priceTv, RelativeLayout ruleRl, LinearLayout showSelectView, Button sureBtn,
        LotteryHasOrNotSeletctNumberView threeHasOrNotView, LotteryHasOrNotSeletctNumberView twoHasOrNotView,
        LinearLayout waitRl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIv = closeIv;
        this.closeLl = closeLl;
        this.fourHasOrNotView = fourHasOrNotView;
        this.lineView = lineView;
        this.lotteryTimeTv = lotteryTimeTv;
        this.oneHasOrNotView = oneHasOrNotView;
        this.priceTv = priceTv;
        this.ruleRl = ruleRl;
        this.sureBtn = sureBtn;
        this.threeHasOrNotView = threeHasOrNotView;
        this.twoHasOrNotView = twoHasOrNotView;
    }

}
