/*
 * Reports a module name, optionally tied to a numeric game id, as a moduleBehavior statistics
 * event. The many string constants are module values that callers can pass as the name. The static
 * wrappers, report and reportWithGameIdText all end in reportWithGameId. That method builds one
 * event with the game id and module, logs both and hands the event to the shared statistics
 * instance with false. reportDirect repeats those same steps inline. getJsonObject serializes the
 * event name, the timestamp, the configured app id, the game id and the module.
 */
package com.game.center.statistics.event;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.center.event.GameConfig;
import app.request.JsonRequest;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class GameModuleBehaviorEvent extends JsonRequest {
    public static final String TAG = "moduleBehavior";

    /**
     * The string value, not the Java name, is what gets sent. The two can differ:
     * MODULE_TYPE_BACK_DOWN, for example, sends "loadingpage_backdown_click".
     */
    public static final String MODULE_TYPE_POP_BACKDOWNOVER_SHOW = "pop_backdownover_show";
    public static final String MODULE_TYPE_POP_BACKDOWNOVER_PLAY = "pop_backdownover_play";
    public static final String MODULE_TYPE_NEW_USER_RECOMMEND_POPUP_SHOW = "newuserrecommend_popup_show";
    public static final String MODULE_TYPE_NEW_USER_RECOMMEND_POPUP_CLICK = "newuserrecommend_popup_gameclick";
    public static final String MODULE_TYPE_BACK_DOWN = "loadingpage_backdown_click";

    public static final String MODULE_TYPE_RATEPOPSHOW_NEGATIVECLICK = "ratepopshow_negativeclick"; //否定反馈点击
    public static final String MODULE_TYPE_RATEPOPSHOW_LIKECLICK = "ratepopshow_likeclick"; //点击星星
    public static final String MODULE_TYPE_RATEPOPSHOW = "ratepopshow";  //展示好评弹窗
    public static final String MODULE__TYPE_RATEPOPSHOW_CLOSECLICK = "ratepopshow_closeclick";//关闭好评弹窗

    public static final String MODULE_CLICKDOWN = "clickdown";
    public static final String MODULE_CLICK = "click";
    public static final String MODULE_DOWN = "down";
    public static final String MODULE_START = "start";

    public static final String loadingpage_adshow = "loadingpage_adshow"; //加载页广告展示
    public static final String loadingpageshow_full = "loadingpageshow_full"; //加载页广告播放完
    public static final String loadingpageshow_skip = "loadingpageshow_skip"; //加载页广告跳过
    public static final String loadingpageshow = "loadingpageshow"; //加载页

    public static final String insAdLoadRequest = "insAdLoadRequest"; //插屏广告加载
    public static final String insAdShowRequest = "insAdShowRequest"; //插屏广告展示前的事件上报
    public static final String insAdShow = "insAdShow"; //插屏广告展示
    public static final String insAdShowOwn = "insAdShowOwn"; //插屏广告展示
    public static final String insAd_sdk_init_fail = "insAd_sdk_init_fail"; //插屏广告SDK初始化未成功


    public static final String insAdLoadRequestOwn = "insAdLoadRequestOwn"; //插屏广告加载
    public static final String insAdShowRequestOwn = "insAdShowRequestOwn"; //插屏广告展示前的事件上报
    public static final String insAd_sdk_init_fail_Own = "insAd_sdk_init_fail_Own"; //插屏广告SDK初始化未成功
    public static final String insAd_sdk_show_Own = "insAd_sdk_show_Own"; //插屏广告SDK展示前  有填充
    public static final String insAd_sdk_load_suc_Own = "insAd_sdk_load_suc_Own";  //插屏广告开始拉取  返回有填充
    public static final String insAd_sdk_load_fail_Own = "insAd_sdk_load_fail_Own"; //插屏广告开始拉取  返回无填充
    public static final String insAd_sdk_load_fail = "insAd_sdk_load_fail"; //插屏广告开始拉取  返回无填充
    public static final String insAd_sdk_load_suc = "insAd_sdk_load_suc";  //插屏广告开始拉取  返回有填充
    public static final String insAd_sdk_show = "insAd_sdk_show"; //插屏广告SDK展示前  有填充
    public static final String insAdShow_fail_limited = "insAdShow_fail_limited"; //插屏广告展示失败 超过当前上限


    public static final String NatAdShouldShow = "NatAdShouldShow";
    public static final String NatAdShow = "NatAdShow";
    public static final String BanrAdShouldShow = "BanrAdShouldShow";
    public static final String BanrAdShow = "BanrAdShow";

    public static final String rewardAdLoadRequest = "rewardAdLoadRequest"; //激励广告加载
    public static final String rewardAdShowRequest = "rewardAdShowRequest"; //激励广告展示前的事件上报
    public static final String rewardAdShow = "rewardAdShow"; //激励广告展示
    public static final String rewardAd_sdk_init_fail = "rewardAd_sdk_init_fail"; //激励广告SDK初始化未成功
    public static final String rewardAd_sdk_show = "rewardAd_sdk_show"; //激励广告SDK展示前  有填充
    public static final String rewardAd_sdk_load_suc = "rewardAd_sdk_load_suc";  //激励广告开始拉取  返回有填充
    public static final String rewardAd_sdk_load_fail = "rewardAd_sdk_load_fail"; //激励广告开始拉取  返回无填充
    public static final String rewardAdShow_fail_limited = "rewardAdShow_fail_limited"; //激励广告展示失败 超过当前上限


    public static final String rankgame_rankpageshow = "rankgame_rankpageshow"; //排位游戏列表展示
    public static final String rankgame_preliminary = "rankgame_preliminary";  //排位游戏预选赛
    public static final String rankgame_startgame = "rankgame_startgame"; //开始游戏
    public static final String rankgame_final = "rankgame_final";  //决赛


    //评价游戏
    public static final String gamerate_show = "gamerate_show";  //展示评价弹窗
    public static final String gamerate_rate = "gamerate_rate";  //评价弹窗 评价


    //个人资料
    public static final String profilepage_uploadphoto = "profilepage_uploadphoto";  //用户头像框点击


    //游戏中推荐,bar
    public static final String ingamerecommend_bar_show = "ingamerecommend_bar_show";
    public static final String ingamerecommend_bar_hide = "ingamerecommend_bar_hide";
    public static final String ingamerecommend_bar_gameclick = "ingamerecommend_bar_gameclick";


    //游戏中推荐，wall
    public static final String ingamerecommend_wall_show = "ingamerecommend_wall_show";
    public static final String ingamerecommend_wall_exit = "ingamerecommend_wall_exit";
    public static final String ingamerecommend_wall_gameclick = "ingamerecommend_wall_gameclick";
    public static final String ingamerecommend_wall_moreclick = "ingamerecommend_wall_moreclick";


    //推荐游戏
    public static final String recommendgame_exitpop_click = "recommendgame_exitpop_click";
    public static final String recommendgame_exitpop_forced = "recommendgame_exitpop_forced";
    public static final String recommendgame_exitpop_show = "recommendgame_exitpop_show";




    public static final String recommendgame_invite_show = "recommendgame_invite_show";
    public static final String recommendgame_invite_click = "recommendgame_invite_click";
    public static final String recommendgame_randombutton_show = "recommendgame_randombutton_show";
    public static final String recommendgame_randombutton_click = "recommendgame_randombutton_click";


    //玩家推荐
    public static final String playerrecommend_show = "playerrecommend_show";
    public static final String playerrecommend_like = "playerrecommend_like";

    //push
    public static final String localpush_show = "localpush_show";
    public static final String localpush_click = "localpush_click";

    //展示广告

    public static final String om_adshouldshow = "om_adshouldshow"; //广告渲染
    public static final String om_ad_clickad = "om_ad_clickad"; //点击广告
    public static final String om_ad_successfullyshow = "om_ad_successfullyshow"; //成功展示
    public static final String om_ad_failed_ = "om_ad_failed_"; //失败
    public static final String om_ad_closead = "om_ad_closead"; //关闭广告

    /**
     * Stateless holder of the report methods; the single instance is created here with the marker
     * constructor.
     */
    public static final Companion Companion = new Companion(null);
    // Kotlin callers name the companion's methods on the class
    public static void report(String moduleName) { Companion.report(moduleName); }
    /**
     * Static forms of the companion calls, so callers need not name Companion.
     */
    public static void reportWithGameId(int gameId, String moduleName) { Companion.reportWithGameId(gameId, moduleName); }


    public final static class Companion {
        /**
         * The null check on the module runs before the try, so a null module throws. Any exception
         * from building, logging or onEvent is discarded, so a failed report stays silent apart
         * from a missing log line.
         */
        public final void reportWithGameId(int gameId, String moduleName) {
            Intrinsics.checkNotNullParameter(moduleName, "moduleName");
            try {
                GameModuleBehaviorEvent model = new GameModuleBehaviorEvent();
                model.setGameId(gameId);
                model.setModule(moduleName);
                // The log text joins the game id and module with a full-width colon; for example,
                // id 12 and "click" appear as 12：click after the prefix.
                Log.i(TAG, "上报:" + gameId + "：" + moduleName);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(model, false);
            } catch (Exception e) {
            }
        }

        /**
         * Sends with game id 0, which is also the field's default, so the JSON always carries a
         * game_id key.
         */
        public final void report(String moduleName) {
            Intrinsics.checkNotNullParameter(moduleName, "moduleName");
            reportWithGameId(0, moduleName);
        }

        /**
         * Parses the text as a base-10 int, so "42" reports game id 42. Text such as "abc", "" or
         * a number outside int range throws NumberFormatException, which is swallowed, and nothing
         * is reported.
         */
        public final void reportWithGameIdText(String gameId, String moduleName) {
            Intrinsics.checkNotNullParameter(gameId, "gameId");
            Intrinsics.checkNotNullParameter(moduleName, "moduleName");
            try {
                reportWithGameId(Integer.parseInt(gameId), moduleName);
            } catch (Exception e) {
            }
        }
         /**
          * Repeats the body of reportWithGameId inline instead of delegating to it; it has no
          * static wrapper in this class.
          */
         public final void reportDirect(int gameId, String moduleName) {
            Intrinsics.checkNotNullParameter(moduleName, "moduleName");
            try {
                GameModuleBehaviorEvent model = new GameModuleBehaviorEvent();
                model.setGameId(gameId);
                model.setModule(moduleName);
                Log.i(TAG, "上报:" + gameId + "：" + moduleName);
                GameStatisInstance.Companion.getInstanceLazy().onEvent(model, false);
            } catch (Exception e) {
            }
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
     }

    /**
     * gameId defaults to 0 and module to an empty string, so an event built without setters
     * serializes game_id 0 and an empty module.
     */
    private int gameId;
    private String module = "";

    public final int getGameId() {
        return this.gameId;
    }

    public final void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public final String getModule() {
        return this.module;
    }

    public final void setModule(String module) {
        Intrinsics.checkNotNullParameter(module, "<set-?>");
        this.module = module;
    }

    @Override
    public JsonObject getJsonObject() {
        JsonObject jSONObject = new JsonObject();
        try {
            // The event name comes from TAG here, so renaming TAG changes the event that is sent.
            jSONObject.addProperty("event", TAG);
            jSONObject.addProperty("timestamp", getTimestamp());
            jSONObject.addProperty("game_app_id", GameConfig.Companion.getAppId());
            jSONObject.addProperty("game_id", this.gameId);
            jSONObject.addProperty("module", this.module);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Answers true regardless of the context passed.
        return true;
    }

    @Override
    public void success(Context context) {
        // The success and failure callbacks only null-check the context; the failure reason is
        // ignored.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void failed(Context context, String reason) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
