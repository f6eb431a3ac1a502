/*
 * Binds a RelativeLayout root holding a GradeView and a wait-info LinearLayout, with no data
 * variables. mapBindings fills a 3-slot array. The array constructor passes slots 2 and 1 to
 * GradeViewBaseBinding, keeps slot 0 as rootRl, tags the root and requests the first rebind.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class GradeViewLayoutBinding extends GradeViewBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vg_wait_info, 1);
        sViewsWithIds.put(R.id.gradeview, 2);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootRl;

    public GradeViewLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 slots: 0 for the root, 1 and 2 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public GradeViewLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the GradeView before the LinearLayout, so slot 2 is passed ahead of
        // slot 1.
        super(bindingComponent, root, 0
            , (com.game.center.widget.GradeView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootRl = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag ties the root view to this binding.
        this.rootRl.setTag(null);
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
            // A non-zero flag means a rebind is still owed: 0x1 after invalidateAll gives true,
            // and 0 after executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and stores nothing.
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
