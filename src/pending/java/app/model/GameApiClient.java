package app.model;

import android.text.TextUtils;

import app.util.MmkvHelper;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.base.net.model.ModuleGamesModel;
import com.cylerix.android.base.net.model.RecommendModel;
import com.game.center.net.model.AuthModel;
import com.game.center.net.model.BaseResponse;
import com.game.center.net.model.ConfigModel;
import com.game.center.net.model.EvaluateModel;
import com.game.center.net.model.GameOverModel;
import com.game.center.net.model.GameRewardRuleModel;
import com.game.center.net.model.HeadImgsModel;
import com.game.center.net.model.HomePageModel;
import com.game.center.net.model.LotteryResModel;
import com.game.center.net.model.LotteryRuleRes;
import com.game.center.net.model.LotteryShotListRes;
import com.game.center.net.model.MaxSeqModel;
import com.game.center.net.model.MoreUserRecommendGameModel;
import com.game.center.net.model.NewTagListModel;
import com.game.center.net.model.OfflineGamesModel;
import com.game.center.net.model.ProductsRespose;
import com.game.center.net.model.RGGetInfoModel;
import com.game.center.net.model.RGGetRankingListModel;
import com.game.center.net.model.RGReceiveModel;
import com.game.center.net.model.RecommendPlayerResModel;
import com.game.center.net.model.RewardInfoRes;
import com.game.center.net.model.SigninRecordModel;
import com.game.center.net.model.TagGamesModel;
import com.game.center.net.model.TagListModel;
import com.game.center.net.model.UserGamesModel;
import com.game.center.net.model.UserInfoResModel;
import com.game.center.net.model.UserRecommendGameModel;
import com.game.center.net.model.VersionModel;

import java.io.IOException;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.POST;

/**
 * Singleton facade over GameApi. Most methods turn an arbitrary request object into a JSON body
 * before delegating.
 */
public final class GameApiClient {
    @NotNull
    public static final GameApiClient INSTANCE = new GameApiClient();
   @NotNull
    public static final GameApi api;

    static {
        // The service is built once, when the class loads, so ApiClient's Retrofit must already be
        // configured by the first use of this class.
        Object create = ApiClient.instance.getRetrofit().create(GameApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "RetrofitManagerV2.retrof\u2026ApiInterface::class.java)");
        api = (GameApi) create;
    }

    @Nullable
    public final Object login(@NotNull Object obj, @NotNull Continuation<? super BaseResponse<AuthModel>> continuation) {
        return api.login(toJsonRequestBody(obj), continuation);
    }

    @Nullable
    public final Object checkVersion(@NotNull Continuation<? super BaseResponse<VersionModel>> continuation) {
        return api.checkVersion(continuation);
    }

    @Nullable
    public final Object evaluateRecommend(@NotNull Object obj, @NotNull Continuation<? super BaseResponse<EvaluateModel>> continuation) {
        return api.evaluateRecommend(toJsonRequestBody(obj), continuation);
    }

    @Nullable
    public final Object submitFeedback(@NotNull Object obj, @NotNull Continuation<? super BaseResponse<Object>> continuation) {
        return api.submitFeedback(toJsonRequestBody(obj), continuation);
    }

    @Nullable
    public final Object gameOver(@NotNull Object obj, @NotNull Continuation<? super BaseResponse<GameOverModel>> continuation) {
        return api.gameOver(toJsonRequestBody(obj), continuation);
    }

    @Nullable
    public final Object getGames(@NotNull Object obj, @NotNull Continuation<? super BaseResponse<TagGamesModel>> continuation) {
        return api.getGames(toJsonRequestBody(obj), continuation);
    }

    // null or empty string bodies are sent as "{}"
    public final RequestBody toJsonRequestBody(Object obj) {
        // A null request and an empty string are both sent as "{}". Any other value, including a
        // non-empty string, goes through the serializer.
        String json = (obj == null || ((obj instanceof String) && TextUtils.isEmpty((CharSequence) obj)))?"{}":new i.i.e.e_2().s(obj);
        RequestBody.Companion companion = RequestBody.Companion;
        // The content type is fixed to UTF-8 JSON for every body built here.
        MediaType parse = MediaType.Companion.parse("application/json; charset=utf-8");
        Intrinsics.checkNotNullExpressionValue(json, "json");
        return companion.create(parse, json);
    }

    @Nullable
    public final Object getConfig(@NotNull Continuation<? super BaseResponse<ConfigModel>> continuation) {
        return api.getConfig(continuation);
    }

