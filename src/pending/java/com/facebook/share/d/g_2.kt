/*
 * Parcelable share content holding a list of ShareMedia. writeToParcel writes the array after
 * whatever the superclass writes, and the Parcel constructor reads it back in that same order.
 */
package com.facebook.share.d

import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareMedia

/**
 * Share content for media (as a list of [ShareMedia]s)
 */
class g_2 : d<g_2, Any> {
    @JvmField
    val l_3: List<ShareMedia>

    fun n(): List<ShareMedia> {
        return l_3
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelableArray(l_3.toTypedArray(), flags)
    }

    constructor(`in`: Parcel) : super(`in`) {
        val foo = `in`.readParcelableArray(ShareMedia::class.java.classLoader)
        // A null array becomes an empty list and null entries are dropped, so the list read back
        // can be shorter than the one written.
        l_3 = foo?.mapNotNull { it as ShareMedia? } ?: emptyList()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<g_2> = object : Parcelable.Creator<g_2> {
            override fun createFromParcel(source: Parcel): g_2 {
                return g_2(source)
            }

            override fun newArray(size: Int): Array<g_2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
