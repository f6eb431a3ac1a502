/*
 * Holds a single ticket counter and parcels it as one int. The parcel constructor reads the value
 * that writeToParcel writes, and CREATOR rebuilds instances from a Parcel through that
 * constructor.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LuckData(
    var draw_lottery_tickets: Int = 0 //剩余抽奖券数
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(draw_lottery_tickets)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuckData> {
        override fun createFromParcel(parcel: Parcel): LuckData {
            return LuckData(parcel)
        }

        override fun newArray(size: Int): Array<LuckData?> {
            return arrayOfNulls(size)
        }
    }
}
