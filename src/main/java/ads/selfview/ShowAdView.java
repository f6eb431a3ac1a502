/*
 * Holds the loading and reporting logic shared by ad placements. The constructor reads the
 * placement's unit config, and loadAd walks its list of third-party units in order. Each unit
 * either loads a platform ad through the subclass's loadPlatformAd or fetches a self-served ad on
 * a background thread. Success ends in markLoaded with status 2 (platform) or 1 (self). A failure
 * calls retryLoadAd to try the next unit, and once units run out onLoadFailed falls back to a
 * locally configured self ad or reports the failure. Callbacks and delayed reports run on one
 * main-thread Handler that destroy clears.
 */
package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.AdHeadParam;
import com.syvitia.android.ad.model.AdPaid;
import com.syvitia.android.ad.model.AdUnit;
import com.syvitia.android.ad.model.AdUnitConfig;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.IGoogleAdmobPaidEvent;
import com.syvitia.android.ad.model.SelfAdConfig;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.view.AdInitException;
import com.syvitia.android.ad.view.BaseView;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import app.ad.server.AdConfigLoader;
import app.ad.server.AdHandle;
import app.ad.server.AdSdk;
import app.ad.server.AdServerApi;
import app.ads.util.AdConfigStore;
import app.ads.util.AdContextUtils;
import i.l.a.a.report.AdEventSender;
import i.l.a.a.report.AdReporter;
import i.l.a.a.report.ErrorReport;
import app.device.ContextHelper;
import app.device.LogUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public abstract class ShowAdView implements AdHandle {

	public Context context;
	public UUID requestId;
	public IGoogleAdmob adCallback;
	public AdUnitConfig unitConfig;
	public AdUnit adUnit;
	public SelfAdInfo selfAdInfo;
	public final int adType;
	public boolean loaded = false;
	public boolean loading = false;
	/**
	 * Index of the unit last taken from the config list; -1 means none yet, because nextAdUnit
	 * increments before reading.
	 */
	public int thirdAdIndex = -1;
	public AdChannel channel;
	/**
	 * 加载成功状态 -1 无 , 1 自家，2 平台
	 */
	public int loadStatus = -1;
	/**
	 * Static cache filled by getDeviceId and shared by every instance.
	 */
	public static String deviceId;
	/**
	 * 投放位置
	 */
	public int posId;
	/**
	 * 0 = 普通 ，1 = 预缓存 ,2 = 二次预缓存 3 = 返回二次预缓存
	 */
	public int preloadType = 1;
	public Handler handler;
	public String adPosition; // {app_ad_position}

	/**
	 * Same as the full constructor with no channel.
	 */
	public ShowAdView(Context ctx, int unitId, IGoogleAdmob adCallback, int adType) {
		this(ctx, unitId, null, adCallback, adType);
	}

	public ShowAdView(Context ctx, int unitId, AdChannel channel, IGoogleAdmob adCallback, int adType) {
		this.adCallback = adCallback;
		this.context = ctx;
		this.posId = unitId;
		this.adType = adType;
		this.channel = channel;
		requestId = UUID.randomUUID();
		// failInit always throws, so any failed check here aborts construction and the caller gets
		// an AdInitException carrying the error code.
		if (!AdSdk.getInstance().isInitDone()) {
			failInit("ShowAdView init Fail", -10001);
		}

		unitConfig = AdConfigLoader.getAdUnitConfig(ctx, unitId);
		if (null == unitConfig) {
			failInit("ShowAdView Config is null. unitId = " + unitId,
					-10002);
			return;
		}
		if (unitConfig.getType() != adType) {
			failInit("ShowAdView Config.type error. unitId = " + unitId + " type = "
					+ unitConfig.getType() + " orgType = " + adType, -10003);
		}
	}

	/**
	 * Resets loading, sends an error report and an init-failed report, then throws; callers never
	 * continue past it.
	 */
	public final void failInit(String msg, int code) {
		loading = false;
		LogUtils.logDebugTag("ShowAdView", "setInitFail = " + msg);
		reportError(msg, String.valueOf(code));
		AdReporter.reportInitFailed(context, buildAdInfo(), posId, String.valueOf(code), AdReporter.VALUE_ONE, requestId);
		AdInitException initException = new AdInitException(msg);
		initException.errorCode = code;
		throw initException;
	}

	/**
	 * 请求广告失败
	 * @param errCode -2 = 无广告 -3 = 无网络 other = 其他
	 * @param msg 错误消息
	 */
	public final void onLoadFailed(int errCode, String msg) {
		// Before reporting failure, a locally configured self ad for this posId is used instead
		// and treated as a successful self load.
		SelfAdInfo ad = AdConfigLoader.getSelfAd(context, String.valueOf(posId));
		if (null != ad) {
			onSelfAdLoaded(ad);
			return;
		}
		loading = false;
		LogUtils.logDebugTag("ShowAdView", "setLoadAdFail = " + msg);
		if (adCallback != null) {
			adCallback.loadAdFail(adType, posId, errCode);
		}
		// No-network failures (-3) still reach the callback but are not sent as error reports.
		if(errCode != -3){
			reportError(msg, String.valueOf(errCode));
		}
	}

	public void setAdCallback(IGoogleAdmob adCallback) {
		this.adCallback = adCallback;
	}

	/**
	 * 自家广告加载成功
	 */
	public final void onSelfAdLoaded(SelfAdInfo poster) {
		// Order matters: status 1 is set first, then position and channel are filled before
		// subclasses see the ad in setSelfAdInfo.
		markLoaded(1);
		fillAdInfo(poster);
		setSelfAdInfo(poster);
		// Posted so the success callback runs on the main thread even when this is reached from
		// the background fetch.
		getHandler().post(this::notifyLoadSuccess);
	}

	public abstract BaseView createAdView(Activity activity);

	public abstract void loadPlatformAd();

	public void fillAdInfo(SelfAdInfo adInfo) {
		if (adInfo != null) {
			adInfo.app_ad_position = adPosition;
			adInfo.adChannel = channel;
		}
	}

	/**
	 * The poster id is the current unit code, which is null before any unit has been chosen.
	 */
	public SelfAdInfo buildAdInfo() {
		SelfAdInfo adInfo = new SelfAdInfo();
		adInfo.setPoster_id(getUnitCode());
		fillAdInfo(adInfo);
		return adInfo;
	}

	public Context getContext() {
		return context;
	}

	public String getUnitCode() {
		if (adUnit != null) {
			return adUnit.getCode();
		}
		return null;
	}

	@Override
	public void destroy() {
		// Cancels every pending post from this object: delayed show reports, a queued success
		// notice and a queued retry.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public Handler getHandler() {
		if (handler == null) {
			// Lazily creates a single main-looper Handler; the lock keeps the background fetch
			// thread and the main thread from creating two.
			synchronized (this) {
				if (handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
			}
		}
		return handler;
	}

	public int getLoadStatus() {
		return loadStatus;
	}

	public boolean isLoading() {
		return loading;
	}
	
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * loaded is cleared first, so canShow and showIn report not-ready while a new load is in
	 * flight.
	 */
	public void loadAd() {
		this.loading = true;
		this.loaded = false;
		if (null == unitConfig) {
			failInit("loadAdmob Config positionId Fail unitid = " + posId, -10004);
			return;
		}

		int errCode = -1;
		String msg = "";
		// The do-while(false) block acts as a breakable block: each break carries an error code
		// out to onLoadFailed.
		do {
			if(!AdContextUtils.isNetworkAvailable(context)){
				errCode = -3;
				msg = "NetWorkError";
				break;
			}
			// The current unit is kept on reload and only the first load picks one, so a reload
			// retries the same unit.
			if (adUnit == null) {
				adUnit = nextAdUnit();
				LogUtils.logDebugTag("ShowAdView", "type = " + adType + " loadAd UnitId: " + getUnitCode());
			}
			if (adUnit != null) {
				int source = adUnit.getKey();
				// Unit key 2 means a platform load and key 1 a self-ad fetch; any other key
				// returns with nothing started and loading still true.
				if (source == 2) {
					preloadType = 1;
					selfAdInfo = null;
					loadPlatformAd();
				} else if (source == 1) {
					preloadType = 0;
					startLoadThread();
				}
				return;
			} else {
				errCode = -2;
				msg = "loadAd currentUnitId = null unitid = " + posId;
				break;
			}
		} while (false);
		onLoadFailed(errCode, msg);
	}

	private void loadSelfAd() {
		// Runs on the thread from startLoadThread; the fetch blocks, and only the first returned
		// ad is used.
		SelfAdConfig selfAdConfig = AdServerApi.fetchAdList(context, adType, posId, 1, requestId);
		if (selfAdConfig != null) {
			List<SelfAdInfo> posters = selfAdConfig.getData();
			if (posters != null && posters.size() != 0) {
				onSelfAdLoaded(posters.get(0));
				return;
			}
		}
		//回到主线程
		getHandler().post(this::retryLoad);
	}


	/**
	 * @param errorCode 原错误码
	 */
	public void retryLoadAd(int errorCode) {
		// No config or no unit means nothing is left to try, so the load ends with the original
		// error code.
		if (unitConfig == null || adUnit == null) {
			onLoadFailed(errorCode ,"4-ShowAdView loadAdFail error = " + errorCode + " posId = " + posId);
			AdReporter.reportRequestError(context, buildAdInfo(), posId, String.valueOf(errorCode), AdReporter.VALUE_ONE, requestId);
			return;
		}
		if(!AdContextUtils.isNetworkAvailable(context)){
			onLoadFailed(-3 ,"NetWorkError");
			return;
		}
		// Each retry advances to the next unit in the config list; the failed unit is never tried
		// again within this sequence.
		adUnit = nextAdUnit();
		if (adUnit != null) {
			int source = adUnit.getKey();
			if (source == 2) {
				// Each platform retry raises preloadType by one step and stops at 3; for example
				// an initial platform load sets 1 and two failed retries lead to 3.
				switch (preloadType) {
				case 0:
					preloadType = 1;
					break;
				case 1:
					preloadType = 2;
					break;
				case 2:
					preloadType = 3;
					break;
				default:
					break;
				}
				selfAdInfo = null;
				loadPlatformAd();
			} else if (source == 1) {
				startLoadThread();
			}
		} else {
			//没有可用的广告单元，请求失败
			onLoadFailed(errorCode ,"6-ShowAdView loadAdFail error = " + errorCode + " posId = " + posId);
			AdReporter.reportRequestError(context, buildAdInfo(), posId, String.valueOf(errorCode), AdReporter.VALUE_ONE, requestId);
		}
	}

	/**
	 * Reports the show at once with delay 0, then posts one repeat per configured delay. At each
	 * delay the report is sent only while callable returns true or is null. The first false
	 * removes every still-pending repeat; with rules 1000 and 3000, a false at 1000 ms cancels the
	 * 3000 ms report. Exceptions inside a repeat are swallowed.
	 */
	public static void scheduleReports(Context context, int posId, UUID requestId, SelfAdInfo adInfo, Callable<Boolean> callable, Handler handler) {
		if (context != null && handler != null) {
			Context appContext = ContextHelper.getAppContext(context);
			AdReporter.reportShow(appContext, posId, AdReporter.VALUE_ONE, 0L, adInfo, requestId);
			
			List<Integer> rules = AdConfigStore.getReportShowAdRules(appContext);
			if (rules.size() > 0 ) {
				// Every runnable shares this list, which is complete by the time any of them runs,
				// so any one can cancel the rest.
				List<Runnable> reports = new ArrayList<>(rules.size());
				for (Integer value : rules) {
					Runnable report = () -> {
						try {
							if (callable == null || callable.call() ) { //没有detached
								AdReporter.reportShow(appContext, posId, AdReporter.VALUE_ONE, value.intValue(), adInfo, requestId);
							} else {	//detached, 取消发送
								for (Runnable scheduled : reports) {
									if (scheduled != null) {
										try {
											handler.removeCallbacks(scheduled);
										} catch (Throwable e) {
											e.printStackTrace();
										}
									}
								}
							}
						} catch (Exception e) {	}
					};
					reports.add(report);
					handler.postDelayed(report, value.intValue());
				}
			}
		}
	}
	
	public static void scheduleViewReports(Context context, int posId, UUID requestId, SelfAdInfo adInfo, View view, Handler handler) {
		if (context != null) {
			// The condition is attachment to a window; a null view gives no condition, so every
			// delayed report is sent.
			scheduleReports(context, posId, requestId, adInfo, view != null ? () -> ViewCompat.isAttachedToWindow(view) : null, handler);
		}
	}
	
	public void scheduleReportsIf(Context context, SelfAdInfo adInfo, Callable<Boolean> callable) {
		scheduleReports(context, posId, requestId, adInfo, callable, getHandler());
	}
	
	public void scheduleViewReportsIf(Context context, SelfAdInfo adInfo, View view) {
		scheduleViewReports(context, posId, requestId, adInfo, view, getHandler());
	}
	
	public void reportLoadStart() {
		SelfAdInfo adInfo = buildAdInfo();
		AdReporter.reportRequest(context, posId, AdReporter.VALUE_ONE, adInfo, requestId);
	}
	
	public void setSelfAdInfo(SelfAdInfo adInfo) {
		this.selfAdInfo = adInfo;
	}

	public void setChannel(AdChannel channel) {
		this.channel = channel;
	}

	public void startLoadThread() {
		loading = true;
		// The fetch runs off the main thread; its results come back through the Handler.
		new Thread(() -> loadSelfAd()).start();
	}

	/**
	 * 重试加载
	 */
	private void retryLoad() {
		// -1 stands for a self-ad fetch that returned no ad.
		retryLoadAd(-1);
	}

	public void markLoaded(int loadStatus) {
		// Both flags change together, so a marked placement is never loaded and loading at once.
		loaded = true;
		loading = false;
		this.loadStatus = loadStatus;
		long currentTimeMillis = System.currentTimeMillis();
	}
	
	/**
	 * 通知广告展示
	 */
	public void notifyShown() {
		if (adCallback != null) {
			adCallback.onShowAd(adType, posId);
		}
	}
	
	public void notifyClosed() {
		if (null != adCallback) {
			adCallback.close(adType, posId);
		}
	}
	
	/**
	 * Platform ads are shown only after the SDK's init, once loaded.
	 */
	public boolean canShow() {
		return AdSdk.getInstance().isInitDone() && isLoaded();
	}

	/**
	 * A self ad's link was opened: the callback hears of the click and the ad server counts it.
	 */
	public void onSelfAdClicked(SelfAdInfo adInfo) {
		if (adCallback != null) {
			adCallback.onClickedAd(adType, posId);
		}
		AdServerApi.reportClick(context, adInfo, posId);
	}

	public void onAdClicked2() {
		if (adCallback != null) {
			adCallback.onClickedAd(adType, posId);
		}
		AdReporter.reportClick(context, posId, AdReporter.VALUE_ONE, buildAdInfo(), requestId);
	}
	
	/**
	 * Called from the platform load-success callbacks: sets loadStatus 2, notifies the callback
	 * and reports the fill.
	 */
	public void onAdOpened() {
		markLoaded(2);
		notifyPreLoaded();
		AdReporter.reportFill(context, posId, AdReporter.VALUE_ONE, buildAdInfo(), requestId);
	}
	
	public void notifyPreLoaded() {
		if (adCallback != null) {
			adCallback.loadAdSuccess(adType, posId);
			// The preload notice needs a unit code and carries preloadType so the callback knows
			// which attempt succeeded.
			if (null != adUnit){
				adCallback.onAdmobPreLoaded(adType, getUnitCode(), preloadType);
			}
		}
	}
	
	private void notifyLoadSuccess() {
		if (adCallback != null) {
			adCallback.loadAdSuccess(adType, posId);
		}
	}
	
	/**
	 * 上报错误信息
	 */
	public final void reportError(String errmsg, String code) {
		ErrorReport errorReport = new ErrorReport();
		// An empty code leaves the report's code field at its default.
		if (!TextUtils.isEmpty(code)) {
			errorReport.code = code;
		}
		AdHeadParam param = AdSdk.getInstance().getHeadParam();
		if (null != param) errorReport.adAppId = param.getAd_app_id();
		errorReport.adType = adType;
		errorReport.adPosition = getUnitCode();
		errorReport.message = errmsg;
		errorReport.setChannel(AdChannel.getEventChannel(channel));
		AdEventSender.getInstance().send(errorReport);
	}
	
	public void reportPaidEvent(AdValue adValue, ResponseInfo responseInfo) {
		LogUtils.logDebugTag("ShowAdView", "reportPaidEvent adValue.getValueMicros() = " + adValue.getValueMicros());
		int precisionType = adValue.getPrecisionType();
		// Values with precision type 0 are not sent to the report server, though the callback
		// below still receives them.
		if (0 != precisionType){
			AdPaid adPaid = new AdPaid();
			adPaid.setPaid_value(String.valueOf(adValue.getValueMicros()));
			adPaid.setCurrency(adValue.getCurrencyCode());
			adPaid.setPrecision(String.valueOf(precisionType));
			// The network is taken from the mediation adapter class name when response info is
			// present.
			if (null != responseInfo){
				adPaid.setAd_network(responseInfo.getMediationAdapterClassName());
			}
			AdReporter.reportPaid(context, posId, AdReporter.VALUE_ONE, buildAdInfo(), requestId, adPaid);
		}
		// Only callbacks that also implement IGoogleAdmobPaidEvent receive the raw AdValue; other
		// callbacks just produce a debug log line.
		if (adCallback != null && adCallback instanceof IGoogleAdmobPaidEvent) {
			IGoogleAdmobPaidEvent listener = (IGoogleAdmobPaidEvent) adCallback;
			listener.onPaidEvent(adValue);
		}else{
			LogUtils.logDebugTag("ShowAdView", "iAdCallback 强转失败, " + "iAdCallback == null : " + (adCallback==null) + " | " + "iAdCallback instanceof IGoogleAdmobPaidEvent : " + (adCallback instanceof IGoogleAdmobPaidEvent) );
		}
	}
	
	public final AdUnit nextAdUnit() {
		if (null == unitConfig) {
			return null;
		}
		ArrayList<AdUnit> units = unitConfig.getThirdAdInfo();
		if (null != units && !units.isEmpty()) {
			// Pre-increments the index, so calls return units 0, 1, 2 in turn; with two units the
			// third call gets index 2 and returns null.
			int index = Math.max(++thirdAdIndex, 0);
			if (index < units.size()) {
				return units.get(index);
			}
		}
		return null;
	}
	
	public static AdRequest.Builder createAdRequestBuilder(Context context) {
		return new AdRequest.Builder();
	}
	
	public static String md5Hex(String src) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return "";
		}
		// Hashes the string's bytes in the platform default charset; a null input throws here.
		byte[] bt = md5.digest(src.getBytes());
		StringBuilder sb = new StringBuilder(40);
		for (byte b : bt) {
			int i = 0xff & b;
			// Pads bytes below 16 to two digits, so 0x0a becomes "0a" and the result is always two
			// hex digits per byte.
			if (i >> 4 == 0) sb.append("0");
			sb.append(Integer.toHexString(i));
		}
		return sb.toString();
	}
	
	public static String getDeviceId(Context context) {
		try {
			if (TextUtils.isEmpty(deviceId)) {
				// Computed once: the upper-case MD5 hex of the device's ANDROID_ID, then served
				// from the cache.
				deviceId = md5Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
			}
		} catch (Throwable e) {
			// On any failure, including a null ANDROID_ID, the previous cached value, possibly
			// null, is returned.
			e.printStackTrace();
		}
		return deviceId;
	}
}
