/*
 * Wraps the list of tag categories so it can pass through a Parcel. The list is written as a
 * presence flag, then its size, then each TagCategoryTree in its own format, and createFromParcel
 * reads them back in that order. An empty list writes flag 1 and size 0, while null writes only
 * flag 0.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class TagListModel(
    val tag_category_tree: List<TagCategoryTree>? = emptyList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TagListModel> {
        override fun createFromParcel(parcel: Parcel): TagListModel {
            return TagListModel(
                if (parcel.readInt() != 0) ArrayList<TagCategoryTree>().apply {
                    repeat(parcel.readInt()) {
                        add(TagCategoryTree.createFromParcel(parcel))
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<TagListModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tag_category_tree == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tag_category_tree.size)
            tag_category_tree.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
