/*
 * Builds the bottom bar from the tabs list and keeps one fragment per tab. Each fragment is
 * created on its tab's first visit, afterwards only hidden or shown, and found again by a tag made
 * from its menu id. Every start helper goes through launch, whose SINGLE_TOP and CLEAR_TOP flags
 * send a new intent to a running instance's onNewIntent instead of stacking a second instance.
 * initData and onNewIntent both choose the start tab and open any game id in the intent. EventBus
 * events switch tabs, send feedback, show the rating dialog and refresh lottery data.
 */
package com.game.center.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.center.event.EventMarkerFour
import app.center.event.EventMarkerThree
import app.center.event.FeedbackModel
import app.center.event.GameItemClickEvent
import app.center.event.LotteryInfoEvent
import app.center.event.RankValue
import app.center.event.StorageKeys
import app.evtenor.databinding.MainNavBinding
import app.gamecenter.util.PrefsHelper
import app.model.GameApiClient
import app.ui.dialog.UpdateAppDialog
import app.util2.AppConfig
import app.util2.EventBusUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.dialog.GradeViewDialog
import com.game.center.manager.AdHelper
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.game.GameFragment
import com.game.center.ui.home.HomeFragment
import com.game.center.ui.offline.OfflineGameFragment
import com.game.center.ui.mine.MineFragment
import com.game.center.utils.GameRecommendUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the tab fragments over the bottom navigation bar.
 */
class MainActivity : BaseActivity<MainActivityVM, MainNavBinding>() {

    /**
     * The create factory runs only on the tab's first visit; later visits reuse the tagged
     * fragment.
     */
    private class Tab(val id: Int, val title: Int, val icon: Int, val create: () -> Fragment)

    // The tabs in bar order; a tab is one line here.
    private val tabs = listOf(
        Tab(R.id.navigation_home, R.string.tab_home, R.drawable.ic_tab_home) { HomeFragment() },
        Tab(R.id.navigation_games, R.string.tab_games, R.drawable.ic_tab_games) { GameFragment() },
        Tab(R.id.navigation_offline, R.string.tab_offline, R.drawable.ic_tab_offline) { OfflineGameFragment() },
        Tab(R.id.navigation_mine, R.string.tab_mine, R.drawable.ic_tab_mine) { MineFragment() },
    )

