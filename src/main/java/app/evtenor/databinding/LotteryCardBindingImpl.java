/*
 * Concrete binding for the lottery card layout with no bound variables, so its only state is a
 * dirty flag marking a pending rebind. The public constructor has mapBindings fill a 20-slot array
 * from the id-to-slot table. The array constructor then casts each slot into LotteryCardBinding,
 * registers itself on the root and calls invalidateAll. executeBindings later clears the flag that
 * hasPendingBindings reports.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class LotteryCardBindingImpl extends LotteryCardBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root. For
        // example, R.id.closeLl lands in slot 1, is cast to LinearLayout and is passed as the
        // closeLl argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeLl, 1);
        sViewsWithIds.put(R.id.closeIv, 2);
        sViewsWithIds.put(R.id.latterTimell, 3);
        sViewsWithIds.put(R.id.lotteryTimeTv, 4);
        sViewsWithIds.put(R.id.ruleRl, 5);
        sViewsWithIds.put(R.id.lineView, 6);
        sViewsWithIds.put(R.id.priceRl, 7);
        sViewsWithIds.put(R.id.meiyuan, 8);
        sViewsWithIds.put(R.id.priceTv, 9);
        sViewsWithIds.put(R.id.card, 10);
        sViewsWithIds.put(R.id.guizeLl, 11);
        sViewsWithIds.put(R.id.waitRl, 12);
        sViewsWithIds.put(R.id.luckTv, 13);
        sViewsWithIds.put(R.id.showSelectView, 14);
        sViewsWithIds.put(R.id.oneHasOrNotView, 15);
        sViewsWithIds.put(R.id.twoHasOrNotView, 16);
        sViewsWithIds.put(R.id.threeHasOrNotView, 17);
        sViewsWithIds.put(R.id.fourHasOrNotView, 18);
        sViewsWithIds.put(R.id.sureBt, 19);
    }
    @NonNull
    public final android.widget.RelativeLayout rootView;

    public LotteryCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public LotteryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Slot 0 holds the root, cast to RelativeLayout. Its tag is cleared after mapping, and
        // setRootTag then records this binding on the root view.
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit of the flag. It replaces that
        // value with 1, so one rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is only touched under this object's lock, so a value set by invalidateAll is
        // seen by whichever thread later runs executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
     * Accepts any variable id and value without storing them, and reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing bound, a rebind only clears the flag, after which hasPendingBindings returns
     * false until invalidateAll runs again.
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
