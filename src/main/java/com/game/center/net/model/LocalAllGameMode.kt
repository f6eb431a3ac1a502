/*
 * Keeps the locally saved hot and new game lists in CopyOnWriteArrayList and parcels both through
 * Java serialization rather than field by field. The hot list is written first, and the
 * constructor reads in that same order.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

import com.cylerix.android.base.net.model.GameItem

import java.util.concurrent.CopyOnWriteArrayList

/**
 * @des 本地保存的最新和最Hot的游戏列表
 */
data class LocalAllGameMode(var allHotGames: CopyOnWriteArrayList<GameItem> = CopyOnWriteArrayList(),
                            var allNewsGames: CopyOnWriteArrayList<GameItem> = CopyOnWriteArrayList()
) : Parcelable {
    /**
     * Each value is cast unchecked back to CopyOnWriteArrayList<GameItem>, which relies on
     * writeToParcel having written that class.
     */
    constructor(parcel: Parcel) : this(
            parcel.readSerializable() as CopyOnWriteArrayList<GameItem>,
            parcel.readSerializable() as CopyOnWriteArrayList<GameItem>) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeSerializable serializes the whole list, so every GameItem in it must be
        // Serializable.
        parcel.writeSerializable(allHotGames)
        parcel.writeSerializable(allNewsGames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalAllGameMode> {
        override fun createFromParcel(parcel: Parcel): LocalAllGameMode {
            return LocalAllGameMode(parcel)
        }

        override fun newArray(size: Int): Array<LocalAllGameMode?> {
            return arrayOfNulls(size)
        }
    }
}
