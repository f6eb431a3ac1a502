/*
 * Holds two prize type/value pairs, a shot count and a rule id as ints, and makes them Parcelable.
 * writeToParcel writes the six ints in declaration order, and CREATOR reads them back in that same
 * order, so the two methods must change together.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class UserShotInfo(
    var prize1_type: Int = 0,
    var prize1_value: Int = 0,
    var prize2_type: Int = 0,
    var prize2_value: Int = 0,
    var shot_count: Int = 0,
    var rule_id: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(prize1_type)
        parcel.writeInt(prize1_value)
        parcel.writeInt(prize2_type)
        parcel.writeInt(prize2_value)
        parcel.writeInt(shot_count)
        parcel.writeInt(rule_id)
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<UserShotInfo> {
        override fun createFromParcel(parcel: Parcel): UserShotInfo {
            // Reads map to constructor parameters by position, so the first read becomes
            // prize1_type and the last becomes rule_id.
            return UserShotInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserShotInfo?> {
            return arrayOfNulls(size)
        }
    }
}
