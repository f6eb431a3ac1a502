/*
 * Popup that routes a click anywhere on its content view to the static onViewClick handler.
 */
package com.game.center.popwin;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

public final class HomeLotteryPop extends BasePopupWindow {

    public static final void onViewClick(View view) {
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "contentView");
        view.setOnClickListener(clicked -> onViewClick(clicked));
    }

    /**
     * Passes a null context and zero width and height to the base popup; because the class is
     * final, only code in this package can call it.
     */
    protected HomeLotteryPop() {
        super((Context) null, 0, 0);
    }
}