    companion object {
        // Read and then removed by openIntentGame; when both extras are present, the game id wins
        // over the short one.
        private const val EXTRA_GAME_ID = "GAME_ID"
        private const val EXTRA_SHORT_GAME_ID = "SHORT_GAME_ID"

        /** The extra naming the page that opened a screen (the offline games page reads it). */
        fun key(): String = "COME_FROM"

        fun start(context: Context) {
            startMain(context)
        }

        fun startMain(context: Context, withAnimation: Boolean = false) {
            launch(context, Intent(context, MainActivity::class.java), withAnimation)
        }

        fun startWithGameId(context: Context, gameId: String?, withAnimation: Boolean = false) {
            launch(context, Intent(context, MainActivity::class.java).putExtra(EXTRA_GAME_ID, gameId), withAnimation)
        }

        fun startWithShortGameId(context: Context, shortGameId: String?, withAnimation: Boolean = false) {
            launch(context, Intent(context, MainActivity::class.java).putExtra(EXTRA_SHORT_GAME_ID, shortGameId), withAnimation)
        }

        fun openGame(context: Context, gameId: String?) {
            startWithGameId(context, gameId)
        }

        fun startOffline(context: Context) {
            // Setting the offline type before the start makes selectStartTab pick the offline tab,
            // both on a fresh screen and in onNewIntent.
            AppConfig.INSTANCE.setType(AppConfig.INSTANCE.getOfflineType())
            startMain(context)
        }

        // The notification receiver posts the game's click itself once this screen is resumed.
        fun startWithGame(context: Context, gameItem: GameItem) {
            startMain(context)
        }

        private fun launch(context: Context, intent: Intent, withAnimation: Boolean) {
            // A non-activity context has no task to join, so NEW_TASK is required; from an
            // activity, the screen joins that activity's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            if (withAnimation && context is Activity) {
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData(bundle: Bundle?) {
        // The flag is cleared on every creation, and onDestroy sets it to true again.
        GameRecommendUtil.recommendShown = false
        AdHelper.loadNative() // the home feed's native-ad row shows this unit once it is loaded
        // Menu items are added in code, ordered by their index in tabs, so the bar follows the
        // list.
        tabs.forEachIndexed { i, tab ->
            v.bottomNav.menu.add(Menu.NONE, tab.id, i, tab.title).setIcon(tab.icon)
        }
        v.bottomNav.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        // Must follow the menu items and the listener: selectTab looks the item up in the menu,
        // and setting selectedItemId fires the listener that shows the fragment.
        selectStartTab()
        EventBusUtils.register(this)
        // Each non-null item delivered here is reposted as a GameItemClickEvent with the value 11;
        // null is ignored.
        vm.gameItemLiveData.observe(this) { item ->
            item?.let { EventBusUtils.post(GameItemClickEvent(11, it)) }
        }
        vm.migrateDataOrSyncData()
        vm.showRecommendPopup(this)
        openIntentGame(intent)
        checkUpdate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The start tab is chosen again so that a start marked offline switches a screen that is
        // already running.
        selectStartTab()
        openIntentGame(intent)
    }

    override fun onResume() {
        super.onResume()
        GameRecommendUtil.recommendPending = true
    }

    override fun onPause() {
        super.onPause()
        GameRecommendUtil.recommendPending = false
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        GameRecommendUtil.recommendShown = true
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOfflineEvent(event: EventMarkerThree) {
        selectTab(R.id.navigation_offline)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedbackEvent(event: FeedbackModel) {
        vm.commitFeedback(event)
    }

    // The player asks for the rating prompt (RankValue with the game's id) as it closes: it shows once this screen is back.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRateEvent(event: RankValue) {
        // launchWhenResumed suspends until the screen is resumed, so the DialogFragment is never
        // shown after its state was saved.
        lifecycleScope.launchWhenResumed { GradeViewDialog().apply { gameId = event.value }.show(supportFragmentManager, GradeViewDialog::class.simpleName) }
    }

    // The user's lottery data changed (a pick, a draw, a sign-in): the tickets and points are read again for the points page and the home tab.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLotteryChanged(event: EventMarkerFour) {
        // Runs in the lifecycle scope and is cancelled if the screen goes first; a non-zero code
        // or an exception posts nothing.
        lifecycleScope.launch {
            try {
                val res = GameApiClient.getSigninRecord()
                if (res.code == 0) EventBusUtils.post(LotteryInfoEvent(LotteryInfoEvent.Data(res.data.draw_lottery_tickets, res.data.user_points_info?.validate_points)))
            } catch (e: Exception) {
            }
        }
    }

    // check_version answers code 0 when the server has a newer version; one the user put off with "next time" is not offered again.
    private fun checkUpdate() {
        lifecycleScope.launch {
            // Any exception, whether from the request or from reading the reply, is swallowed, so
            // a failed check shows nothing.
            try {
                val res = GameApiClient.checkVersion()
                if (res.code == 0 && res.data.info.versionNumber !in PrefsHelper.getInstance().getStringSet(StorageKeys.ignoreVersionKey)) {
                    UpdateAppDialog().apply { versionModel = res.data }.show(supportFragmentManager, UpdateAppDialog::class.simpleName)
                }
            } catch (e: Exception) {
            }
        }
    }

    // The offline type (no network, or a start from the offline pages) opens the offline tab.
    private fun selectStartTab() {
        // Example: with the offline type set, selecting navigation_offline succeeds and home is
        // skipped. If that item were missing, selectTab would return false and the first tab in
        // the list would be selected.
        val offline = AppConfig.INSTANCE.getType() == AppConfig.INSTANCE.getOfflineType()
        if (!(offline && selectTab(R.id.navigation_offline))) {
            selectTab(tabs[0].id)
        }
    }

    private fun selectTab(id: Int): Boolean {
        if (v.bottomNav.menu.findItem(id) == null) return false
        v.bottomNav.selectedItemId = id
        return true
    }

    /**
     * The tag ties a fragment to its menu id, so fragments that the FragmentManager restores after
     * recreation are found again rather than duplicated.
     */
    private fun tabTag(id: Int) = "tab_$id"

    private fun showTab(id: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Other tabs' fragments are hidden, not removed, so their state and views survive
        // switching.
        tabs.forEach { tab ->
            fm.findFragmentByTag(tabTag(tab.id))?.takeIf { tab.id != id }?.let {
                it.userVisibleHint = false
                transaction.hide(it)
            }
        }
        val shown = fm.findFragmentByTag(tabTag(id))
        if (shown == null) {
            val fragment = tabs.first { it.id == id }.create()
            fragment.userVisibleHint = true
            transaction.add(R.id.nav_host_container, fragment, tabTag(id))
        } else {
            shown.userVisibleHint = true
            transaction.show(shown)
        }
        // commitNow applies the change before returning, so the next lookup by tag sees the new
        // fragment. Allowing state loss lets it run after the state was saved, though such a
        // change is not kept across a restore.
        transaction.commitNowAllowingStateLoss()
    }

    // A game id in the intent (push, shortcut, deep link) is looked up and played.
    private fun openIntentGame(intent: Intent) {
        val gameId = intent.getStringExtra(EXTRA_GAME_ID) ?: intent.getStringExtra(EXTRA_SHORT_GAME_ID)
        // Removing the extras once they are read keeps a screen recreated from this intent from
        // opening the game again.
        intent.removeExtra(EXTRA_GAME_ID)
        intent.removeExtra(EXTRA_SHORT_GAME_ID)
        if (gameId.isNullOrEmpty()) return
        lifecycleScope.launch {
            try {
                val response = GameApiClient.getGame(gameId)
                if (response.code == 0) {
                    // A found game is posted as a GameItemClickEvent with the value 4; error
                    // codes, a null game and exceptions post nothing.
                    response.data?.let { EventBusUtils.post(GameItemClickEvent(4, it)) }
                }
            } catch (e: Exception) {
            }
        }
    }
}
