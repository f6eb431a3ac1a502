/*
 * Serves every setting through a companion that loads the properties file once, on first read,
 * using the application context, so AppContextHolder.init must run before any getter. Getters read
 * the cached Properties on each call. Members marked JvmStatic are static for Java; the rest are
 * reached through GameConfig.Companion, as AppsFlyerTracker does for the dev key.
 */
package app.center.event

import app.AppContextHolder
import i.h.a.account.GameAccount
import java.util.Properties

/**
 * The app's server settings: hosts, ids and keys, read once from the settings file shipped in the
 * app's assets (game_center.properties).
 */
class GameConfig {
    companion object {
        private val settings: Properties by lazy {
            // use closes the asset stream even if loading throws; lazy guards this block, so only
            // one load happens across threads.
            Properties().apply { AppContextHolder.getInstance().context.assets.open("game_center.properties").use { load(it) } }
        }

        /**
         * A missing key yields an empty string instead of null.
         */
        private fun setting(name: String): String = settings.getProperty(name, "")

        /** The game id the app reports under; set at start from the app language. */
        var key: String = ""

        @JvmStatic val apiHost get() = setting("api_host")
        @JvmStatic val appId get() = setting("app_id")
        @JvmStatic val signKey get() = setting("sign_key")
        @JvmStatic val defaultKey get() = setting("default_key")

        /** Entries of `languages`, each "iggLocal:gameId:androidLocal:country". */
        @JvmStatic val languages: List<GameAccount> by lazy {
            // Each comma-separated entry must have at least four colon-separated parts. For
            // example, "en:1:en:US" becomes GameAccount("en", "1", "en", "US"); an entry with
            // fewer parts throws when the list is first read.
            setting("languages").split(',').map { it.split(':') }.map { GameAccount(it[0], it[1], it[2], it[3]) }
        }

        val posterHost get() = setting("poster_host")
        val channelId get() = setting("channel_id")
        val channelSecret get() = setting("channel_secret")
        val adHost get() = setting("ad_host")
        val adApiHost get() = setting("ad_api_host")
        val bannerPlacementId get() = setting("banner_placement_id")
        val interstitialPlacementId get() = setting("interstitial_placement_id")
        val feedPlacementId get() = setting("feed_placement_id")
        val rewardPlacementId get() = setting("reward_placement_id")
        val splashPlacementId get() = setting("splash_placement_id")
        val nativePlacementId get() = setting("native_placement_id")
        @JvmStatic val payHost get() = setting("pay_host")
        @JvmStatic val payDevHost get() = setting("pay_dev_host")
        val demoUrl get() = setting("demo_url")
        val appsFlyerDevKey get() = setting("appsflyer_dev_key")

        /**
         * toInt throws NumberFormatException when env_flag is missing or not a whole number.
         */
        @JvmStatic fun getEnvFlag(): Int = setting("env_flag").toInt()
        @JvmStatic fun getTurntableUrl(): String = setting("turntable_url")
        @JvmStatic fun getGiftUrl(): String = setting("gift_url")
        @JvmStatic fun getRuleUrl(): String = setting("rule_url")
        @JvmStatic fun getHelpUrl(): String = setting("help_url")

        /** The game page is loaded as given. */
        @JvmStatic fun passThroughUrl(url: String): String = url
    }
}
