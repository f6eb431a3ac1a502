/*
 * Logs each OkHttp call as a single info message built after the response arrives. The volatile
 * level decides how much is written: NONE passes the request through untouched, BASIC writes the
 * request and response lines, HEADERS adds headers, and BODY adds request and response bodies.
 * Nothing is logged if proceed throws, since the exception is rethrown unchanged.
 */
package com.syvitia.android.gamecenter.net;

import app.gamecenter.util2.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpLogInterceptor implements Interceptor {
	public static final Companion COMPANION = new Companion();

	public final String tag = "HttpLogInterceptor";

	public enum Level {
		/** 无输出，最基本 **/
		NONE,
		/** 输出 请求/响应行 **/
		BASIC,
		/** 输出 请求/响应行 + 头部 **/
		HEADERS,
		/** 输出 请求/响应行 + 头部 + 内容实体 **/
		BODY;

		/**
		 * Returns a new array on each call, in declaration order.
		 */
		public static Level[] allLevels() {
			return new Level[]{
					NONE,
					BASIC,
					HEADERS,
					BODY
			};
		}
	}

	public volatile Level level = Level.BODY;

	public static final Charset UTF8 = Charset.forName("UTF-8");

	@Override
	public Response intercept(Chain chain) throws IOException {
		try {
			// Read once so that a change from another thread cannot mix levels within one call.
			Level level = this.level;
			final Request request = chain.request();
			if (level == Level.NONE) {
				return chain.proceed(request);
			}

			boolean logBody = level == Level.BODY;
			// BODY implies headers, so at HEADERS the body markers are printed with nothing
			// between them.
			boolean logHeaders = logBody || level == Level.HEADERS;

			RequestBody requestBody = request.body();
			boolean hasRequestBody = requestBody != null;
			StringBuilder sb = new StringBuilder();
			String requestStartMessage = "请求: " + request.method() + ' ' + request.url();
			// The byte count joins the request line only at BASIC; at BODY it moves to the end
			// marker, and HEADERS omits it.
			if (!logHeaders && hasRequestBody) {
				requestStartMessage += (" (" + requestBody.contentLength() + "-byte body)");
			}
			sb.append(requestStartMessage);
			sb.append("\n");

			if (logHeaders) {
				sb.append(String.format("请求头部开始\n%s", request.headers()));
				sb.append("请求头部结束\n请求body开始\n");
				String requestBodyEnd = "请求body结束: " + request.method();
				if (logBody && hasRequestBody) {
					Buffer buffer = new Buffer();
					requestBody.writeTo(buffer);
					Charset charset = UTF8;
					MediaType contentType = requestBody.contentType();
					if (contentType != null) {
						// The content type's charset wins and UTF-8 is the fallback; for example,
						// a text/plain;charset=ISO-8859-1 body is decoded as ISO-8859-1.
						charset = contentType.charset(charset);
					}
					sb.append(buffer.readString(charset));
					sb.append("\n");
					requestBodyEnd += " (" + requestBody.contentLength() + "-byte body)";
				}
				sb.append(requestBodyEnd);
				sb.append("\n");
			}

			long startNs = System.nanoTime();
			Response response = chain.proceed(request);

			long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

			ResponseBody responseBody = response.body();

			String responseStartMessage = "响应: " + COMPANION.describeProtocol(response.protocol()) + ' ' + response.code() + ' ' + response.message() + " (" + tookMs + "ms" + (logHeaders ? (", " + responseBody.contentLength() + "-byte body") : "") + ')';
			sb.append(responseStartMessage);
			sb.append("\n");

			if (logHeaders) {
				sb.append(String.format("响应头部开始\n%s响应头部结束\n响应body开始", response.headers()));
				sb.append("\n");
				String responseBodyEnd = "响应body结束";
				if (logBody) {
					BufferedSource source = responseBody.source();
					source.request(Long.MAX_VALUE); // Buffer the entire body.
					Buffer buffer = source.buffer();

					// A length of 0 skips printing, while an unknown length (-1) still prints; the
					// clone is read so the buffered bytes remain for the caller.
					if (responseBody.contentLength() != 0) {
						sb.append(buffer.clone().readUtf8());
						sb.append("\n");
					}
					responseBodyEnd += " (" + buffer.size() + "-byte body)";
				}
				sb.append(responseBodyEnd);
				sb.append("\n");
			}
			LogUtil.logInfo(tag, sb.toString());
			return response;
		} catch (Exception e) {
			throw e;
		}
	}

	public static final class Companion {

		public final String describeProtocol(Protocol protocol) {
			// Any protocol other than HTTP_1_0, such as HTTP_2, is printed as HTTP/1.1.
			return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
		}
	}
}
