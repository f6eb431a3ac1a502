/*
 * Binds lottery number models to grid cells: each cell shows either its selected or its unselected
 * layout according to the model's flag, and the number is written into both layouts.
 */
package game.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cylerix.android.evtenor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import game.model.LotteryCircleModel;
import app.device.DisplayUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LotterySelectAdapter extends BaseQuickAdapter<LotteryCircleModel, BaseViewHolder> {
    public LotterySelectAdapter(int layoutResId, List<LotteryCircleModel> data) {
        super(layoutResId, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void convert(BaseViewHolder holder, LotteryCircleModel item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Exactly one of the two layouts is visible for every item, so a recycled cell never keeps
        // the previous item's state.
        if (item.isSelect()) {
            holder.setVisible(R.id.showNotSelectNumberRl, false);
            holder.setVisible(R.id.showSelectNumberRl, true);
        } else {
            holder.setVisible(R.id.showNotSelectNumberRl, true);
            holder.setVisible(R.id.showSelectNumberRl, false);
        }

        int num = item.getValue();
        holder.setText(R.id.itemSelectNumTv, num + "");
        holder.setText(R.id.itemNotSelectNumTv, num + "");
        // Seven cells per row across the screen width minus the side margins
        ViewGroup.LayoutParams layoutParams = (((RelativeLayout) holder.getView(R.id.selectRl)).getLayoutParams());
        // Example: on a screen 1080 px wide where 14 dp is 42 px, the height is (1080 - 84) / 7 =
        // 142.28, truncated to 142 px by the int cast.
        layoutParams.height = (int) ((((float) getContext().getResources().getDisplayMetrics().widthPixels) - ((float) DisplayUtils.dpToPx(14.0F)) * 2) / 7);

    }
}
