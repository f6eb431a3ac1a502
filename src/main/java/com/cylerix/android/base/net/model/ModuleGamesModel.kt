/*
 * Carries one module of a game listing: a cover, a list of GameItem and paging counters, made
 * Parcelable by hand. writeToParcel and ParcelCreator.createFromParcel must handle the fields in
 * the same order and with the same presence-flag layout. Each GameItem travels inside the parcel
 * as a Serializable. Equality and hashCode take in every field, unlike GameItem's id-only
 * equality.
 */
package com.cylerix.android.base.net.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ModuleGamesModel(
    /* 编辑模块url */
    val cover_url: String? = "",
    /* 游戏列表 */
    var game_items: List<GameItem>? = emptyList(),
    /* 模块id */
    val module_id: Int? = 0,
    /* 模块样式类型 */
    val module_style: Int? = 0,

    /* 编辑模块的名字(如分类名) */
    val name: String? = "",
    /* 下一页(翻页用) */
    val next_page: Int? = 0,
    /* 模块位置 */
    val order_num: Int? = 0,
    /* 模块当前page */
    val page: Int? = 0,
    /* 模块总数 */
    val total_count: Int? = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * game_items is compared element by element through GameItem.equals, so lists whose items
     * differ only in fields other than game_id still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleGamesModel) return false

        if (cover_url != other.cover_url) return false
        if (game_items != other.game_items) return false
        if (module_id != other.module_id) return false
        if (module_style != other.module_style) return false
        if (name != other.name) return false
        if (next_page != other.next_page) return false
        if (order_num != other.order_num) return false
        if (page != other.page) return false
        if (total_count != other.total_count) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, and a null field adds 0; for example, with
        // only total_count = 5 set and the rest null, the result is 5.
        var result = cover_url?.hashCode() ?: 0
        result = 31 * result + (game_items?.hashCode() ?: 0)
        result = 31 * result + (module_id?.hashCode() ?: 0)
        result = 31 * result + (module_style?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (next_page?.hashCode() ?: 0)
        result = 31 * result + (order_num?.hashCode() ?: 0)
        result = 31 * result + (page?.hashCode() ?: 0)
        result = 31 * result + (total_count?.hashCode() ?: 0)
        return result
    }

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings go through writeString, which encodes null on its own, so they carry no separate
        // flag.
        parcel.writeString(cover_url)
        // The property is a var, so it is copied to a local to let the null check smart-cast.
        val items = game_items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present list is written as flag 1, then its size, then each item; two items give
            // 1, 2, item, item.
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeSerializable(item)
            }
        }
        if (module_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(module_id)
        }
        if (module_style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(module_style)
        }
        parcel.writeString(name)
        if (next_page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(next_page)
        }
        if (order_num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order_num)
        }
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(page)
        }
        if (total_count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total_count)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * must be mirrored on the other or every later value is misread.
     */
    private class ParcelCreator : Parcelable.Creator<ModuleGamesModel> {
        override fun createFromParcel(parcel: Parcel): ModuleGamesModel {
            val cover_url = parcel.readString()
            // Flag 0 gives a null list, which stays distinct from an empty list (flag 1 with size
            // 0).
            val game_items = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<GameItem>(size)
                var i = 0
                while (i != size) {
                    list.add(parcel.readSerializable() as GameItem)
                    i++
                }
                list
            }
            // The flag in the condition is read before the value, which matches the write order.
            val module_id = if (parcel.readInt() == 0) null else parcel.readInt()
            val module_style = if (parcel.readInt() == 0) null else parcel.readInt()
            val name = parcel.readString()
            val next_page = if (parcel.readInt() == 0) null else parcel.readInt()
            val order_num = if (parcel.readInt() == 0) null else parcel.readInt()
            val page = if (parcel.readInt() == 0) null else parcel.readInt()
            val total_count = if (parcel.readInt() == 0) null else parcel.readInt()
            return ModuleGamesModel(cover_url, game_items, module_id,
                module_style, name, next_page, order_num, page,
                total_count)
        }

        override fun newArray(size: Int): Array<ModuleGamesModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleGamesModel> = ParcelCreator()
    }

}
