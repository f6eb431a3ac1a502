/*
 * Carries one lottery rule (two prize type/value pairs, a shot count and a rule id) across Android
 * Parcels. The parcel constructor and writeToParcel must keep the same field order, and the list
 * wrappers rebuild each rule through CREATOR.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LotteryRule(
    var prize1_type: Int = 0,
    var prize1_value: Int = 0,
    var prize2_type: Int = 0,
    var prize2_value: Int = 0,
    var shot_count: Int = 0,
    var rule_id: Int = 0
) : Parcelable {
    /**
     * Reads six ints in the exact order writeToParcel writes them, so reordering or adding a field
     * means changing both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(prize1_type)
        parcel.writeInt(prize1_value)
        parcel.writeInt(prize2_type)
        parcel.writeInt(prize2_value)
        parcel.writeInt(shot_count)
        parcel.writeInt(rule_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotteryRule> {
        override fun createFromParcel(parcel: Parcel): LotteryRule {
            return LotteryRule(parcel)
        }

        override fun newArray(size: Int): Array<LotteryRule?> {
            return arrayOfNulls(size)
        }
    }
}
