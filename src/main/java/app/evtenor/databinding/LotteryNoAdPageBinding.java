/*
 * Binds a lottery screen rooted at a ConstraintLayout to BaseHomeBinding. mapBindings fills a
 * 28-slot array from sViewsWithIds. The second constructor casts each slot into the superclass's
 * 27 view arguments in parameter order and binds the included loading layout. The binding then
 * attaches itself to the root. Unlike LotteryPageBinding, it maps R.id.noAdLl and R.id.noAdIv and
 * passes them on, and rebinding only clears a dirty flag.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerix.android.evtenor.R;

public class LotteryNoAdPageBinding extends BaseHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.id_loading, 1);
        sViewsWithIds.put(R.id.clBar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.noAdLl, 4);
        sViewsWithIds.put(R.id.noAdIv, 5);
        sViewsWithIds.put(R.id.llTicketAndJifeng, 6);
        sViewsWithIds.put(R.id.tvTicket, 7);
        sViewsWithIds.put(R.id.ivTicket, 8);
        sViewsWithIds.put(R.id.tvJifeng, 9);
        sViewsWithIds.put(R.id.coinsIv, 10);
        sViewsWithIds.put(R.id.llRemind, 11);
        sViewsWithIds.put(R.id.tvRemind, 12);
        sViewsWithIds.put(R.id.ivClose, 13);
        sViewsWithIds.put(R.id.mainRefresh, 14);
        sViewsWithIds.put(R.id.list, 15);
        sViewsWithIds.put(R.id.llRandom, 16);
        sViewsWithIds.put(R.id.llLotteryPlay, 17);
        sViewsWithIds.put(R.id.ltRl, 18);
        sViewsWithIds.put(R.id.ivIcon, 19);
        sViewsWithIds.put(R.id.lotteryTv1, 20);
        sViewsWithIds.put(R.id.lotteryTv2, 21);
        sViewsWithIds.put(R.id.lotteryTv3, 22);
        sViewsWithIds.put(R.id.btnLottery, 23);
        sViewsWithIds.put(R.id.llLotteryReward, 24);
        sViewsWithIds.put(R.id.ltRl1, 25);
        sViewsWithIds.put(R.id.ivIcon1, 26);
        sViewsWithIds.put(R.id.btnLottery1, 27);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public LotteryNoAdPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 covers slot 0, the root, plus slots 1 to 27 from the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public LotteryNoAdPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 23 comes first,
        // then 27, 2 and 10. Slot 1 holds the root of the included loading layout;
        // LoadingViewBinding.bind wraps it when it is present, and null is passed when the layout
        // lacks it.
        super(bindingComponent, root, 0
                , (TextView) bindings[23]
                , (TextView) bindings[27]
                , (ConstraintLayout) bindings[2]
                , (AppCompatImageView) bindings[10]
                , (bindings[1] != null) ? LoadingViewBinding.bind((View) bindings[1]) : null
                , (AppCompatImageView) bindings[13]
                , (AppCompatImageView) bindings[19]
                , (AppCompatImageView) bindings[26]
                , (AppCompatImageView) bindings[8]
                , (RecyclerView) bindings[15]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[6]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[21]
                , (AppCompatTextView) bindings[22]
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[25]
                , (SwipeRefreshLayout) bindings[14]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[4]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[3]
        );
        // Slot 0 holds the layout's root view; its tag is cleared after mapping so the tag slot is
        // free, and setRootTag then attaches this binding to root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing bindings only clears the flags;
            // hasPendingBindings then reports false.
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
        // Reports every id as handled while storing nothing, since this class has no variable
        // fields.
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
