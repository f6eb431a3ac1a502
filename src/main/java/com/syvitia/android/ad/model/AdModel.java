package com.syvitia.android.ad.model;

import com.google.android.gms.ads.AdSize;
import ads.selfview.ShowAdView;

/**
 * 广告加载
 */
public class AdModel {

    public AdSize mAdSize; //大小
    public boolean loaded; //加载成功失败

    public int type; //广告类型
    public ShowAdView mShowAdView; //自定义显示
    public int size;  //大小
}
