/*
 * Logs each OkHttp call line by line through a pluggable Logger, at a level that can be changed
 * while calls run. The outer class only holds HttpLoggingInterceptor. At each call, intercept
 * reads the level once and logs the request line, headers and text body. It then proceeds down the
 * chain and logs the status, elapsed time, headers and a copy of the response body. The response
 * is returned unchanged.
 */
package com.dorvarex.lib.net.okhttp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Request logging for OkHttp clients: {@link HttpLoggingInterceptor} hands each line of a call
 * (request line, headers, text bodies, response status) to a {@link HttpLoggingInterceptor.Logger}.
 */
public final class LoggingInterceptor {

    /**
     * Never instantiated; only the nested interceptor is used.
     */
    private LoggingInterceptor() {
    }

    public static final class HttpLoggingInterceptor implements Interceptor {

        /** How much of each call is logged. */
        public enum Level {
            /** Nothing. */
            NONE,
            /** Request and response lines. */
            BASIC,
            /** Lines and headers. */
            HEADERS,
            /** Lines, headers and text bodies. */
            BODY
        }

        /** Receives the logged lines. */
        public interface Logger {
            void log(String message);
        }

        /**
         * Fallback charset for bodies whose content type names none.
         */
        private static final Charset UTF8 = Charset.forName("UTF-8");

        private final Logger logger;
        /**
         * Volatile so that a setLevel from another thread is seen by the next call; with the
         * default NONE nothing is logged until a level is set.
         */
        private volatile Level level = Level.NONE;

        public HttpLoggingInterceptor(Logger logger) {
            this.logger = logger;
        }

        /**
         * Rejects null, so intercept never sees a null level; returns this so it can be chained
         * after the constructor.
         */
        public HttpLoggingInterceptor setLevel(Level level) {
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            this.level = level;
            return this;
        }

        public Level getLevel() {
            return level;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read once into a local, so one call is logged at one level even if setLevel runs
            // meanwhile.
            Level level = this.level;
            Request request = chain.request();
            if (level == Level.NONE) {
                return chain.proceed(request);
            }
            // HEADERS and BODY both log headers; only BODY adds bodies.
            boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
            boolean logBody = level == Level.BODY;

            RequestBody requestBody = request.body();
            logger.log("--> " + request.method() + ' ' + request.url());
            if (logHeaders) {
                logHeaders(request.headers());
            }
            if (logBody && requestBody != null && isText(requestBody.contentType())) {
                // Writes the request body into a separate buffer to read it as text; the chain
                // writes the body again when it sends it.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charsetOf(requestBody.contentType())));
            }
            logger.log("--> END " + request.method());

            // The timer covers only chain.proceed, that is, the later interceptors and the
            // network.
            long start = System.nanoTime();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                // The failure is logged and then rethrown, so the caller still gets the same
                // exception.
                logger.log("<-- HTTP FAILED: " + e);
                throw e;
            }
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

            logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                    + response.request().url() + " (" + tookMs + "ms)");
            if (logHeaders) {
                logHeaders(response.headers());
            }
            ResponseBody responseBody = response.body();
            if (logBody && responseBody != null && isText(responseBody.contentType())) {
                // Reads a copy of the buffered body, so the caller still gets the whole body.
                BufferedSource source = responseBody.source();
                // Loads the whole remaining body into memory first, so the log shows all of it and
                // not only the part already buffered.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer().clone();
                logger.log(buffer.readString(charsetOf(responseBody.contentType())));
            }
            logger.log("<-- END HTTP");
            return response;
        }

        private void logHeaders(Headers headers) {
            // One line per header pair; a name with several values appears once per value.
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
        }

        /** Text, JSON, XML and form bodies are logged; files and pictures are not. */
        private static boolean isText(MediaType type) {
            if (type == null) {
                return false;
            }
            // Only the subtype is lowercased. For example, "application/json; charset=utf-8"
            // matches through "json", while "image/png" matches nothing and is not logged.
            String subtype = type.subtype().toLowerCase();
            return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                    || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
        }

        private static Charset charsetOf(MediaType type) {
            // Uses the content type's charset parameter when present, e.g. "text/plain;
            // charset=ISO-8859-1" gives ISO-8859-1; otherwise UTF-8.
            Charset charset = type != null ? type.charset(UTF8) : UTF8;
            return charset != null ? charset : UTF8;
        }
    }
}
