/*
 * Event carrying a game item, an int state and a url, compared and hashed by all three fields. The
 * constructor rejects a null gameItem or url. The mask constructor lets callers omit the url: when
 * the mask has bit value 4 set, it substitutes an empty string.
 */
package app.center.event;

import com.cylerix.android.base.net.model.GameItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * GAME状态修改
 */
public final class GameStateEvent {
    public final GameItem gameItem;
    /**
     * state and url are non-final. Changing either after the event is stored in a hashed
     * collection changes its hash and equality.
     */
    public int state;
    public String url;

    public GameStateEvent(GameItem gameItem, int state, String url) {
        Intrinsics.checkNotNullParameter(gameItem, "gameItem");
        Intrinsics.checkNotNullParameter(url, "url");
        this.gameItem = gameItem;
        this.state = state;
        this.url = url;
    }

    // Default-argument constructor: url falls back to "" when bit 4 of the mask is set
    public GameStateEvent(GameItem gameItem, int state, String url, int mask, DefaultConstructorMarker marker) {
        this(gameItem, state, (mask & 4) != 0 ? "" : url);
    }

    public final GameItem getGameItem() {
        return this.gameItem;
    }

    public final int getState() {
        return this.state;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Events are equal only if they are the same class and have equal gameItem, equal state
        // and equal url, checked in that order.
        if ((obj instanceof GameStateEvent) && Intrinsics.areEqual(this.gameItem, ((GameStateEvent) obj).gameItem)) {
            if (this.state != ((GameStateEvent) obj).state) {
                return false;
            }
            return Intrinsics.areEqual(this.url, ((GameStateEvent) obj).url);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 over the same fields equals uses, so equal events hash alike. For
        // example, item hash 1, state 2 and url hash h give ((1*31)+2)*31+h = 1023+h.
        return (((this.gameItem.hashCode() * 31) + this.state) * 31) + this.url.hashCode();
    }

    @Override
    public String toString() {
        return "GameStateEvent(gameItem=" + this.gameItem + ", state=" + this.state + ", url=" + this.url + ')';
    }
}
