/*
 * Keeps an offline page's no-network layout, RecyclerView, status-bar view and the TitleBarBinding
 * of its top bar as final fields, set once by a subclass constructor.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OfflineBaseBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout notNetLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TitleBarBinding topBarBinding;

  /**
   * Stores the views and the TitleBarBinding as passed after ViewDataBinding's constructor runs;
   * OfflineBinding passes null for topBarBinding when its top bar view is not found.
   */
  public OfflineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOffline, RelativeLayout notNetLayout, RecyclerView recyclerView, View statusBarView,
      TitleBarBinding topBarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notNetLayout = notNetLayout;
    this.recyclerView = recyclerView;
    this.statusBarView = statusBarView;
    this.topBarBinding = topBarBinding;
  }
}
