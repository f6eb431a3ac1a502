/*
 * Drives the lottery screens of the launched app against StandInServer: home, the points page,
 * picking four numbers and drawing, then the results and the prize claim. The server's users,
 * tokens and lotteries maps are read and edited directly under the state's lock, to check balances
 * and to set a draw's outcome. The current user is found through the token on the last
 * get_user_lottery request.
 */
package com.game.center.lottery

import android.widget.Button
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.lottery.ui.ExchangeGiftActivity
import com.game.center.lottery.ui.ExchangeGiftSureActivity
import com.game.center.lottery.ui.IntegralActivity
import com.game.center.lottery.ui.LotteryActivity
import com.game.center.lottery.ui.LotteryRewardActivity
import com.game.center.lottery.ui.LotterySureActivity
import com.game.center.testing.AppLauncher
import com.game.center.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h2400dp-mdpi")
class LotteryTest {
    private lateinit var launcher: AppLauncher
    /**
     * draw() clicks the adapter positions with these values, and the screens show them back as the
     * picked numbers.
     */
    private val picks = listOf(3, 8, 15, 21)

    @Before
    fun setUp() {
        // the device (and so the user) may carry over from an earlier test: no one is in a draw, each user has a ticket
        synchronized(StandInServer.state()) {
            (StandInServer.state()["lotteries"] as MutableMap<*, *>).clear()
            // At least one ticket each: 0 becomes 1, 3 stays 3.
            @Suppress("UNCHECKED_CAST")
            (StandInServer.state()["users"] as Map<*, MutableMap<String, Any?>>).values.forEach { it["tickets"] = maxOf(1L, it["tickets"] as Long) }
        }
        launcher = AppLauncher()
        // Consent given before, so the launch goes past the consent screen.
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    @Test
    fun pickingFourNumbersAndDrawingSpendsATicketAndShowsTheNumbers() {
        val integral = integralLottery(launchHome())
        val tickets = user()["tickets"] as Long
        // The points page shows the server's ticket count.
        assertEquals("$tickets", integral.v.ticketText.text.toString())
        draw()

        val sure = launcher.top as LotterySureActivity
        assertEquals(picks, listOf(sure.v.oneHasOrNotView, sure.v.twoHasOrNotView, sure.v.threeHasOrNotView, sure.v.fourHasOrNotView).map { it.numValue })
        val drawn = StandInServer.requests().last { it["path"] == "/gc/lottery_draw" }
        assertEquals(0, drawn["code"])
        assertTrue((drawn["body"] as String).contains("\"user_numbers\":[3,8,15,21]"))
        // The draw cost exactly one ticket on the server.
        assertEquals(tickets - 1, user()["tickets"])
        // back on the points page, its ticket count follows the spent ticket
        sure.v.sureBtn.performClick()
        launcher.runUntil { launcher.top is IntegralActivity && integral.v.ticketText.text.toString() == "${tickets - 1}" }
    }

    @Test
    fun theResultsShowTheServersDrawAndReceivingAddsThePrize() {
        integralLottery(launchHome())
        draw()
        openResults(listOf(8, 21, 0, 1))

        val reward = launcher.top as LotteryRewardActivity
        assertEquals(listOf(8, 21, 0, 1), listOf(reward.v.oneHasOrNotView, reward.v.twoHasOrNotView, reward.v.threeHasOrNotView, reward.v.fourHasOrNotView).map { it.numValue })
        // The user's numbers are shown with the hits first: 8 and 21 from the draw, then 3 and 15.
        assertEquals(listOf("8", "21", "3", "15"), listOf(reward.v.youOneNumText, reward.v.youTwoNumText, reward.v.youThreeNumText, reward.v.youFourNumText).map { it.text.toString() })
        // two hits: the rule of two gives 100 points and one ticket
        assertEquals(listOf("100", "1"), listOf(reward.v.coinsText.text.toString(), reward.v.ticketText.text.toString()))
        launcher.runUntil { StandInServer.requests().any { it["path"] == "/gc/get_lottery_shot_list" } }
        val points = user()["points"] as Long
        val tickets = user()["tickets"] as Long
        reward.v.sureButton.performClick()
        launcher.runUntil { launcher.top is LotteryActivity }
        assertEquals(0, StandInServer.requests().last { it["path"] == "/gc/lottery_receive" }["code"])
        // 100 points and 1 ticket were added, matching the rule of two shown above.
        assertEquals(points + 100, user()["points"])
        assertEquals(tickets + 1, user()["tickets"])
    }

    @Test
    fun anInvalidEmailIsRefusedBeforeAnythingIsSent() {
        integralLottery(launchHome())
        draw()
        // All four picks drawn gives the $50 money prize, claimed through the gift form.
        openResults(picks)
        val reward = launcher.top as LotteryRewardActivity
        assertEquals("$50", reward.v.moneyText.text.toString())
        reward.v.sureButton.performClick()
        val gift = launcher.runUntil { launcher.top is ExchangeGiftActivity }.top as ExchangeGiftActivity

        gift.v.etFirst.setText("US")
        gift.v.etSecond.setText("player.example.com")
        gift.v.etInput.setText("player.example.com")
        gift.v.btnSubmit.performClick()
        launcher.runFor(300)
        // An address without "@" is turned down in the app: no receive request carries it, and the
        // form stays open.
        assertTrue(StandInServer.requests().none { it["path"] == "/gc/lottery_receive" && (it["body"] as String).contains("player.example.com") })
        assertTrue(launcher.top is ExchangeGiftActivity)

        gift.v.etSecond.setText("player@example.com")
        gift.v.etInput.setText("player@example.com")
        gift.v.btnSubmit.performClick()
        launcher.runUntil { launcher.top is ExchangeGiftSureActivity }
        val sent = StandInServer.requests().last { it["path"] == "/gc/lottery_receive" }
        assertTrue((sent["body"] as String).contains("\"email\":\"player@example.com\""))
        assertEquals(0, sent["code"])
    }

    private fun launchHome(): HomeFragment {
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }.settle()
        return launcher.shownFragments().first { it is HomeFragment } as HomeFragment
    }

