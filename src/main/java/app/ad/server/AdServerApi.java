/*
 * Client for the ad server over OkHttp, in which every request carries signed headers built by
 * buildRequest from the SDK's head parameters. fetchAdList blocks while it asks for a unit's
 * self-ad list, reports the request and its outcome, and prepares media for the first ad. It then
 * calls requestNextList, which runs only after 30 minutes since the stored config time and not
 * while the isRequesting flag is set. Its response goes through parseAdConfig, which stores report
 * settings, per-unit ordered AdUnit lists and backup ad lists through AdConfigStore and
 * AdConfigLoader. prepareMedia copies media fields onto a SelfAdInfo and starts caching or
 * preloading, and reportClick and reportShow post events asynchronously when the stored report
 * flag is 1.
 */
package app.ad.server;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitia.android.ad.model.AdHeadParam;
import com.syvitia.android.ad.model.AdUnit;
import com.syvitia.android.ad.model.AdUnitConfig;
import com.syvitia.android.ad.model.AdUnitItem;
import com.syvitia.android.ad.model.AdsConfig;
import com.syvitia.android.ad.model.AdsConfigResponse;
import com.syvitia.android.ad.model.SelfAdConfig;
import com.syvitia.android.ad.model.SelfAdImage;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.model.ThirdAdInfo;

