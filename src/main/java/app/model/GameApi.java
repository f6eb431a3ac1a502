/*
 * Declares the Retrofit endpoints of the game-center backend. Each method maps one HTTP verb and
 * path to a request whose reply is wrapped in BaseResponse with a typed payload. Every method
 * except authCall ends in a Continuation, so Kotlin callers use them as suspend functions and the
 * Object return is either the result or the coroutine suspension marker. authCall instead returns
 * a Call that the caller runs itself. Request data goes either in a RequestBody the caller builds
 * or in @Query parameters, and no method declares headers.
 */
package app.model;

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

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GameApi {
   /**
    * Same auth endpoint as login, but returned as a Call so code outside coroutines can run it
    * with execute() or enqueue(). The caller builds the body, and its fields are not checked here.
    */
   @POST("auth")
   @NotNull
   Call<BaseResponse<AuthModel>> authCall(@Body @NotNull RequestBody body);

   /**
    * Coroutine form of the auth request: the parsed BaseResponse arrives through the continuation
    * rather than as a plain return value.
    */
   @POST("auth")
   @Nullable
   Object login(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<AuthModel>> continuation);

   /**
    * Bodyless POST: Retrofit sends a zero-length body with no content type, which is the case
    * RequestSignInterceptor.intercept replaces with a JSON "{}" body when that interceptor handles
    * the call.
    */
   @POST("check_version")
   @Nullable
   Object checkVersion(@NotNull Continuation<? super BaseResponse<VersionModel>> continuation);

   @GET("get_config")
   @Nullable
   Object getConfig(@NotNull Continuation<? super BaseResponse<ConfigModel>> continuation);

   /**
    * The payload type is Object, so callers get no typed data and can rely only on the
    * BaseResponse wrapper.
    */
   @POST("report_user_game")
   @Nullable
   Object reportUserGame(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<Object>> continuation);

   /**
    * This is the only path with a leading slash. Retrofit resolves it against the host root and
    * drops any path in the base URL, while the other, relative paths are appended to that base
    * path. id is URL-encoded into the query string.
    */
   @GET("/api/game")
   @Nullable
   Object getGame(@Query("id") @NotNull String id, @NotNull Continuation<? super BaseResponse<GameItem>> continuation);

   @POST("tag_list")
   @Nullable
   Object getTagList(@NotNull Continuation<? super BaseResponse<TagListModel>> continuation);

   @POST("game_over")
   @Nullable
   Object gameOver(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<GameOverModel>> continuation);

   @POST("get_sys_headimgs")
   @Nullable
   Object getHeadImgs(@NotNull Continuation<? super BaseResponse<HeadImgsModel>> continuation);

   @POST("mod_user_info")
   @Nullable
   Object modifyUserInfo(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<UserInfoResModel>> continuation);

   /**
    * Returns the same TagGamesModel as getTagGames, so both replies must keep a shape that model
    * can parse.
    */
   @POST("games")
   @Nullable
   Object getGames(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<TagGamesModel>> continuation);

   @POST("feedback")
   @Nullable
   Object submitFeedback(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<Object>> continuation);

   @POST("get_signin_record")
   @Nullable
   Object getSigninRecord(@NotNull Continuation<? super BaseResponse<SigninRecordModel>> continuation);
   @GET("get_user_lottery")
   @Nullable
   Object getUserLottery(@NotNull Continuation<? super BaseResponse<LotteryResModel>> continuation);
   @GET("get_lottery_rule")
   @Nullable
   Object getLotteryRule(@NotNull Continuation<? super BaseResponse<LotteryRuleRes>> continuation);
   @POST("lottery_draw")
   @Nullable
   Object lotteryDraw(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<Object>> continuation);
   /**
    * batchId is sent as the batch_id query parameter. Retrofit leaves out a query parameter whose
    * value is null, so a null would reach the server as a missing key.
    */
   @GET("get_lottery_shot_list")
   @Nullable
   Object getLotteryShotList(@Query("batch_id") @NotNull String batchId, @NotNull Continuation<? super BaseResponse<LotteryShotListRes>> continuation);
   @POST("lottery_receive")
   @Nullable
   Object receiveLotteryReward(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<RewardInfoRes>> continuation);
   @GET("get_game_reward_rule")
   @Nullable
   Object getGameRewardRule(@Query("game_id") @NotNull String game_id, @NotNull Continuation<? super BaseResponse<GameRewardRuleModel>> continuation);
   @GET("rankedgame/get_info")
   @Nullable
   Object getRankedGameInfo(@NotNull Continuation<? super BaseResponse<RGGetInfoModel>> continuation);
   @POST("rankedgame/receive")
   @Nullable
   Object receiveRankedReward(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<RGReceiveModel>> continuation);
   @POST("register_push_token")
   @Nullable
   Object registerPushToken(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<Object>> continuation);
   @POST("offline_games")
   @Nullable
   Object getOfflineGames(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<OfflineGamesModel>> continuation);
   @POST("home_page")
   @Nullable
   Object getHomePage(@NotNull Continuation<? super BaseResponse<HomePageModel>> continuation);
   @POST("module_games")
   @Nullable
   Object getModuleGames(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<ModuleGamesModel>> continuation);
   /**
    * Paths under recommend/ and rankedgame/ have no leading slash, so they nest under the base
    * URL's path just like the flat ones.
    */
   @POST("recommend/get_user_recommend_msg_seq")
   @Nullable
   Object getRecommendMsgSeq(@NotNull Continuation<? super BaseResponse<MaxSeqModel>> continuation);
   @POST("recommend/get_user_recommend_msgs")
   @Nullable
   Object getRecommendPlayers(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<RecommendPlayerResModel>> continuation);
   @POST("recommend/recommend_game_interaction")
   @Nullable
   Object recommendGameInteraction(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<Object>> continuation);
   @POST("recommend/get_more_recommend_game_users")
   @Nullable
   Object getMoreRecommendGameUsers(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<MoreUserRecommendGameModel>> continuation);
   @POST("recommend/evaluate")
   @Nullable
   Object evaluateRecommend(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<EvaluateModel>> continuation);
   @POST("recommend/get_user_recommend_games")
   @Nullable
   Object getUserRecommendGames(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<UserRecommendGameModel>> continuation);
   @POST("tag_games")
   @Nullable
   Object getTagGames(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<TagGamesModel>> continuation);
   @POST("rankedgame/get_rankinglist")
   @Nullable
   Object getRankingList(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<RGGetRankingListModel>> continuation);
   @GET("pay/pay_get_app_products")
   @Nullable
   Object getAppProducts(@NotNull Continuation<? super BaseResponse<ProductsRespose>> continuation);
   @POST("rankedgame/report_score")
   @Nullable
   Object reportRankedScore(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<Object>> continuation);



   @POST("get_user_games")
   @Nullable
   Object getUserGames(@Body @NotNull RequestBody body, @NotNull Continuation<? super BaseResponse<UserGamesModel>> continuation);
   /**
    * Mixes nullable and primitive queries. Retrofit leaves out game_id or last_recommend_id when
    * they are null, but the int source and full_offline are always sent. For example, (null, 1,
    * null, 0) requests recommend_games?source=1&full_offline=0.
    */
   @GET("recommend_games")
   @Nullable
   Object getRecommendGames(@Query("game_id") String gameId, @Query("source") int source, @Query("last_recommend_id") String lastRecommendId, @Query("full_offline") int full_offline, @NotNull Continuation<? super BaseResponse<RecommendModel>> continuation);

   /**
    * A bodyless POST like getTagList, but its reply is parsed into NewTagListModel instead of
    * TagListModel.
    */
   @POST("new_tag_list")
   @Nullable
   Object getNewTagList(@NotNull Continuation<? super BaseResponse<NewTagListModel>> continuation);

}
