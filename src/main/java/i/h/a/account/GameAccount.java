/*
 * Holds four non-null strings for a game account, each checked at construction and read through
 * getters. The fields are public and not final, so other code can still reassign them directly.
 */
package i.h.a.account;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GameAccount {
    @NotNull
    public String iggLocal;
    @NotNull
    public String gameId;
    @NotNull
    public String androidLocal;
    @NotNull
    public String country;

    /**
     * A null argument throws before any field is set. The interim "" assignments are replaced
     * right after by the checked arguments.
     */
    public GameAccount(@NotNull String iggLocal, @NotNull String gameId, @NotNull String androidLocal, @NotNull String country) {
        Intrinsics.checkNotNullParameter(iggLocal, "iggLocal");
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(androidLocal, "androidLocal");
        Intrinsics.checkNotNullParameter(country, "country");
        this.iggLocal = "";
        this.gameId = "";
        this.androidLocal = "";
        this.country = "";
        this.iggLocal = iggLocal;
        this.gameId = gameId;
        this.androidLocal = androidLocal;
        this.country = country;
    }

    // country falls back to "" when bit 8 of the mask is set
    public GameAccount(String iggLocal, String gameId, String androidLocal, String country, int mask, DefaultConstructorMarker marker) {
        // Only mask & 8 is tested, so a mask of 8 or 9 replaces country while a mask of 1 keeps
        // it. The other three arguments pass through unchanged.
        this(iggLocal, gameId, androidLocal, (mask & 8) != 0 ? "" : country);
    }

    @NotNull
    public final String getCountry() {
        return this.country;
    }

    @NotNull
    public final String getAndroidLocal() {
        return this.androidLocal;
    }

    @NotNull
    public final String getIggLocal() {
        return this.iggLocal;
    }

    @NotNull
    public final String getGameId() {
        return this.gameId;
    }
}
