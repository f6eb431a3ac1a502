package com.syvitia.android.ad.model;

import i.i.b.g.a.f_2;
import ads.selfview.o_2;

/**
 * 广告加载
 */
public class AdModel {

    public f_2 mAdSize; //大小
    public boolean loaded; //加载成功失败

    public int type; //广告类型
    public o_2 mShowAdView; //自定义显示
    public int size;  //大小
}
