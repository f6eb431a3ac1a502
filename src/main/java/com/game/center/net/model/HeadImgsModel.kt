/*
 * Wraps a list of head image strings and makes it Parcelable by hand, writing and then reading
 * back that single list in the same order.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class HeadImgsModel(
    val head_imgs: List<String>? = listOf()
): Parcelable {

    /**
     * A null list is written as a null marker, so createFromParcel rebuilds it as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(head_imgs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android finds the creator through a static CREATOR field, which JvmField provides.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeadImgsModel> {
            override fun createFromParcel(parcel: Parcel): HeadImgsModel {
                return HeadImgsModel(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<HeadImgsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