    @Nullable
    public final Object getGame(@NotNull String id, @NotNull Continuation<? super BaseResponse<GameItem>> continuation) {
        return api.getGame(id, continuation);
    }
    @Nullable
    public final Object getGameRewardRule(@NotNull String game_id, @NotNull Continuation<? super BaseResponse<GameRewardRuleModel>> continuation) {
        return api.getGameRewardRule(game_id, continuation);
    }

    @Nullable
    public final Object getHeadImgs(@NotNull Continuation<? super BaseResponse<HeadImgsModel>> continuation) {
        return api.getHeadImgs(continuation);
    }
    @Nullable
    public final Object receiveLotteryReward(@NotNull Object lotteryDrawReq,@NotNull Continuation<? super BaseResponse<RewardInfoRes>> continuation) {
       // INSTANCE is this same singleton, so this behaves like the other calls that use
       // toJsonRequestBody directly.
       return api.receiveLotteryReward(INSTANCE.toJsonRequestBody(lotteryDrawReq),continuation);
    }
    @Nullable
    public final Object getLotteryRule(@NotNull Continuation<? super BaseResponse<LotteryRuleRes>> continuation) {
        return api.getLotteryRule(continuation);
    }
    @Nullable
    public final Object getLotteryShotList(@NotNull String batchId,@NotNull Continuation<? super BaseResponse<LotteryShotListRes>> continuation) {
        return api.getLotteryShotList(batchId,continuation);
    }
    @Nullable
    public final Object getMoreRecommendGameUsers(@NotNull Object moreGameUserReq,@NotNull Continuation<? super BaseResponse<MoreUserRecommendGameModel>> continuation) {
        return api.getMoreRecommendGameUsers(INSTANCE.toJsonRequestBody(moreGameUserReq),continuation);
    }
    @Nullable
    public final Object getAppProducts(@NotNull Continuation<? super BaseResponse<ProductsRespose>> continuation) {
        return api.getAppProducts(continuation);
    }

    /**
     * The parameters map by position to game_id, source, last_recommend_id and full_offline, in
     * that order.
     */
    @Nullable
    public final Object getRecommendGames(@NotNull String requestId,int requestWay,@NotNull String panel,int mark,@NotNull Continuation<? super BaseResponse<RecommendModel>> continuation) {
        return api.getRecommendGames(requestId,requestWay,panel,mark,continuation);
    }
    @Nullable
    public final Object getSigninRecord(@NotNull Continuation<? super BaseResponse<SigninRecordModel>> continuation) {
        // The timestamp is stored before the request is made, so it records the attempt even if
        // the call then fails.
        MmkvHelper.getInstance().putNumber("last_get_signin_record",System.currentTimeMillis());
        return api.getSigninRecord(continuation);
    }

    @Nullable
    public final Object getUserGames(@NotNull Object gameID,@NotNull Continuation<? super BaseResponse<UserGamesModel>> continuation) {
        return api.getUserGames(toJsonRequestBody(gameID),continuation);
    }

    @Nullable
    public final Object getUserLottery(@NotNull Continuation<? super BaseResponse<LotteryResModel>> continuation) {
        return api.getUserLottery(continuation);
    }

    @Nullable
    public final Object getUserRecommendGames(@NotNull Object gameID,@NotNull Continuation<? super BaseResponse<UserRecommendGameModel>> continuation) {
        return api.getUserRecommendGames(toJsonRequestBody(gameID),continuation);
    }

    @Nullable
    public final Object getRecommendPlayers(@NotNull Object gameMsgReq,@NotNull Continuation<? super BaseResponse<RecommendPlayerResModel>> continuation) {
        return api.getRecommendPlayers(toJsonRequestBody(gameMsgReq),continuation);
    }

    @Nullable
    public final Object getRecommendMsgSeq(@NotNull Continuation<? super BaseResponse<MaxSeqModel>> continuation) {
        return api.getRecommendMsgSeq(continuation);
    }
    @Nullable
    public final Object getHomePage(@NotNull Continuation<? super BaseResponse<HomePageModel>> continuation) {
        return api.getHomePage(continuation);
    }
    @Nullable
    public final Object lotteryDraw(@NotNull Object lotteryDraw,@NotNull Continuation<? super BaseResponse<Object>> continuation) {
        return api.lotteryDraw(toJsonRequestBody(lotteryDraw),continuation);
    }
    @Nullable
    public final Object modifyUserInfo(@NotNull Object userInfo, @NotNull Continuation<? super BaseResponse<UserInfoResModel>> continuation) {
        return api.modifyUserInfo(toJsonRequestBody(userInfo), continuation);
    }

