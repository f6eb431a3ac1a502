/*
 * Holds one page of a ranking list plus the caller's own Rank; missing fields default to an empty
 * list and a fresh Rank.
 */
package com.game.center.net.model

data class RGGetRankingListModel(
    val batch_id: String? = "",
    val day_time: Int? = 0,
    val left_timelen: Int? = 0,
    var list: List<Rank>? = listOf(),
    val next_page: Int? = 0,
    val ranking_type: Int? = 0,
    val self_ranking: Rank? = Rank()
) {
    override fun toString(): String {
        return "RGGetRankingListModel(batch_id=$batch_id, day_time=$day_time, left_timelen=$left_timelen, list=$list, next_page=$next_page, ranking_type=$ranking_type, self_ranking=$self_ranking)"
    }
}
