/*
 * Receives messages, ad show requests, ad results and app-init data; GameLauncher keeps one
 * statically.
 */
package app.game;

import com.syvitia.android.gamecenter.model.AppInitModel;
import com.syvitia.android.gamecenter.web.model.JsAdParam;

public interface GameCallback {

    void onMessage(String msg);

    void onAdResult(JsAdParam ad, boolean isSuccess);

    void onShowAd(JsAdParam data);

    void onAppInit(AppInitModel data);
}
