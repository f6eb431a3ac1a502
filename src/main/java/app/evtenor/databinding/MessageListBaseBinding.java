/*
 * Holds final, typed references to the views of a message list screen. They are assigned once in
 * the constructor from views a subclass has already found and cast, and nothing here reads or
 * updates them. ViewDataBinding receives the component, root and observed-field count unchanged.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MessageListBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOffline;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final RelativeLayout notNetLayout;

  @NonNull
  public final RecyclerView recentGameList;

  @NonNull
  public final LinearLayout recentLayout;

  @NonNull
  public final AppCompatTextView avatarText;

  @NonNull
  public final AppCompatTextView recentText;

  /**
   * Parameter order must match the order in which the subclass casts its bindings slots. Several
   * parameters share a type, such as avatarView and emptyIcon, so swapping two of them still
   * compiles but stores the wrong view in the field.
   */
  public MessageListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOffline, LinearLayout emptyLayout, ImageView avatarView,
      ImageView emptyIcon, LinearLayout loginLayout, RelativeLayout msgLayout,
      TextView msgText, TextView nameText, RelativeLayout notNetLayout,
      RecyclerView recentGameList, LinearLayout recentLayout, RelativeLayout topLayout,
      AppCompatTextView avatarText, AppCompatTextView recentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOffline = btnOffline;
    this.emptyLayout = emptyLayout;
    this.avatarView = avatarView;
    this.loginLayout = loginLayout;
    this.msgLayout = msgLayout;
    this.msgText = msgText;
    this.notNetLayout = notNetLayout;
    this.recentGameList = recentGameList;
    this.recentLayout = recentLayout;
    this.avatarText = avatarText;
    this.recentText = recentText;
  }
}
