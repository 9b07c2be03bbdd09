/*
 * Sends the moment API's HTTP calls through one OkHttp client and turns replies into typed results
 * or MomentErrorCode failures. get, post, put, delete and uploadFile join BASE_URL to a relative
 * path in newBuilder, add the AUTH_VALUE header (getToken omits it) and go through enqueue to
 * handleResponse. handleResponse reads the callback's type argument to choose how Gson parses the
 * reply envelope. postExecute does the same parse synchronously, taking the type from a sample
 * object. downloadFile takes a full address and writes the body to disk, and cancelRequest stops
 * calls by tag.
 */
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.Okio;

public class MomentNetClient {
    private static final String TAG = "MomentNetClient";
    private static final String AUTH_KEY = "authorization";
    /**
     * Static, so the value from the latest setAuthValue on any instance is the header every
     * instance sends; it is empty until set.
     */
    private static String AUTH_VALUE = "";
    /**
     * Joined to each relative url by plain concatenation, so a path such as "/feeds" needs its
     * leading slash; downloadFile does not use it.
     */
    private static String BASE_URL = "http://moment-test.example/moments/api";
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private OkHttpClient okHttpClient;
    private Gson gson;
    private AuthInterceptor mAuthInterceptor;

    /**
     * Network results arrive on OkHttp's dispatcher thread, while ARGUMENT_ERROR for an unparsable
     * address is delivered at once on the caller's thread.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(MomentErrorCode errorCode);
    }

    public MomentNetClient(String cookie, String originUserId) {
        // Must exist before init, which installs it in the client.
        mAuthInterceptor = new AuthInterceptor(cookie, originUserId);
        init();
    }

    public void setMomentBaseUrl(String momentApiUrl) {
        RLog.d(TAG, "moment base url: " + momentApiUrl);
        String configUrl = CacheManager.getInstance().getMomentBaseUrl();
        RLog.d(TAG, "setMomentBaseUrl: config url: " + configUrl);
        // momentApiUrl replaces the static BASE_URL only when CacheManager holds a non-empty base
        // URL; otherwise the previous value stays for every instance.
        if (!TextUtils.isEmpty(configUrl)) {
            BASE_URL = momentApiUrl;
        }
    }

    public void setAuthValue(String value, String cookie, String originUserId) {
        AUTH_VALUE = value;
        // Only the header value is static; cookie and user id go to this instance's
        // AuthInterceptor.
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
                        if (!response.isSuccessful() && chain.request().url().toString().startsWith(BASE_URL)) {
                            BufferedSource source = response.body().source();
                            // Only non-2xx replies from BASE_URL are handled here: the whole body
                            // is loaded into the source's buffer, and reading a clone leaves that
                            // buffer intact so handleResponse can still read the body.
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
        builder.sslSocketFactory(MomentSslManager.getInstance().createSSLSocketFactory(),
                MomentSslManager.getInstance().getTrustManager());
        okHttpClient = builder.build();
        // serializeNulls keeps null map values and fields as JSON null instead of dropping them.
        gson = new GsonBuilder().serializeNulls().create();
    }

    public void cancelRequest(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Both queues are scanned because a call may still be waiting or already be running; a
        // cancelled call fails with an IOException, which enqueue reports as NETWORK_ERROR.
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
        Request.Builder builder = newBuilder(url, queries);
        if (builder == null) {
            callback.onFail(MomentErrorCode.ARGUMENT_ERROR);
            return;
        }
        enqueue(url, builder.addHeader(AUTH_KEY, AUTH_VALUE).get(), callback);
    }

    public <T> void get(final String url, final Callback<T> callback) {
        get(url, null, callback);
    }

    /**
     * A GET without the authorization header, for asking the token itself.
     */
    public <T> void getToken(final String url, Map<String, String> queries, final Callback<T> callback) {
        Request.Builder builder = newBuilder(url, queries);
        if (builder == null) {
            callback.onFail(MomentErrorCode.ARGUMENT_ERROR);
            return;
        }
        enqueue(url, builder.get(), callback);
    }

    public <T> void post(final String url, String json, final Callback<T> callback) {
        sendJson(url, "POST", json, callback);
    }

    public <T> void post(String url, final Callback<T> callBack) {
        // The cast selects the String overload; a bare null would match both this and the Map
        // overload.
        post(url, (String)null, callBack);
    }

    public <T> void post(String url, Map<String, ? extends Object> body, final Callback<T> callback) {
        // A null map sends an empty body rather than the text null.
        post(url, body == null ? null : gson.toJson(body), callback);
    }

    /**
     * Blocks the calling thread until the reply arrives. repoBean is used only for its runtime
     * class, which sets the result type. Returns null after an IOException, a failed parse or an
     * envelope code other than 20000.
     */
    public <T> Object postExecute(final String url, String body, final T repoBean) {
        Response response = null;
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(BASE_URL + url);
        } catch (IllegalArgumentException exception) {
            printException(BASE_URL + url, exception);
            exception.printStackTrace();
        }
        builder.addHeader(AUTH_KEY, AUTH_VALUE);
        if (body == null) {
            // OkHttp requires a body for POST, so a null body becomes an empty one.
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
        sendJson(url, "PUT", json, callback);
    }

