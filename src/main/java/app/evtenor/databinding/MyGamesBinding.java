/*
 * Concrete binding for the my-games list screen. It resolves eight views by id into an array and
 * passes them to BaseGameListBinding in that class's parameter order. It keeps the root
 * LinearLayout from slot 0 and tracks a pending-rebind flag. With no bound expressions or observed
 * fields, executeBindings only resets the flag.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.evtenor.R;

public class MyGamesBinding extends BaseGameListBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * -1 marks a rebind as pending from construction. Later values are 1 after invalidateAll and 0
     * after executeBindings.
     */
    public long mDirtyFlags = -1;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvDeleteGame, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        // The id emptyLayoutRl fills slot 6, which the constructor casts to LinearLayout and
        // stores as emptyLayout. The view with that id must therefore be a LinearLayout.
        sViewsWithIds.put(R.id.emptyLayoutRl, 6);
        sViewsWithIds.put(R.id.ivEmpty, 7);
    }

    public MyGamesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slots 0 to 7: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public MyGamesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseGameListBinding's order, not slot order. For example, slot 6 (empty
        // layout) comes first and slot 1 (status-bar view) fifth.
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[6]
        , (AppCompatImageView) bindings[2]
        , (ImageView) bindings[7]
        , (RecyclerView) bindings[5]
        , (View) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A nonzero flag means a rebind is outstanding. That includes the initial -1.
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
            // Nothing is evaluated here; the flag reset alone marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }
}
