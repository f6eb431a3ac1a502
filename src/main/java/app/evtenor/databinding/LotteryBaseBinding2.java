/*
 * Keeps eight views of a lottery number layout as final fields: icon, top row, divider, number
 * text, a LotteryAllSelectNumberView, selected text, a RecyclerView and the RelativeLayout root. A
 * subclass passes them all through the single constructor, which runs ViewDataBinding's
 * constructor first.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game.center.lottery.ui.LotteryAllSelectNumberView;

public abstract class LotteryBaseBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final LotteryAllSelectNumberView selectNumberView;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootRl;

  /**
   * Parameters are positional, and several neighbours share a type (TextView, LinearLayout,
   * RelativeLayout), so a swapped argument would still compile but fill the wrong field.
   */
  public LotteryBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button, ImageView ivIcon, LinearLayout llTop, LinearLayout llBottom,
      LinearLayout ll1, View viewDivider, TextView tvNumber, TextView attention, TextView cancel,
      LotteryAllSelectNumberView selectNumberView, RelativeLayout rv1, TextView tvSelected,
      RecyclerView recyclerView, RelativeLayout rootRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llTop = llTop;
    this.viewDivider = viewDivider;
    this.tvNumber = tvNumber;
    this.selectNumberView = selectNumberView;
    this.tvSelected = tvSelected;
    this.recyclerView = recyclerView;
    this.rootRl = rootRl;
  }
}
