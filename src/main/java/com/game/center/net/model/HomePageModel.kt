/*
 * Carries the home page's module configurations and makes them Parcelable by hand. writeToParcel
 * and the Parcel constructor must mirror each other: a presence flag, then a count, then each
 * ModuleConfig written by its own writeToParcel and read back through ModuleConfig.CREATOR.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

data class HomePageModel(
        val module_configs: List<ModuleConfig>? = emptyList()) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().run {
            // A flag of 0 means a null list. Any other flag is followed by the size, so an empty
            // list comes back empty rather than null.
            if (this == 0) null else {
                val size = parcel.readInt()
                ArrayList<ModuleConfig>(size).apply {
                    for (i in 0 until size) {
                        add(ModuleConfig.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        module_configs?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (config in it) {
                config.writeToParcel(parcel, flags)
            }
        } ?: kotlin.run {
            // For null only the 0 flag is written, with no size after it, which matches the
            // reader.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageModel> {
        override fun createFromParcel(parcel: Parcel): HomePageModel {
            return HomePageModel(parcel)
        }

        override fun newArray(size: Int): Array<HomePageModel?> {
            return arrayOfNulls(size)
        }
    }

}
