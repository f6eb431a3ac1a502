/*
 * Reacts to Android connectivity callbacks. When a network becomes available it asks AppHelper to
 * refresh preloading and posts CoinEvent(1). When a network is lost it posts CoinEvent(2).
 */
package app.gamecenter.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.center.event.CoinEvent;
import app.util2.EventBusUtils;

import com.game.center.manager.AppHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 网络监听
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // wifi
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // 蜂窝网络
            }
        }
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        // The preload refresh is requested before the event goes out, so CoinEvent(1) always
        // follows it in this method.
        AppHelper.INSTANCE.refreshPreLoad();

        EventBusUtils.post(new CoinEvent(1));
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);

        // Code 2 marks a loss, the counterpart of the 1 that onAvailable posts.
        EventBusUtils.post(new CoinEvent(2));
    }
}
