/*
 * Wraps the included view as-is behind the ViewBinding interface, with the same shape as
 * ListIncludeBinding.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included divider; it has no child views.
 */
public final class MidLayoutBinding implements ViewBinding {
  @NonNull
  public final View root;

  public MidLayoutBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Performs no lookup and no cast, so any view is accepted.
   */
  @NonNull
  public static MidLayoutBinding bind(@NonNull View view) {
    return new MidLayoutBinding(view);
  }
}
