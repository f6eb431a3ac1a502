/*
 * Binds a lottery screen rooted at a ConstraintLayout to BaseHomeBinding through a 26-slot array.
 * mapBindings places each view from sViewsWithIds. The second constructor casts slots into the
 * superclass arguments and binds the included loading layout, then the binding attaches itself to
 * the root. It maps the same ids as LotteryNoAdPageBinding except R.id.noAdLl and R.id.noAdIv, so
 * from R.id.llTicketAndJifeng onward every slot is two lower.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class LotteryPageBinding extends BaseHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.id_loading, 1);
        sViewsWithIds.put(R.id.clBar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.llTicketAndJifeng, 4);
        sViewsWithIds.put(R.id.tvTicket, 5);
        sViewsWithIds.put(R.id.ivTicket, 6);
        sViewsWithIds.put(R.id.tvJifeng, 7);
        sViewsWithIds.put(R.id.coinsIv, 8);
        sViewsWithIds.put(R.id.llRemind, 9);
        sViewsWithIds.put(R.id.tvRemind, 10);
        sViewsWithIds.put(R.id.ivClose, 11);
        sViewsWithIds.put(R.id.mainRefresh, 12);
        sViewsWithIds.put(R.id.list, 13);
        sViewsWithIds.put(R.id.llRandom, 14);
        sViewsWithIds.put(R.id.llLotteryPlay, 15);
        sViewsWithIds.put(R.id.ltRl, 16);
        sViewsWithIds.put(R.id.ivIcon, 17);
        sViewsWithIds.put(R.id.lotteryTv1, 18);
        sViewsWithIds.put(R.id.lotteryTv2, 19);
        sViewsWithIds.put(R.id.lotteryTv3, 20);
        sViewsWithIds.put(R.id.btnLottery, 21);
        sViewsWithIds.put(R.id.llLotteryReward, 22);
        sViewsWithIds.put(R.id.ltRl1, 23);
        sViewsWithIds.put(R.id.ivIcon1, 24);
        sViewsWithIds.put(R.id.btnLottery1, 25);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public LotteryPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 covers the root at slot 0 plus slots 1 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public LotteryPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two arguments are null where LotteryNoAdPageBinding passes the views at R.id.noAdIv and
        // R.id.noAdLl, so those superclass fields hold null for this layout and code that reads
        // them must check. Slot 1, the loading include, is wrapped by LoadingViewBinding.bind only
        // when it is present.
        super(bindingComponent, root, 0
                , (TextView) bindings[21]
                , (TextView) bindings[25]
                , (ConstraintLayout) bindings[2]
                , (AppCompatImageView) bindings[8]
                , (bindings[1] != null) ? LoadingViewBinding.bind((View) bindings[1]) : null
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[17]
                , (AppCompatImageView) bindings[24]
                , (AppCompatImageView) bindings[6]
                , (RecyclerView) bindings[13]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[4]
                , (AppCompatTextView) bindings[18]
                , (AppCompatTextView) bindings[19]
                , (AppCompatTextView) bindings[20]
                , (RelativeLayout) bindings[16]
                , (RelativeLayout) bindings[23]
                , (SwipeRefreshLayout) bindings[12]
                , null
                , null
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x1 and schedules executeBindings through
        // requestRebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flags are cleared, because this layout binds no expressions; this is what
            // makes hasPendingBindings false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings and invalidateAll use to write, so a
        // reset made on another thread is seen.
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
    /**
     * Returning false means no rebind is requested; with a field count of 0 passed to super, no
     * field is observed anyway.
     */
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
