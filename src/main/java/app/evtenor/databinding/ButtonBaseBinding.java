/*
 * Holds direct references to a layout's button, divider, label and a CommonB11_1 view, so a
 * subclass hands them over once and callers skip later view lookups.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cylerix.common.view.CommonB11_1;

public abstract class ButtonBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final CommonB11_1 commonView;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final TextView tvLabel;

  /**
   * Runs the ViewDataBinding constructor first, then stores each view argument in the field of the
   * same name.
   */
  public ButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CommonB11_1 commonView, View viewDivider, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.commonView = commonView;
    this.viewDivider = viewDivider;
    this.tvLabel = tvLabel;
  }
}
