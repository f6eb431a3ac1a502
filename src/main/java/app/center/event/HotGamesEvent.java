/*
 * Immutable event carrying a list of game items, a type string and a tag id, compared and hashed
 * by all three. The constructor rejects a null list or type. The list is kept by reference, so
 * later changes to it show through getGames and also alter equals and hashCode.
 */
package app.center.event;

import com.cylerix.android.base.net.model.GameItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 游戏列表
 */
public final class HotGamesEvent {
    public final ArrayList<GameItem> games;
    public final String type;
    public final int tagId;

    public HotGamesEvent(ArrayList<GameItem> games, String type, int tagId) {
        Intrinsics.checkNotNullParameter(games, "games");
        Intrinsics.checkNotNullParameter(type, "type");
        this.games = games;
        this.type = type;
        this.tagId = tagId;
    }

    public final ArrayList<GameItem> getGames() {
        return this.games;
    }

    public final int getTagId() {
        return this.tagId;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Each check must pass in turn: same class, equal list, equal type, then equal tagId. Any
        // failure returns false.
        if ((obj instanceof HotGamesEvent) && Intrinsics.areEqual(this.games, ((HotGamesEvent) obj).games)) {
            if (Intrinsics.areEqual(this.type, ((HotGamesEvent) obj).type)) {
                return this.tagId == ((HotGamesEvent) obj).tagId;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For example, list hash g, type hash t and tagId 5 give
        // (g*31+t)*31+5, with int overflow wrapping.
        return (((this.games.hashCode() * 31) + this.type.hashCode()) * 31) + this.tagId;
    }

    @Override
    public String toString() {
        return "HotGamesEvent(games=" + this.games + ", type=" + this.type + ", tagId=" + this.tagId + ')';
    }
}
