/*
 * Holds an optional list of game items and writes it to a Parcel by hand. writeToParcel and
 * ParcelCreator.createFromParcel must agree on the layout: a 0/1 null flag, then the count, then
 * each item as a Serializable.
 */
package com.cylerix.android.base.net.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RecommendModel(
        var game_items: List<GameItem>? = emptyList()
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A leading 0/1 flag marks whether the list is null
            val list = game_items
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the items so the reader can presize its list and knows
                // how many reads to make; two items are written as 1, 2, item, item.
                writeInt(list.size)
                for (item in list) {
                    writeSerializable(item)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendModel> = ParcelCreator()

    }

    private class ParcelCreator : Parcelable.Creator<RecommendModel> {


        override fun createFromParcel(source: Parcel): RecommendModel {
            var list: ArrayList<GameItem>?
            list = if (source.readInt() == 0) {
                null
            } else {
                val len = source.readInt()
                ArrayList<GameItem>(len).apply {
                    for (i in 0 until len) {
                        add(source.readSerializable() as GameItem)
                    }
                }
            }
            return RecommendModel(list)
        }

        override fun newArray(size: Int): Array<out RecommendModel?> {
            return arrayOfNulls<RecommendModel>(size)
        }
    }

}
