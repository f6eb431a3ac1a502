/*
 * Holds one plain view and a nested TitleBarBinding, both stored once by the constructor. The
 * component, root and observed-field count go to ViewDataBinding.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TopBarBaseBinding extends ViewDataBinding {
  @NonNull
  public final View topBarView;

  @NonNull
  public final TitleBarBinding topBarBinding;

  public TopBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topBarView, TitleBarBinding topBarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarView = topBarView;
    this.topBarBinding = topBarBinding;
  }
}
