/*
 * Data binding for a navigation layout that declares no variables. Its constructor maps the root
 * view's tree into a four-slot array, hands slots 1 to 3 to the base class and keeps slot 0 as the
 * root layout. A single dirty flag tracks whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it under the same
 * lock.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylerix.android.evtenor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * DataBinder class used to bind variables to layout file.
 */
public class MainNavBinding extends MainNavBindingBase  {

    //region Views with ids

    @NonNull
    public final LinearLayout rootLayout;

    //endregion

    //region ViewDataBinding

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the three view ids to slots 1 to 3 of the bindings array; slot 0 is left for the root
     * layout, which needs no id entry.
     */
    @Nullable
    public static final SparseIntArray idToIndex = new SparseIntArray(); static {
        idToIndex.put(R.id.status_bar_view, 1);
        idToIndex.put(R.id.nav_host_container, 2);
        idToIndex.put(R.id.nav_view, 3);
    }

    /**
     * Starts at -1 so every bit reads as dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public MainNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, idToIndex));
    }


    public MainNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (BottomNavigationView) bindings[3]
            , (View) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first bind once all fields are set.
        invalidateAll();
    }

    /**
     * DataBinder invalidate views method.
     * @inheritDoc
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * DataBinder completed bindings method.
     * @inheritDoc
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    //endregion

    //region Variable Setters & Listeners

    /**
     * Accepts any variable id; this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    //endregion
}
