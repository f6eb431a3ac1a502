/*
 * Groups an upload token with its expiry, bucket, domains and a list of MediaInfo entries, all
 * nullable.
 */
package com.game.center.net.model

data class GetTokenModel(
        val list: ArrayList<MediaInfo>? = null,
        val agent_domain: String? = "",
        val domain: String? = "",
        val bucket: String? = "",
        val token_expire: String? = "",
        val token: String? = ""
)