    public <T> void put(String url, Map<String, ? extends Object> body, final Callback<T> callback) {
        put(url, gson.toJson(body), callback);
    }

    public <T> void delete(String url, final Callback<T> callback) {
        delete(url, null, callback);
    }

    public <T> void delete(final String url, Map<String, ? extends Object> body, final Callback<T> callback) {
        // A null map sends an empty DELETE body.
        sendJson(url, "DELETE", body == null ? null : gson.toJson(body), callback);
    }

    /**
     * The request on BASE_URL + url with the queries appended, tagged with url (cancelRequest);
     * null when the address is invalid.
     */
    private Request.Builder newBuilder(String url, Map<String, String> queries) {
        // For example, url "/feeds" with queries {"page": "1"} gives BASE_URL + "/feeds?page=1",
        // with names and values percent-encoded by addQueryParameter.
        HttpUrl httpUrl = HttpUrl.parse(BASE_URL + url);
        if (httpUrl == null) {
            printException(BASE_URL + url, new IllegalArgumentException("invalid url"));
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (queries != null) {
            for (Map.Entry<String, String> query : queries.entrySet()) {
                urlBuilder.addQueryParameter(query.getKey(), query.getValue());
            }
        }
        // The tag is the relative url, so cancelRequest(url) cancels every pending call to that
        // path.
        return new Request.Builder().url(urlBuilder.build()).tag(url);
    }

    /**
     * Sends a JSON body (empty when null, as postExecute does) with the given method.
     */
    private <T> void sendJson(String url, String method, String json, Callback<T> callback) {
        Request.Builder builder = newBuilder(url, null);
        if (builder == null) {
            callback.onFail(MomentErrorCode.ARGUMENT_ERROR);
            return;
        }
        // OkHttp's method() rejects a null body for POST and PUT, so null JSON is sent as an empty
        // body for every method.
        builder.addHeader(AUTH_KEY, AUTH_VALUE).method(method, RequestBody.create(JSON, json == null ? "" : json));
        enqueue(url, builder, callback);
    }

    private <T> void enqueue(final String url, Request.Builder builder, final Callback<T> callback) {
        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                printException(url, e);
                if (callback != null) {
                    callback.onFail(MomentErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    handleResponse(url, call, response, callback);
                } finally {
                    // Closing in finally releases the connection even if handleResponse throws.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void handleResponse(String url, Call call, Response response, Callback<T> callback) {
        // Without a callback, the reply is only closed.
        if (callback != null) {
            if (!response.isSuccessful()) {
                try {
                    // An empty body makes fromJson return null, so getCode throws and the catch
                    // reports UNKNOWN.
                    GsonBaseResult baseResult = gson.fromJson(response.body().string(), GsonBaseResult.class);
                    RLog.e(TAG, "handleResponse failed url "+ url +" errorCode " + baseResult.getCode());
                    callback.onFail(MomentErrorCode.valueOf(baseResult.getCode()));
                } catch (Exception e) {
                    printException(url, e);
                    callback.onFail(MomentErrorCode.UNKNOWN);
                }
                return;
            }
            // The callback's class must list Callback<X> with a concrete X as its first interface,
            // as an anonymous new Callback<List<String>>(){...} does; otherwise this cast fails
            // outside the try below.
            Type callbackType = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            try {
                // Callback<GsonBaseResult> receives the whole envelope, for calls whose reply
                // carries no result payload.
                if (callbackType instanceof Class && callbackType.equals(GsonBaseResult.class)) {
                    GsonBaseResult baseResult = gson.fromJson(response.body().string(), GsonBaseResult.class);
                    if (baseResult.getCode() == MomentErrorCode.SUCCESS.getCode()) {
                        callback.onSuccess((T) baseResult);
                    } else {
                        callback.onFail(MomentErrorCode.valueOf(baseResult.getCode()));
                    }
                } else {
                    // Any other T is parsed as GsonInfoResult<T> through ResultType, and only the
                    // inner result reaches onSuccess, so Callback<List<String>> gets a
                    // List<String>.
                    GsonInfoResult infoResult = gson.fromJson(new JsonReader(response.body().charStream()), new ResultType(callbackType));
                    // An HTTP 2xx status is not enough: the envelope code must also be 20000, and
                    // a code of 20101 ends in onFail(FEED_NOT_EXISTED).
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
        if (!response.isSuccessful()) {
            try {
                GsonBaseResult baseResult = gson.fromJson(response.body().string(), GsonBaseResult.class);
                RLog.e(TAG, "handleResponse failed url "+ url +" errorCode " + baseResult.getCode());
            } catch (Exception e) {
                printException(url, e);
            }
        }
        try {
            // Only repoBean's raw runtime class is known here, so its generic arguments are lost;
            // an ArrayList sample yields a list whose elements are parsed with no declared type.
            GsonInfoResult infoResult = gson.fromJson(new JsonReader(response.body().charStream()), new ResultType(repoBean.getClass()));
            if (infoResult.getCode() == MomentErrorCode.SUCCESS.getCode()) {
                // Null is returned both for a non-success code and for a JsonSyntaxException.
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
        // The whole stack trace goes into one string so it is logged as a single entry prefixed by
        // the url.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        RLog.e(TAG, url + " exception : " + stringWriter.toString());
        printWriter.close();
    }

    /**
     * body needs at least one non-null value, because MultipartBody.Builder.build throws
     * IllegalStateException when there are no parts.
     */
    public <T> void uploadFile(final String requestTag, String url, Map<String, Object> body,
                               String postType, final Callback<T> callback, final ProgressCallback progressCallback) {
        Request.Builder builder = newBuilder(url, null);
        if (builder == null) {
            callback.onFail(MomentErrorCode.ARGUMENT_ERROR);
            return;
        }
        // Files go as file parts of the postType media type, every other value as a form field.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (body != null) {
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                // For example, {"file": photo.jpg as a File, "kind": 2} gives a file part named
                // file with filename photo.jpg and a field kind = "2", and null values are
                // skipped. Each file reports its own 0–100 progress through the same
                // progressCallback.
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            new ProgressRequestBody(RequestBody.create(MediaType.parse(postType), file), progressCallback));
                } else if (entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // requestTag replaces the url tag set by newBuilder, so cancelRequest(requestTag) stops
        // this upload.
        enqueue(url, builder.tag(requestTag).addHeader(AUTH_KEY, AUTH_VALUE).post(multipart.build()), callback);
    }

    /**
     * Downloads fileUrl (a full address) into saveFilePath; the callback gets the saved path.
     */
    public void downloadFile(String fileUrl, final String saveFilePath,
                             Map<String, String> headers,
                             final Callback callback, final ProgressCallback progressCallback) {
        // fileUrl is used as given, without BASE_URL or the authorization header; callers pass any
        // headers they need.
        HttpUrl httpUrl = HttpUrl.parse(fileUrl);
        if (httpUrl == null) {
            callback.onFail(MomentErrorCode.ARGUMENT_ERROR);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(fileUrl);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(MomentErrorCode.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The unread body is closed so the connection is released before failing.
                    response.close();
                    callback.onFail(MomentErrorCode.NETWORK_ERROR);
                    return;
                }
                File file = new File(saveFilePath);
                if (file.getParentFile() != null) {
                    // The result of mkdirs is not checked; a directory that can't be made shows up
                    // as an IOException from FileOutputStream below.
                    file.getParentFile().mkdirs();
                }
                // contentLength is -1 when the server sends no length, and that turns progress
                // off.
                long total = response.body().contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                        read += count;
                        if (progressCallback != null && total > 0) {
                            // For example, with a total of 20000, two full 8192-byte reads give
                            // 16384 * 100 / 20000 = 81. count, not the buffer size, is added,
                            // since a read can return fewer bytes.
                            progressCallback.onProgress((int) (read * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    printException(saveFilePath, e);
                    // The partial file is deleted before the failure is reported.
                    file.delete();
                    callback.onFail(MomentErrorCode.NETWORK_ERROR);
                    return;
                } finally {
                    response.close();
                }
                // Runs after the finally has closed the response, and passes back the path the
                // caller gave.
                callback.onSuccess(saveFilePath);
            }
        });
    }

    /**
     * Reports the percentage of an upload's bytes written.
     */
    private static class ProgressRequestBody extends RequestBody {
        /**
         * The wrapped body supplies the bytes, type and length; this class only counts what is
         * written.
         */
        private final RequestBody delegate;
        private final ProgressCallback progressCallback;

        ProgressRequestBody(RequestBody delegate, ProgressCallback progressCallback) {
            this.delegate = delegate;
            this.progressCallback = progressCallback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting sink is made on every writeTo, so if the body is written again the
            // count starts over at zero.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted after super.write, so progress reflects bytes already passed on.
                    super.write(source, byteCount);
                    written += byteCount;
                    if (progressCallback != null && total > 0) {
                        // For example, 8192 of 1048576 bytes written gives 0, and the final write
                        // reaches 100.
                        progressCallback.onProgress((int) (written * 100 / total));
                    }
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds bytes until flushed; without this, the tail of the body would stay
            // in that buffer and never reach sink.
            counting.flush();
        }
    }

    /**
     * Describes GsonInfoResult<type> to Gson, which a plain Class can't express; Gson reads the
     * raw type and the single type argument to parse the result field as type.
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
            // Null owner, as GsonInfoResult is a top-level class.
            return null;
        }
    }
}
