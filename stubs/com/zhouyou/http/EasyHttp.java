// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: the global HTTP settings
// (base URL, timeouts, retries, common headers, interceptors) and the request factories. Requests
// really go out through OkHttp (see request/BaseRequest).
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    public static final int DEFAULT_MILLISECONDS = 60000;
    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final int DEFAULT_RETRY_DELAY = 500;

    private static volatile EasyHttp singleton;
    private static Application sContext;

    private String baseUrl;
    private long readTimeOut = DEFAULT_MILLISECONDS;
    private long writeTimeOut = DEFAULT_MILLISECONDS;
    private long connectTimeout = DEFAULT_MILLISECONDS;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private int retryDelay = DEFAULT_RETRY_DELAY;
    private int retryIncreaseDelay = 0;
    private IDiskConverter diskConverter = new SerializableDiskConverter();
    private long cacheMaxSize;
    private int cacheVersion = 1;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient okHttpClient;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) {
                    singleton = new EasyHttp();
                }
            }
        }
        return singleton;
    }

    /** Must be called once (from the Application) before any request is made. */
    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("EasyHttp.init(Application) has not been called");
        }
        return sContext;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    // ---- global settings ----

    /** Turns the library log on under the given tag; isPrintException also logs failures. */
    public EasyHttp debug(String tag, boolean isPrintException) {
        // This stub adds no logging interceptor to the client, so only the HttpLog switches
        // change. RxEasyHttp also logs each request and answer through an interceptor when
        // isPrintException is set.
        HttpLog.customTagPrefix = tag;
        HttpLog.allowE = isPrintException;
        HttpLog.allowD = isPrintException;
        HttpLog.allowI = isPrintException;
        HttpLog.allowV = isPrintException;
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        okHttpClient = null;
        return this;
    }

    public EasyHttp setWriteTimeOut(long writeTimeout) {
        this.writeTimeOut = writeTimeout;
        okHttpClient = null;
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        okHttpClient = null;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public static int getRetryCount() {
        return getInstance().retryCount;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        if (retryDelay < 0) {
            throw new IllegalArgumentException("retryDelay must be >= 0");
        }
        this.retryDelay = retryDelay;
        return this;
    }

    public static int getRetryDelay() {
        return getInstance().retryDelay;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        if (retryIncreaseDelay < 0) {
            throw new IllegalArgumentException("retryIncreaseDelay must be >= 0");
        }
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public static int getRetryIncreaseDelay() {
        return getInstance().retryIncreaseDelay;
    }

    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        if (converter == null) {
            throw new NullPointerException("converter == null");
        }
        this.diskConverter = converter;
        return this;
    }

    public static IDiskConverter getDiskConverter() {
        return getInstance().diskConverter;
    }

    /**
     * The size is only stored here and no disk cache is built from it, whereas RxEasyHttp hands it
     * to its response cache.
     */
    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public static long getCacheMaxSize() {
        return getInstance().cacheMaxSize;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        if (cacheVersion < 0) {
            throw new IllegalArgumentException("cacheVersion must be >= 0");
        }
        this.cacheVersion = cacheVersion;
        return this;
    }

    public static int getCacheVersion() {
        return getInstance().cacheVersion;
    }

    /** Headers sent with every request (a request's own header of the same name wins). */
    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /**
     * Before any headers are added, this stub gives an empty HttpHeaders rather than the null that
     * RxEasyHttp gives.
     */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public EasyHttp addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            throw new NullPointerException("interceptor == null");
        }
        synchronized (interceptors) {
            interceptors.add(interceptor);
        }
        okHttpClient = null;
        return this;
    }

    public List<Interceptor> getInterceptors() {
        synchronized (interceptors) {
            return Collections.unmodifiableList(new ArrayList<>(interceptors));
        }
    }

    /** The shared client built from the settings above; requests derive theirs from it. */
    public static synchronized OkHttpClient getOkHttpClient() {
        EasyHttp http = getInstance();
        if (http.okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(http.readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(http.writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(http.connectTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : http.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            http.okHttpClient = builder.build();
        }
        return http.okHttpClient;
    }
}
