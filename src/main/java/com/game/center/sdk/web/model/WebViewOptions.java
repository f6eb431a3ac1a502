/*
 * Holds public, mutable web view settings; orientation starts at the portrait constant, and both
 * orientation constants are non-final statics.
 */
package com.game.center.sdk.web.model;

import androidx.annotation.Keep;

@Keep
public class WebViewOptions {
    public static int ORIENTATION_PORTRAIT = 0;
    public static int ORIENTATION_LANDSCAPE = 1;

    public String c;
    public boolean confirmBack;    // 可选，按返回键弹框询问继续玩还是退出玩
    public boolean fullscreen;          // 可选，true:全屏 false:固定高宽
    public int orientation = ORIENTATION_PORTRAIT; // 可选，固定屏幕方向
    public int gid;
}
