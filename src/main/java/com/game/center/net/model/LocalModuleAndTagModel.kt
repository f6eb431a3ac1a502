/*
 * Flattens two optional Int-keyed maps into a Parcel and rebuilds them, module map first and then
 * tag map. Each map becomes a presence flag (0 for null, 1 otherwise), then its size, then
 * key/value pairs, so an empty map comes back empty rather than null. The two value types are
 * stored in different ways, and createFromParcel must read each one the same way it was written,
 * in the same order. For example, a null module map with tag map {5=x} writes 0, 1, 1, 5, then x's
 * own fields.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable
import com.cylerix.android.base.net.model.ModuleGamesModel

data class LocalModuleAndTagModel(
    var moduleGameMap: HashMap<Int, ModuleGamesModel>? = null,
    var tagGameMap: HashMap<Int, TagGamesModel>? = null
) :
    Parcelable {


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Write moduleGameMap
            if (moduleGameMap == null) {
                writeInt(0) // No map
            } else {
                writeInt(1) // Map exists
                writeInt(moduleGameMap!!.size)
                moduleGameMap!!.forEach { (t, u) ->
                    writeInt(t) // Write key
                    // writeParcelable records the value's class ahead of its data, which is why
                    // the reading side passes a class loader to readParcelable.
                    writeParcelable(u, flags) // Write value
                }
            }

            // Write tagGameMap
            if (tagGameMap == null) {
                writeInt(0) // No map
            } else {
                writeInt(1) // Map exists
                writeInt(tagGameMap!!.size)
                tagGameMap!!.forEach { (t, u) ->
                    writeInt(t) // Write key
                    // The tag value is written inline with no class header, so the reader must
                    // call TagGamesModel.CREATOR directly at the matching point.
                    u.writeToParcel(out, flags) // Write value
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalModuleAndTagModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LocalModuleAndTagModel {
            // Read moduleGameMap; values are taken as read, null included
            val moduleGameMap = if (parcel.readInt() == 0) {
                null
            } else { // Map exists
                val mapSize = parcel.readInt()
                HashMap<Int, ModuleGamesModel?>(mapSize).apply {
                    repeat(mapSize) {
                        this[parcel.readInt()] = parcel.readParcelable(LocalModuleAndTagModel::class.java.classLoader)
                    }
                }
            }

            // Read tagGameMap
            val tagGameMap = if (parcel.readInt() == 0) {
                null
            } else { // Map exists
                val tagMapSize = parcel.readInt()
                HashMap<Int, TagGamesModel>(tagMapSize).apply {
                    repeat(tagMapSize) {
                        this[parcel.readInt()] = TagGamesModel.CREATOR.createFromParcel(parcel)
                    }
                }
            }

            // The cast only relabels the map's value type. Any null read from the parcel stays in
            // the map.
            return LocalModuleAndTagModel(moduleGameMap as HashMap<Int, ModuleGamesModel>?, tagGameMap)
        }

        override fun newArray(size: Int): Array<LocalModuleAndTagModel?> {
            return arrayOfNulls(size)
        }
    }
}
