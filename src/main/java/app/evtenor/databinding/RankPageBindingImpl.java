/*
 * Concrete binding for the ranking page layout that fills the views declared by RankBinding and
 * declares no bound variables. The public constructor has mapBindings fill a 22-slot array from
 * the id-to-slot table. The array constructor casts slots 1 to 21 into RankBinding's constructor,
 * keeps slot 0 as rootView, clears the root's tag, registers itself on the root and calls
 * invalidateAll. From then on, the dirty flag alone tracks whether a rebind is pending;
 * invalidateAll sets it and executeBindings clears it.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class RankPageBindingImpl extends RankBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the 21 ids take slots 1 to 21. R.id.nested gets slot 1 and ends
        // up in the nestedLayout field, and R.id.indicatorbg gets slot 9 and becomes indicatorBg.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nested, 1);
        sViewsWithIds.put(R.id.clTop, 2);
        sViewsWithIds.put(R.id.status_bar_view, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.tvRule, 5);
        sViewsWithIds.put(R.id.tvRanking, 6);
        sViewsWithIds.put(R.id.tvGroupTimeLeft, 7);
        sViewsWithIds.put(R.id.tvFinalTimeLeft, 8);
        sViewsWithIds.put(R.id.indicatorbg, 9);
        sViewsWithIds.put(R.id.indicator, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.clSelf, 12);
        sViewsWithIds.put(R.id.tvSelfRank, 13);
        sViewsWithIds.put(R.id.ivRank, 14);
        sViewsWithIds.put(R.id.tvRank, 15);
        sViewsWithIds.put(R.id.ivAvatar, 16);
        sViewsWithIds.put(R.id.tvName, 17);
        sViewsWithIds.put(R.id.tvYou, 18);
        sViewsWithIds.put(R.id.ivNameEdit, 19);
        sViewsWithIds.put(R.id.tvScore, 20);
        sViewsWithIds.put(R.id.tvSelfPlay, 21);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public RankPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public RankPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in RankBinding's parameter order, so slot 12 (R.id.clSelf) goes first and
        // slot 11 (R.id.viewPager) last, while slots 6 and 13 fill the tvRanking and tvSelfRank
        // parameters. A cast that does not match the layout's view type throws ClassCastException
        // while the binding is built.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[10]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.game.center.widget.nested.NestedScrollingParent2LayoutImpl1) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value the field initializer gave the flag with 1, and queues the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings take.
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

    /**
     * No observable fields are tracked, the local field count being 0, so this never requests a
     * rebind.
     */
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
