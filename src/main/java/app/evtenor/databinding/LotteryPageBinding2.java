/*
 * Binds a lottery page layout into the fields of LotteryCardBinding. sViewsWithIds gives 19 ids
 * slots 1 to 19, and mapBindings fills a 20-slot array from the root view. The three-argument
 * constructor casts each slot, passes it positionally to the superclass, and keeps slot 0 as
 * rootLayout. No view values are set at bind time: invalidateAll raises the dirty flag,
 * executeBindings clears it, and hasPendingBindings reads it, all under the binding's own lock.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LotteryPageBinding2 extends app.evtenor.databinding.LotteryCardBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Numbering starts at 1 because slot 0 is reserved for the root, which the constructor
        // reads as rootLayout.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.closeLl, 1);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.closeIv, 2);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.latterTimell, 3);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.lotteryTimeTv, 4);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.ruleRl, 5);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.lineView, 6);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.priceRl, 7);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.meiyuan, 8);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.priceTv, 9);
        // card's slot 10 is the first argument to the superclass constructor, so arguments follow
        // the superclass's parameter order, not slot order.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.card, 10);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.guizeLl, 11);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.waitRl, 12);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.luckTv, 13);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.showSelectView, 14);
        // The four HasOrNotView ids take consecutive slots 15 to 18, and all are cast to
        // LotteryHasOrNotSeletctNumberView. The constructor passes them in the order 18, 15, 17,
        // 16.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneHasOrNotView, 15);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoHasOrNotView, 16);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeHasOrNotView, 17);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourHasOrNotView, 18);
        // sureBt holds the highest slot, 19, which is why mapBindings is asked for 20 slots.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.sureBt, 19);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public LotteryPageBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the 20-element array that the three-argument constructor expects,
        // with index 0 holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public LotteryPageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which matches onFieldChange. Several
        // arguments share a type, such as the TextViews from slots 10, 4, 13, 8 and 9. Swapping
        // two of them still compiles, so any edit must keep each slot lined up with the superclass
        // parameter it fills.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[19]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[17]
            , (com.game.center.lottery.ui.LotteryHasOrNotSeletctNumberView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marked the root during lookup; the reference is now held in
        // rootLayout.
        this.rootLayout.setTag(null);
        // Attaches this binding to root so it can be recovered from the view.
        setRootTag(root);
        // Kept last so that all fields are set before the first rebind is requested; it also
        // replaces the all-ones initial flag with 1.
        invalidateAll();
    }

    /**
     * The flag is set under the lock, and requestRebind is called only after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false because no observable fields are registered (localFieldCount 0).
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets no view properties; it only resets the flag read by hasPendingBindings.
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
