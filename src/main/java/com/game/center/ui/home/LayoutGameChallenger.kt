/*
 * Shows a ranked-game challenge card and keeps it in step with the host's lifecycle, which it
 * exposes as its own. On creation it inflates its layout, registers itself as a lifecycle
 * observer, and subscribes to RGInfoEvent on the shared LiveData bus, with each event passed to
 * setData. setData forwards the model to AppHelper, shows the game name and the prize banner, and
 * wires every click either to RankingActivity or to a game-start event. updateData fetches the
 * same model from GameApiClient inside the lifecycle scope.
 */
package com.game.center.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.evtenor.R
import com.game.center.manager.AppHelper
import com.game.center.net.model.RGGetInfoModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.challenge.RankingActivity
import app.center.event.GameItemClickEvent
import app.center.event.RGInfoEvent
import app.model.GameApiClient
import app.util2.EventBusUtils
import game.center.resource.ViewIds
import app.LiveDataBus
import kotlinx.coroutines.launch

/**
 * The only constructor takes a Context and a Lifecycle, so the view cannot be inflated from XML.
 * The annotation silences that lint check.
 */
@SuppressLint("ViewConstructor")
class LayoutGameChallenger(context: Context, private val myLifecycle: Lifecycle) : BaseModuleLayout(context),
    LifecycleOwner, LifecycleObserver {
    val TAG = LayoutGameChallenger::class.java.simpleName


    /**
     * Returning the host's lifecycle means the LiveData observer below delivers only while the
     * host is active and is removed when the host is destroyed.
     */
    override val lifecycle: Lifecycle
        get() = myLifecycle

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_game_challenger, this)

        myLifecycle.addObserver(this)
        // If the bus returns no LiveData for this event type, nothing is observed, and the card
        // fills only through updateData or direct setData calls.
        LiveDataBus.getInstance().getLiveData(RGInfoEvent::class.java)?.observe(
            this,
            Observer { rgInfoEvent ->
                setData(rgInfoEvent.rgGetInfoModel)
            })
    }

    private fun updateData() {
        // The coroutine is tied to the host lifecycle, so it is cancelled when the host is
        // destroyed. An exception leaves the card unchanged.
        lifecycleScope.launch {
            try {
                val result = GameApiClient.getRankedGameInfo()
                if (result.code == 0) {
                    setData(result.data)
                }
            } catch (e: Exception) {
            }
        }
    }

    var rgGetInfoModel: RGGetInfoModel? = null

    fun setData(rgGetInfoModel: RGGetInfoModel) {
        AppHelper.onGameInfoUpdated(rgGetInfoModel)
        this.rgGetInfoModel = rgGetInfoModel
        // The flag makes init() run once, on the first model, and never again for later updates.
        if (!hasInit) {
            hasInit = true
            init()
        }
        findViewById<AppCompatTextView>(ViewIds.tvGameName).text = rgGetInfoModel.game?.name
        // A group prize takes priority. If both flags are 1, the first string is shown and the
        // final-prize branch is never reached.
        if (rgGetInfoModel.has_group_prize == 1) {
            findViewById<LinearLayout>(ViewIds.llPrize).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvPrize).text =
                context.getString(R.string.gc_txt_rankgame17)
        } else if (rgGetInfoModel.has_final_prize == 1) {
            findViewById<LinearLayout>(ViewIds.llPrize).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvPrize).text =
                context.getString(R.string.gc_txt_rankgame18)
        } else {
            findViewById<LinearLayout>(ViewIds.llPrize).visibility = View.GONE
        }
        // Listeners are replaced on every call, so each click uses the latest model rather than
        // the first one.
        findViewById<LinearLayout>(ViewIds.llPrize).setOnClickListener {
            RankingActivity.start(context, rgGetInfoModel)
        }
        findViewById<LinearLayout>(ViewIds.llStartGame).setOnClickListener {
            // With a group prize, starting the game opens the ranking screen instead. Otherwise
            // the start is reported and a GameItemClickEvent of type 10 is posted for the game.
            if (rgGetInfoModel.has_group_prize == 1) {
                RankingActivity.start(context, rgGetInfoModel)
            } else {
                GameModuleBehaviorEvent.report("rankgame_startgame")
                EventBusUtils.post(rgGetInfoModel.game?.let { it1 -> GameItemClickEvent(10, it1, rgGetInfoModel) })
            }
        }
        findViewById<LinearLayout>(ViewIds.llRanking).setOnClickListener {
            RankingActivity.start(context, rgGetInfoModel)
        }
        findViewById<ConstraintLayout>(ViewIds.clRanking).setOnClickListener {
            RankingActivity.start(context, rgGetInfoModel)
        }
    }

    var hasInit = false
    fun init() {
    }

    /**
     * Called on ON_START of the host lifecycle, because the init block registered this view as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {

    }
}
