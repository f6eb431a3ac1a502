/*
 * Binds a message list layout whose root is a ConstraintLayout. The static table places fourteen
 * tagged views into slots 1 to 14, the two-argument constructor asks mapBindings for a 15-slot
 * array, and the three-argument constructor casts each slot into the superclass. A dirty flag
 * drives the rebind cycle, but with no variables or observed fields a rebind only clears it.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.evtenor.R;

public class MessageListBinding extends MessageListBaseBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  /**
   * Slot indexes must stay unique and below the count passed to mapBindings. Adding a view needs a
   * new index here, a larger count and a matching cast in the constructor.
   */
  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.topLl, 1);
    viewIds.put(R.id.nameTv, 2);
    viewIds.put(R.id.msgRl, 3);
    viewIds.put(R.id.msgTv, 4);
    viewIds.put(R.id.loginLl, 5);
    viewIds.put(R.id.ivAvatar, 6);
    viewIds.put(R.id.tvAvatar, 7);
    viewIds.put(R.id.recentLl, 8);
    viewIds.put(R.id.tvRecent, 9);
    viewIds.put(R.id.recentGameRv, 10);
    viewIds.put(R.id.emptyLayoutRl, 11);
    viewIds.put(R.id.ivEmpty, 12);
    viewIds.put(R.id.notNetLayout, 13);
    viewIds.put(R.id.btnOffline, 14);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public MessageListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIds));
  }

  public MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in superclass parameter order, not numeric order. btnOffline is slot 14,
    // emptyLayout is slot 11 and the avatar image is slot 6. If a view is missing from the layout,
    // its slot stays null and that null is passed on as is.
    super(bindingComponent, root, 0
    , (Button) bindings[14]
    , (LinearLayout) bindings[11]
    , (ImageView) bindings[6]
    , (ImageView) bindings[12]
    , (LinearLayout) bindings[5]
    , (RelativeLayout) bindings[3]
    , (TextView) bindings[4]
    , (TextView) bindings[2]
    , (RelativeLayout) bindings[13]
    , (RecyclerView) bindings[10]
    , (LinearLayout) bindings[8]
    , (RelativeLayout) bindings[1]
    , (AppCompatTextView) bindings[7]
    , (AppCompatTextView) bindings[9]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Slot 0 is the root view. Its tag is cleared after mapBindings has read it, and setRootTag
    // then attaches this binding to root.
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
