/*
 * Holds one lottery draw's numbers, timing values, count and batch id, and copies them through a
 * Parcel field by field. The number list goes first behind a 0/1 null flag and a size, then the
 * three ints, then the batch id string. createFromParcel reads in exactly that order and passes
 * the values positionally to the constructor.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LotteryInfo(
    // 中奖的号码
    var lottery_numbers: List<Int>? = null,
    // 开奖时间戳
    var open_time: Int = 0,
    // 当前号码数量
    var number_count: Int = 0,
    // 剩余开奖时长
    var left_open_timelen: Int = 0,
    var lottery_batch_id: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // A null list writes just 0, while an empty list writes 1 then 0, so the two stay
            // distinct after reading. For example, [3, 7] with open_time 100 starts the parcel 1,
            // 2, 3, 7, 100.
            if (lottery_numbers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lottery_numbers!!.size)
                lottery_numbers!!.forEach {
                    writeInt(it)
                }
            }
            writeInt(open_time)
            writeInt(number_count)
            writeInt(left_open_timelen)
            writeString(lottery_batch_id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // number_count is left out of the text form
    override fun toString(): String {
        return "LotteryInfo(lottery_numbers=" + lottery_numbers + ", open_time=" + open_time +
                ", left_open_timelen=" + left_open_timelen + ", lottery_batch_id=" + lottery_batch_id + ")"
    }

    companion object CREATOR : Parcelable.Creator<LotteryInfo> {
        override fun createFromParcel(parcel: Parcel): LotteryInfo {
            val lottery_numbers = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    repeat(size) {
                        add(parcel.readInt())
                    }
                }
            }
            // Arguments are evaluated left to right, so the three reads fill open_time,
            // number_count and left_open_timelen in write order. The string's non-null assertion
            // holds because lottery_batch_id is a non-null String when written.
            return LotteryInfo(
                lottery_numbers,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LotteryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
