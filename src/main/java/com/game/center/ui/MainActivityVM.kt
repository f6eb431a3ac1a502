/*
 * Runs the start-up and background work behind the main screen, and hands results to the UI
 * through LiveData, toasts and event-bus posts. initData starts two coroutines: one imports the
 * bundled games and one reports network status and device-id changes. The other entry points are
 * called from outside: feedback submission, the one-time recommendation popup, and a sync chain.
 * That chain migrates or refreshes recent games, then saves the config and schedules a
 * recommendation push, then stores lottery data and posts one of three events. MMKV keys hold the
 * state that lasts between runs: the saved device id, flags and the last sync time.
 */
package com.game.center.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.model.GameApiClient
import app.ui.dialog.RecommendGameDialog
import app.center.event.EventMarkerFour
import app.center.event.FeedbackModel
import app.center.event.FlowEvent
import app.center.event.ScoreValue
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util.GameItemConverter
import app.util2.EventBusUtils
import app.util2.NotificationHelper
import app.util.DeviceUtils
import app.util.MmkvHelper
import app.util.NetworkUtils2
import app.gamecenter.util2.JsonUtil
import app.game.GameLauncher
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.RecommendModel
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.GameCenterApplication
import com.game.center.lottery.util.LotteryUtil
import com.game.center.manager.AppHelper
import com.game.center.manager.OfflineGameHelper
import com.game.center.net.model.AuthHelper
import com.game.center.olddata.H5RecordGames
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseViewModel
import com.game.center.utils.GameRecommendUtil
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Nearly all work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
class MainActivityVM : BaseViewModel() {
    /**
     * Set only from the popup's play click, via postValue, so observers get the chosen recommended
     * game on the main thread.
     */
    val gameItemLiveData = MutableLiveData<GameItem?>()

    val TAG = "MainActivityVM"

