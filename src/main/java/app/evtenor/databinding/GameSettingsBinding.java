/*
 * Binds a layout with a ConstraintLayout root and twelve child views found by id, and no data
 * variables. The root-only constructor lets mapBindings walk the view tree into a 13-slot array.
 * The array constructor then casts the slots into NestedListBaseBinding's parameters, keeps slot 0
 * as rootCl, tags the root and requests a first rebind. The dirty flag only records whether that
 * rebind is still pending, since executeBindings sets no view values.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class GameSettingsBinding extends NestedListBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids fill slots 1 through 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gameMAinll1, 1);
        sViewsWithIds.put(R.id.childLl, 2);
        sViewsWithIds.put(R.id.nameTv, 3);
        sViewsWithIds.put(R.id.editGameTv, 4);
        sViewsWithIds.put(R.id.lLremmind, 5);
        sViewsWithIds.put(R.id.tvRemind, 6);
        sViewsWithIds.put(R.id.ivRemind, 7);
        sViewsWithIds.put(R.id.nsView, 8);
        sViewsWithIds.put(R.id.rv1, 9);
        sViewsWithIds.put(R.id.rv2, 10);
        sViewsWithIds.put(R.id.emptyOffileLl, 11);
        sViewsWithIds.put(R.id.emptyOffileTv, 12);
    }
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootCl;

    public GameSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 13 slots are the 12 mapped ids plus the root; a view whose id is not found leaves its
        // slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public GameSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched. Arguments follow the
        // superclass parameter order, not slot order: slot 2 (childLl) goes first and slot 1
        // (gameMAinll1) fifth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        this.rootCl = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag marks the root view
        // with this binding.
        this.rootCl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called from the constructor, this replaces the all-ones starting value of mDirtyFlags with
     * 0x1, and requestRebind schedules executeBindings, which drops it to 0.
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
        // Only resets the flag, so a rebind leaves every view as it is.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
