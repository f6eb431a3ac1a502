/*
 * Logs each OkHttp call passing through it at a chosen detail level and returns the response from
 * the rest of the chain. intercept builds one text block: the request line, and at HEADERS or BODY
 * the request headers, with the request body added at BODY. The block goes on with the response
 * status line and elapsed time, plus response headers and body at those same levels. The whole
 * block is logged under tag, and the request line alone under urlTag. level is read once per call,
 * so a change made during a call only affects later calls.
 */
package com.game.center.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import app.util2.LogUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Log记录拦截器
 */
public final class HttpLogInterceptor implements Interceptor {

    public static final ProtocolFormatter protocolFormatter = new ProtocolFormatter();
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /** Logs request and response lines. */
        BASIC,
        /** Logs request and response lines and their respective headers. */
        HEADERS,
        /** Logs request and response lines and their respective headers and bodies (if present). */
        BODY
    }

    public final String tag = "HttpLogInterceptor";
    public final String urlTag = "HttpLogInterceptor_URL";

    /**
     * Volatile so that a change made on another thread is seen by the next call; the default BODY
     * logs everything.
     */
    public volatile Level level = Level.BODY;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        Response response = null;
        boolean proceeded = false;
        try {
            if (level == Level.NONE) {
                proceeded = true;
                return chain.proceed(request);
            }

            boolean logBody = level == Level.BODY;
            boolean logHeaders = logBody || level == Level.HEADERS;

            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;

            StringBuilder outputStringBuilder = new StringBuilder();
            String requestStartMessage = "请求: " + request.method() + ' ' + request.url();
            // Example: at BASIC a POST with a 42-byte body gets a request line ending in "
            // (42-byte body)"; at BODY the size goes on the body end line instead, and at HEADERS
            // it is not logged.
            if (!logHeaders && hasRequestBody) {
                requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
            }
            outputStringBuilder.append(requestStartMessage).append("\n");
            if (logHeaders) {
                outputStringBuilder.append(String.format("请求头部开始\n%s", request.headers())).append("请求头部结束\n请求body开始\n");

                String requestEndMessage = "请求body结束: " + request.method();

                if (logBody && hasRequestBody) {
                    Buffer buffer = new Buffer();
                    // The body is written into a separate buffer for logging, and its charset
                    // comes from the content type, falling back to UTF-8.
                    requestBody.writeTo(buffer);

                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }

                    outputStringBuilder.append(buffer.readString(charset)).append("\n");
                    requestEndMessage += " (" + requestBody.contentLength() + "-byte body)";
                }

                outputStringBuilder.append(requestEndMessage).append("\n");
            }

            // Timing covers only chain.proceed, not the logging around it.
            long startNs = System.nanoTime();
            proceeded = true;
            response = chain.proceed(request);
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

            ResponseBody responseBody = response.body();

            StringBuilder responseStartMessage = new StringBuilder().append("响应: ").append(protocolFormatter.protocolName(response.protocol())).append(' ').append(response.code()).append(' ').append(response.message()).append(" (").append(tookMs).append("ms");
            // contentLength comes from the declared length, so it can be -1 when the length is
            // unknown.
            String responseLine = logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "";
            responseLine = responseStartMessage.append(responseLine).append(')').toString();
            outputStringBuilder.append(responseLine).append("\n");
            if (logHeaders) {
                outputStringBuilder.append(String.format("响应头部开始\n%s响应头部结束\n响应body开始", response.headers())).append("\n");
                String responseEndMessage = "响应body结束";
                String bodyText;
                if (logBody) {
                    BufferedSource source = responseBody.source();
                    // Requesting Long.MAX_VALUE buffers the whole body; reading a clone leaves the
                    // buffer intact, so the caller can still consume the response.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    // Only a body known to be empty is skipped; an unknown length of -1 still
                    // prints the buffered text.
                    if (responseBody.contentLength() != 0) {
                        bodyText = buffer.clone().readUtf8();
                        outputStringBuilder.append(bodyText).append("\n");
                    }
                    // This size is the number of bytes actually buffered, not the declared length.
                    responseEndMessage = responseEndMessage + " (" + buffer.size() + "-byte body)";
                }
                outputStringBuilder.append(responseEndMessage).append("\n");
            }
            LogUtils.Companion companion = LogUtils.Companion;
            companion.logInfo(tag, outputStringBuilder.toString());
            companion.logInfo(urlTag, requestStartMessage);
            return response;
        } catch (Exception e) {
            if (response != null) {
                return response;
            }
            if (proceeded) {
                throw e;
            }
            return chain.proceed(request);
        }
    }

    public static final class ProtocolFormatter {
        public ProtocolFormatter() {
        }

        /**
         * Only HTTP_1_0 gets its own label; every other Protocol value prints as HTTP/1.1.
         */
        public final String protocolName(Protocol protocol) {
            return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
        }
    }
}
