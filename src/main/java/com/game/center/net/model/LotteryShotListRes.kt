/*
 * Bundles lottery numbers, a list of ShotPerson entries and the rule list into one Parcelable.
 * Each of the three lists is written in turn as a 1/0 presence flag, then a size when present,
 * then the elements. createFromParcel reads the same three blocks in the same order. Any change to
 * one side must be matched on the other, or every later value is read from the wrong offset.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class LotteryShotListRes(
    var lottery_numbers: MutableList<Int>? = null,
    var list: MutableList<ShotPerson>? = null,
    var rules: MutableList<LotteryRule>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Numbers are raw ints, so [3, 7] is written as 1, 2, 3, 7 and null as a single 0.
        val hasNumList = lottery_numbers!=null
        parcel.writeInt(if (hasNumList) 1 else 0)
        if(hasNumList){
            parcel.writeInt(lottery_numbers!!.size)
            lottery_numbers?.forEach {
                parcel.writeInt(it)
            }
        }

        // ShotPerson entries write themselves, so their layout inside this block depends on
        // ShotPerson's own writeToParcel.
        val hasList = list!=null
        parcel.writeInt(if(hasList) 1 else 0)
        if(hasList){
            parcel.writeInt(list!!.size)
            list?.forEach { it.writeToParcel(parcel, flags) }
        }

        // Rules come last, each taking six ints through LotteryRule.writeToParcel.
        val hasRule = rules !=null
        parcel.writeInt(if(hasRule) 1 else 0)
        if(hasRule){
            parcel.writeInt(rules!!.size)
            rules?.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LotteryRuleRes(rules=$rules)"
    }


    companion object CREATOR : Parcelable.Creator<LotteryShotListRes> {
        override fun createFromParcel(parcel: Parcel): LotteryShotListRes {
            // A zero flag leaves ltNums null and reads no size, which matches the writer skipping
            // that block.
            val hasNums = parcel.readInt()
            var ltNums: ArrayList<Int>? = null
            if(hasNums!=0){
                val size = parcel.readInt()
                ltNums = ArrayList<Int>(size)
                for(x in 0 until size){
                    ltNums.add(parcel.readInt())
                }
            }
            // Despite its name, this local collects ShotPerson entries and becomes the list field,
            // not rules.
            val hasList = parcel.readInt()
            var rules: ArrayList<ShotPerson>? = null
            if(hasList!=0){
                val size = parcel.readInt()
                rules = ArrayList<ShotPerson>(size)
                for(x in 0 until size){
                    rules.add(ShotPerson.createFromParcel(parcel))
                }
            }
            // This local holds the rules. It is read only after both earlier blocks have been
            // fully consumed.
            val hasRule = parcel.readInt()
            var lottery: ArrayList<LotteryRule>? = null
            if(hasRule!=0){
                val size = parcel.readInt()
                lottery = ArrayList<LotteryRule>(size)
                for(x in 0 until size){
                    lottery.add(LotteryRule.createFromParcel(parcel))
                }
            }
            // The order of the arguments follows the declaration: numbers, then the person list,
            // then the rules.
            return LotteryShotListRes(
                ltNums, rules, lottery
            )
        }

        override fun newArray(size: Int): Array<LotteryShotListRes?> {
            return arrayOfNulls(size)
        }
    }
}
