/*
 * Holds one person's shot-rule entry and carries it between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order and createFromParcel reads them back in that
 * same order, so a field added or moved must change in both.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class ShotPerson(var user_shot_rule_id: Int = 0,
                      var head_img: String = "",
                      var user_numbers: MutableList<Int>? = null,
                      var nick_name: String = "",
                      var uin: Int = 0): Parcelable {
    /**
     * Naming the companion CREATOR exposes the static field that Android's Parcelable machinery
     * looks up to rebuild instances.
     */
    companion object CREATOR: Parcelable.Creator<ShotPerson> {
        override fun createFromParcel(parcel: Parcel): ShotPerson {
            val userShotRuleId = parcel.readInt()
            val headImg = parcel.readString()
            // A 0 flag means the list was null; otherwise its size and items follow
            val userNumbers: MutableList<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                var index = 0
                // Reads exactly size ints; for example [3, 7] is written as 1, 2, 3, 7 and read
                // back as flag 1, size 2, then 3 and 7.
                while (index != size) {
                    list.add(parcel.readInt())
                    index++
                }
                list
            }
            val nickName = parcel.readString()
            val uin = parcel.readInt()
            // The strings come from non-null properties in writeToParcel, so the assertions hold
            // for parcels it wrote.
            return ShotPerson(userShotRuleId, headImg!!, userNumbers, nickName!!, uin)
        }

        override fun newArray(size: Int): Array<ShotPerson?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(user_shot_rule_id)
        dest.writeString(head_img)
        // A local copy is needed because a var property cannot be smart-cast to non-null after the
        // check.
        val numbers = user_numbers
        if (numbers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numbers.size)
            for (number in numbers) {
                dest.writeInt(number)
            }
        }
        dest.writeString(nick_name)
        dest.writeInt(uin)
    }

    override fun toString(): String {
        return "ShotPerson(user_shot_rule_id=$user_shot_rule_id, head_img='$head_img', user_numbers=$user_numbers, nick_name='$nick_name', uin=$uin)"
    }
}
