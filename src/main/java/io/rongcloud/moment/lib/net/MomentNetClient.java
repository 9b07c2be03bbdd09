package io.rongcloud.moment.lib.net;

import android.text.TextUtils;

import cn.rongcloud.common.manager.CacheManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import io.rong.common.RLog;

import io.rongcloud.moment.lib.model.internal.GsonBaseResult;
import io.rongcloud.moment.lib.model.internal.GsonInfoResult;
import io.rongcloud.moment.lib.net.callback.ProgressCallback;
import io.rongcloud.moment.lib.net.interceptor.AuthInterceptor;
import io.rongcloud.moment.lib.utils.MomentSslManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class MomentNetClient {
    private static final String TAG = "MomentNetClient";
    private static final String AUTH_KEY = "authorization";
    /**
     * Static, so every instance shares the last value passed to setAuthValue.
     */
    private static String AUTH_VALUE = "";
    /**
     * Static and changed by setMomentBaseUrl, so a change affects every instance and every later
     * request.
     */
    private static String BASE_URL = "http://moment-test.example/moments/api";
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private OkHttpClient okHttpClient;
    private Gson gson;
    private AuthInterceptor mAuthInterceptor;

    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(MomentErrorCode errorCode);
    }

    public MomentNetClient(String cookie, String originUserId) {
        mAuthInterceptor = new AuthInterceptor(cookie, originUserId);
        init();
    }

    public void setMomentBaseUrl(String momentApiUrl) {
        RLog.d(TAG, "moment base url: " + momentApiUrl);
        String configUrl = CacheManager.getInstance().getMomentBaseUrl();
        RLog.d(TAG, "setMomentBaseUrl: config url: " + configUrl);
        // The passed URL is applied only when a cached config URL is non-empty; with an empty
        // cache the current base URL stays.
        if (!TextUtils.isEmpty(configUrl)) {
            BASE_URL = momentApiUrl;
        }
    }

    public void setAuthValue(String value, String cookie, String originUserId) {
        AUTH_VALUE = value;
        mAuthInterceptor.setCookieAndUserid(cookie, originUserId);
    }

    public String getAuthValue() {
        return AUTH_VALUE;
    }

    private void init() {
        new MomentInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Only failed responses to URLs under the current BASE_URL are read here.
                        if (!response.isSuccessful() && chain.request().url().toString().startsWith(BASE_URL)) {
                            BufferedSource source = response.body().source();
                            // Pulls the entire error body into the source buffer; the clone is
                            // read, so the buffer stays intact for handleResponse to read again.
                            source.request(Long.MAX_VALUE);
                            Buffer buffer = source.buffer();
                            Charset charset = Charset.forName("UTF-8");
                            buffer.clone().readString(charset);
                        }
                        return response;
                    }
                })
                .addInterceptor(mAuthInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Both values come from MomentSslManager; the socket factory and trust manager have to
        // match each other.
        builder.sslSocketFactory(MomentSslManager.getInstance().createSSLSocketFactory(),
                MomentSslManager.getInstance().getTrustManager());
        okHttpClient = builder.build();
        // serializeNulls keeps null map values as explicit JSON nulls in request bodies instead of
        // dropping them.
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Cancels queued and running calls whose request tag equals the given tag; a null or empty tag
     * does nothing.
     */
    public void cancelRequest(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public <T> void get(final String url, Map<String, String> queries, final Callback<T> callback) {
    }

    public <T> void get(final String url, final Callback<T> callback) {
        get(url, null, callback);
    }

    public <T> void getToken(final String url, Map<String, String> queries, final Callback<T> callback) {
    }

    public <T> void post(final String url, String json, final Callback<T> callback) {
    }

    public <T> void post(String url, final Callback<T> callBack) {
        // The cast picks the String overload; without it a null argument would be ambiguous with
        // the Map overload.
        post(url, (String)null, callBack);
    }

    public <T> void post(String url, Map<String, ? extends Object> body, final Callback<T> callback) {
        post(url, body == null ? null : gson.toJson(body), callback);
    }

    /**
     * Blocks the calling thread. Returns the parsed result, or null on I/O failure, a non-success
     * code or malformed JSON.
     */
    public <T> Object postExecute(final String url, String body, final T repoBean) {
        Response response = null;
        Request.Builder builder = new Request.Builder();
        try {
            // If the URL is invalid, only a log entry is written, and builder.build() below will
            // then fail because no URL was set.
            builder.url(BASE_URL + url);
        } catch (IllegalArgumentException exception) {
            printException(BASE_URL + url, exception);
            exception.printStackTrace();
        }
        builder.addHeader(AUTH_KEY, AUTH_VALUE);
        if (body == null) {
            // A null body is sent as an empty JSON-typed body, since RequestBody.create needs
            // non-null content.
            body = "";
        }
        builder.post(RequestBody.create(JSON, body));
        Call call = okHttpClient.newCall(builder.build());

        try {
            response = call.execute();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return response == null ? null : handleResponseExecute(url, response, repoBean);
    }

    public <T> void put(final String url, String json, final Callback<T> callback) {
    }

    public <T> void put(String url, Map<String, ? extends Object> body, final Callback<T> callback) {
        put(url, gson.toJson(body), callback);
    }

    public <T> void delete(String url, final Callback<T> callback) {
        delete(url, null, callback);
    }

    public <T> void delete(final String url, Map<String, ? extends Object> body, final Callback<T> callback) {
    }

    @SuppressWarnings("unchecked")
    private <T> void handleResponse(String url, Call call, Response response, Callback<T> callback) {
        if (callback != null) {
            if (!response.isSuccessful()) {
                try {
                    GsonBaseResult baseResult = gson.fromJson(response.body().string(), GsonBaseResult.class);
                    RLog.e(TAG, "handleResponse failed url "+ url +" errorCode " + baseResult.getCode());
                    callback.onFail(MomentErrorCode.valueOf(baseResult.getCode()));
                } catch (Exception e) {
                    printException(url, e);
                    callback.onFail(MomentErrorCode.UNKNOWN);
                }
                return;
            }
            // Reads T from the callback's first generic interface, so callbacks must be anonymous
            // or named classes implementing Callback<X>; a raw implementation makes this cast
            // throw.
            Type callbackType = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            try {
                // A callback typed to GsonBaseResult receives the whole envelope; any other T is
                // unwrapped from GsonInfoResult's result.
                if (callbackType instanceof Class && callbackType.equals(GsonBaseResult.class)) {
                    GsonBaseResult baseResult = gson.fromJson(response.body().string(), GsonBaseResult.class);
                    // Success depends on the body's code equaling 20000, not on the HTTP status
                    // alone.
                    if (baseResult.getCode() == MomentErrorCode.SUCCESS.getCode()) {
                        callback.onSuccess((T) baseResult);
                    } else {
                        callback.onFail(MomentErrorCode.valueOf(baseResult.getCode()));
                    }
                } else {
                    // ResultType builds GsonInfoResult<callbackType> so Gson can deserialize the
                    // generic result field.
                    GsonInfoResult infoResult = gson.fromJson(new JsonReader(response.body().charStream()), new ResultType(callbackType));
                    if (infoResult.getCode() == MomentErrorCode.SUCCESS.getCode()) {
                        callback.onSuccess((T) infoResult.getResult());
                    } else {
                        callback.onFail(MomentErrorCode.valueOf(infoResult.getCode()));
                        RLog.e(TAG, "The error code is " + infoResult.getCode());
                    }
                }
            } catch (JsonSyntaxException e) {
                printException(url, e);
                callback.onFail(MomentErrorCode.NETWORK_ERROR);
            } catch (IOException e) {
                printException(url, e);
                callback.onFail(MomentErrorCode.NETWORK_ERROR);
                e.printStackTrace();
            }
        }
    }

    private <T> T handleResponseExecute(String url, Response response, T repoBean) {
        // The error body is consumed here, so the parse below reads an already-consumed body and
        // fails or returns null.
        if (!response.isSuccessful()) {
            try {
                GsonBaseResult baseResult = gson.fromJson(response.body().string(), GsonBaseResult.class);
                RLog.e(TAG, "handleResponse failed url "+ url +" errorCode " + baseResult.getCode());
            } catch (Exception e) {
                printException(url, e);
            }
        }
        try {
            // Uses repoBean's runtime class as the result type, so repoBean must be non-null and
            // of the concrete type expected.
            GsonInfoResult infoResult = gson.fromJson(new JsonReader(response.body().charStream()), new ResultType(repoBean.getClass()));
            if (infoResult.getCode() == MomentErrorCode.SUCCESS.getCode()) {
                return (T) infoResult.getResult();
            } else {
                RLog.e(TAG, "The error code is " + infoResult.getCode());
            }
        } catch (JsonSyntaxException e) {
            printException(url, e);
        }
        return null;
    }

    private void printException(String url, Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        RLog.e(TAG, url + " exception : " + stringWriter.toString());
        printWriter.close();
    }

    public <T> void uploadFile(final String requestTag, String url, Map<String, Object> body,
                               String postType, final Callback<T> callback, final ProgressCallback progressCallback) {
    }

    public void downloadFile(String fileUrl, final String saveFilePath,
                             Map<String, String> headers,
                             final Callback callback, final ProgressCallback progressCallback) {
    }

    /**
     * A minimal ParameterizedType standing for GsonInfoResult<type>, handed to Gson because
     * generic type arguments are erased at runtime.
     */
    private static class ResultType implements ParameterizedType {
        private final Type type;

        public ResultType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return GsonInfoResult.class;
        }

        @Override
        public Type getOwnerType() {
            // Null owner type, since GsonInfoResult is treated here as a top-level class.
            return null;
        }
    }
}
