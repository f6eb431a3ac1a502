/*
 * Binds an offline page with a LinearLayout root and five child views found by id, with no data
 * variables. mapBindings fills a 6-slot array. The array constructor wraps the top bar view in a
 * TitleBarBinding and passes it with the other views to OfflineBaseBinding. It keeps slot 0 as
 * rootLl, tags the root and requests a first rebind, after which only the dirty flag changes.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class OfflineBinding extends OfflineBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 through 5, with topBar in slot 1; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.status_bar_view, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.notNetLayout, 4);
        sViewsWithIds.put(R.id.btnOffline, 5);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLl;

    public OfflineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 6 slots are the five ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public OfflineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Button from slot 5 comes first. The top bar in slot 1 goes through
        // TitleBarBinding.bind only when it is non-null; otherwise null is passed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[2]
            , bindings[1] != null ? TitleBarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.rootLl = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag ties the root view to this binding.
        this.rootLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value of mDirtyFlags with 0x1; requestRebind schedules
     * executeBindings to clear it.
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
     * Reports any variable id as set and keeps nothing.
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
        // Resetting the flag is the whole rebind, so the views keep their inflated state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
