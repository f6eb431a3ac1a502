/*
 * Maps seven view ids from the generated R.id class to camelCase Java constants, each holding the
 * same int as its snake_case R.id entry.
 */
package app.sdk.gamecenter.res.values;

import com.cylerix.android.evtenor.R;

public final class IdRes {
    public static final int tvTitle = R.id.tv_title;
    public static final int tvDesc = R.id.tv_desc;
    public static final int layoutCancel = R.id.layout_cancel;
    public static final int ivBanner = R.id.iv_banner;
    public static final int layoutDownload = R.id.layout_download;
    public static final int ivIcon = R.id.iv_icon;
    public static final int btnEnter = R.id.btn_enter;
}
