/*
 * Passes a list of GameItem through a Parcel as an item count followed by each item in Java
 * serialized form. It reads them back into a new list in the same order, one readSerializable per
 * writeSerializable.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cylerix.android.base.net.model.GameItem

@Keep
data class LocalRecommendGames(
    var games: ArrayList<GameItem> = arrayListOf(),
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // An empty list is stored as the single count 0 and reads back as an empty list.
            writeInt(games.size)
            games.forEach {
                writeSerializable(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalRecommendGames> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LocalRecommendGames {
            val size = parcel.readInt()
            // Items are taken as read, null included
            val list = ArrayList<GameItem?>(size)
            for (i in 0 until size) {
                list.add(parcel.readSerializable() as GameItem?)
            }
            // The unchecked cast keeps the list exactly as built, so element types and nulls are
            // not checked here.
            return LocalRecommendGames(list as ArrayList<GameItem>)
        }

        override fun newArray(size: Int): Array<LocalRecommendGames?> {
            return arrayOfNulls(size)
        }
    }

}
