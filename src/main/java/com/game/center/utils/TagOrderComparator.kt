package com.game.center.utils

import com.game.center.net.model.Tag

/**
 * Orders tags by order_num from highest to lowest.
 */
class TagOrderComparator : Comparator<Tag>{
    override fun compare(o1: Tag?, o2: Tag?): Int {
        // A null tag or a null order_num compares as smaller.
        if (o1 == null || o2 == null || o1.order_num == null || o2.order_num == null) {
            return -1
        }
        return o2.order_num.compareTo(o1.order_num)
    }
}
