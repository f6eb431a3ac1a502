/*
 * Concrete binding for a layout whose root ConstraintLayout holds a single progress bar. It maps
 * the progress bar's id to slot 1, passes that view to its superclass and keeps the root at slot
 * 0. A dirty flag records whether a rebind is pending; with nothing bound, executeBindings only
 * clears it.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cylerix.android.evtenor.R;

public class LoadingProgressBinding extends ProgressBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Set to -1 at creation, so a rebind is pending until executeBindings first runs and sets it
     * to 0.
     */
    public long mDirtyFlags = -1;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slot 1 is the only id-mapped view. The mapBindings size 2 covers it plus the root at
        // slot 0.
        sViewsWithIds.put(R.id.startProgress, 1);
    }

    public LoadingProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LoadingProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The progress bar found at slot 1 is passed up. A failed cast here means the view with
        // that id is not a ProgressBar.
        super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll marks the binding dirty and then asks for a rebind. Reversing these steps
        // could let a rebind run while the flag still reads clean.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // No expressions exist to evaluate, so clearing the flag is all a rebind does.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
