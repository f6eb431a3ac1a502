/*
 * Holds an upload flag and two lists of GameItem, and flattens them into an Android Parcel so the
 * object can pass between components. writeToParcel writes the nullable flag, then the show list,
 * then the click list, each list as a count followed by its items. CREATOR reads the values back
 * in that same order, so any change to one side must be matched on the other.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable
import com.cylerix.android.base.net.model.GameItem

data class OfflineSaveGame(
    var isNeedUpload: Boolean? = false,
    var showGames: ArrayList<GameItem> = arrayListOf(),
    var clickGames: ArrayList<GameItem> = arrayListOf()
) : Parcelable {

    override fun toString(): String {
        return "OfflineSaveGame(isNeedUpload=$isNeedUpload, games=$showGames)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null flag; otherwise 1 is followed by the flag value
        val isNeedUpload = isNeedUpload
        if (isNeedUpload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNeedUpload) 1 else 0)
        }
        // The size goes first so createFromParcel knows how many items to read; an empty list
        // writes just 0.
        dest.writeInt(showGames.size)
        showGames.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(clickGames.size)
        clickGames.forEach {
            dest.writeSerializable(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineSaveGame> = object : Parcelable.Creator<OfflineSaveGame> {
            override fun createFromParcel(source: Parcel): OfflineSaveGame {
                // Mirrors the flag encoding: a leading 0 gives null with no second read, while 1
                // then 1 gives true and 1 then 0 gives false.
                val need: Boolean? = if (source.readInt() == 0) null else source.readInt() != 0
                val sizeShow = source.readInt()
                val showGames = ArrayList<GameItem>(sizeShow)
                repeat(sizeShow) {
                    // Each item must come back as a GameItem, since it was written with
                    // writeSerializable.
                    showGames.add(source.readSerializable() as GameItem)
                }
                val sizeClick = source.readInt()
                val clickGames = ArrayList<GameItem>(sizeClick)
                repeat(sizeClick) {
                    clickGames.add(source.readSerializable() as GameItem)
                }
                return OfflineSaveGame(need, showGames, clickGames)
            }

            override fun newArray(size: Int): Array<OfflineSaveGame?> {
                return arrayOfNulls(size)
            }
        }
        val SHOW_TYPE = "SHOW_TYPE"
        val CLICK_TYPE = "CLICK_TYPE"
    }
}
