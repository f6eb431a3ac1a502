/*
 * Builds one shared OkHttpClient on first request, with TimeSyncInterceptor attached and fixed
 * timeouts, and also reports whether an active network exists. The static dns and executor are
 * read only while that client is built. They must therefore be assigned before the first
 * getHttpClient call to have any effect.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.attribution.TimeSyncInterceptor;
import httpkit.HttpDns;
import httpkit.MediaTypes;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpClients {

    public static HttpDns dns;

    public static ExecutorService executor;

    public static OkHttpClient client = null;

    public static OkHttpClient getHttpClient() {
        if (client == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two clients.
            synchronized (HttpClients.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    TimeSyncInterceptor interceptor = TimeSyncInterceptor.getInstance();
                    interceptor.asInterceptor();
                    builder.addInterceptor(interceptor);
                    // Allows 10 seconds to connect and 30 seconds each for reading and writing.
                    builder.connectTimeout(10L, TimeUnit.SECONDS);
                    builder.writeTimeout(30L, TimeUnit.SECONDS);
                    builder.readTimeout(30L, TimeUnit.SECONDS);
                    if (dns != null) builder.dns(dns);
                    // A supplied executor runs calls through a new Dispatcher that wraps it.
                    // Otherwise OkHttp's default dispatcher is used.
                    if (executor != null) builder.dispatcher(new Dispatcher(executor));

                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static MediaType getMediaType() {
        return MediaTypes.defaultType();
    }

    /**
     * Return true if the device has an available active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
