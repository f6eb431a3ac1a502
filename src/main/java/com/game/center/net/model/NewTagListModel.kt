/*
 * Parcelable wrapper for an optional tag list: it writes a presence flag, the count, then each Tag
 * through Tag's own parcel code, and reads back the same sequence.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class NewTagListModel(
        val tag_list: List<Tag>? = listOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewTagListModel> {
            override fun createFromParcel(source: Parcel): NewTagListModel {
                return NewTagListModel(
                        if (source.readInt() == 0) null else ArrayList<Tag>().also {
                            // The count read here is the size written after the flag, and each Tag
                            // is rebuilt by Tag.CREATOR in the order it was written.
                            repeat(source.readInt()) { _ ->
                                it.add(Tag.CREATOR.createFromParcel(source))
                            }
                        }
                )
            }
            override fun newArray(size: Int): Array<NewTagListModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null list writes only the 0 flag, so the reader gets null rather than an empty list; an
     * empty list writes 1 and then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (tag_list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tag_list.size)
                for (item in tag_list) {
                    item.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
