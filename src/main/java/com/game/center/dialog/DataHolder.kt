/*
 * A lazily created shared instance keeps one game item list, and assigning to it refills that same
 * list in place.
 */
package com.game.center.dialog

import com.cylerix.android.base.net.model.GameItem

class DataHolder {

    var gameItems: MutableList<GameItem> = mutableListOf()
        set(value) {
            // Copying first means assigning the list to itself does not clear it.
            val items = value.toList()
            field.clear()
            field.addAll(items)
        }

    companion object {

        val instance: DataHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DataHolder() }

    }

}
