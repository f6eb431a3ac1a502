/*
 * Binds a RelativeLayout root and nineteen child views found by id for a points, gift and lottery
 * screen, with no data variables. The root-only constructor has mapBindings fill a 20-slot array.
 * The array constructor casts the slots in LotteryBaseBinding's parameter order, keeps slot 0 as
 * rootRl, tags the root and requests a first rebind. The remaining overrides only track and clear
 * the single dirty flag.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class IntegralGiftBinding extends LotteryBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 through 19 in this order, and slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.changeJifenGiftRl, 1);
        sViewsWithIds.put(R.id.integralRl, 2);
        sViewsWithIds.put(R.id.backLl, 3);
        sViewsWithIds.put(R.id.closeIv, 4);
        sViewsWithIds.put(R.id.latterTimell, 5);
        sViewsWithIds.put(R.id.ticketTv, 6);
        sViewsWithIds.put(R.id.integralTv, 7);
        sViewsWithIds.put(R.id.palyGameTv, 8);
        sViewsWithIds.put(R.id.getGiftTv, 9);
        sViewsWithIds.put(R.id.changeGiftRl, 10);
        sViewsWithIds.put(R.id.changeGiftTv, 11);
        sViewsWithIds.put(R.id.changeGiftIv, 12);
        sViewsWithIds.put(R.id.playRl, 13);
        sViewsWithIds.put(R.id.luckyZhuanTv, 14);
        sViewsWithIds.put(R.id.luckyDrawTv, 15);
        sViewsWithIds.put(R.id.playBt, 16);
        sViewsWithIds.put(R.id.lotteryRl, 17);
        sViewsWithIds.put(R.id.lotteryTv, 18);
        sViewsWithIds.put(R.id.lotteryBt, 19);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootRl;

    public IntegralGiftBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 20 slots are the 19 mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public IntegralGiftBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: backLl from slot 3 comes first, changeGiftIv
        // from slot 12 second, and ticketTv from slot 6 last. The two Button casts take slots 19
        // and 16.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            );
        this.rootRl = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used to locate the root, then setRootTag ties the root view to this
        // binding.
        this.rootRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value of mDirtyFlags with 0x1 before requestRebind schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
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
     * Returns true for any variable id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With 0 local fields nothing is observed, so no field change asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
