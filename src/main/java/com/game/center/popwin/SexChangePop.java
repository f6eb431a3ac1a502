/*
 * Popup offering two choices that reports the pick through sexCallback and then closes. Tapping
 * llWoman passes 1 and llMan passes 2, and the popup dismisses after either tap whether or not a
 * callback is set. An outside tap also dismisses it without calling the callback.
 */
package com.game.center.popwin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cylerix.android.evtenor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

public final class SexChangePop extends BasePopupWindow {

    /**
     * Set through setSexCallback before the user taps; when it is null the invoke is skipped and
     * the choice is not reported.
     */
    public Function1<? super Integer, Unit> sexCallback;

    public SexChangePop(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setContentView(R.layout.pop_sex_change);
        setBackgroundColor(Color.TRANSPARENT);
        setOutSideDismiss(true);
    }

    /**
     * Static, so the click lambda passes the popup in explicitly; the clicked view argument is not
     * used.
     */
    public static final void onWomanClick(SexChangePop sexChangePop, View view) {
        Intrinsics.checkNotNullParameter(sexChangePop, "this$0");
        Function1<? super Integer, Unit> callback = sexChangePop.sexCallback;
        if (callback != null) {
            callback.invoke(1);
        }
        sexChangePop.dismiss();
    }

    public static final void onManClick(SexChangePop sexChangePop, View view) {
        Intrinsics.checkNotNullParameter(sexChangePop, "this$0");
        Function1<? super Integer, Unit> callback = sexChangePop.sexCallback;
        if (callback != null) {
            callback.invoke(2);
        }
        sexChangePop.dismiss();
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "contentView");
        view.findViewById(R.id.llWoman).setOnClickListener(v -> onWomanClick(this, v));
        view.findViewById(R.id.llMan).setOnClickListener(v -> onManClick(this, v));
    }

    public final void setSexCallback(Function1<? super Integer, Unit> sexCallback) {
        this.sexCallback = sexCallback;
    }
}
