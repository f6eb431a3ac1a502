/*
 * Orders tags by order_num from highest to lowest, placing null tags or tags without an order_num
 * last.
 */
package com.game.center.utils

import com.game.center.net.model.Tag

class TagOrderComparator : Comparator<Tag>{
    override fun compare(o1: Tag?, o2: Tag?): Int {
        val n1 = o1?.order_num
        val n2 = o2?.order_num
        if (n1 == null || n2 == null) {
            return if (n1 == null && n2 == null) 0 else if (n1 == null) 1 else -1
        }
        return n2.compareTo(n1)
    }
}
