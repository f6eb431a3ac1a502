/*
 * Shows a ticket count in a row; setData builds the content on first use and afterwards only
 * updates the text.
 */
package com.game.center.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cylerix.android.evtenor.R

/**
 * The lucky row: how many lottery tickets the player has left.
 */
class LayoutLuckey : BaseModuleLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    fun setData(drawLotteryTickets: Int) {
        // Inflating only into an empty layout means repeated calls never add a second copy of the
        // content.
        if (childCount == 0) {
            inflate(context, R.layout.layout_luckey, this)
        }
        findViewById<TextView>(R.id.tvTickets).text = context.getString(R.string.lucky_tickets, drawLotteryTickets)
    }
}
