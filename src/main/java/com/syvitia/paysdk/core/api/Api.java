/*
 * Lazily builds one Retrofit instance and one PayApi proxy and caches both in static fields, so
 * every caller shares the same client. pay() creates the proxy on first use through getRetrofit(),
 * which sets up the HTTP client, the signing interceptor, the base URL and the Gson converter.
 */
package com.syvitia.paysdk.core.api;

import pay.core.PayConfig;
import pay.core.ServerConfig;
import pay.core.SignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * Both fields start null and are filled on first use, then reused for the life of the process.
     */
    private static PayApi payApi;
    private static Retrofit retrofit;
    
    private static Retrofit getRetrofit(){
        if(retrofit == null){
            // SignInterceptor is added to this client, so it runs on every request made through
            // PayApi.
            OkHttpClient client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true) // 出现错误时，尝试重新连接
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new SignInterceptor())
                    .build();
            // The host is chosen once: devHost when PayConfig.sdkEnabled is true, otherwise
            // prodHost. Changing the flag later has no effect after the first call.
            String baseUrl = PayConfig.sdkEnabled ? ServerConfig.devHost : ServerConfig.prodHost;
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    /**
     * The first call builds the proxy from the shared Retrofit, and later calls return the same
     * instance.
     */
    public static PayApi pay(){
        if(payApi == null)
            payApi = getRetrofit().create(PayApi.class);
        return payApi;
    }
}
