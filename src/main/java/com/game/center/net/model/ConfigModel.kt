/*
 * Wraps one optional Config as a Parcelable; the parcel holds an int flag and, when that flag is
 * 1, Config's own fields right after it.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigModel(
    var config: Config? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the config itself
        val config = config
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigModel> {
        override fun createFromParcel(parcel: Parcel): ConfigModel {
            // Only a nonzero flag lets Config.CREATOR consume the bytes that follow; a zero yields
            // a null config.
            return ConfigModel(if (parcel.readInt() == 0) null else Config.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ConfigModel?> {
            return arrayOfNulls(size)
        }
    }
}
