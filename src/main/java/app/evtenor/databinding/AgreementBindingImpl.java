/*
 * Data binding for the consent screen. It maps five views from the inflated tree, hands four of
 * them to ButtonBaseBinding and keeps the root itself. Binding work is only dirty-flag
 * bookkeeping, since nothing is bound to data.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

/**
 * Binding for the privacy consent layout, with no variables. The agree box, its text and the
 * confirm button carry no ids and are found by their binding tags.
 */
public class AgreementBindingImpl extends ButtonBaseBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public AgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree into an array of five slots, with index 0 being the root
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's parameter order, not index order: the Button from
        // slot 4, then slot 2, the status bar from slot 1, and the TextView from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.cylerix.common.view.CommonB11_1) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag now that the view is mapped; setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag in use. requestRebind schedules executeBindings, which
                // just resets the flag to 0.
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
