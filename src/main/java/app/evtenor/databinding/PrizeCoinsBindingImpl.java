/*
 * Binds the prize coins layout into PrizeCoinsBindingBase with the same id-to-slot table, array
 * size and argument order as PrizeCoinsBinding, but refers to ids through the imported R.
 * mapBindings fills 66 slots from root. The three-argument constructor casts slots 1 to 65 into
 * the base's fields and keeps slot 0 as rootLayout. Binding only toggles a dirty flag, guarded by
 * the binding's own lock: invalidateAll sets it to 1, executeBindings resets it to 0, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerix.android.evtenor.R;

public class PrizeCoinsBindingImpl extends app.evtenor.databinding.PrizeCoinsBindingBase {

    /**
     * No include is listed, so no slot is filled through a nested binding.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id keeps the slot it has in PrizeCoinsBinding, so any change to one table must be made
     * in both for the base fields to receive the same views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbering starts at 1; slot 0 is the root view, found without an id entry.
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.toujiang, 4);
        // pipei4 and hotLl1 open the first twelve-slot block at slot 5; each later block opens
        // exactly 12 slots further on.
        sViewsWithIds.put(R.id.pipei4, 5);
        sViewsWithIds.put(R.id.hotLl1, 6);
        sViewsWithIds.put(R.id.fourMeiyuanLl, 7);
        sViewsWithIds.put(R.id.fourMeiyuanSizeTv, 8);
        sViewsWithIds.put(R.id.fourMeiyuanIv, 9);
        sViewsWithIds.put(R.id.fourCoinsAndTicketLl, 10);
        sViewsWithIds.put(R.id.fourMLl, 11);
        sViewsWithIds.put(R.id.fourCoinsTv, 12);
        sViewsWithIds.put(R.id.fourTicketTv, 13);
        sViewsWithIds.put(R.id.fourCoinsLl, 14);
        sViewsWithIds.put(R.id.fourCoinsizeTv, 15);
        sViewsWithIds.put(R.id.fourCoinsIv, 16);
        sViewsWithIds.put(R.id.pipei3, 17);
        sViewsWithIds.put(R.id.hotLl2, 18);
        sViewsWithIds.put(R.id.threeMeiyuanLl, 19);
        sViewsWithIds.put(R.id.threeMeiyuanSizeTv, 20);
        sViewsWithIds.put(R.id.threeMeiyuanIv, 21);
        sViewsWithIds.put(R.id.threeCoinsAndTicketLl, 22);
        sViewsWithIds.put(R.id.threeMLl, 23);
        sViewsWithIds.put(R.id.threeCoinsTv, 24);
        sViewsWithIds.put(R.id.threeTicketTv, 25);
        sViewsWithIds.put(R.id.threeCoinsLl, 26);
        sViewsWithIds.put(R.id.threeCoinsizeTv, 27);
        sViewsWithIds.put(R.id.threeCoinsIv, 28);
        sViewsWithIds.put(R.id.pipei2, 29);
        sViewsWithIds.put(R.id.hotLl3, 30);
        sViewsWithIds.put(R.id.twoMeiyuanLl, 31);
        sViewsWithIds.put(R.id.twoMeiyuanSizeTv, 32);
        sViewsWithIds.put(R.id.twoMeiyuanIv, 33);
        sViewsWithIds.put(R.id.twoCoinsAndTicketLl, 34);
        sViewsWithIds.put(R.id.twoMLl, 35);
        sViewsWithIds.put(R.id.twoCoinsTv, 36);
        sViewsWithIds.put(R.id.twoTicketTv, 37);
        sViewsWithIds.put(R.id.twoCoinsLl, 38);
        sViewsWithIds.put(R.id.twoCoinsizeTv, 39);
        sViewsWithIds.put(R.id.twoCoinsIv, 40);
        sViewsWithIds.put(R.id.pipei1, 41);
        sViewsWithIds.put(R.id.hotLl4, 42);
        sViewsWithIds.put(R.id.oneMeiyuanLl, 43);
        sViewsWithIds.put(R.id.oneMeiyuanSizeTv, 44);
        sViewsWithIds.put(R.id.oneMeiyuanIv, 45);
        sViewsWithIds.put(R.id.oneCoinsAndTicketLl, 46);
        sViewsWithIds.put(R.id.oneMLl, 47);
        sViewsWithIds.put(R.id.oneCoinsTv, 48);
        sViewsWithIds.put(R.id.oneTicketTv, 49);
        sViewsWithIds.put(R.id.oneCoinsLl, 50);
        sViewsWithIds.put(R.id.oneCoinsizeTv, 51);
        sViewsWithIds.put(R.id.oneCoinsIv, 52);
        // pipei0 at 53 opens the last block: 5 + 4×12 = 53.
        sViewsWithIds.put(R.id.pipei0, 53);
        sViewsWithIds.put(R.id.hotLl5, 54);
        sViewsWithIds.put(R.id.zeroMeiyuanLl, 55);
        sViewsWithIds.put(R.id.zeroMeiyuanSizeTv, 56);
        sViewsWithIds.put(R.id.zeroMeiyuanIv, 57);
        sViewsWithIds.put(R.id.zeroCoinsAndTicketLl, 58);
        sViewsWithIds.put(R.id.zeroMLl, 59);
        sViewsWithIds.put(R.id.zeroCoinsTv, 60);
        sViewsWithIds.put(R.id.zeroTicketTv, 61);
        sViewsWithIds.put(R.id.zeroCoinsLl, 62);
        sViewsWithIds.put(R.id.zeroCoinsizeTv, 63);
        sViewsWithIds.put(R.id.zeroCoinsIv, 64);
        // Slot 65 is the highest, so mapBindings below is asked for 66.
        sViewsWithIds.put(R.id.reluRatioTv, 65);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public PrizeCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 66 must exceed the highest slot in sViewsWithIds, or that view has no room in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * Casting is positional against the base's parameter list. A null slot becomes a null field,
     * and a wrong view class throws ClassCastException.
     */
    public PrizeCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches PrizeCoinsBinding: blocks are passed as CoinsAndTicketLl, CoinsIv,
        // CoinsLl, CoinsTv, CoinsizeTv, MLl, MeiyuanIv, MeiyuanLl, MeiyuanSizeTv, TicketTv. For
        // the zero block that gives slots 58, 64, 62, 60, 63, 59, 57, 55, 56, 61.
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
        // rootLayout lives in this class, so it is assigned after super returns; a root of any
        // other class fails this cast.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's lookup tag is cleared once the reference is kept.
        this.rootLayout.setTag(null);
        // Records this binding on root so it can be looked up from the view.
        setRootTag(root);
        // Must remain the constructor's last step, after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 1 replaces whatever value the flag held, including the all-ones initial value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
     * Returns false for every field, since none are observed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets no view properties; zeroing the flag is its whole effect.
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
