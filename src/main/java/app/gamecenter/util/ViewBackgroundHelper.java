/*
 * Sets a view's background to the card color or to transparent. Each color resource is resolved
 * through the view's own context, and a null view fails the Kotlin null check first.
 */
package app.gamecenter.util;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylerix.android.evtenor.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 「动态设置颜色辅助类」
 */
public final class ViewBackgroundHelper {
  public static final ViewBackgroundHelper instance = new ViewBackgroundHelper();

  public final void setCardBackground(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.card_bg));
  }

  public final void setTransparentBackground(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.transparent));
  }
}
