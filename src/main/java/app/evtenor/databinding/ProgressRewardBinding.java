/*
 * View binding for a LinearLayout root holding a ProgressBar and a TextView. Its bind method
 * checks that both children exist before building the binding.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cylerix.android.evtenor.R;

public final class ProgressRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ProgressRewardBinding(@NonNull LinearLayout root, @NonNull ProgressBar proReward,
      @NonNull TextView tvRewardTip) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks the children up in order, storing each id in id before its lookup. The first null breaks
   * out of the labelled block, so id names the view that was missing in the exception message.
   */
  @NonNull
  public static ProgressRewardBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.proReward;
      ProgressBar proReward = view.findViewById(R.id.proReward);
      if (proReward == null) {
        break missingId;
      }

      id = R.id.tvRewardTip;
      TextView tvRewardTip = view.findViewById(R.id.tvRewardTip);
      if (tvRewardTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ProgressRewardBinding((LinearLayout) view, proReward, tvRewardTip);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
