/*
 * Binds a six-slot layout rooted at a LinearLayout to BaseListBinding. mapBindings places views by
 * id and by layout tags. The second constructor passes slots 1, 5 and 4, plus a wrapped title bar
 * binding, to the superclass. It then clears tags, binds the included view at slot 3 when present
 * and attaches itself to the root. Rebinding only clears a dirty flag.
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

public class TopBarRecyclerPageBinding extends BaseListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 3 are not listed here, so mapBindings fills them from tags in the layout;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.status_bar_view, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    public TopBarRecyclerPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public TopBarRecyclerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[5]
                , (View) bindings[4]
                , (bindings[2] != null) ? TitleBarBinding.bind((View) bindings[2]) : null
        );
        // llContainer is inherited from BaseListBinding; its tag is cleared once mapping no longer
        // needs it.
        this.llContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 3 is null if the included view is missing, so it is checked before
        // MidLayoutBinding.bind.
        if (bindings[3] != null) {
            MidLayoutBinding.bind((View) bindings[3]);
        }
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
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
