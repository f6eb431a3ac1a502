/*
 * Binds a layout built around a WebView, with progress bars, image views, text views and layouts
 * around it. The constructor gathers 26 views into an array by id, casts each slot to its expected
 * type, and passes 25 arguments to RewardBaseBinding, keeping the root RelativeLayout from slot 0
 * itself. Slot 1 holds an included layout, so it is wrapped in its own binding instead of being
 * passed as a view. No variables are bound, so the rebind cycle only sets and clears a dirty flag.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class RewardWebBinding extends RewardBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 25 and the root takes slot 0, so mapBindings is given a size of
        // 26. Each number here must match the slot read in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rewardLayout, 1);
        sViewsWithIds.put(R.id.status_bar_view, 2);
        sViewsWithIds.put(R.id.bannerRl, 3);
        sViewsWithIds.put(R.id.flBottom, 4);
        sViewsWithIds.put(R.id.noAdLl, 5);
        sViewsWithIds.put(R.id.iv_del, 6);
        sViewsWithIds.put(R.id.webView, 7);
        sViewsWithIds.put(R.id.browser_loadingBar, 8);
        sViewsWithIds.put(R.id.progress_view, 9);
        sViewsWithIds.put(R.id.flAb, 10);
        sViewsWithIds.put(R.id.vgControl, 11);
        sViewsWithIds.put(R.id.ivWebMute, 12);
        sViewsWithIds.put(R.id.ivMore, 13);
        sViewsWithIds.put(R.id.ivClose, 14);
        sViewsWithIds.put(R.id.vGameTimeProgress, 15);
        sViewsWithIds.put(R.id.vgLoading, 16);
        sViewsWithIds.put(R.id.flRipple, 17);
        sViewsWithIds.put(R.id.waveView, 18);
        sViewsWithIds.put(R.id.tvErrorTip1, 19);
        sViewsWithIds.put(R.id.vgBgDownload, 20);
        sViewsWithIds.put(R.id.llBottom, 21);
        sViewsWithIds.put(R.id.pbLoading, 22);
        sViewsWithIds.put(R.id.tvLoading, 23);
        sViewsWithIds.put(R.id.tvLoadingTip, 24);
        sViewsWithIds.put(R.id.llRetry, 25);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public RewardWebBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, webView maps to slot 7, so the view with that id lands in bindings[7] and
        // is passed last, cast to WebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public RewardWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RewardBaseBinding's parameter order, which jumps between slots (3, 8,
        // 10, 4 and so on). Adding a view therefore means updating the table, the array size and
        // this list together. Slot 1 becomes a ProgressRewardBinding when it is present and null
        // otherwise, while a view of the wrong type in any other slot throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.ImageView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ProgressBar) bindings[22]
                , (android.widget.ProgressBar) bindings[9]
                , bindings[1] != null ? ProgressRewardBinding.bind((View) bindings[1]) : null
                , (View) bindings[2]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ProgressBar) bindings[15]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (com.game.center.widget.WaveView) bindings[18]
                , (android.webkit.WebView) bindings[7]
        );
        // Slot 0 is the root, and its tag is cleared once it has been located; setRootTag then
        // records this binding on root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Clears the flag set by invalidateAll; there are no expressions to evaluate.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