    /**
     * Both calls only launch coroutines and return at once, so the import and the report run at
     * the same time.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        importInAppGame()
        reportStatus()
    }

    /**
     * 导入内置游戏
     */
    fun importInAppGame() {
        // Runs on the IO dispatcher so the import stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            OfflineGameHelper.importGameAction()
        }
    }


    /**
     * 上报本地信息
     */
    fun reportStatus() {
        reportNet()
    }

    /**
     * 上报网络状态和设备 id 变化
     */
    fun reportNet() {
        viewModelScope.launch(Dispatchers.IO) {
        try {
            val context = GameCenterApplication.getInstance2()
            context?.let {
                // Wi-Fi is checked first, so a Wi-Fi connection logs net_status_1 even though the
                // network is also available; net_status_3 means neither check passed.
                when {
                    NetworkUtils.isWifiConnected() -> EventTracker.track("net_status_1")
                    NetworkUtils2.isNetworkAvailableIn(it) -> EventTracker.track("net_status_2")
                    else -> EventTracker.track("net_status_3")
                }
            }
            // An empty saved value counts as the first run and takes the branch that stores an id.
            val saveDeviceId =
                MmkvHelper.getInstance().getStringValue("key_string_app_device_id", "")
            if (TextUtils.isEmpty(saveDeviceId)) {
                val deviceId = DeviceUtils.getUniqueId()
                if (TextUtils.isEmpty(deviceId)) {
                    EventTracker.track("deviceid_empty")
                }
                // The id is written whether or not it is empty; only the "deviceid_empty" event
                // marks the empty case.
                MmkvHelper.getInstance()
                    .putFlag("key_string_app_device_id", deviceId)
            } else {
                // This branch never overwrites the saved id, so every later run compares against
                // the first stored value.
                val deviceId = DeviceUtils.getUniqueId()
                if (deviceId == saveDeviceId) {
                    EventTracker.track("deviceid_not_change")
                } else {
                    EventTracker.track("deviceid_change")
                }
            }
        } catch (e: Exception) {
        }
        }
    }

    fun commitFeedback(event: FeedbackModel){
        // viewModelScope runs on the main dispatcher by default, so showToast is called on the
        // main thread.
        viewModelScope.launch {
            try {
                // Every field of the model is sent under a fixed key, with no local validation.
                val params = mapOf("content" to event.content,
                        "option_id" to event.optionId,
                        "attach" to event.attach,
                        "contact" to event.contact,
                        "custom" to event.custom)
                val rsp = GameApiClient.submitFeedback(params)
                // The toast appears only for code 0; other codes give no feedback, and a failed
                // request tells the user of the network error.
                if (rsp.code==0){
                    showToast(R.string.common_submitted)
                }
            } catch (e: Exception) {
                showToast(R.string.network_error)
            }
        }
    }

    /**
     * 只弹一次：显示登录信息中下发的推荐游戏弹窗
     */
    fun showRecommendPopup(content:Context){
        // The flag is set before the recommendation is inspected, so the popup is tried at most
        // once even when nothing gets shown.
        if (AppHelper.isNotUpdatedFromFirstVersion && !MmkvHelper.getInstance().getBooleanValue("key_has_open_recommet_game",false) ){
            MmkvHelper.getInstance().put("key_has_open_recommet_game",true)
            val recommendGame = AuthHelper.getAuth()?.recommend_game
            // With no recommendation, game_id is null, so "!= 0" holds, but the null url is empty
            // and the popup is skipped; a game with id 0 is skipped too.
            if (recommendGame?.game_id != 0 && !TextUtils.isEmpty(recommendGame?.url)){
                val recommendModel = RecommendModel()
                val list = ArrayList<GameItem?>()
                list.add(recommendGame)
                // The dialog gets a non-null copy, while the listener below reads the original
                // one-element list.
                recommendModel.game_items = list.filterNotNull()
                val dialog = RecommendGameDialog(content,recommendModel,object :RecommendGameDialog.RecommendListener{
                    override fun onHomeClick() {
                    }

                    override fun onPlayClick() {
                        // The list always holds exactly one entry here, the recommended game, so
                        // index 0 is that game.
                        if (list.size > 0) {
                            list[0]?.game_id?.let {
                                GameModuleBehaviorEvent.reportWithGameId(it, "newuserrecommend_popup_gameclick")
                            }
                            list[0]?.game_id?.let {
                                GameShowClickEvent.reportClick(
                                    "/newuserrecommend",
                                    it
                                )
                            }
                        }
                        gameItemLiveData.postValue(recommendGame)
                    }

                    override fun onShow() {
                    }

                })
                // Show events are reported after show() is called, and the same guards are used as
                // for the click events.
                dialog.show()

                if (list.size > 0) {
                    list[0]?.game_id?.let {
                        GameModuleBehaviorEvent.reportWithGameId(it, "newuserrecommend_popup_show")
                    }
                    list[0]?.game_id?.let {
                        GameShowClickEvent.reportShowByName(
                            "/newuserrecommend",
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * 拉取游戏推荐pop
     */
    suspend fun getRecommendGame(){
        // With no connection the function returns here, and nothing is scheduled.
        if (!NetworkUtils.isConnected()){
            return
        }
        var gameItem:GameItem? = null
        if (!NetworkUtils.isConnected()){
            gameItem = GameRecommendUtil.getRecommendGame()
        }else{
            // A null result falls back to GameRecommendUtil.getRecommendGame(); a non-null model
            // with an empty or null list leaves gameItem null and schedules nothing.
            val recommendGamList = GameRecommendUtil.getRecommendGameList()
            if (recommendGamList == null) {
                Log.d(TAG, "model == null")
                gameItem = GameRecommendUtil.getRecommendGame()
            } else {
                val list = recommendGamList.game_items
                if (list != null && list.isNotEmpty() ) {
                    Log.d(TAG, "getRecommendGame: getGame")
                    // The list is cast to ArrayList before the random pick.
                    gameItem = GameRecommendUtil.pickRandomGame(list as ArrayList<GameItem>)
                }
            }
        }
        gameItem?.let {
            Log.d(TAG, "getRecommendGame: game is $gameItem")
            // The chosen id is saved before the local push service is started with that game.
            MmkvHelper.getInstance().putObject("LAST_RECOMMEND_GEMA_ID_KEY", it.game_id)
            Log.d(TAG, "getRecommendGame: start service")
            NotificationHelper.startLocalPushServer(it)
        }
        return
    }

    fun migrateDataOrSyncData(){
        // On first use, recent games are migrated: first from the cached "record_games" value, or
        // from the server when that cache has no played games. After that, the recent list is
        // replaced from the server at most once per calendar day. Config and lottery fetches then
        // run on every call, and any exception ends the remaining steps with no message.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (!MmkvHelper.getInstance().getBooleanValue("has_recent_data_migrate",false)){
                    val recentData = GameLauncher.readCachedValue(GameCenterApplication.getInstance2(),"record_games","")
                    val h5Games = JsonUtil.fromJson(recentData, H5RecordGames::class.java)
                    Log.i("RECORD_GAMES",recentData)
                    if (!h5Games?.played.isNullOrEmpty()){
                        // Entries are inserted from last to first, so the list's first entry is
                        // inserted last.
                        h5Games?.played?.reversed()?.forEach {
                            val recent = GameItemConverter.instance.toRecentBean(it)
                            AppDataBase.getInstance().recentGameDao().insert2(recent)
                        }
                        // The flag is set only when some data was migrated, so a server failure
                        // below leaves it unset and the migration runs again on the next call.
                        MmkvHelper.getInstance().put("has_recent_data_migrate",true)
                    }else{
                        val rsp = GameApiClient.getUserGames(mapOf("data_type" to 2))
                        if (rsp.code == 0) {
                            MmkvHelper.getInstance().put("has_recent_data_migrate",true)
                            val list = rsp.data.game_items
                            list?.reversed()?.forEach {
                                val recent = GameItemConverter.instance.toRecentBean(it)
                                AppDataBase.getInstance().recentGameDao().insert2(recent)
                            }
                        }
                    }
                    // FlowEvent is posted after either migration path, even if the server call
                    // failed.
                    EventBusUtils.post(FlowEvent())
                }else{
                    //每天只同步一次最近游戏
                    val lastGetSyncRecentGamesTime =
                        MmkvHelper.getInstance().getLongValue("last_get_sync_recent_games", 0)
                    // Days are compared as formatted strings in the default time zone. The default
                    // 0 formats to a day long past, so the first call after migration always
                    // syncs.
                    val sf = SimpleDateFormat("yyyy-MM-dd")
                    if (sf.format(lastGetSyncRecentGamesTime) != sf.format(System.currentTimeMillis())) {
                        val rsp = GameApiClient.getUserGames(mapOf("data_type" to 2))
                        if (rsp.code == 0) {
                            // The time is saved only on code 0, so a failed request is tried again
                            // on the next call the same day.
                            MmkvHelper.getInstance().putNumber(
                                "last_get_sync_recent_games",
                                System.currentTimeMillis()
                            )
                            // The whole table is cleared before the server list is inserted, so
                            // the server list replaces the local recent games.
                            AppDataBase.getInstance().recentGameDao().deleteAll()
                            val list = rsp.data.game_items
                            list?.reversed()?.forEach {
                                val recent = GameItemConverter.instance.toRecentBean(it)
                                AppDataBase.getInstance().recentGameDao().insert2(recent)
                            }
                            EventBusUtils.post(FlowEvent())
                        }
                    }
                }

                // Config is saved before getRecommendGame runs, and that fetch happens only when
                // the config request returns code 0.
                val configRsp = GameApiClient.getConfig()
                if (configRsp.code == 0) {
                    configRsp.data.config?.let { ConfigHelper.instance.saveConfig(it) }
                    getRecommendGame()
                }

                val res = GameApiClient.getUserLottery()
                Log.d(TAG, "migrateDataOrSyncData: lotteryRsp?.code is ${res?.code}")
                res?.let {
                    if (it.code == 0) {
                        Log.d(TAG, "getLottery: rsp?.data is ${res?.data?.current_lottery}")
                        Log.d(TAG, "getLottery: rsp?.data is ${res?.data?.lasted_user_lottery}")
                        Log.d(TAG, "getLottery: rsp?.data is ${res?.data?.lottery_switch}")
                        // The lottery model is stored before the LotteryUtil checks below are
                        // made.
                        MmkvHelper.getInstance().putParcelable("LOTTERY_RES_MODEL_KEY",
                            res.data)
                        LotteryUtil.getRewardRule()
                        val shouldGoToLotteryPage = LotteryUtil.shouldGoToLotteryPage()
                        Log.d(TAG, "migrateDataOrSyncData: isGoLotteryPage is $shouldGoToLotteryPage")
                        var score: ScoreValue? = null
                        // A non-lottery page leads to the reward-page check, and if neither
                        // applies, EventMarkerFour is posted instead of a score.
                        if (LotteryUtil.shouldGoToLotteryPage()) {
                            score = ScoreValue(1)
                        } else {
                            val shouldShowRewardPage = LotteryUtil.shouldShowRewardPage()
                            Log.d(TAG, "migrateDataOrSyncData: isShowLotteryRewardPage is $shouldShowRewardPage")
                            if (shouldShowRewardPage) {
                                score = ScoreValue(2)
                            } else {
                                EventBusUtils.post(EventMarkerFour())
                                // Ends the coroutine, so the score post below is skipped.
                                return@launch
                            }
                        }
                        // score is non-null here, holding 1 for the lottery page or 2 for the
                        // reward page.
                        EventBusUtils.post(score)
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

}
