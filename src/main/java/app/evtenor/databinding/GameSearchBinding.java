/*
 * Concrete binding for a search screen. It finds the layout's views by id, hands them to its
 * superclass and tracks whether a rebind is pending. The static table maps each view id to a slot
 * in the array mapBindings returns, and slot 0 is the root ConstraintLayout. There are no bound
 * expressions, so executeBindings only clears the pending flag.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.evtenor.R;

public class GameSearchBinding extends ImageListBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Starts at -1, with all bits set, so a rebind is pending from construction. invalidateAll
     * sets it to 1 and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there are no observed fields and no field
        // change ever triggers a rebind.
        return false;
    }

    static {
        // Slot numbers must match the array indices read in the constructor. The highest slot, 5,
        // must stay below the size 6 passed to mapBindings.
        sViewsWithIds.put(R.id.id_loading, 1);
        sViewsWithIds.put(R.id.llTop, 2);
        sViewsWithIds.put(R.id.nameTv, 3);
        sViewsWithIds.put(R.id.ivSearch, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public GameSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public GameSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the included loading layout. It is wrapped in its own binding when found
        // and passed as null otherwise.
        super(bindingComponent, root, 0
        , bindings[1] != null ? LoadingViewBinding.bind((View) bindings[1]) : null
        , (AppCompatImageView) bindings[4]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root view's tag is cleared before setRootTag stores this binding on the view, so
        // DataBindingUtil can find the binding from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of the flag locks on this binding, so hasPendingBindings sees a
        // consistent value across threads.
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
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
