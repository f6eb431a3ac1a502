/*
 * Concrete binding for a ranking header layout, built on TabIndicatorBinding and declaring no
 * bound variables. The public constructor has mapBindings fill a 9-slot array from the id-to-slot
 * table. The array constructor casts slots 1 to 8 into TabIndicatorBinding's parameters, keeps
 * slot 0 as rootView and queues a first rebind. Afterwards, the dirty flag only records whether a
 * rebind is pending.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class RankHeaderBindingImpl extends TabIndicatorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, so ids start at 1. R.id.status_bar_view gets slot 1 and
        // R.id.viewPager gets slot 8, matching the count of 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.clTop, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.tvRule, 4);
        sViewsWithIds.put(R.id.tvRanking, 5);
        sViewsWithIds.put(R.id.tvTimeLeft, 6);
        sViewsWithIds.put(R.id.indicator, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public RankHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public RankHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow TabIndicatorBinding's parameter order, not slot order: slot 2
        // (R.id.clTop) comes first and slot 1 (R.id.status_bar_view) fourth. Each slot is cast to
        // its layout type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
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
