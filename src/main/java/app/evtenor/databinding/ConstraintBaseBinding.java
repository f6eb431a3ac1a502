/*
 * Base for bindings over a ConstraintLayout root that keeps six child views as final fields. A
 * subclass chooses which inflated view goes into each slot by the position of its constructor
 * arguments. The fields are set only once, in the constructor.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ConstraintBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final TextView tvName;

  /**
   * The superclass constructor gets the binding component, root and local field count first; the
   * views are then stored exactly as passed, with no null checks.
   */
  public ConstraintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootCl, FrameLayout flTop, AppCompatImageView ivAvatar,
      FrameLayout flBottom, TextView tvName, RecyclerView recyclerView,
      LinearLayout vgControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCl = rootCl;
    this.flTop = flTop;
    this.ivAvatar = ivAvatar;
    this.flBottom = flBottom;
    this.tvName = tvName;
    this.recyclerView = recyclerView;
  }
}
