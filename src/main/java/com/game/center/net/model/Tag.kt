/*
 * Describes a tag with icon, name, order, id and a display color, and passes it through a Parcel
 * by writing the fields in order and reading them back in the same order.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class Tag(
    val icon_url: String? = "",
    val name: String? = "",
    val order_num: Int? = 0,
    val tag_id: Int? = 0,
    var color: String = "#FFEBE0"
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon_url)
        parcel.writeString(name)
        // Nullable numbers are written as a 0/1 flag followed by the value
        if (order_num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order_num)
        }
        if (tag_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tag_id)
        }
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Color is left out of this string.
     */
    override fun toString(): String {
        return "Tag(icon_url=$icon_url, name=$name, order_num=$order_num, tag_id=$tag_id)"
    }

    companion object CREATOR: Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            // Arguments are read in constructor order, and each flag is read before its value, so
            // a null number uses one int and a present one uses two; for example order_num 5 is
            // read as 1 then 5. Color is written from a non-null property, so its assertion holds
            // for parcels written here.
            return Tag(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
