package com.syvitia.android.ad.model;

import com.syvitia.android.ad.view.AdSelfRewarded;
import com.syvitia.android.ad.view.AdSelfRewardedInterstitial;

/**
 * Callbacks for ad lifecycle events. adSize and type identify which ad fired each event.
 */
public interface IGoogleAdmob {
    /**
     * 未提供精度级别
     */
    int Level_NULL = 0;
    /**
     * 高精度
     */
    int Level_High = 1;
    /**
     * 中等精度
     */
    int Level_Medium = 2;
    /**
     * 低精度
     */
    int Level_Low = 3;

    /**
     * 广告加载成功
     */
    void loadAdSuccess(int adSize, int type);

    /**
     * 广告加载失败
     * errorCode 失败原因
     */
    void loadAdFail(int adSize, int type, int errorCode);

    /**
     * 广告展示
     */
    void onShowAd(int adSize, int type);

    /**
     * 关闭激励广告
     */
    void closeRewarded(AdSelfRewarded showAdSelfRewarded, boolean isRewardComplete);

    /**
     * 关闭可选激励广告
     */
    void closeRewardedInterstitial(AdSelfRewardedInterstitial adSelfRewardedInterstitial, boolean isRewardComplete);

    /**
     * Admob广告预加载的回调
     * @param adSize 广告尺寸
     * @param adStatus 广告状态
     * @param type 广告类型
     */
    void onAdmobPreLoaded(int adSize, String adStatus, int type);

    /**
     * 关闭广告
     */
    void close(int adSize, int type);

    /**
     * 广告点击回调
     */
    void onClickedAd(int adSize, int type);


    /**
     * 广告打开
     */
    void onNativeAdOpen(int adSize);

    /**
     * 激励广告用户获取奖励
     * @param actType  广告类型
     * @param adSize   广告大小
     * @param num     奖励数值
     */
    void onUserEarnedReward(int actType, int adSize, int num);


    /**
     * 广告initAd初始化失败回调
     * @param actType 广告类型
     * @param adSize  广告大小
     * @param errorCode 错误码
     */
    void initAdFail(int actType, int adSize, int errorCode);
}
