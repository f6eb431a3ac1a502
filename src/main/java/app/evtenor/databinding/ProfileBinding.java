/*
 * Binds a profile layout by collecting views from the inflated tree into an 18-slot array by id.
 * The constructor casts each slot to its expected type and passes the results to
 * ProfileBaseBinding in that class's parameter order. sViewsWithIds and the slot numbers in the
 * casts must stay in step, since the table decides which view lands in which slot. The binding
 * declares no variables, so its rebind cycle only sets and clears a dirty flag.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class ProfileBinding extends ProfileBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 17 and the root takes slot 0, which gives the array size of 18
        // used by the first constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.topLl, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.updateAvatorLl, 5);
        sViewsWithIds.put(R.id.ivAvator, 6);
        sViewsWithIds.put(R.id.viewId, 7);
        sViewsWithIds.put(R.id.updateNameLl, 8);
        sViewsWithIds.put(R.id.tvNickName, 9);
        sViewsWithIds.put(R.id.tvName, 10);
        sViewsWithIds.put(R.id.viewId1, 11);
        sViewsWithIds.put(R.id.rlSex, 12);
        sViewsWithIds.put(R.id.tvSex, 13);
        sViewsWithIds.put(R.id.ivSex, 14);
        sViewsWithIds.put(R.id.loginLl, 15);
        sViewsWithIds.put(R.id.tvGmail, 16);
        sViewsWithIds.put(R.id.quitRl, 17);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, tvName maps to slot 10, so bindings[10] becomes the base class's nameText,
        // and ivAvator in slot 6 becomes avatarImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of the wrong type in a slot throws ClassCastException here. An id missing from
        // the layout leaves its slot null, and that null then reaches a @NonNull field.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.view.View) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[11]
        );
        // Slot 0 is the root LinearLayout, and its tag is cleared once it has been found.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind; executeBindings clears the flag later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
