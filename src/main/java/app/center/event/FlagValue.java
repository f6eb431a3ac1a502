package app.center.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlagValue {
    public boolean flag;

    public FlagValue(boolean flag) {
        this.flag = flag;
    }

    // Default-argument constructor: flag falls back to true when bit 1 of the mask is set
    public FlagValue(boolean flag, int mask, DefaultConstructorMarker marker) {
        // Mask value 1 marks the only parameter, flag, as omitted, so it defaults to true.
        this((mask & 1) != 0 ? true : flag);
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
