/*
 * Binds a LinearLayout root containing a title bar, a status bar view and a WebView. mapBindings
 * returns four slots. The constructor casts slot 3 to WebView, passes slot 2 as the plain view and
 * wraps slot 1 in a TitleBarBinding, then tags the root and invalidates. The rebind cycle only
 * clears the dirty flag.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cylerix.android.evtenor.R;

public class WebViewBinding extends WebViewBaseBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.topBar, 1);
    viewIds.put(R.id.status_bar_view, 2);
    viewIds.put(R.id.webView, 3);
  }

  @NonNull
  public final LinearLayout rootLayout;

  public long dirtyFlags = -1;

  public WebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  public WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The title bar is bound only if slot 1 is non-null, so a layout without the topBar id gives a
    // null topBarBinding. A missing webView id is not checked and gives a null WebView.
    super(bindingComponent, root, 0
    , (View) bindings[2]
    , (bindings[1] != null) ? TitleBarBinding.bind((View) bindings[1]) : null
    , (WebView) bindings[3]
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
