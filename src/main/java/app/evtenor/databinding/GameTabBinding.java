/*
 * Wraps a game tab layout's views in typed fields. The static table maps view ids to slots in the
 * array that mapBindings fills. The three-argument constructor casts each slot, hands the views to
 * GameTabBindingBase, and wraps the included loading view at slot 2 in its own LoadingViewBinding.
 * executeBindings sets no view values, so a rebind only clears the dirty flag. invalidateAll
 * raises that flag at the end of construction, hasPendingBindings reports it, and every read or
 * write of it locks on the binding itself.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylerix.android.evtenor.R;

public class GameTabBinding extends GameTabBindingBase {

    /**
     * Null: no include is listed by layout, so the loading include is found through its id entry
     * at slot 2 like any other view.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 have no entry here, yet the constructor still reads both, as the root layout
     * and as loadingLayout.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 2 is the only slot the constructor does not cast; it passes this view to
        // LoadingViewBinding.bind instead.
        sViewsWithIds.put(R.id.id_loading, 2);
        sViewsWithIds.put(R.id.nameTv, 3);
        sViewsWithIds.put(R.id.nsView, 4);
        sViewsWithIds.put(R.id.gameMainll, 5);
        sViewsWithIds.put(R.id.emptyLayout, 6);
        sViewsWithIds.put(R.id.btnOffline, 7);
        sViewsWithIds.put(R.id.mainLl, 8);
        sViewsWithIds.put(R.id.maintopLl, 9);
        sViewsWithIds.put(R.id.gameTaglayout, 10);
        sViewsWithIds.put(R.id.hotnewestLl, 11);
        sViewsWithIds.put(R.id.magicIndicatorLl, 12);
        sViewsWithIds.put(R.id.magicIndicator, 13);
        // viewPager holds slot 14, the highest, which is why mapBindings is asked for 15 slots (0
        // to 14).
        sViewsWithIds.put(R.id.viewPager, 14);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks root and fills a 15-element array using sViewsWithIds; the three-argument
     * constructor then does all the casting.
     */
    public GameTabBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public GameTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow GameTabBindingBase's parameter order, not slot order: btnOffline comes
        // first but sits in slot 7. localFieldCount 0 means no observable fields are tracked,
        // matching onFieldChange. A null slot casts to null, and a view of another class throws
        // ClassCastException. Slot 2 is null-checked before bind, so a missing loading include
        // yields a null argument rather than a failure.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.game.center.ui.game.GameTaglayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , bindings[2] != null ? app.evtenor.databinding.LoadingViewBinding.bind((View) bindings[2]) : null
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.game.center.ui.game.WrapContentHeightViewPager) bindings[14]
            );
        // Slot 1 has no id entry, so mapBindings located it by its binding tag; the tag is cleared
        // now that the reference is held.
        this.loadingLayout.setTag(null);
        // rootLayout is declared in this class, not the base, so it can only be set after super
        // returns.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root, so it can be fetched back from the view later.
        setRootTag(root);
        // Must stay last. The field initializer has already set mDirtyFlags to all ones; this
        // replaces it with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock, while requestRebind is called after the lock is
        // released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after each invalidateAll.
     */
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
     * Accepts any id and value, stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so no change is ever reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is its only effect, so hasPendingBindings returns false until the next
     * invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
