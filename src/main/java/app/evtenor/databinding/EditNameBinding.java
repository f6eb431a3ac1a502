/*
 * Binds a form layout to typed view references. The static id table tells mapBindings which array
 * slot each tagged view lands in, and the constructor casts those slots into the superclass
 * fields. dirtyFlags tracks whether a rebind is pending, but with no variables or observed fields
 * a rebind only clears it.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.cylerix.android.evtenor.R;

public class EditNameBinding extends EditFormBaseBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  /**
   * Keys are view ids and values are slot indexes in the array mapBindings returns. Slot 0 is the
   * root, so the highest index here, 5, gives the array size of 6 used below.
   */
  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.status_bar_view, 1);
    viewIds.put(R.id.ivBack, 2);
    viewIds.put(R.id.tvTitle, 3);
    viewIds.put(R.id.btSave, 4);
    viewIds.put(R.id.etName, 5);
  }

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Starts at -1 and becomes 1 when the constructor calls invalidateAll. Any nonzero value makes
   * hasPendingBindings return true until executeBindings sets it to 0.
   */
  public long dirtyFlags = -1;

  public EditNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }

  public EditNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must follow the slot numbers in viewIds. For example, slot 4 holds btSave and is cast
    // to TextView, so a view of another type there throws ClassCastException.
    super(bindingComponent, root, 0
    , (TextView) bindings[4]
    , (AppCompatEditText) bindings[5]
    , (AppCompatImageView) bindings[2]
    , (View) bindings[1]
    , (TextView) bindings[3]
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