    // pageSize and random fall back to 0 when their mask bits are set
    public static Object getModuleGames$default(GameApiClient client, int moduleId, int pageNum, int pageSize, int random, Continuation continuation, int mask, Object marker) {
        // Each set mask bit sends 0 instead of the passed value. For example, mask 12 sends size 0
        // and random 0, while moduleId and pageNum always pass through.
        return client.getModuleGames(moduleId, pageNum, (mask & 4) != 0 ? 0 : pageSize, (mask & 8) != 0 ? 0 : random, continuation);
    }

    @Nullable
    public final Object getModuleGames(int moduleId,int pageNum, int pageSize,int random,@NotNull Continuation<? super BaseResponse<ModuleGamesModel>> continuation) {
        // The body is a JSON map with keys module_id, page, size and random.
        return api.getModuleGames(toJsonRequestBody(MapsKt.mapOf(TuplesKt.to("module_id", Boxing.boxInt(moduleId)), TuplesKt.to("page", Boxing.boxInt(pageNum)),
                TuplesKt.to("size", Boxing.boxInt(pageSize)), TuplesKt.to("random", Boxing.boxInt(random)))), continuation);
    }

    @Nullable
    public final Object getNewTagList(@NotNull Continuation<? super BaseResponse<NewTagListModel>> continuation) {
        return api.getNewTagList(continuation);
    }
    @Nullable
    public final Object getOfflineGames(@NotNull Object offlineGamesRequest,@NotNull Continuation<? super BaseResponse<OfflineGamesModel>> continuation) {
        return api.getOfflineGames(toJsonRequestBody(offlineGamesRequest), continuation);
    }

    @Nullable
    public final Object getRankedGameInfo(@NotNull Continuation<? super BaseResponse<RGGetInfoModel>> continuation) {
        return api.getRankedGameInfo(continuation);
    }
    @Nullable
    public final Object getRankingList(@NotNull Object getRankingList,@NotNull Continuation<? super BaseResponse<RGGetRankingListModel>> continuation) {
        return api.getRankingList(toJsonRequestBody(getRankingList),continuation);
    }
    @Nullable
    public final Object receiveRankedReward(@NotNull Object receiveReward,@NotNull Continuation<? super BaseResponse<RGReceiveModel>> continuation) {
        return api.receiveRankedReward(toJsonRequestBody(receiveReward),continuation);
    }

    /**
     * Retrofit reads annotations only from interface methods, so this one has no effect on the
     * request.
     */
    @POST("rankedgame/report_score")
    @Nullable
    public final Object reportRankedScore(@NotNull Object reportScore,@NotNull Continuation<? super BaseResponse<Object>> continuation) {
        return api.reportRankedScore(toJsonRequestBody(reportScore),continuation);
    }
    @Nullable
    public final Object recommendGameInteraction(@NotNull Object recommendGameInteraction,@NotNull Continuation<? super BaseResponse<Object>> continuation) {
        return api.recommendGameInteraction(toJsonRequestBody(recommendGameInteraction), continuation);
    }
    @Nullable
    public final Object registerPushToken(@NotNull Object reportToken,@NotNull Continuation<? super BaseResponse<Object>> continuation) {
        return api.registerPushToken(toJsonRequestBody(reportToken),continuation);
    }
    @Nullable
    public final Object reportUserGame(@NotNull Object reportUserGame,@NotNull Continuation<? super BaseResponse<Object>> continuation) {
        return api.reportUserGame(toJsonRequestBody(reportUserGame),continuation);
    }
    @NotNull
    public final BaseResponse<AuthModel> authSync(@NotNull Object obj) throws IOException {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // This runs synchronously and must not be called on the main thread. Network failures
        // throw IOException. A non-2xx response yields a null body, so callers must handle a null
        // return.
        retrofit2.Response<BaseResponse<AuthModel>> execute = this.api.authCall(toJsonRequestBody(obj)).execute();
        BaseResponse<AuthModel> body = execute.body();
        return body;
    }

    @Nullable
    public final Object getTagGames(@NotNull Object tagGameId,@NotNull Continuation<? super BaseResponse<TagGamesModel>> continuation) {
        return api.getTagGames(toJsonRequestBody(tagGameId),continuation);
    }
    @Nullable
    public final Object getTagList(@NotNull Continuation<? super BaseResponse<TagListModel>> continuation) {
        return api.getTagList(continuation);
    }
}
