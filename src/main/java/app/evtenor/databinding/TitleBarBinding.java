/*
 * Wraps an already inflated title bar so callers reach its back icon and title through fields;
 * bind() looks both up under the given view and fails naming the first one missing.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.cylerix.android.evtenor.R;

/**
 * View binding of the title bar layout (layout/title_bar): a back icon and a title.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  public TitleBarBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView ivBack,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View view) {
    int id;
    // id always holds the id of the latest lookup, so breaking out reports exactly the view not
    // found; ivBack is checked first, so if both are missing the message names ivBack.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = view.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = view.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the given view is the layout's RelativeLayout root; any other view type
      // throws ClassCastException here.
      return new TitleBarBinding((RelativeLayout) view, ivBack, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
