/*
 * Binds a LinearLayout root with seven child views of a title bar found by id, with no data
 * variables. mapBindings fills an 8-slot array. The array constructor hands the slots to
 * LoginTitleBaseBinding by position, keeps slot 0 as rootLl, tags the root and requests the first
 * rebind. Afterward the overrides only track the one dirty flag.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class LoginTitleBinding extends LoginTitleBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so these seven ids fill slots 1 through 7, with status_bar_view
        // first and ad_container last.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivLoginAvator, 4);
        sViewsWithIds.put(R.id.tvLoginName, 5);
        sViewsWithIds.put(R.id.loginLl, 6);
        sViewsWithIds.put(R.id.ad_container, 7);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLl;

    public LoginTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 8 slots are the seven ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LoginTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional mapping: slot 7 (ad_container) is the first view argument, slot 2 (ivBack)
        // the second, and slot 1 (status_bar_view) the fifth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLl = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag, then setRootTag ties the root view to this binding.
        this.rootLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value of mDirtyFlags with 0x1; requestRebind then schedules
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
        // True from construction until executeBindings has reset the flag to 0.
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
        // Clears the flag and sets no view values.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
