/*
 * Holds a plain view, a nested TitleBarBinding and a WebView, all stored once by the constructor.
 * Nothing here configures or loads the WebView, and ViewDataBinding receives the component, root
 * and observed-field count.
 */
package app.evtenor.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
  @NonNull
  public final View topBarView;

  @NonNull
  public final TitleBarBinding topBarBinding;

  @NonNull
  public final WebView webView;

  public WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topBarView, TitleBarBinding topBarBinding, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarView = topBarView;
    this.topBarBinding = topBarBinding;
    this.webView = webView;
  }
}
