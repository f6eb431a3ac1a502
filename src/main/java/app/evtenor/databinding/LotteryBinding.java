/*
 * Binds a layout by walking its inflated view tree once, collecting views into an array by slot
 * index, and handing them to LotteryBaseBinding in that class's parameter order. The static
 * sViewsWithIds table ties layout ids to array slots, so the table and the casts in the
 * constructor must agree. The binding has no variables or observed fields, so its rebind cycle
 * only moves a dirty flag: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class LotteryBinding extends LotteryBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // take slots 1 to 19, matching the array size of 20.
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
    @NonNull
    public final android.widget.RelativeLayout rootLayout2;

    public LotteryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-slot array by matching views against sViewsWithIds. For example,
        // the view with id playBt lands in slot 16 and later becomes playButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public LotteryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given by the table above. A view of another type in that slot
        // throws ClassCastException, and an id missing from the layout passes null into a @NonNull
        // field.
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
        // Slot 0 is the layout's root view, kept apart from the base class's rootLayout, which
        // comes from slot 3.
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate; this pass only clears the flag so that
        // hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
