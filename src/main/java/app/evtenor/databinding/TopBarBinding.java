/*
 * Binds a LinearLayout root that holds a title bar view and a status bar view. mapBindings returns
 * three slots. The constructor passes slot 2 as the plain view and turns slot 1 into a nested
 * TitleBarBinding, then tags the root and invalidates. Rebinds only clear the dirty flag because
 * no variables are bound.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cylerix.android.evtenor.R;

public class TopBarBinding extends TopBarBaseBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.topBar, 1);
    viewIds.put(R.id.status_bar_view, 2);
  }

  @NonNull
  public final LinearLayout rootLayout;

  public long dirtyFlags = -1;

  public TopBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  public TopBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2, the status_bar_view entry, is passed as topBarView. Slot 1 is passed to
    // TitleBarBinding.bind only when it is non-null, so a layout without the topBar id gives a
    // null topBarBinding rather than a call on null.
    super(bindingComponent, root, 0
    , (View) bindings[2]
    , (bindings[1] != null) ? TitleBarBinding.bind((View) bindings[1]) : null
    );
    this.rootLayout = (LinearLayout) bindings[0];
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
