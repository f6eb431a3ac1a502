/*
 * Holds one status bar view reference, stored once by the constructor, and passes the component,
 * root and observed-field count to ViewDataBinding.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBarBaseBinding extends ViewDataBinding {
  @NonNull
  public final View statusBarView;

  public StatusBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View statusBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusBarView = statusBarView;
  }
}
