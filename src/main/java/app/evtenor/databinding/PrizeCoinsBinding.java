/*
 * Binds a prize coins layout into the fields of PrizeCoinsBindingBase. sViewsWithIds gives 65 ids
 * slots 1 to 65, and mapBindings fills a 66-slot array from root. The three-argument constructor
 * casts slots 1 to 65, passes them positionally to the base, and keeps the LinearLayout at slot 0
 * as rootLayout. Between the header ids and the last id, five blocks of twelve follow one pattern,
 * prefixed four, three, two, one and zero. No view values are set at bind time: invalidateAll
 * raises the dirty flag, and executeBindings only lowers it.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrizeCoinsBinding extends app.evtenor.databinding.PrizeCoinsBindingBase {

    /**
     * Null: no include is declared, so every slot is filled from the id table or the root tag.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The header takes slots 1 to 4 (status_bar_view, ivBack, tvTitle, toujiang), the five blocks
     * take 5 to 64, and reluRatioTv takes 65.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.status_bar_view, 1);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.ivBack, 2);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.tvTitle, 3);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.toujiang, 4);
        // The four block covers slots 5 to 16: a pipei id, a hotLl id, then ten four-prefixed ids
        // in a fixed order that every later block repeats.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.pipei4, 5);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.hotLl1, 6);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourMeiyuanLl, 7);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourMeiyuanSizeTv, 8);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourMeiyuanIv, 9);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourCoinsAndTicketLl, 10);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourMLl, 11);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourCoinsTv, 12);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourTicketTv, 13);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourCoinsLl, 14);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourCoinsizeTv, 15);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.fourCoinsIv, 16);
        // The three block covers slots 17 to 28, each 12 above its four counterpart. For example,
        // threeCoinsTv is 24 = fourCoinsTv 12 + 12.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.pipei3, 17);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.hotLl2, 18);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeMeiyuanLl, 19);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeMeiyuanSizeTv, 20);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeMeiyuanIv, 21);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeCoinsAndTicketLl, 22);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeMLl, 23);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeCoinsTv, 24);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeTicketTv, 25);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeCoinsLl, 26);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeCoinsizeTv, 27);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.threeCoinsIv, 28);
        // The two block starts at 5 + 2×12 = 29 and runs to 40.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.pipei2, 29);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.hotLl3, 30);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoMeiyuanLl, 31);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoMeiyuanSizeTv, 32);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoMeiyuanIv, 33);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoCoinsAndTicketLl, 34);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoMLl, 35);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoCoinsTv, 36);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoTicketTv, 37);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoCoinsLl, 38);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoCoinsizeTv, 39);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.twoCoinsIv, 40);
        // The one block starts at 5 + 3×12 = 41 and runs to 52.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.pipei1, 41);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.hotLl4, 42);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneMeiyuanLl, 43);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneMeiyuanSizeTv, 44);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneMeiyuanIv, 45);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneCoinsAndTicketLl, 46);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneMLl, 47);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneCoinsTv, 48);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneTicketTv, 49);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneCoinsLl, 50);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneCoinsizeTv, 51);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.oneCoinsIv, 52);
        // The zero block starts at 53, and its last id, zeroCoinsIv, lands on 5 + 4×12 + 11 = 64.
        // Across the blocks, pipei numbers count down from 4 to 0, while hotLl numbers count up
        // from 1 to 5.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.pipei0, 53);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.hotLl5, 54);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroMeiyuanLl, 55);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroMeiyuanSizeTv, 56);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroMeiyuanIv, 57);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroCoinsAndTicketLl, 58);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroMLl, 59);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroCoinsTv, 60);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroTicketTv, 61);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroCoinsLl, 62);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroCoinsizeTv, 63);
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.zeroCoinsIv, 64);
        // reluRatioTv holds the highest slot, which is why mapBindings is asked for 66 slots; a
        // new id past 65 needs that count raised too.
        sViewsWithIds.put(com.cylerix.android.evtenor.R.id.reluRatioTv, 65);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public PrizeCoinsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and places each matched view at its slot; index 0 holds the
        // root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * bindings needs at least 66 elements. A null slot casts to a null field, and a view of
     * another class throws ClassCastException.
     */
    public PrizeCoinsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by the base's parameter order, not by slot. The four block goes
        // first as 10, 16, 14, 12, 15, 11, 9, 7, 8, 13. Then come the hotLl slots 6, 18, 30, 42,
        // 54 and ivBack 2, then the one block in the same inner order. The pipei slots follow as
        // 53, 41, 29, 17, 5, then 65, 1, the three block, 4, 3, the two block and the zero block.
        // Same-typed arguments can be swapped with no compile error, so keep each slot aligned.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[51]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[65]
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[63]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[61]
            );
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag now that rootLayout holds the reference.
        this.rootLayout.setTag(null);
        // Attaches this binding to root so it can be retrieved from the view.
        setRootTag(root);
        // Runs after every field is set. It replaces the all-ones initial flag with 1 and requests
        // the first rebind.
        invalidateAll();
    }

    /**
     * The lock guards only the flag write; requestRebind runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings runs, and again after each
     * invalidateAll.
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
     * localFieldCount is 0, so there is no observed field whose change could be reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Touches no view; it only zeroes the flag so hasPendingBindings turns false.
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