import i.l.a.a.report.AdReporter;
import app.ads.util.AdConfigStore;
import app.ads.util.SoftHolder;
import app.ads.util.VideoCache;
import app.device.AppDebug;
import app.device.LogUtils;
import app.net.HttpClients;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AdServerApi {

    /**
     * Process-wide flag raised for the duration of a requestNextList network call and cleared in
     * its finally block.
     */
    public static final AtomicBoolean isRequesting = new AtomicBoolean(false);

    /**
     * Fire-and-forget event post: returns silently without head params or host, appends url to the
     * host, fixes source to AdReporter.VALUE_ZERO, and ignores both network failures and the
     * response content outside debug.
     */
    public static void reportAdEvent(Context context, String url, SelfAdInfo info, int unitId, String event, long showLength) {
        AdHeadParam headParam = AdSdk.getInstance().getHeadParam();
        if (null == headParam) {
            return;
        }
        String host = headParam.getUrl();
        if (TextUtils.isEmpty(host)) {
            return;
        }

        OkHttpClient client = HttpClients.getHttpClient();
        try {
            Request.Builder builder = buildRequest(context, headParam, host + url);
            JSONObject parsms = new JSONObject();
            parsms.put("event", event);
            parsms.put("ad_id", info.getPoster_id());
            parsms.put("ad_type", info.getType());
            parsms.put("ad_name", info.getName());
            parsms.put("source", AdReporter.VALUE_ZERO);
            parsms.put("ad_position", unitId);
            parsms.put("show_length", showLength);
            parsms.put("timestamp", System.currentTimeMillis());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parsms.toString());
            builder.post(requestBody);
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (AppDebug.isDebug) {
                        if (null != response) {
                            LogUtils.logDebugTag("ServerApi", "adReportApi = " + response.body().string());
                        }
                    }
                    // Closed on every response so the connection is released whether or not the
                    // debug branch read the body.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Adds one type-2 AdUnit per entry with sort shifted by startSort, but returns the last
     * entry's unshifted sort, or 0 for a null or empty list; e.g. entries sorted 1 and 2 with
     * startSort 1 add sorts 2 and 3 and return 2.
     */
    public static int addThirdAdUnits(ArrayList<AdUnit> result, ArrayList<ThirdAdInfo> thirdAdInfo, int startSort) {
        int sort = 0;
        if (null != thirdAdInfo && !thirdAdInfo.isEmpty()) {
            for (ThirdAdInfo info : thirdAdInfo) {
                sort = info.getSort();
                AdUnit unit = new AdUnit(2, info.getCode(), sort + startSort);
                result.add(unit);
            }
        }
        return sort;
    }

    public static void requestNextList(Context context) {
        if (isRequesting()) {
            return;
        }
        // Throttled to one config fetch per 30 minutes since the time held in AdConfigStore.
        if (!shouldRequestConfig(context)) {
            return;
        }

        AdHeadParam headParam = AdSdk.getInstance().getHeadParam();
        if (null == headParam) {
            return;
        }
        String host = headParam.getUrl();
        if (TextUtils.isEmpty(host)) {
            return;
        }

        // Raised only after all early-return checks pass, so an early return never leaves the flag
        // set.
        isRequesting.set(true);
        try {
            Request.Builder builder = buildRequest(context, headParam, host + "/adv/v2/nextreqlist");

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
            builder.post(requestBody);
            OkHttpClient client = HttpClients.getHttpClient();
            // execute blocks the calling thread until the response arrives.
            Response response = client.newCall(builder.build()).execute();

            if (null != response) {
                try {
                    // A parse failure is caught here so it cannot skip the finally that clears the
                    // flag.
                    parseAdConfig(context, response.body().string());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRequesting.set(false);
        }
    }


    /**
     * Returns the parsed config even when its code is non-zero, and null when head params or host
     * are missing, the body does not parse, or any exception is thrown; the request is reported
     * before those checks run.
     */
    public static SelfAdConfig fetchAdList(Context context, int adType, int unitId, int num, UUID uuid) {
        SelfAdConfig config = null;

        try {
            AdReporter.reportRequest(context, unitId, AdReporter.VALUE_ZERO, null, uuid);

            AdHeadParam headParam = AdSdk.getInstance().getHeadParam();
            if (null == headParam) {
                return null;
            }
            String host = headParam.getUrl();
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            OkHttpClient client = HttpClients.getHttpClient();

            Request.Builder builder = buildRequest(context, headParam, host + "/adv/v2/list");

            JSONObject parsms = new JSONObject();
            parsms.put("unit_id", unitId);
            parsms.put("ad_num", num);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parsms.toString());
            builder.post(requestBody);

            Request request = builder.build();
            Response response = client.newCall(request).execute();


            if (null != response) {
                String getAdListRespones = response.body().string();
                LogUtils.logDebugTag("ServerApi", "getAdListRespones = " + getAdListRespones);

                try {
                    config = SoftHolder.getInstance().fromJson(getAdListRespones, SelfAdConfig.class);
                } catch (Throwable e) {
                    // json异常
                    e.printStackTrace();
                }

                if (null != config) {
                    // A non-zero code is reported as an error, and a zero code with an empty data
                    // list is reported as no match.
                    if (0 != config.getCode()) {
                        // json解析成功，但请求异常
                        AdReporter.reportRequestErrorCode(context, unitId, AdReporter.VALUE_ZERO, null, config.getCode(), uuid);
                    } else {
                        List<SelfAdInfo> list = config.getData();
                        if (list.size() > 0) {
                            // Only the first ad gets the unit id and media preparation; the rest
                            // are returned as parsed.
                            SelfAdInfo info = list.get(0);
                            info.setUnitId(unitId);
                            // Value used as the URL prefix for the media paths that prepareMedia
                            // caches.
                            String adUrl = AdConfigLoader.getAdConfigJson(context);
                            prepareMedia(adUrl, context, info);
                        } else {
                            AdReporter.reportNoMatch(context, unitId, AdReporter.VALUE_ZERO, null, uuid);
                        }
                    }
                }
                // Runs after every received response, error codes included, and returns early
                // itself when throttled or already running.
                requestNextList(context);
                return config;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * The builder starts as a GET on the full URL passed in as host, which callers turn into POST.
     * A new SignedAdRequest is built on each call and supplies the base, timestamp, nonce and sign
     * headers.
     */
    public static Request.Builder buildRequest(Context context, AdHeadParam headParam, String host) {
        Request.Builder builder = new Request.Builder().url(host).get();
        // sign
        SignedAdRequest request = new SignedAdRequest(context, headParam.getKey(), headParam.getApp_lang(),
                headParam.getApp_id(), headParam.getAd_app_id());
        builder.addHeader("base", request.getBase());
        builder.addHeader("timestamp", String.valueOf(request.getTimestamp()));
        builder.addHeader("nonce", request.getNonce());
        builder.addHeader("sign", request.getSign());
        // addHeader token
        String token = headParam.getToken();
        // The token header is sent only when the token is neither null nor empty.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("token", token);
        }
        return builder;
    }

    public static boolean shouldRequestConfig(Context context) {
        long configTime30 = 1000 * 60 * 30;  // 单位毫秒，30min
        long nowTime = System.currentTimeMillis();
        long configTime = AdConfigStore.getConfigTime(context);
        long configTimeCurrent = nowTime - configTime;
        // Compares elapsed milliseconds against 1,800,000: an elapsed time of 1,799,999 gives
        // false and 1,800,000 gives true, and a stored time later than now gives a negative value
        // and so false.
        return configTimeCurrent >= configTime30;
    }

    public static boolean isRequesting() {
        return isRequesting.get();
    }

    /**
     * Acts only on a response with code 0 and non-null data. It stores domain, is_report and the
     * show-report rules, then builds and caches the per-unit ordering and backup lists.
     */
    public static void parseAdConfig(Context context, String result) {
        LogUtils.logDebugTag("ServerApi", "parseAdConfig = " + result);
        Gson config2 = SoftHolder.getInstance();
        AdsConfigResponse configResponse = config2.fromJson(result, AdsConfigResponse.class);
        if (null != configResponse && configResponse.getCode() == 0) {
            AdsConfig config = configResponse.getData();
            if (null != config) {
                String domain = config.getDomain();
                int isReport = config.getIs_report();

                AdConfigStore.setAdDomain(context, domain);
                AdConfigStore.setIsReport(context, isReport);

                List<Integer> reportShowAdRules = config.getReport_showad_rule();
                AdConfigStore.setReportShowAdRules(context, reportShowAdRules);

                List<AdUnitItem> adList = config.getAdList();
                if (null != adList && !adList.isEmpty()) {
                    Map<String, AdUnitConfig> result2 = new HashMap<>();

                    for (AdUnitItem item : adList) {
                        AdUnitConfig config3 = new AdUnitConfig();
                        config3.setDomain(domain);

                        config3.setAdAppId(item.getAd_app_id());
                        config3.setAppFeature(item.getApp_feature());
                        config3.setIsBackup(item.getIs_backup());
                        config3.setIsPreload(item.getIs_preload());
                        config3.setName(item.getName());
                        config3.setType(item.getType());

                        ArrayList<AdUnit> result3 = new ArrayList<>();
                        // Priority 1 puts the self unit first at sort 0 and, if switching is
                        // allowed, adds third-party units at their sort plus 1. Otherwise
                        // third-party units keep their own sort and the self unit goes at last
                        // sort plus 1, e.g. sorts 1 and 2 put self at 3. Without switching, each
                        // branch keeps only one kind.
                        int status = item.getPriority();
                        if (status == 1) {
                            AdUnit selfUnit = new AdUnit(1, item.getUnitId(), 0);
                            result3.add(selfUnit);
                            if (1 == item.getIs_allow_switch()) {
                                addThirdAdUnits(result3, item.getThirdAdInfo(), 1);
                            }
                        } else {
                            int sort = addThirdAdUnits(result3, item.getThirdAdInfo(), 0);
                            if (1 == item.getIs_allow_switch()) {
                                AdUnit selfUnit = new AdUnit(1, item.getUnitId(), sort + 1);
                                result3.add(selfUnit);
                            }
                        }
                        // Ascending by sort, so the list order matches the sort values computed
                        // above.
                        Collections.sort(result3, (o1, o2) -> {
                            return o1.getSort() - o2.getSort();
                        });

                        config3.setThirdAdInfo(result3);
                        result2.put(item.getUnitId(), config3);
                    }

                    // The whole unit map is serialized and saved at once, keyed by unit id; no
                    // save call is made when adList is null or empty.
                    String unitIdStr = config2.toJson(result2);
                    AdConfigLoader.saveConfigCache(context, unitIdStr);
                }

                // 备用广告列表
                HashMap<String, List<SelfAdInfo>> backuplist = config.getBackuplist();
                if (null != backuplist) {
                    String adConfigJson = AdConfigLoader.getAdConfigJson(context);
                    for (String unitId : backuplist.keySet()) {
                        List<SelfAdInfo> list = backuplist.get(unitId);
                        if (null != list) {
                            for (SelfAdInfo info : list) {
                                // Media is prepared before serializing, so the saved JSON includes
                                // the URLs and durations prepareMedia sets on each ad.
                                prepareMedia(adConfigJson, context, info);
                            }
                            String jsonStr = config2.toJson(list);
                            AdConfigLoader.saveSelfAd(context, jsonStr, unitId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ad types 2, 3 and 5, banner type 4 and type 6 each have their own handling; any other ad
     * type is left unchanged. Within media_list, media type 2 goes to the video fields and
     * cacheVideo, and type 1 to image fields and preloadImage. When several media share a type,
     * later entries overwrite the single-valued fields.
     */
    public static void prepareMedia(String adUrl, Context context, SelfAdInfo info) {
        switch (info.getType()) {
            case 2:
            case 3:
            case 5:
                List<SelfAdImage> medias = info.getMedia_list();
                if (null != medias && !medias.isEmpty()) {
                    String url;
                    for (SelfAdImage image : medias) {
                        if (image.getType() == 2) {
                            url = image.getUrl();
                            info.setVideoUrl(url);
                            info.setThumb(image.getThumb());
                            info.setDuration(image.getDuration());
                            info.setVideoUrlMp4(image.getVideo_path());

                            VideoCache.cacheVideo(context, adUrl + url);
                        } else if (image.getType() == 1) {
                            // The stored image URL is the raw path here, while the cache call gets
                            // the adUrl-prefixed form.
                            info.setImageUrl(image.getUrl());
                            info.setDuration(image.getDuration());
                            VideoCache.preloadImage(context, adUrl + image.getUrl());
                        }
                    }
                }
                break;
            case 4:
                List<SelfAdImage> listBanner = info.getMedia_list();
                if (null != listBanner && !listBanner.isEmpty()) {
                    List<SelfAdImage> imageList = new ArrayList<>();
                    String url;
                    for (SelfAdImage image : listBanner) {
                        if (image.getType() == 2) {
                            url = image.getUrl();
                            info.setVideoUrl(url);
                            info.setDuration(image.getDuration());
                            info.setVideoUrlMp4(image.getVideo_path());
                            VideoCache.cacheVideo(context, adUrl + url);
                        } else if (image.getType() == 1) {
                            imageList.add(image);
                            VideoCache.preloadImage(context, adUrl + image.getUrl());
                        }
                    }
                    // Set whenever media_list is non-empty, so it may be an empty list when only
                    // video media are present.
                    info.setImageList(imageList);
                }
                break;
            case 6:
                List<SelfAdImage> listPoly = info.getMedia_list();
                if (null != listPoly && !listPoly.isEmpty()) {
                    List<SelfAdImage> imageList = new ArrayList<>();
                    String url;
                    for (SelfAdImage image : listPoly) {
                        if (image.getType() == 2) {
                            url = image.getUrl();
                            info.setVideoUrl(url);
                            info.setDuration(image.getDuration());
                            info.setVideoUrlMp4(image.getVideo_path());
                            info.setMedia_width(image.getMedia_width());
                            info.setMedia_height(image.getMedia_height());

                            VideoCache.cacheVideo(context, adUrl + url);
                        } else if (image.getType() == 1) {
                            imageList.add(image);
                            url = adUrl + image.getUrl();
                            VideoCache.preloadImage(context, url);
                            // Unlike the other cases, type 6 stores the adUrl-prefixed image URL
                            // on the ad.
                            info.setImageUrl(url);
                        }
                    }
                    info.setImageList(imageList);
                }
                break;
        }
    }

    public static void reportClick(Context context, SelfAdInfo info, int unitId) {
        // The flag is the is_report value that parseAdConfig stored, and any other value
        // suppresses the click report.
        if (AdConfigStore.getIsReport(context) == 1) {
            reportAdEvent(context, "/adv/v2/clickEvent", info, unitId, AdReporter.EVENT_AD_CLICK, 0);
        }
    }

    public static void reportShow(Context context, SelfAdInfo info, int unitId, long showLength) {
        if (AdConfigStore.getIsReport(context) == 1) {
            reportAdEvent(context, "/adv/v2/showEvent", info, unitId, AdReporter.EVENT_AD_SHOW, showLength);
        }
    }
}
