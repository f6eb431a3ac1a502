/*
 * Configures how the splash screen looks and reacts to clicks, through public fields. The
 * transient fields hold Drawable, View and listener objects, which serialization skips.
 * OnAdClickListener lets the app filter or handle ad link clicks.
 */
package com.syvitia.android.ad.model;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SplashTheme {
    public String loading;
    public int loadingColor;
    public boolean hideIconBar;
    public transient Drawable appLayoutBackground;
    public transient Drawable background;
    public transient Drawable icon;
    public transient View customIconView;
    public String title;
    public int titleColor;
    public String content;
    public int contentColor;
    /**
     * Set by the app to intercept ad clicks; it is transient, so it is kept only in memory and
     * must be set again after serialization.
     */
    public transient OnAdClickListener customAdClick;

    public interface OnAdClickListener {
        /**
         * 是否被app拦截
         *
         * @return 拦截true,不拦截false
         */
        boolean adLinkFilter(String linkUrl, SelfAdInfo selfAdInfo);

        /**
         * @param linkUrl     需要跳转的url
         * @return 消费点击事件并正常执行跳转流程return false,
         */
        boolean onAdClick(View v, String linkUrl, SelfAdInfo selfAdInfo);
    }
}
