/*
 * Exposes a constant flag check through a static wrapper that forwards to a singleton Companion.
 * Callers can use either FlagsHolder.checkFlag() or Companion.checkFlag() and get the same result.
 */
package app.util2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlagsHolder {

    public static final FlagsHolder.Companion Companion = new FlagsHolder.Companion((DefaultConstructorMarker) null);

    public static boolean checkFlag() {
        return Companion.checkFlag();
    }

    public static final class Companion {
        // compares two fixed values, so this is always false
        public final boolean checkFlag() {
            return Intrinsics.areEqual((Object)"out", (Object)"in");
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
