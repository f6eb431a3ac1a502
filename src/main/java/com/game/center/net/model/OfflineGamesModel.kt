/*
 * Parcelable page of offline game items with paging numbers; @Keep stops code shrinking from
 * removing or renaming it. Items are parceled as Java-serialized objects, so each GameItem goes
 * through readSerializable and writeSerializable. Both directions use the same order: list flag,
 * count, items, then next_page and page, each as a flag plus a value.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cylerix.android.base.net.model.GameItem

@Keep
data class OfflineGamesModel(
    var game_items: List<GameItem>? = listOf(),
    var next_page: Int? = 0,
    var page: Int? = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineGamesModel> {
            override fun createFromParcel(source: Parcel): OfflineGamesModel = OfflineGamesModel(
                if (source.readInt() == 0) null else ArrayList<GameItem>().also {
                    // Reads exactly the count written before the items, and each readSerializable
                    // result is cast back to GameItem.
                    repeat(source.readInt()) { _ ->
                        it.add(source.readSerializable() as GameItem)
                    }
                },
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
            )

            override fun newArray(size: Int): Array<OfflineGamesModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null list writes only a 0 flag, while an empty list writes 1 and size 0, so the
            // reader can tell null from empty.
            if (game_items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(game_items?.size ?: 0)
                game_items?.forEach {
                    writeSerializable(it)
                }
            }
            if (next_page == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(next_page ?: 0)
            }
            if (page == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(page ?: 0)
            }
        }
    }
}
