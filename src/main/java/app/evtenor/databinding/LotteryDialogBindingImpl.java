/*
 * Concrete binding for the lottery dialog layout, built on LotteryPanelBinding and declaring no
 * bound variables. The public constructor has mapBindings fill a 32-slot array from the id-to-slot
 * table. The array constructor casts each slot and passes it to LotteryPanelBinding, keeps slot 0
 * as rootView, registers itself on the root and queues a first rebind. The dirty flag is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class LotteryDialogBindingImpl extends LotteryPanelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 31 hold the views with these ids and slot 0 holds the root. For example,
        // R.id.recyclerView gets slot 31, which is later cast to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.luckTv, 2);
        sViewsWithIds.put(R.id.showSelectView, 3);
        sViewsWithIds.put(R.id.oneHasOrNotView, 4);
        sViewsWithIds.put(R.id.twoHasOrNotView, 5);
        sViewsWithIds.put(R.id.threeHasOrNotView, 6);
        sViewsWithIds.put(R.id.fourHasOrNotView, 7);
        sViewsWithIds.put(R.id.headIv, 8);
        sViewsWithIds.put(R.id.nameRl, 9);
        sViewsWithIds.put(R.id.nameTv, 10);
        sViewsWithIds.put(R.id.matchLl, 11);
        sViewsWithIds.put(R.id.matchTv, 12);
        sViewsWithIds.put(R.id.yourOneRl, 13);
        sViewsWithIds.put(R.id.youOneNumTv, 14);
        sViewsWithIds.put(R.id.yourTwoRl, 15);
        sViewsWithIds.put(R.id.youTwoNumTv, 16);
        sViewsWithIds.put(R.id.yourThreeRl, 17);
        sViewsWithIds.put(R.id.youThreeNumTv, 18);
        sViewsWithIds.put(R.id.yourFourRl, 19);
        sViewsWithIds.put(R.id.youFourNumTv, 20);
        sViewsWithIds.put(R.id.rewardLl, 21);
        sViewsWithIds.put(R.id.coinsLl, 22);
        sViewsWithIds.put(R.id.coinsTv, 23);
        sViewsWithIds.put(R.id.ticketLl, 24);
        sViewsWithIds.put(R.id.ticketTv, 25);
        sViewsWithIds.put(R.id.momeyLl, 26);
        sViewsWithIds.put(R.id.moneyTv, 27);
        sViewsWithIds.put(R.id.sureBt, 28);
        sViewsWithIds.put(R.id.sliteLl, 29);
        sViewsWithIds.put(R.id.rewardTv, 30);
        sViewsWithIds.put(R.id.recyclerView, 31);
    }
    @NonNull
    public final android.widget.RelativeLayout rootView;

    public LotteryDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    public LotteryDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the LotteryPanelBinding parameter order, not slot order: the first one
        // passed is slot 1 (R.id.closeIv) and the second is slot 22 (R.id.coinsLl). Keep each cast
        // matching the view type in the layout, since a mismatch throws ClassCastException when
        // the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.Button) bindings[28]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            );
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view so it can be found from that view.
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit of the flag. invalidateAll replaces that
        // with 1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
        // pending rebind set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value without storing them, and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are tracked, since the local field count passed up is 0, so this never
     * asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so a rebind only resets the flag to 0.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
