/*
 * Wraps an optional list of lottery rules for Parcel transfer. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field and delegate each element to
 * LotteryRule's own parceling.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LotteryRuleRes(
    var rules: MutableList<LotteryRule>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1/0 flag comes first so null and an empty list stay distinct: null writes just 0,
        // empty writes 1 then 0. Two rules write 1, 2, then twelve ints.
        val hasList = rules!=null
        parcel.writeInt(if(hasList) 1 else 0)
        if(hasList){
            parcel.writeInt(rules!!.size)
            rules?.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotteryRuleRes> {
        override fun createFromParcel(parcel: Parcel): LotteryRuleRes {
            // When the flag is 0 no size is read and rules stays null. Otherwise the size sets how
            // many LotteryRule records are read.
            val hasList = parcel.readInt()
            var rules: ArrayList<LotteryRule>? = null
            if(hasList!=0){
                val size = parcel.readInt()
                rules = ArrayList<LotteryRule>(size)
                for(x in 0 until size){
                    rules.add(LotteryRule.createFromParcel(parcel))
                }
            }

            return LotteryRuleRes(rules)
        }

        override fun newArray(size: Int): Array<LotteryRuleRes?> {
            return arrayOfNulls(size)
        }
    }
}
