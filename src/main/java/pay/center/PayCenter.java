/*
 * Keeps one shared registry of payment clients keyed by name, and passes SDK setup values on to
 * PayConfig and SdkLogger. Callers chain the setters and register calls on the single instance.
 * PayCall and PayQuery later look up a client with getClient, using the company or pay type they
 * carry.
 */
package pay.center;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import pay.client.PayClient;
import pay.core.PayConfig;
import pay.core.SdkLogger;
import pay.core.Supplier;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayCenter {

    public static final PayCenter instance = new PayCenter();

    /**
     * Names in the order they were registered; register adds each name here and to clients in the
     * same step.
     */
    public final ArrayList<String> registeredNames = new ArrayList<>();

    public final Map<String, PayClient> clients = new ConcurrentHashMap<>();

    @Nullable
    public PayClient getClient(String name) {
        // Null or empty names return null before the map is read, since ConcurrentHashMap.get
        // throws on a null key.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return clients.get(name);
    }

    public PayCenter register(PayClient client) {
        if (client != null) {
            String name = client.getName();
            // A null client, an empty name or an already registered name is ignored without error,
            // so the first client registered under a name keeps it.
            if (!TextUtils.isEmpty(name) && !clients.containsKey(name)) {
                SdkLogger.log("PayCenter : register " + name);
                registeredNames.add(name);
                clients.put(name, client);
            }
        }
        return this;
    }

    /**
     * 设置回调
     */
    public PayCenter setCallback(Supplier<String> callback) {
        PayConfig.INSTANCE.setUidProvider(callback);
        return this;
    }

    /**
     * 应用的标示
     */
    public PayCenter setSdkKey(String sdkKey) {
        PayConfig.INSTANCE.setAppId(sdkKey);
        return this;
    }

    public PayCenter setSecretKey(String key) {
        PayConfig.INSTANCE.setKey(key);
        return this;
    }

    public PayCenter setDebugMode(boolean on) {
        SdkLogger.debugEnabled = on;
        return this;
    }

    /**
     * Pay sdk 开启支付功能。
     *
     * @param opening true 表示正常走sdk逻辑
     */
    public PayCenter setSandboxMode(boolean opening) {
        PayConfig.sdkEnabled = opening;
        return this;
    }

}
