/*
 * Binds a reminder list layout under a ConstraintLayout root. The static table numbers thirteen
 * tagged views, mapBindings returns them in one array, and the three-argument constructor casts
 * each slot to its expected type for the superclass. Construction ends by tagging the root and
 * invalidating, which requests a rebind. With no variables or observed fields, that rebind only
 * zeroes dirtyFlags.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.evtenor.R;

public class RemindListBinding extends RemindListBaseBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  /**
   * Thirteen ids fill slots 1 through 13, so mapBindings is asked for 14 slots below, with slot 0
   * holding the root.
   */
  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.status_bar_view, 1);
    viewIds.put(R.id.clBar, 2);
    viewIds.put(R.id.ivBack, 3);
    viewIds.put(R.id.tvTitle, 4);
    viewIds.put(R.id.tvEdit, 5);
    viewIds.put(R.id.lLremmind, 6);
    viewIds.put(R.id.tvRemind, 7);
    viewIds.put(R.id.ivRemind, 8);
    viewIds.put(R.id.nsView, 9);
    viewIds.put(R.id.rv1, 10);
    viewIds.put(R.id.rv2, 11);
    viewIds.put(R.id.emptyOffileLl, 12);
    viewIds.put(R.id.emptyOffileTv, 13);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * -1 sets every bit until the constructor's invalidateAll narrows it to the single bit 0x1.
   * executeBindings later sets it back to 0, and hasPendingBindings reports true only while it is
   * nonzero.
   */
  public long dirtyFlags = -1;

  public RemindListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIds));
  }

  public RemindListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first superclass argument, barLayout, is slot 2 cast to ConstraintLayout. The two lists
    // are slots 10 and 11 and become firstList and secondList in that order. A view of the wrong
    // type in any slot throws ClassCastException here.
    super(bindingComponent, root, 0
    , (ConstraintLayout) bindings[2]
    , (LinearLayout) bindings[12]
    , (AppCompatTextView) bindings[13]
    , (AppCompatImageView) bindings[3]
    , (ImageView) bindings[8]
    , (LinearLayout) bindings[6]
    , (NestedScrollView) bindings[9]
    , (RecyclerView) bindings[10]
    , (RecyclerView) bindings[11]
    , (View) bindings[1]
    , (AppCompatTextView) bindings[5]
    , (TextView) bindings[7]
    , (AppCompatTextView) bindings[4]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
