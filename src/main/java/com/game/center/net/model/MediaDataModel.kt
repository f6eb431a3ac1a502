package com.game.center.net.model

// Image URLs: thumbnail, big and original
data class MediaDataModel(
    val thb: String? = "",
    val big: String? = "",
    val org: String? = ""
)
