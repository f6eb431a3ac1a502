/*
 * Bundles the current draw, the user's previous result and a switch value, and writes them to a
 * Parcel in that order. Each nested object is preceded by a 0/1 presence flag and written inline
 * through its own writeToParcel. No class name is stored, so createFromParcel must call the
 * matching CREATOR directly.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LotteryResModel(
    // 当前要开奖的号码
    var current_lottery: LotteryInfo? = null,
    // 上次中奖的号码 没有时为空
    var lasted_user_lottery: LastUerLotteryInfo? = null,
    // 开奖功能开关
    var lottery_switch: Int = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (current_lottery == null) writeInt(0) else {
                writeInt(1)
                current_lottery!!.writeToParcel(out, flags)
            }
            if (lasted_user_lottery == null) writeInt(0) else {
                writeInt(1)
                lasted_user_lottery!!.writeToParcel(out, flags)
            }

            // The switch comes after both nested blocks, so it can only be read once those blocks
            // have been consumed. For example, with both objects absent the parcel holds 0, 0,
            // then the switch.
            writeInt(lottery_switch)


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotteryResModel> {
        override fun createFromParcel(parcel: Parcel): LotteryResModel {
            val lottery = if (parcel.readInt() == 0) null else {
                LotteryInfo.CREATOR.createFromParcel(parcel)
            }
            val lasted_user_lottery = if (parcel.readInt() == 0) null else {
                LastUerLotteryInfo.CREATOR.createFromParcel(parcel)
            }
            return LotteryResModel(
                lottery,
                lasted_user_lottery,
                parcel.readInt()
            )

        }

        override fun newArray(size: Int): Array<LotteryResModel?> {
            return arrayOfNulls(size)
        }
    }
}
