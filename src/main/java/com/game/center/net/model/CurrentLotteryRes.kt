/*
 * Carries the current lottery flags and nested lottery info across an Android Parcel, as a data
 * class.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class CurrentLotteryRes(
    var lottery_switch: Int = 0,
    var is_involved: Int = 0,
    var current_lottery: LotteryInfo
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(lottery_switch)
        out.writeInt(is_involved)
        current_lottery.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrentLotteryRes> {
            // Reads fields in the exact order writeToParcel wrote them: both ints first, then the
            // nested lottery; any mismatch corrupts decoding.
            override fun createFromParcel(`in`: Parcel) =
                CurrentLotteryRes(`in`.readInt(), `in`.readInt(), LotteryInfo.CREATOR.createFromParcel(`in`))

            override fun newArray(size: Int) = arrayOfNulls<CurrentLotteryRes>(size)
        }
    }

}
