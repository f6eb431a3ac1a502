/*
 * Holds the server's config values in one mutable data class and writes it to a Parcel by hand.
 * Non-null fields take the defaults shown when a caller leaves them out, such as adins_threshold
 * 10 and recommend_pop_cd 20; nullable ones default to null. The parcel format is positional. A
 * new field must go into the writeToParcel list, the constructor and createFromParcel at the same
 * position, or every later value is read into the wrong field.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The server's switches and limits (in `auth` and `get_config`), read through ConfigHelper.
 */
data class Config(
    var ad_gamestart_switch: Int? = null,
    var adins_threshold: Int = 10,
    var ban_game: String? = null,
    var ban_game_ad_cd: Int? = null,
    var ban_game_after_sometime: Int? = null,
    var ban_game_start: Int? = null,
    var desktopicon_durationtime: String? = null,
    var exitpop_forceswitch: Int = 0,
    var grade_switch: String? = null,
    var ingame_smartbanner: Int = 0,
    var ingame_smartbanner_cd: Int = 60,
    var ingamerecommend_wall_switch: String? = null,
    var localpush_level: Int? = null,
    var lottery_rate: Float = 0f,
    var lottery_switch: Int = 0,
    var network_popswitch: Int = 0,
    var phone_level: Int = 1,
    var pop_gamerate: Int = 120,
    var push_cd_time: Int? = null,
    var rankedgame_switch: Int = 0,
    var rate_style: Int? = null,
    var rate_waitingtime: String? = null,
    var recommend_pop_cd: Int = 20,
    var show_loading_page_ad_switch: Int = 0,
    var time_len_play_urntable: String? = null
) : Parcelable {
    // Every field is written with its type tag, in declaration order; createFromParcel reads them
    // back in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf<Any?>(ad_gamestart_switch, adins_threshold, ban_game, ban_game_ad_cd, ban_game_after_sometime,
            ban_game_start, desktopicon_durationtime, exitpop_forceswitch, grade_switch, ingame_smartbanner,
            ingame_smartbanner_cd, ingamerecommend_wall_switch, localpush_level, lottery_rate, lottery_switch,
            network_popswitch, phone_level, pop_gamerate, push_cd_time, rankedgame_switch, rate_style,
            rate_waitingtime, recommend_pop_cd, show_loading_page_ad_switch, time_len_play_urntable
        ).forEach { parcel.writeValue(it) }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            // Each call to v reads the next value, so the nth v() yields the nth value written.
            val v = { parcel.readValue(Config::class.java.classLoader) }
            // The casts mirror the declared types. writeValue keeps an Int as Int and a Float as
            // Float, so each value comes back as the type it was written as.
            return Config(v() as Int?, v() as Int, v() as String?, v() as Int?, v() as Int?,
                v() as Int?, v() as String?, v() as Int, v() as String?, v() as Int,
                v() as Int, v() as String?, v() as Int?, v() as Float, v() as Int,
                v() as Int, v() as Int, v() as Int, v() as Int?, v() as Int, v() as Int?,
                v() as String?, v() as Int, v() as Int, v() as String?)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
