/*
 * Plain holder for an avatar entry's URL, selection flag and local-image options.
 */
package com.game.center.net.model

data class AvatorUrlModel(
        var avatorUrl:String? = "",
        var isSelect:Boolean = false,
        var isShowLocalDefaultImage:Boolean = false,
        var localImagePath:String = ""
)
