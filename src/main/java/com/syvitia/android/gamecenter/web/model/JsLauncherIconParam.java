/*
 * Plain carrier for a launcher-icon event, kept whole by @Keep; every field is a nullable String.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class JsLauncherIconParam {
    public String event;
    public String data;
    public String gameId;
    public String gameIcon;
    public String gameUrl;
}
