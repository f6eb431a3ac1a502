/*
 * Keeps a title bar's back icon, title text, login avatar, login name, login row and status-bar
 * view as final fields, set once by a subclass constructor.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LoginTitleBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivLoginAvator;

  @NonNull
  public final LinearLayout loginLl;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final AppCompatTextView tvLoginName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Runs the ViewDataBinding constructor first, then stores each view in the field of the same
   * name; callers must pass the arguments in this exact order.
   */
  public LoginTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adContainer, AppCompatImageView ivBack, ImageView ivLoginAvator,
      LinearLayout loginLl, View statusBarView, AppCompatTextView tvLoginName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLoginAvator = ivLoginAvator;
    this.loginLl = loginLl;
    this.statusBarView = statusBarView;
    this.tvLoginName = tvLoginName;
    this.tvTitle = tvTitle;
  }
}
