/*
 * Wraps a bare view so the include can be handled through the ViewBinding interface.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included divider; it has no child views.
 */
public final class ListIncludeBinding implements ViewBinding {
  @NonNull
  public final View root;

  public ListIncludeBinding(@NonNull View root) {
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
  public static ListIncludeBinding bind(@NonNull View view) {
    return new ListIncludeBinding(view);
  }
}
