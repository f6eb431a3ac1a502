/*
 * Holds final, typed references to a reminder list screen's views: two recycler lists inside a
 * nested scroll view, an empty-state layout, a status bar view, and back and edit controls. The
 * constructor stores each one once, and ViewDataBinding keeps the component, root and
 * observed-field count.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RemindListBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final AppCompatTextView editButton;

  /**
   * Arguments arrive in the order the subclass casts its slots. firstList and secondList share a
   * type, so swapping them still compiles but binds each field to the other list.
   */
  public RemindListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout barLayout, LinearLayout emptyLayout, AppCompatTextView emptyText,
      AppCompatImageView backButton, ImageView remindIcon, LinearLayout remindLayout,
      NestedScrollView scrollView, RecyclerView firstList, RecyclerView secondList,
      View statusBarView, AppCompatTextView editButton, TextView remindText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.backButton = backButton;
    this.scrollView = scrollView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.statusBarView = statusBarView;
    this.editButton = editButton;
  }
}
