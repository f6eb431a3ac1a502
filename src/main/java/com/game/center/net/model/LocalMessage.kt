/*
 * Carries an Int-to-Int map through a Parcel as a count followed by key/value pairs, and rebuilds
 * it by reading them in the same order.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LocalMessage(
    var map: HashMap<Int, Int> = HashMap(),
) : Parcelable {
    /**
     * An empty map writes only the count 0. Pairs follow in the map's iteration order, with each
     * key written right before its value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(map.size)
            map.entries.forEach {
                writeInt(it.key)
                writeInt(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalMessage> {
        override fun createFromParcel(parcel: Parcel): LocalMessage {
            val size = parcel.readInt()
            val map = HashMap<Int, Int>(size)
            for (i in 0 until size) {
                // Kotlin evaluates the index before the assigned value, so the key is read first,
                // matching the write order. For example, ints 1, 4, 9 rebuild {4=9}.
                map[parcel.readInt()] = parcel.readInt()
            }
            return LocalMessage(map)
        }

        override fun newArray(size: Int): Array<LocalMessage?> {
            return arrayOfNulls(size)
        }
    }

}
