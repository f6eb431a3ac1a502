/*
 * Gives typed access to the loading layout's LinearLayout root through the ViewBinding interface.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the loading layout (layout/loading_view); its children carry no ids.
 */
public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public LoadingViewBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Throws ClassCastException if the view is not a LinearLayout; no children are looked up.
   */
  @NonNull
  public static LoadingViewBinding bind(@NonNull View view) {
    return new LoadingViewBinding((LinearLayout) view);
  }
}
