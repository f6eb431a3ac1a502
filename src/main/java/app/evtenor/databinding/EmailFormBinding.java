/*
 * Binds a ten-slot layout rooted at a LinearLayout to the fields of BaseCommentInputBinding.
 * mapBindings places each listed view at its slot, and the second constructor casts the slots in
 * the superclass parameter order. The binding then attaches itself to the root. Rebinding only
 * clears a dirty flag, because this class holds no variables or observed fields.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylerix.android.evtenor.R;

public class EmailFormBinding extends BaseCommentInputBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.googlePlayRl, 4);
        sViewsWithIds.put(R.id.meiyuanTv, 5);
        sViewsWithIds.put(R.id.contryEt, 6);
        sViewsWithIds.put(R.id.emailEt, 7);
        sViewsWithIds.put(R.id.sureEmailEt, 8);
        sViewsWithIds.put(R.id.sureBt, 9);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    public EmailFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public EmailFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order: the first two are the EditTexts at slots 6 and 7 and
        // the eighth is the one at slot 8, so changing a slot in the map above means updating the
        // matching cast here.
        super(bindingComponent, root, 0
                , (EditText) bindings[6]
                , (EditText) bindings[7]
                , (RelativeLayout) bindings[4]
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[5]
                , (View) bindings[1]
                , (Button) bindings[9]
                , (EditText) bindings[8]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with 0x1 and schedules a
        // rebind.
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