    /** Home, its points bar, then the points page's lottery button, which opens the page the lottery state calls for. */
    private fun integralLottery(home: HomeFragment): IntegralActivity {
        home.v.llEmpty.performClick()
        val integral = launcher.runUntil { launcher.top is IntegralActivity }.top as IntegralActivity
        integral.v.lotteryButton.performClick()
        return integral
    }

    /** Picks [picks] on the lottery page and draws. */
    private fun draw() {
        val lottery = launcher.runUntil { launcher.top is LotteryActivity }.top as LotteryActivity
        // Clicks start only once all 26 cells are in the adapter.
        launcher.runUntil { lottery.v.recyclerView.adapter!!.itemCount == 26 }.runFor(300)
        for (n in picks) {
            lottery.v.recyclerView.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
            // Lets each selection's UI update run before the next click.
            launcher.runFor(50)
        }
        lottery.findViewById<Button>(R.id.sureButton).performClick()
        launcher.runUntil { launcher.top is LotterySureActivity }
    }

    /** The server draws [numbers] for this user's batch; the app, started again, offers the results. */
    private fun openResults(numbers: List<Int>) {
        val uin = uin()
        synchronized(StandInServer.state()) {
            @Suppress("UNCHECKED_CAST")
            val batch = (StandInServer.state()["lotteries"] as Map<*, *>).values.map { it as MutableMap<String, Any?> }
                .first { (it["picks"] as Map<*, *>).containsKey(uin) }
            batch["numbers"] = numbers
            // In seconds, one before the server's clock (now plus clock_offset): with now at
            // 1,000,000 ms and an offset of 0 that gives 999, so the draw is already open.
            batch["open_time"] = (System.currentTimeMillis() + (StandInServer.state()["clock_offset"] as Number).toLong()) / 1000 - 1
        }
        val synced = StandInServer.requests().count { it["path"] == "/gc/get_user_lottery" }
        // A new launcher starts the app again, so it syncs the lottery state anew.
        launcher = AppLauncher()
        val home = launchHome()
        // Waits for a get_user_lottery request newer than those before the restart, so the app has
        // fetched the opened draw.
        launcher.runUntil { StandInServer.requests().count { it["path"] == "/gc/get_user_lottery" } > synced }.runFor(500)
        integralLottery(home)
        launcher.runUntil { launcher.top is LotteryRewardActivity }.runFor(300)
    }

    private fun uin(): Int {
        // The token the app sent last maps to its uin in the server's tokens.
        val token = (StandInServer.requests().last { it["path"] == "/gc/get_user_lottery" }["headers"] as Map<*, *>)["token"]
        return (StandInServer.state()["tokens"] as Map<*, *>)[token] as Int
    }

    /**
     * Read under the same lock as the other state reads.
     */
    private fun user(): Map<*, *> = synchronized(StandInServer.state()) { (StandInServer.state()["users"] as Map<*, *>)[uin()] as Map<*, *> }
}
