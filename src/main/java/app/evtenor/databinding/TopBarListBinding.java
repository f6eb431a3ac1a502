/*
 * Concrete binding for a list screen with a top bar. It maps three ids to slots, wraps the
 * included title bar in its own binding and passes the views to BaseTopBarListBinding. It keeps
 * the root LinearLayout from slot 0. A dirty flag tracks pending rebinds, and executeBindings only
 * clears it because nothing is bound.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.evtenor.R;

public class TopBarListBinding extends BaseTopBarListBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Starts at -1 so a rebind counts as pending until executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slot 1 holds the included title bar's root view, not a binding. The constructor converts
        // it.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.status_bar_view, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public TopBarListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root at slot 0 and the three mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TopBarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler view (slot 3) and status-bar view (slot 2) are passed before the top bar
        // (slot 1), matching the superclass parameter order. A missing top bar is passed as null.
        super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (View) bindings[2]
        , bindings[1] != null ? TitleBarBinding.bind((View) bindings[1]) : null
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets the flag under the lock, then requests a rebind outside it.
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
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind just resets the flag under the
            // lock.
            this.mDirtyFlags = 0;
        }
    }
}
