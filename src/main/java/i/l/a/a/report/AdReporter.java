/*
 * Builds one ReportParam per ad lifecycle event (request, fill, show, click, paid, failure,
 * excitation) and hands it to send. send turns it into an AdBodyParam on a shared two-thread pool
 * and passes it to AdEventSender. Every report method except reportEmpty only fills fields and
 * calls update before send. All lookups of SDK head parameters and unit configuration happen
 * later, on the pool thread. A report is dropped when the context or param is null, when no head
 * parameters exist, or when the unit has no configuration, is not the splash unit, and the event
 * is not a request.
 */
package i.l.a.a.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.ad.model.AdBodyParam;
import com.syvitia.android.ad.model.AdHeadParam;
import com.syvitia.android.ad.model.AdPaid;
import com.syvitia.android.ad.model.AdUnitConfig;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.statistics.model.ReportParam;

import app.ad.server.AdConfigLoader;
import app.ad.server.AdEventReporter;
import app.ad.server.AdSdk;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdReporter {
    /**
     * Event names are public and not final. send compares the event against EVENT_AD_REQ at run
     * time, so reassigning that field changes which reports survive a missing unit configuration.
     */
    public static String EVENT_AD_SHOW = "adShow";// 广告展示汇报
    public static String EVENT_AD_CLICK = "adClick";// 广告点击上报
    public static String EVENT_AD_REQ = "adReq";// 广告请求上报
    public static String EVENT_REQ_ERROR = "adReqError";// 广告拉取失败汇报
    public static String EVENT_REQ_ERR_CODE = "adReqErrCode";// 拉取广告错误码上报
    public static String EVENT_NO_MATCH = "adReqNoMatch";
    public static String EVENT_PAID = "onPaidEvent";
    public static String VALUE_ONE = "1";
    public static String VALUE_ZERO = "0";

    public static String EVENT_INIT_FAILED = "adInitializeFailed";// 初始化失败
    public static String EVENT_AD_FILL = "adFill";// 广告填充上报
    public static String EVENT_EXCITATION = "excitationEvent";// 广告激励事件

    /**
     * Shared by every send call. With two threads, two reports can be built and sent at the same
     * time, so the order in which they reach AdEventSender need not match the order of the calls.
     */
    public final static ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static void reportRequest(Context context, int adUnitId, String source, SelfAdInfo positionConfig, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_AD_REQ;
        report.uuid = uuid;
        report.item = positionConfig;
        // Request, show, click, fill, paid and excitation reports pass true to update; the error,
        // no-match and init-failure reports pass false.
        report.update(true);
        send(context, report);
    }

    public static void reportRequestError(Context context, SelfAdInfo positionConfig, int adUnitId, String source, String errorCode, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_REQ_ERROR;
        report.uuid = uuid;
        report.errorCode = errorCode;
        report.item = positionConfig;
        report.update(false);
        send(context, report);
    }

    /**
     * Same as reportRequestError except that the numeric code is turned into its decimal string,
     * e.g. errCode -3 is sent as "-3".
     */
    public static void reportRequestErrorCode(Context context, int adUnitId, String source, SelfAdInfo positionConfig, int errCode, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_REQ_ERR_CODE;
        report.uuid = uuid;
        report.item = positionConfig;
        report.errorCode = String.valueOf(errCode);
        report.update(false);
        send(context, report);
    }

    public static void reportShow(Context context, int adUnitId, String source, long showLength, SelfAdInfo positionConfig, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_AD_SHOW;
        report.uuid = uuid;
        // send copies showLen into show_length for every event, not only for shows.
        report.showLen = showLength;
        report.item = positionConfig;
        report.update(true);
        send(context, report);
    }

    public static void reportClick(Context context, int adUnitId, String source, SelfAdInfo positionConfig, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_AD_CLICK;
        report.uuid = uuid;
        report.item = positionConfig;
        report.update(true);
        send(context, report);
    }

    public static void reportFill(Context context, int adUnitId, String source, SelfAdInfo positionConfig, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_AD_FILL;
        report.uuid = uuid;
        report.item = positionConfig;
        report.update(true);
        send(context, report);
    }

    public static void reportNoMatch(Context context, int adUnitId, String source, SelfAdInfo positionConfig, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_NO_MATCH;
        report.uuid = uuid;
        report.item = positionConfig;
        report.update(false);
        send(context, report);
    }

    public static void reportEmpty(Context context, int adUnitId, String source, SelfAdInfo positionConfig) {
        // 不做上报
    }

    /**
     * The ad name goes into source. paid carries the revenue fields, which send copies only when
     * paid is non-null.
     */
    public static void reportPaid(Context context, int adUnitId, String adName, SelfAdInfo positionConfig, UUID uuid, AdPaid paid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = adName;
        report.event = EVENT_PAID;
        report.uuid = uuid;
        report.item = positionConfig;
        report.adPaid = paid;
        report.update(true);
        send(context, report);
    }

    /**
     * Reuses general fields for the excitation event. type goes into unitId and so drives the unit
     * configuration lookup in send, className goes into source, and posterId goes into gUnitId,
     * which send uses as the ad id only when positionConfig is null.
     */
    public static void reportExcitation(Context context, SelfAdInfo positionConfig, UUID uuid, int type, String className, String posterId,int isFinish) {
        ReportParam report = new ReportParam();
        report.unitId = type;
        report.source = className;
        report.event = EVENT_EXCITATION;
        report.uuid = uuid;
        report.item = positionConfig;
        report.gUnitId = posterId;
        report.isFinish = isFinish;
        report.update(true);
        send(context, report);
    }

    public static void reportInitFailed(Context context, SelfAdInfo positionConfig, int adUnitId, String errorCode, String source, UUID uuid) {
        ReportParam report = new ReportParam();
        report.unitId = adUnitId;
        report.source = source;
        report.event = EVENT_INIT_FAILED;
        report.uuid = uuid;
        report.errorCode = errorCode;
        report.item = positionConfig;
        report.update(false);
        send(context, report);
    }

    /**
     * Returns at once; the body is built and sent later on EXECUTOR. A null context or param drops
     * the report without any output.
     */
    public static void send(Context context, ReportParam param) {
        if (context == null || param == null) {
            return;
        }

        Runnable task = () -> {
            // Without head parameters the report is dropped, since ad_app_id is taken from them.
            AdHeadParam headParam = AdSdk.getInstance().getHeadParam();
            if (headParam == null) {
                return;
            }

            AdUnitConfig unitConfig = AdConfigLoader.getAdUnitConfig(context, param.unitId);
            // Fallback when the unit has no configuration: if the splash ad has the same unit id,
            // a minimal config is built from it; otherwise only adReq continues, without ad type,
            // position name and app feature. E.g. with unit 7 missing and splash unit 7, the
            // report is sent normally; with splash unit 5, adShow is dropped and adReq is sent
            // without those three fields.
            if (unitConfig == null) {
                // 优先尝试获取开屏广告
                SelfAdInfo splashAd = AdConfigLoader.getSplashAd(context);
                if (splashAd != null && splashAd.getUnitId() == param.unitId) {
                    // 如果是开屏广告，从splashAdInfo中获取相关信息
                    unitConfig = new AdUnitConfig();

                    unitConfig.setType(splashAd.getType());
                    unitConfig.setName(splashAd.getName());
                    unitConfig.setAppFeature(splashAd.getAd_feature());
                } else {
                    if (!EVENT_AD_REQ.equals(param.event)) {
                        return;
                    }
                }
            }

            AdBodyParam bodyParam = new AdBodyParam();
            bodyParam.event = param.event;

            String adid;
            String adName;
            String adFeature;
            SelfAdInfo selfAdInfo = param.item;
            // The ad item wins over gUnitId for the ad id. With no item, the name is sent as an
            // empty string and the ad feature as null.
            if (selfAdInfo != null) {
                adid = selfAdInfo.getPoster_id();
                adFeature = param.item.getAd_feature();
                adName = param.item.getName();
            } else {
                adid = param.gUnitId;
                adFeature = null;
                adName = "";
            }

            bodyParam.setAdId(adid);
            bodyParam.setAd_app_id(headParam.getAd_app_id());

            if (unitConfig != null) {
                bodyParam.setAd_type(unitConfig.getType());
                bodyParam.setPos_name(unitConfig.getName());
                bodyParam.setApp_feature(unitConfig.getApp_feature());
            }
            bodyParam.setAdName(adName);
            bodyParam.setAd_feature(adFeature);

            bodyParam.setSource(param.source);
            bodyParam.setAdUnitid(param.unitId);

            if (!TextUtils.isEmpty(param.appAdPos)) {
                bodyParam.setApp_ad_position(param.appAdPos);
            }

            // Game fields are sent only for a non-empty game_id, and the game ad position reuses
            // the ad id chosen above.
            if (!TextUtils.isEmpty(param.game_id)) {
                bodyParam.setGame_id(param.game_id);
                bodyParam.setGame_ad_position(adid);
                bodyParam.setGame_cp_ad_position(param.game_cp_ad_position);
            }
            bodyParam.setShow_length(param.showLen);

            UUID uuid = param.uuid;
            if (uuid != null) {
                bodyParam.setUuid(uuid.toString());
            }

            AdPaid adPaid = param.adPaid;
            if (adPaid != null) {
                bodyParam.setPaid_value(adPaid.getPaid_value());
                bodyParam.setCurrency(adPaid.getCurrency());
                bodyParam.setPrecision(adPaid.getPrecision());
                bodyParam.setAd_network(adPaid.getAd_network());
            }

            // The timestamp is read when the task runs on the pool, not when the report method was
            // called.
            bodyParam.setTimestamp(System.currentTimeMillis());
            // The code is set for every event, including events whose report method never sets
            // errorCode.
            bodyParam.setCode(param.errorCode);
            bodyParam.setIs_finish(param.isFinish);
            SelfAdInfo item = param.item;
            if (item != null) {
                bodyParam.setOnline_time(item.getOnline_time());
                bodyParam.setCategory(param.item.getCategory());
            }

            bodyParam.extParam = param.extParam;
            AdEventReporter event = new AdEventReporter();
            event.setBodyParam(bodyParam);
            event.setChannel(param.eventChannel);
            AdEventSender.getInstance().send(event);
        };
        // If the pool rejects the task, the report is lost: the error is printed, a garbage
        // collection is requested, and nothing is retried.
        try {
            EXECUTOR.submit(task);
        } catch (Throwable tr) {
            tr.printStackTrace();
            try {
                System.gc();
            } catch (Throwable throwable) {
                tr.printStackTrace();
            }
        }
    }
}
