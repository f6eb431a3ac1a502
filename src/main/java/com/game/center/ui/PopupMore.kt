/*
 * Inflates the menu layout into a focusable popup sized to its content and wires its two rows to
 * the listener. A tap always closes the popup first and then calls the matching listener method;
 * with no listener set, the tap only closes it.
 */
package com.game.center.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.cylerix.android.evtenor.R

/**
 * The player's more-menu: reload the game, or add it to the home screen.
 */
class PopupMore(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_more, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    interface OnItemClickListener {
        fun onRefresh()
        fun onShortCut()
    }

    var onItemClickListener: OnItemClickListener? = null

    init {
        contentView.findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            dismiss()
            onItemClickListener?.onRefresh()
        }
        contentView.findViewById<TextView>(R.id.tvShortcut).setOnClickListener {
            dismiss()
            onItemClickListener?.onShortCut()
        }
    }
}
