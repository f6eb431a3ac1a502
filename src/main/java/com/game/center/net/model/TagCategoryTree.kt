/*
 * Carries one tag category with its tags and flattens it into an Android Parcel and back.
 * writeToParcel writes each nullable field as an int presence flag (0 for null, or 1 followed by
 * the value). createFromParcel reads the same fields in the same order, so both sides must change
 * together. The tag list is written as a count followed by each Tag in Tag's own parcel form, so
 * this class relies on Tag reading back exactly what it writes.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class TagCategoryTree(
    val category_id: Int? = 0,
    val name: String? = "",
    val order_num: Int? = 0,
    val tag_list: List<Tag>? = emptyList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TagCategoryTree> {
        override fun createFromParcel(parcel: Parcel): TagCategoryTree {
            // Constructor arguments are evaluated left to right, so each flag is read just before
            // its value, matching the order in writeToParcel.
            return TagCategoryTree(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) ArrayList<Tag>().apply {
                    repeat(parcel.readInt()) {
                        add(Tag.createFromParcel(parcel))
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<TagCategoryTree?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (category_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(category_id)
        }
        parcel.writeString(name)
        if (order_num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order_num)
        }
        if (tag_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tag_list.size)
            tag_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
