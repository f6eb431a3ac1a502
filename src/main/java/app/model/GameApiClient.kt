/*
 * Gives the rest of the app one place to call the game server's HTTP endpoints as suspend
 * functions, each returning the service's BaseResponse wrapper. Calls that carry a body pass
 * through toJsonRequestBody, which serializes any object with a new Gson instance. Callers can
 * therefore hand in data classes, maps or strings. Every suspend wrapper ends in !!, so a null
 * result from the service surfaces as a NullPointerException in the caller's coroutine rather than
 * a null value. Only authSync blocks the calling thread, and getSigninRecord also writes a
 * timestamp through MmkvHelper.
 */
package app.model

import android.text.TextUtils
import app.util.MmkvHelper
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.base.net.model.RecommendModel
import com.game.center.net.model.AuthModel
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.ConfigModel
import com.game.center.net.model.EvaluateModel
import com.game.center.net.model.GameOverModel
import com.game.center.net.model.GameRewardRuleModel
import com.game.center.net.model.HeadImgsModel
import com.game.center.net.model.HomePageModel
import com.game.center.net.model.LotteryResModel
import com.game.center.net.model.LotteryRuleRes
import com.game.center.net.model.LotteryShotListRes
import com.game.center.net.model.MaxSeqModel
import com.game.center.net.model.MoreUserRecommendGameModel
import com.game.center.net.model.NewTagListModel
import com.game.center.net.model.OfflineGamesModel
import com.game.center.net.model.ProductsRespose
import com.game.center.net.model.RGGetInfoModel
import com.game.center.net.model.RGGetRankingListModel
import com.game.center.net.model.RGReceiveModel
import com.game.center.net.model.RecommendPlayerResModel
import com.game.center.net.model.RewardInfoRes
import com.game.center.net.model.SigninRecordModel
import com.game.center.net.model.TagGamesModel
import com.game.center.net.model.TagListModel
import com.game.center.net.model.UserGamesModel
import com.game.center.net.model.UserInfoResModel
import com.game.center.net.model.UserRecommendGameModel
import com.game.center.net.model.VersionModel
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.POST

/**
 * Singleton facade over GameApi. Most methods turn an arbitrary request object into a JSON body
 * before delegating.
 */
object GameApiClient {
    // The service is built once, when the class loads, so ApiClient's Retrofit must already be
    // configured by the first use of this class.
    @JvmField
    val api: GameApi = ApiClient.instance.getRetrofit().create(GameApi::class.java)

    /**
     * loginReq is the only nullable request here; passing null sends an empty JSON object as the
     * body.
     */
    suspend fun login(loginReq: Any?): BaseResponse<AuthModel> = api.login(toJsonRequestBody(loginReq))!!

    suspend fun checkVersion(): BaseResponse<VersionModel> = api.checkVersion()!!

    suspend fun evaluateRecommend(evaluateReq: Any): BaseResponse<EvaluateModel> = api.evaluateRecommend(toJsonRequestBody(evaluateReq))!!

    /**
     * The payload is typed Any, so any use of it needs a cast.
     */
    suspend fun submitFeedback(feedbackReq: Any): BaseResponse<Any> = api.submitFeedback(toJsonRequestBody(feedbackReq))!!

    suspend fun gameOver(gameOverReq: Any): BaseResponse<GameOverModel> = api.gameOver(toJsonRequestBody(gameOverReq))!!

    /**
     * Returns the same TagGamesModel as getTagGames below; the two differ only in which GameApi
     * method they call.
     */
    suspend fun getGames(gamesReq: Any): BaseResponse<TagGamesModel> = api.getGames(toJsonRequestBody(gamesReq))!!

