/*
 * Binds a layout rooted at a LinearLayout to RecyclerOnlyBaseBinding through a four-slot array.
 * mapBindings places the title bar, status bar view and RecyclerView by id. The second constructor
 * hands them to the base class with the title bar wrapped in its own binding, then attaches itself
 * to the root. Rebinding only clears a dirty flag.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.evtenor.R;

public class TopBarRecyclerBinding extends RecyclerOnlyBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.status_bar_view, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    public TopBarRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TopBarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the included title bar's root view; TitleBarBinding.bind wraps it, and null
        // is passed when the layout lacks it, so topBar is null in that case.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (View) bindings[2]
                , (bindings[1] != null) ? TitleBarBinding.bind((View) bindings[1]) : null
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
        return true;
    } 
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* Flag for invalidateAll(). */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Sets the flag to 0x1 and calls requestRebind, so hasPendingBindings reports true until the
     * scheduled executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
