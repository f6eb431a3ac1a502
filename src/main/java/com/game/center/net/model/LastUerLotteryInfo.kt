/*
 * Holds a user's lottery state (current rule, the lottery taken part in, the chosen numbers, and
 * the received and involved flags) and flattens it into a Parcel by hand. Each nullable field is
 * preceded by a 1/0 presence flag, nested objects go through their own writeToParcel and
 * createFromParcel, and the two Int flags come last. The constructor must therefore read every
 * value in exactly the order writeToParcel writes it.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LastUerLotteryInfo(
    /**当前抽奖规则 */
    var user_shot_info: LotteryRule? = null,
    /**参与的抽奖 */
    var involved_lottery: LotteryInfo? = null,
    /**自己参与的抽奖数字 */
    var user_numbers: List<Int>? = null,
    /**是否已领取 */
    var is_received: Int = 0,
    /**是否已参与 */
    var is_involved: Int = 0,

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().run {
            // The nested object is read only after a non-zero flag, because a 0 flag is written
            // with nothing after it.
            if (this == 0) null else LotteryRule.createFromParcel(parcel)
        },
        parcel.readInt().run {
            if (this == 0) null else LotteryInfo.createFromParcel(parcel)
        },
        parcel.readInt().run {
            // For example, the list [3, 7] is read as flag 1, size 2, then 3 and 7, while a null
            // list consumes only the flag.
            if (this == 0) null else {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            }
        },
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user_shot_info?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        involved_lottery?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // No size follows a 0 flag, so the reader's size read must stay inside the non-null
        // branch.
        user_numbers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeInt(i)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)

        }
        parcel.writeInt(is_received)
        parcel.writeInt(is_involved)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastUerLotteryInfo> {
        override fun createFromParcel(parcel: Parcel): LastUerLotteryInfo {
            return LastUerLotteryInfo(parcel)
        }

        override fun newArray(size: Int): Array<LastUerLotteryInfo?> {
            return arrayOfNulls(size)
        }
    }

}
