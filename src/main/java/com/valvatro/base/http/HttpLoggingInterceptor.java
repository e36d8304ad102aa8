/*
 * Logs traffic passing through an OkHttp chain to a caller-supplied Logger, at a level that can be
 * changed while requests run. At NONE the request proceeds untouched. At BASIC it logs one line
 * before the call, and one after it with the status, final URL and elapsed time. At BODY it also
 * logs the request body and the buffered response body, each decoded with the charset of its
 * content type, or UTF-8 when none is given.
 */
package com.valvatro.base.http;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each request and response to the given logger: the request line, and at level BODY the
 * request and response bodies too.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BASIC,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    /**
     * Volatile so that a level set on one thread is seen by calls intercepted on others; it starts
     * at NONE, so nothing is logged until setLevel is called.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null) {
            Buffer buffer = new Buffer();
            // Copies the body into a local buffer so it can be read as text before the request is
            // sent.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charsetOf(requestBody.contentType())));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to whole milliseconds; e.g. 250,000,000 ns gives 250 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Pulls the whole response into the source's buffer and logs a clone of it, so the
            // buffered bytes stay in place for whoever reads the returned response.
            source.request(Long.MAX_VALUE);
            logger.log(source.getBuffer().clone().readString(charsetOf(responseBody.contentType())));
        }
        return response;
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