    // null or empty string bodies are sent as "{}"
    fun toJsonRequestBody(request: Any?): RequestBody {
        // A null request and an empty string are both sent as "{}". Any other value, including a
        // non-empty string, goes through the serializer.
        val json = if (request == null || (request is String && TextUtils.isEmpty(request))) "{}" else Gson().toJson(request)
        // The content type is fixed to UTF-8 JSON for every body built here.
        return json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    suspend fun getConfig(): BaseResponse<ConfigModel> = api.getConfig()!!

    /**
     * The id goes to GameApi as is, not inside a JSON body; how it is placed in the request is set
     * by the GameApi declaration.
     */
    suspend fun getGame(id: String): BaseResponse<GameItem> = api.getGame(id)!!

    /**
     * game_id keeps the snake_case spelling and, like getGame's id, is passed straight through
     * rather than serialized.
     */
    suspend fun getGameRewardRule(game_id: String): BaseResponse<GameRewardRuleModel> = api.getGameRewardRule(game_id)!!

    suspend fun getHeadImgs(): BaseResponse<HeadImgsModel> = api.getHeadImgs()!!

    /**
     * An empty string request goes out as {}, while a non-empty string is serialized by Gson as a
     * quoted JSON string, not parsed as JSON.
     */
    suspend fun receiveLotteryReward(lotteryDrawReq: Any): BaseResponse<RewardInfoRes> = api.receiveLotteryReward(toJsonRequestBody(lotteryDrawReq))!!

    suspend fun getLotteryRule(): BaseResponse<LotteryRuleRes> = api.getLotteryRule()!!

    /**
     * batchId is passed straight through to GameApi, unlike the body-based lottery calls around
     * it.
     */
    suspend fun getLotteryShotList(batchId: String): BaseResponse<LotteryShotListRes> = api.getLotteryShotList(batchId)!!

    suspend fun getMoreRecommendGameUsers(moreGameUserReq: Any): BaseResponse<MoreUserRecommendGameModel> = api.getMoreRecommendGameUsers(toJsonRequestBody(moreGameUserReq))!!

    suspend fun getAppProducts(): BaseResponse<ProductsRespose> = api.getAppProducts()!!

    /**
     * The parameters map by position to game_id, source, last_recommend_id and full_offline, in
     * that order.
     */
    suspend fun getRecommendGames(requestId: String, requestWay: Int, panel: String, mark: Int): BaseResponse<RecommendModel> =
        api.getRecommendGames(requestId, requestWay, panel, mark)!!

    /**
     * The stored value is wall-clock epoch milliseconds, so it moves if the device clock is
     * changed.
     */
    suspend fun getSigninRecord(): BaseResponse<SigninRecordModel> {
        // The timestamp is stored before the request is made, so it records the attempt even if
        // the call then fails.
        MmkvHelper.getInstance().putNumber("last_get_signin_record", System.currentTimeMillis())
        return api.getSigninRecord()!!
    }

    /**
     * Despite the name, gameID may be any object; a number such as 5 is serialized as the bare
     * body 5, not an object with a key.
     */
    suspend fun getUserGames(gameID: Any): BaseResponse<UserGamesModel> = api.getUserGames(toJsonRequestBody(gameID))!!

    suspend fun getUserLottery(): BaseResponse<LotteryResModel> = api.getUserLottery()!!

    suspend fun getUserRecommendGames(gameID: Any): BaseResponse<UserRecommendGameModel> = api.getUserRecommendGames(toJsonRequestBody(gameID))!!

    suspend fun getRecommendPlayers(gameMsgReq: Any): BaseResponse<RecommendPlayerResModel> = api.getRecommendPlayers(toJsonRequestBody(gameMsgReq))!!

    suspend fun getRecommendMsgSeq(): BaseResponse<MaxSeqModel> = api.getRecommendMsgSeq()!!

    suspend fun getHomePage(): BaseResponse<HomePageModel> = api.getHomePage()!!

    suspend fun lotteryDraw(lotteryDraw: Any): BaseResponse<Any> = api.lotteryDraw(toJsonRequestBody(lotteryDraw))!!

    suspend fun modifyUserInfo(userInfo: Any): BaseResponse<UserInfoResModel> = api.modifyUserInfo(toJsonRequestBody(userInfo))!!

    // pageSize and random default to 0
    suspend fun getModuleGames(moduleId: Int, pageNum: Int, pageSize: Int = 0, random: Int = 0): BaseResponse<ModuleGamesModel> =
        // The body is a JSON map with keys module_id, page, size and random.
        api.getModuleGames(toJsonRequestBody(mapOf("module_id" to moduleId, "page" to pageNum, "size" to pageSize, "random" to random)))!!

    suspend fun getNewTagList(): BaseResponse<NewTagListModel> = api.getNewTagList()!!

    suspend fun getOfflineGames(offlineGamesRequest: Any): BaseResponse<OfflineGamesModel> = api.getOfflineGames(toJsonRequestBody(offlineGamesRequest))!!

    suspend fun getRankedGameInfo(): BaseResponse<RGGetInfoModel> = api.getRankedGameInfo()!!

    suspend fun getRankingList(getRankingList: Any): BaseResponse<RGGetRankingListModel> = api.getRankingList(toJsonRequestBody(getRankingList))!!

    suspend fun receiveRankedReward(receiveReward: Any): BaseResponse<RGReceiveModel> = api.receiveRankedReward(toJsonRequestBody(receiveReward))!!

    /**
     * Retrofit reads annotations only from interface methods, so this one has no effect on the
     * request.
     */
    @POST("rankedgame/report_score")
    suspend fun reportRankedScore(reportScore: Any): BaseResponse<Any> = api.reportRankedScore(toJsonRequestBody(reportScore))!!

    suspend fun recommendGameInteraction(recommendGameInteraction: Any): BaseResponse<Any> = api.recommendGameInteraction(toJsonRequestBody(recommendGameInteraction))!!

    suspend fun registerPushToken(reportToken: Any): BaseResponse<Any> = api.registerPushToken(toJsonRequestBody(reportToken))!!

    suspend fun reportUserGame(reportUserGame: Any): BaseResponse<Any> = api.reportUserGame(toJsonRequestBody(reportUserGame))!!

    /**
     * Unlike every other call here this is not a suspend function; it uses the Call-returning
     * authCall and runs it with execute.
     */
    fun authSync(authReq: Any): BaseResponse<AuthModel>? {
        // This runs synchronously and must not be called on the main thread. Network failures
        // throw IOException. A non-2xx response yields a null body, so callers must handle a null
        // return.
        val execute = api.authCall(toJsonRequestBody(authReq)).execute()
        // The HTTP status code and error body from execute are not passed on to the caller.
        return execute.body()
    }

    /**
     * Shares the TagGamesModel result with getGames; tagGameId, whatever its type, is serialized
     * as the whole body.
     */
    suspend fun getTagGames(tagGameId: Any): BaseResponse<TagGamesModel> = api.getTagGames(toJsonRequestBody(tagGameId))!!

    suspend fun getTagList(): BaseResponse<TagListModel> = api.getTagList()!!
}
