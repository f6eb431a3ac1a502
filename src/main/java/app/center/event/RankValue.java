/*
 * Immutable holder for one int, set in the constructor and read back.
 */
package app.center.event;

public final class RankValue {

    public final int value;

    public RankValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
