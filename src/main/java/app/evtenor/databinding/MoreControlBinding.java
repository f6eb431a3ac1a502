/*
 * Binds a ConstraintLayout-rooted control layout through ConstraintBaseBinding's fields, with no
 * data variables. mapBindings fills a 7-slot array. The array constructor passes slot 0 as the
 * root and the other slots by position. It then tags the root and requests the first rebind. It
 * declares no root field of its own and uses the inherited rootCl.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class MoreControlBinding extends ConstraintBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These six ids fill slots 1 through 6; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vgControl, 1);
        sViewsWithIds.put(R.id.ivMore, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.moreTv, 4);
        sViewsWithIds.put(R.id.ivDown, 5);
        sViewsWithIds.put(R.id.rv, 6);
    }

    public MoreControlBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 slots are the six ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MoreControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field names come from the superclass position, not from the ids: flTop gets slot 3
        // (ivClose), ivAvatar gets slot 5 (ivDown), flBottom gets slot 2 (ivMore), tvName gets
        // slot 4 (moreTv), and recyclerView gets slot 6 (rv).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            );
        // rootCl is set by the superclass constructor, so its tag can only be cleared after super
        // returns.
        this.rootCl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules executeBindings,
     * which resets it to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
