/*
 * Builds one Retrofit instance for the API host when the class loads and exposes it through
 * getRetrofit. The static block wires an OkHttp client (retry on connection failure, signing and
 * logging interceptors, timeouts, a disk cache) into Retrofit. It also plugs in a Gson converter
 * factory whose converters turn request objects into UTF-8 JSON bodies and parse response bodies
 * back into objects. Both directions share one Gson configured for snake_case field names.
 */
package app.model;

import android.app.Application;

import app.center.event.GameConfig;
import app.AppContextHolder;
import com.game.center.net.HttpLogInterceptor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiClient {
    public static final String baseUrl;
    /**
     * This must be declared before the static block, because static initializers run in source
     * order and the block calls createCache and createGson through this instance.
     */
    public static final ApiClient instance = new ApiClient();
    public static Retrofit retrofit;

    public static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType jsonMediaType;
        public static final Charset utf8Charset;
        public final TypeAdapter<T> adapter;
        public final Gson gson;

        static {
            jsonMediaType = MediaType.Companion.parse("application/json; charset=UTF-8");
            utf8Charset = Charset.forName("UTF-8");
        }

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            Intrinsics.checkNotNullParameter(gson, "gson");
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Serializes through a UTF-8 writer into an in-memory okio Buffer, so the whole JSON
            // is built before the body is created.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
            JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
            this.adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's internal buffer into the Buffer; without it
            // the body could be truncated or empty.
            jsonWriter.close();
            return RequestBody.Companion.create(jsonMediaType, buffer.readByteString());
        }
    }

    static {
        baseUrl = GameConfig.getApiHost();
        // Application interceptors run in the order they are added, so HttpLogInterceptor sees
        // each request after RequestSignInterceptor has handled it.
        OkHttpClient.Builder addInterceptor = new OkHttpClient.Builder().retryOnConnectionFailure(true).addInterceptor(new RequestSignInterceptor()).addInterceptor(new HttpLogInterceptor());
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient build = addInterceptor.connectTimeout(5, timeUnit).writeTimeout(5, timeUnit).readTimeout(10, timeUnit).cache(instance.createCache(AppContextHolder.getInstance().getApplication())).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(build);
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.addConverterFactory(new GsonConverterFactory<>(instance.createGson()));
        Retrofit builtRetrofit = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(builtRetrofit, "Builder()\n            .c\u2026()))\n            .build()");
        retrofit = builtRetrofit;
    }

    public final Cache createCache(Application application) {
        // Throws if the application is null, which fails the static initializer and leaves the
        // whole class unusable.
        Intrinsics.checkNotNull(application);
        File cacheDir = application.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "application!!.cacheDir");
        // The limit is 10485760 bytes, which is 10 × 1024 × 1024, or 10 MiB.
        return new Cache(cacheDir, 10485760);
    }

    public final Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // For example, a Java field gameName is read from and written as the JSON key game_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = gsonBuilder.create();
        Intrinsics.checkNotNullExpressionValue(gson, "gsonBuilder.create()");
        return gson;
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    public static final class GsonConverterFactory<T> extends Converter.Factory {
        public final Gson gson;

        public GsonConverterFactory(Gson gson) {
            Intrinsics.checkNotNullParameter(gson, "gson");
            this.gson = gson;
        }

        /**
         * Reads the entire response body into one string before parsing, so the full payload is
         * held in memory; ResponseBody.string() also consumes and closes the body.
         */
        public static final Object parseBody(TypeAdapter typeAdapter, ResponseBody responseBody) throws IOException {
            return typeAdapter.fromJson(responseBody.string());
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(parameterAnnotations, "parameterAnnotations");
            Intrinsics.checkNotNullParameter(methodAnnotations, "methodAnnotations");
            Intrinsics.checkNotNullParameter(retrofit, "retrofit");
            // The adapter comes from Gson for the declared parameter type. Because this method
            // never returns null, Retrofit can use this factory for any request body type.
            TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
            Intrinsics.checkNotNullExpressionValue(adapter, "adapter");
            return new GsonRequestBodyConverter(this.gson, adapter);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(annotations, "annotations");
            Intrinsics.checkNotNullParameter(retrofit, "retrofit");
            final TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
            // The adapter is looked up once, when the converter is created, and the lambda reuses
            // it for each body it converts.
            return body -> parseBody(adapter, body);
        }
    }
}
