/*
 * Immutable holder for one int value, fixed at construction and exposed read-only.
 */
package app.center.event;

public final class ScoreValue {
    public final int value;

    public ScoreValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
