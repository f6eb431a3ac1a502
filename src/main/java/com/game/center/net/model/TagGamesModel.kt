/*
 * Holds one page of games for a tag and copies it through a Parcel. Every field is written as a
 * presence flag (0 for null, or 1 then the value) and read back in the same order: game list,
 * next_page, page, tag_id. Games go through Java serialization rather than Parcelable, one object
 * per entry after a size count.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable
import com.cylerix.android.base.net.model.GameItem

data class TagGamesModel(
    val game_items: List<GameItem>? = emptyList(),
    val next_page: Int? = 0,
    val page: Int? = 0,
    val tag_id: Int? = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TagGamesModel> {
        override fun createFromParcel(parcel: Parcel): TagGamesModel {
            return TagGamesModel(
                if (parcel.readInt() != 0) ArrayList<GameItem>().apply {
                    repeat(parcel.readInt()) {
                        // Each entry is cast back to GameItem, and the loop runs as many times as
                        // the size written before the items.
                        add(parcel.readSerializable() as GameItem)
                    }
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0)  parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<TagGamesModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: next_page null and page 3 write 0, then 1 and 3; reordering these blocks would
     * misalign createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (game_items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(game_items.size)
            game_items.forEach {
                parcel.writeSerializable(it)
            }
        }
        if (next_page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(next_page)
        }
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(page)
        }
        if (tag_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tag_id)
        }
    }
}
