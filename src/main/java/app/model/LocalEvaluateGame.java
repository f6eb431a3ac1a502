/*
 * Carries a list of GameItem objects across Android Parcel boundaries. writeToParcel writes the
 * count and then each item as a Serializable. Creator.createFromParcel reads the same sequence
 * back into a new list, so the two methods must keep the same order and format. equals, hashCode
 * and toString depend only on the games list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylerix.android.base.net.model.GameItem;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalEvaluateGame implements Parcelable {
    public static final Parcelable.Creator<LocalEvaluateGame> CREATOR = new Creator();
    public ArrayList<GameItem> games;

    private static final class Creator implements Parcelable.Creator<LocalEvaluateGame> {
        @Override
        public final LocalEvaluateGame createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int count = parcel.readInt();
            ArrayList games = new ArrayList<>(count);
            // Reads exactly the count that was written first, and each readSerializable pairs with
            // one writeSerializable call in writeToParcel.
            for (int i = 0; i != count; i++) {
                games.add(parcel.readSerializable());
            }
            return new LocalEvaluateGame(games);
        }

        @Override
        public final LocalEvaluateGame[] newArray(int size) {
            return new LocalEvaluateGame[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public LocalEvaluateGame() {
        this(null, 1, null);
    }

    public LocalEvaluateGame(ArrayList<GameItem> games) {
        Intrinsics.checkNotNullParameter(games, "games");
        this.games = games;
    }

    /**
     * Default-argument constructor: when bit 1 of mask is set, the passed games are ignored and an
     * empty list is used. This is how the no-argument constructor gets an empty, non-null list.
     */
    public /* synthetic */ LocalEvaluateGame(ArrayList games, int mask, DefaultConstructorMarker marker) {
        if ((mask & 1) != 0) {
            games = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(games, "games");
        this.games = games;
    }

    public final ArrayList<GameItem> getGames() {
        return this.games;
    }

    public final void setGames(ArrayList<GameItem> games) {
        Intrinsics.checkNotNullParameter(games, "<set-?>");
        this.games = games;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalEvaluateGame)) {
            return false;
        }
        LocalEvaluateGame other = (LocalEvaluateGame) o;
        // Two instances whose lists are element-wise equal count as equal, even when the lists are
        // different objects.
        if (!Intrinsics.areEqual(this.games, other.games)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.games.hashCode();
    }

    @Override
    public String toString() {
        return "LocalEvaluateGame(games=" + this.games + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.games.size());
        for (Object serializable : this.games) {
            // This relies on GameItem being Serializable; if it is not, the cast throws
            // ClassCastException.
            parcel.writeSerializable((Serializable) serializable);
        }
    }
}
