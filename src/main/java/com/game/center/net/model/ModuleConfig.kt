/*
 * Module configuration entry that serves as a multi-type list item, whose view type comes from
 * module_style, and that can travel through a Parcel. writeToParcel and CREATOR must keep the same
 * field order: cover_url, module_id, module_style, name, order_num, total_count, random_support.
 * Each nullable Int is written as a flag followed by its value.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ModuleConfig(
        val cover_url : String? = "",
        val module_id : Int? = 0,
        val module_style : Int? = 1,
        val name : String? = "",
        val order_num : Int? = 0,
        val total_count : Int? = 0,
        var random_support : Int? = 0
) : MultiItemEntity, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModuleConfig> {
            // Each nullable Int is preceded by a presence flag (0 = null)
            override fun createFromParcel(source: Parcel): ModuleConfig = ModuleConfig(
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<ModuleConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null module_style falls back to type 1, the same as the default; for example, style 3
     * gives item type 3 and null gives 1.
     */
    override val itemType get() = module_style ?: 1

    /**
     * Order and flags here must match createFromParcel exactly; adding a field means changing
     * both, or later reads shift and return wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(cover_url)
            if (module_id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(module_id)
            }
            if (module_style == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(module_style)
            }
            writeString(name)
            if (order_num == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(order_num)
            }
            if (total_count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(total_count)
            }
            if (random_support == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The elvis only satisfies the compiler because random_support is a var and cannot
                // be smart-cast; the null case was already handled above.
                writeInt(random_support ?: 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
