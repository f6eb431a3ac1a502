/*
 * Forwards a named event to EventTracker along with the given context, after checking that both
 * are non-null.
 */
package app.vip.pay.event;

import android.content.Context;

import app.analytics.EventTracker;

import kotlin.jvm.internal.Intrinsics;

public final class EventReportKt {
   public static final void reportEvent(Context context, String event) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      Intrinsics.checkNotNullParameter(event, "event");
      EventTracker.track(event, context);
   }
}
