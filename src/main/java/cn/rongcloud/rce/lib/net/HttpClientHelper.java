/*
 * Sends the app's HTTP calls and turns each answer into a callback. JSON calls are built by
 * buildGet or buildBody, which resolve the path against a base URL and tag the request with that
 * path. enqueue then reads the whole body, and handleAnswer splits the envelope and reads "result"
 * into the type that typeOf finds on the callback's class. Calls carrying a "BaseUrl" header run
 * on a second client that clientFor creates on first use, while uploads and downloads return raw
 * responses or files. A cookie jar shared by both clients keeps cookies per host in memory and
 * copies them to shared preferences.
 */
package cn.rongcloud.rce.lib.net;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceInterceptor;
import cn.rongcloud.rce.lib.agk.back.ILoadFileClearBack;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;

import com.dorvarex.lib.net.config.NetConfig;
import com.dorvarex.lib.net.okhttp.CommonParamsInterceptor;
import com.dorvarex.lib.net.okhttp.LocalServerInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the chat data layer. Paths are relative to the app server given to the
 * constructor (absolute URLs are used as they are). Answers come in the envelope
 * {"code", "message", "result"}: code 10000 is success and the "result" part is read into the
 * callback's type argument (GsonBaseInfo takes the whole envelope); any other code is a failure
 * with that code. Callbacks run on OkHttp's worker threads. Requests are tagged with their path so
 * that they can be cancelled. A "BaseUrl" header routes a request to another of the app's servers
 * through the app's CommonParamsInterceptor.
 */
public class HttpClientHelper {
    private static final String TAG = "HttpClientHelper";
    /**
     * Media type of every JSON body built by buildBody, including the "{}" sent when no body is
     * given.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Header name that clientFor looks for; its presence alone, whatever its value, moves a
     * request to the routed client.
     */
    private static final String HEADER_BASE_URL = "BaseUrl";
    /**
     * Shared-preferences file that persistCookies writes and clearAllCookie wipes; each key is a
     * host.
     */
    private static final String COOKIE_PREFS = "cookieStore";

    /**
     * Used only for the cache folder of relative downloads and for the cookie preferences.
     */
    private final Context context;
    /**
     * Never null, because a null argument becomes "". Relative paths then resolve to strings such
     * as "/user" that HttpUrl cannot parse, and those requests fall back to localhost.
     */
    private final String baseUrl;
    /**
     * May be null; when it is set, it sees every failure before the caller's callback does.
     */
    private final RceInterceptor interceptor;
    private final OkHttpClient client;
    /**
     * Created on first use by clientFor and guarded by this object's lock; stays null until a
     * routed request is sent.
     */
    private OkHttpClient routedClient;
    /**
     * Writes request bodies in buildBody and reads "result" in handleAnswer; one instance serves
     * all worker threads.
     */
    private final Gson gson = new Gson();
    /**
     * Cookies the server has set, per host.
     */
    private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    public interface Callback<T> {
        /**
         * Called on an OkHttp worker thread with the value handleAnswer read, which is null when
         * the answer has no result.
         */
        void onSuccess(T t);

        /**
         * Also reached for network errors and unreadable answers, always after the interceptor has
         * seen the same code.
         */
        void onFail(RceErrorCode errorCode);
    }

    /**
     * Like Callback, but a failure also gets the result part of the answer (if any).
     */
    public interface ResultCallback<T> {
        void onSuccess(T t);

        /**
         * The second argument is the result read from a failed answer, or null for network errors,
         * non-JSON answers and results that do not fit T.
         */
        void onFail(RceErrorCode errorCode, T t);
    }

    /**
     * Builds the one client that all plain requests share; the routed client is later derived from
     * it and keeps its cookie jar and interceptor.
     */
    public HttpClientHelper(Context context, String baseUrl, RceInterceptor interceptor) {
        this.context = context;
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.interceptor = interceptor;
        // Timeouts are 15 seconds to connect and 30 seconds to read or write, so a stalled step
        // reaches onFailure after at most that long.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // The jar is called from the worker threads of both clients, so every
                        // access to cookieStore holds its lock.
                        synchronized (cookieStore) {
                            // Cookies are keyed by the exact request host, so a cookie set by one
                            // host is never offered to another host, even when its domain would
                            // match.
                            List<Cookie> list = cookieStore.get(url.host());
                            if (list == null) {
                                list = new ArrayList<>();
                                cookieStore.put(url.host(), list);
                            }
                            // Any stored cookie with the same name is removed first, and the new
                            // one is added only if it has not expired, so a server that sends an
                            // expired cookie deletes it. Example: sid=a is stored and the response
                            // sets sid=b with a future expiry; the list ends with only sid=b.
                            for (Cookie cookie : cookies) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    if (list.get(i).name().equals(cookie.name())) {
                                        list.remove(i);
                                    }
                                }
                                if (cookie.expiresAt() > System.currentTimeMillis()) {
                                    list.add(cookie);
                                }
                            }
                            // The preferences copy for the host is rewritten with the whole list
                            // after each response that sets cookies.
                            persistCookies(url.host(), list);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookieStore) {
                            List<Cookie> list = cookieStore.get(url.host());
                            List<Cookie> valid = new ArrayList<>();
                            if (list != null) {
                                long now = System.currentTimeMillis();
                                for (Cookie cookie : list) {
                                    // Expired cookies stay in the stored list but are skipped
                                    // here; matches also checks the cookie's path and secure flag
                                    // against the URL.
                                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                                        valid.add(cookie);
                                    }
                                }
                            }
                            // A new list is returned each time, so OkHttp never holds the stored
                            // list outside the lock.
                            return valid;
                        }
                    }
                })
                .addInterceptor(LocalServerInterceptor.INSTANCE)
                .build();
    }

    // ---- requests with the app-server envelope ----

    public <T> void get(String path, Callback<T> callback) {
        get(path, null, callback);
    }

    public <T> void get(String path, Map<String, ?> params, Callback<T> callback) {
        // typeOf reads T from the callback's class at run time, because the type argument is
        // erased from the method.
        enqueue(buildGet(baseUrl, path, params), path, typeOf(callback, Callback.class), callback, null);
    }

    public <T> void get(String path, ResultCallback<T> callback) {
        get(path, null, callback);
    }

    public <T> void get(String path, Map<String, ?> params, ResultCallback<T> callback) {
        // Only resultCallback is passed, so a failure can carry the result read from the answer.
        enqueue(buildGet(baseUrl, path, params), path, typeOf(callback, ResultCallback.class), null, callback);
    }

    /**
     * A get sent with one extra header; the header "BaseUrl" routes it to another of the app's
     * servers (the common interceptor of the app's Retrofit clients resolves it and adds that
     * server's sign-in headers).
     */
    public <T> void get(String path, Callback<T> callback, String headerKey, String headerValue) {
        get(path, null, callback, headerKey, headerValue);
    }

    /**
     * withHeader drops a header whose key or value is null, and the request then stays on the
     * plain client.
     */
    public <T> void get(String path, Map<String, ?> params, Callback<T> callback, String headerKey, String headerValue) {
        Request request = withHeader(buildGet(baseUrl, path, params), headerKey, headerValue);
        // The header must be added before clientFor is called, because clientFor decides by the
        // headers of the built request.
        enqueue(clientFor(request), request, path, typeOf(callback, Callback.class), callback, null);
    }

    public <T> void get(String path, Map<String, ?> params, ResultCallback<T> callback, String headerKey, String headerValue) {
        Request request = withHeader(buildGet(baseUrl, path, params), headerKey, headerValue);
        enqueue(clientFor(request), request, path, typeOf(callback, ResultCallback.class), null, callback);
    }

    public <T> void post(String path, Callback<T> callback) {
        post(path, null, callback);
    }

    /**
     * body may be null (sent as "{}"), a String sent as it is, a RequestBody, or any object that
     * Gson can write.
     */
    public <T> void post(String path, Object body, Callback<T> callback) {
        enqueue(buildBody("POST", baseUrl, path, body), path, typeOf(callback, Callback.class), callback, null);
    }

    public <T> void post(String path, ResultCallback<T> callback) {
        post(path, null, callback);
    }

    public <T> void post(String path, Object body, ResultCallback<T> callback) {
        enqueue(buildBody("POST", baseUrl, path, body), path, typeOf(callback, ResultCallback.class), null, callback);
    }

    /**
     * A post tagged with its path, so that cancelRequest(path) can drop an earlier one still running.
     */
    public <T> void postByTag(String path, Object body, ResultCallback<T> callback) {
        // Every request built here is already tagged with its path, so this is the same call as
        // post.
        post(path, body, callback);
    }

    public <T> void put(String path, Object body, Callback<T> callback) {
        enqueue(buildBody("PUT", baseUrl, path, body), path, typeOf(callback, Callback.class), callback, null);
    }

    public <T> void delete(String path, Callback<T> callback) {
        delete(path, null, callback);
    }

    public <T> void delete(String path, Object body, Callback<T> callback) {
        // With a null body the DELETE goes out with no body at all, unlike post and put.
        enqueue(buildBody("DELETE", baseUrl, path, body), path, typeOf(callback, Callback.class), callback, null);
    }

    // ---- live room server ----

    public <T> void livePost(String path, Object body, Callback<T> callback) {
        // Only the base differs from post: the path resolves against
        // NetConfig.BASEURL_GKFWTC_GKZB, while the tag is still the bare path.
        enqueue(buildBody("POST", NetConfig.BASEURL_GKFWTC_GKZB, path, body), path, typeOf(callback, Callback.class), callback, null);
    }

    /**
     * POST of numeric params (e.g. a live room id) to the live server, sent as the JSON body like livePost.
     */
    public <T> void livePostIntParams(String path, Map<String, Integer> params, Callback<T> callback) {
        // Gson writes the map as a JSON object; for example, a key "id" with the value 7 gives
        // {"id":7}.
        livePost(path, params, callback);
    }

    public <T> void liveGet(String path, Map<String, ?> params, Callback<T> callback) {
        // Null map values are left out of the query string; the others go in through
        // String.valueOf.
        enqueue(buildGet(NetConfig.BASEURL_GKFWTC_GKZB, path, params), path, typeOf(callback, Callback.class), callback, null);
    }

    /**
     * Meeting (convention) details, from the meeting server.
     */
    public <T> void meetingGet(String path, Map<String, String> params, Callback<T> callback) {
        // Resolves against NetConfig.BASEURL_GKFWTC_MEETING and otherwise works like get with
        // params.
        enqueue(buildGet(NetConfig.BASEURL_GKFWTC_MEETING, path, params), path, typeOf(callback, Callback.class), callback, null);
    }

    /**
     * Live room details by numeric id, from the live server.
     */
    public <T> void liveGetIntParams(String path, Map<String, Integer> params, Callback<T> callback) {
        enqueue(buildGet(NetConfig.BASEURL_GKFWTC_GKZB, path, params), path, typeOf(callback, Callback.class), callback, null);
    }

    // ---- files ----

    public void uploadFile(String filePath, String url, Map<String, Object> params, String mimeType, okhttp3.Callback callback) {
        uploadFile(filePath, url, null, params, mimeType, callback, null);
    }

    public void uploadFile(String filePath, String url, Map<String, Object> params, String mimeType, okhttp3.Callback callback,
                           ProgressCallback progressCallback) {
        uploadFile(filePath, url, null, params, mimeType, callback, progressCallback);
    }

    public void uploadFile(String filePath, String url, Map<String, String> headers, Map<String, Object> params, String mimeType,
                           okhttp3.Callback callback) {
        uploadFile(filePath, url, headers, params, mimeType, callback, null);
    }

    /**
     * Multipart upload: File values of params become file parts, everything else form fields.
     */
    public void uploadFile(String filePath, String url, Map<String, String> headers, Map<String, Object> params, String mimeType,
                           okhttp3.Callback callback, ProgressCallback progressCallback) {
        // The FORM type makes the body multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Each File entry becomes its own part, named by its key; all file parts share the
                // one mime type given.
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse(mimeTypeOr(mimeType)), file));
                    hasFile = true;
                } else if (value != null) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
        }
        // filePath is only a fallback: it is sent as part "file" when params held no File, and it
        // is ignored otherwise.
        if (!hasFile && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeTypeOr(mimeType)), file));
        }
        RequestBody body = builder.build();
        if (progressCallback != null) {
            // The wrapper is applied after build, so it receives the whole multipart body rather
            // than a single part.
            body = new ProgressRequestBody(body, progressCallback);
        }
        // Tagged with url, so cancelRequest(url) stops the upload.
        Request.Builder request = new Request.Builder().url(resolve(baseUrl, url)).tag(url).post(body);
        addHeaders(request, headers);
        Request built = request.build();
        // clientFor sees the headers from the map, so a "BaseUrl" entry there routes the upload.
        // The raw OkHttp callback receives the response and must close it.
        clientFor(built).newCall(built).enqueue(callback);
    }

    /**
     * Upload to the user centre (the header BaseUrl picks the server).
     */
    public void uploadFileYhzx(String filePath, String url, Map<String, String> headers, Map<String, Object> params, String mimeType, okhttp3.Callback callback) {
        // Same as uploadFile with headers; only a "BaseUrl" entry in headers sends it to another
        // server.
        uploadFile(filePath, url, headers, params, mimeType, callback);
    }

    public void uploadFileBase64(String filePath, String url, Map<String, String> headers, Map<String, Object> params, String mimeType, okhttp3.Callback callback) {
        uploadFile(filePath, url, headers, params, mimeType, callback);
    }

    public void uploadFileBase64(String filePath, String url, Map<String, String> headers, Map<String, Object> params, String mimeType,
                                 okhttp3.Callback callback, ProgressCallback progressCallback) {
        uploadFile(filePath, url, headers, params, mimeType, callback, progressCallback);
    }

    public void uploadFileYhzx(String filePath, String url, Map<String, String> headers, Map<String, Object> params, String mimeType,
                               okhttp3.Callback callback, ProgressCallback progressCallback) {
        uploadFile(filePath, url, headers, params, mimeType, callback, progressCallback);
    }

    /**
     * Downloads url into fileName (an absolute path, or a name in the app's cache folder).
     */
    public void downloadFile(String url, String fileName, Map<String, String> headers, final Callback callback, final ProgressCallback progressCallback) {
        File target = new File(fileName);
        // Example: "a.mp3" lands in the cache folder as cache/a.mp3, while "/data/x/a.mp3" is used
        // as given.
        if (!target.isAbsolute()) {
            target = new File(context.getCacheDir(), fileName);
        }
        download(url, headers, target, callback, progressCallback);
    }

    public void downloadAudioFile(String url, File file, Callback callback) {
        // The file is written where the caller says, with no headers and no progress reports.
        download(url, null, file, callback, null);
    }

    /**
     * Hands the raw response to the caller, who reads and closes it.
     */
    public void downloadFileClear(String url, final ILoadFileClearBack<Response> callBack) {
        // Uses the plain client and writes nothing to disk.
        Request request = new Request.Builder().url(resolve(baseUrl, url)).tag(url).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no callback, the response is closed at once so that the connection is
                // released.
                if (callBack == null) {
                    response.close();
                } else if (response.isSuccessful()) {
                    // On success the open response passes to the callback, which then owns closing
                    // it.
                    callBack.onSuccess(response);
                } else {
                    response.close();
                    callBack.onFail();
                }
            }
        });
    }

    // ---- cookies and cancelling ----

    /**
     * The cookies of the app server, as a Cookie header value.
     */
    public String getCookie() {
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (url == null) {
            // An empty or unparsable baseUrl yields an empty string rather than null.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        synchronized (cookieStore) {
            List<Cookie> list = cookieStore.get(url.host());
            if (list != null) {
                for (Cookie cookie : list) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    // Pairs are joined as name=value separated by "; ", for example sid=a;
                    // lang=en.
                    sb.append(cookie.name()).append('=').append(cookie.value());
                }
            }
        }
        return sb.toString();
    }

    public void clearAllCookie() {
        synchronized (cookieStore) {
            cookieStore.clear();
        }
        // Both the memory store and the preferences copy are cleared, so neither client sends old
        // cookies.
        context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Keeps the cookies of a host in the "cookieStore" preferences as a Cookie header value, where
     * other parts of the app (moments) read them.
     */
    private void persistCookies(String host, List<Cookie> cookies) {
        // Same format as getCookie, so readers of the preferences get a ready Cookie header value;
        // an empty list stores "".
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.name()).append('=').append(cookie.value());
        }
        context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE).edit().putString(host, sb.toString()).apply();
    }

    /**
     * Compares with equals against the tag. For JSON calls the tag is the path as passed in, not
     * the resolved URL; for file calls it is the url argument.
     */
    public void cancelRequest(Object tag) {
        if (tag == null) {
            return;
        }
        // Both queued and running calls are checked. A cancelled call reports through onFailure,
        // so its JSON callback gets NETWORK_ERROR. The routed client, built with newBuilder,
        // shares this dispatcher, so its calls are found too.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAllRequest() {
        // Also cancels routed calls, which share this dispatcher; each one reaches its callback as
        // a failure.
        client.dispatcher().cancelAll();
    }

    // ---- internals ----

    private void download(String url, Map<String, String> headers, final File target, final Callback callback, final ProgressCallback progressCallback) {
        // Unlike the JSON calls, this always uses the plain client; the headers only decorate the
        // request.
        Request.Builder request = new Request.Builder().url(resolve(baseUrl, url)).tag(url).get();
        addHeaders(request, headers);
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RceLog.e(TAG, "download failed: " + e.getMessage());
                fail(callback, null, RceErrorCode.NETWORK_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status is a failure even when a body came with it, and in that case
                // nothing is written to the file.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(callback, null, RceErrorCode.NETWORK_ERROR, null);
                    return;
                }
                // Missing folders are created first, so that FileOutputStream can open the target.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // contentLength is -1 when the server sends no length, and progress is then never
                // reported.
                long total = body.contentLength();
                long done = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (progressCallback != null && total > 0) {
                            // Percent of bytes written so far; for example, 4096 of 8192 bytes
                            // gives 50. It is computed in long, so large files do not overflow.
                            progressCallback.onProgress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // A partial file is removed, so a failed download leaves nothing at the
                    // target.
                    target.delete();
                    fail(callback, null, RceErrorCode.NETWORK_ERROR, null);
                    return;
                } finally {
                    // The response is closed both on success and after a read or write error.
                    response.close();
                }
                if (callback != null) {
                    // The raw Callback receives the written File as its value.
                    callback.onSuccess(target);
                }
            }
        });
    }

    private Request buildGet(String base, String path, Map<String, ?> params) {
        HttpUrl url = HttpUrl.parse(resolve(base, path));
        if (url == null) {
            // An unparsable URL falls back to the root of localhost and keeps the params, so that
            // building the request does not throw.
            url = HttpUrl.parse("http://localhost/");
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // Tagged with the path as passed, not with the full URL.
        return new Request.Builder().url(builder.build()).tag(path).get().build();
    }

    /**
     * A String body is sent as it is (it is JSON already), anything else as Gson's JSON of it.
     */
    private Request buildBody(String method, String base, String path, Object body) {
        RequestBody requestBody;
        if (body == null) {
            // OkHttp rejects POST and PUT without a body, so they get "{}", while DELETE may go
            // out empty.
            requestBody = "DELETE".equals(method) ? null : RequestBody.create(JSON, "{}");
        } else if (body instanceof String) {
            requestBody = RequestBody.create(JSON, (String) body);
        } else if (body instanceof RequestBody) {
            requestBody = (RequestBody) body;
        } else {
            requestBody = RequestBody.create(JSON, gson.toJson(body));
        }
        String url = resolve(base, path);
        if (HttpUrl.parse(url) == null) {
            // Same localhost fallback as buildGet, so a bad base does not throw here.
            url = "http://localhost/" + path;
        }
        return new Request.Builder().url(url).tag(path).method(method, requestBody).build();
    }

    private <T> void enqueue(final Request request, final String path, final Type type,
                             final Callback<T> callback, final ResultCallback<T> resultCallback) {
        enqueue(client, request, path, type, callback, resultCallback);
    }

    private <T> void enqueue(OkHttpClient httpClient, final Request request, final String path, final Type type,
                             final Callback<T> callback, final ResultCallback<T> resultCallback) {
        // Each public call passes exactly one of callback and resultCallback, and the other one is
        // null.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RceLog.e(TAG, path + " failed: " + e.getMessage());
                fail(callback, resultCallback, RceErrorCode.NETWORK_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    ResponseBody body = response.body();
                    // body.string reads the whole answer into memory before the finally block
                    // closes the response.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    fail(callback, resultCallback, RceErrorCode.NETWORK_ERROR, null);
                    return;
                } finally {
                    response.close();
                }
                // A non-2xx status that has a body still goes to handleAnswer, so an error
                // envelope's own code reaches the caller; only an empty error answer becomes
                // NETWORK_ERROR.
                if (!response.isSuccessful() && TextUtils.isEmpty(text)) {
                    fail(callback, resultCallback, RceErrorCode.NETWORK_ERROR, null);
                    return;
                }
                handleAnswer(path, text, type, callback, resultCallback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void handleAnswer(String path, String text, Type type, Callback<T> callback, ResultCallback<T> resultCallback) {
        JsonObject envelope;
        try {
            JsonElement element = JsonParser.parseString(text);
            // Text that is not a JSON object, including an empty answer, fails with UNKNOWN.
            if (!element.isJsonObject()) {
                fail(callback, resultCallback, RceErrorCode.UNKNOWN, null);
                return;
            }
            envelope = element.getAsJsonObject();
        } catch (RuntimeException e) {
            RceLog.e(TAG, path + ": not JSON");
            fail(callback, resultCallback, RceErrorCode.UNKNOWN, null);
            return;
        }
        // A missing or non-primitive "code" counts as success, so a bare object without an
        // envelope reaches onSuccess.
        int code = envelope.has("code") && envelope.get("code").isJsonPrimitive() ? envelope.get("code").getAsInt() : RceErrorCode.SUCCESS.getValue();
        String message = envelope.has("message") && envelope.get("message").isJsonPrimitive() ? envelope.get("message").getAsString() : null;
        JsonElement result = envelope.get("result");
        T value = null;
        try {
            // GsonBaseInfo is read from the whole envelope. JsonElement or Object, which is also
            // the raw-callback case, get the "result" element untouched, and String gets its text.
            // For example, result {"a":1} gives the String {"a":1}, and result "abc" gives abc.
            if (type == GsonBaseInfo.class) {
                value = (T) gson.fromJson(envelope, GsonBaseInfo.class);
            } else if (type == JsonElement.class || type == Object.class) {
                value = (T) result;
            } else if (type == String.class) {
                value = result == null || result.isJsonNull() ? null : (T) (result.isJsonPrimitive() ? result.getAsString() : result.toString());
            } else if (result != null && !result.isJsonNull()) {
                value = gson.fromJson(result, type);
            }
        } catch (RuntimeException e) {
            RceLog.e(TAG, path + ": result does not fit " + type);
            // When the result does not fit T, a success code turns into UNKNOWN, while a failure
            // code keeps its own code and the value stays null.
            if (code == RceErrorCode.SUCCESS.getValue()) {
                fail(callback, resultCallback, RceErrorCode.UNKNOWN, null);
                return;
            }
        }
        if (code == RceErrorCode.SUCCESS.getValue()) {
            if (callback != null) {
                callback.onSuccess(value);
            }
            if (resultCallback != null) {
                resultCallback.onSuccess(value);
            }
        } else {
            // The server's message, when present, travels with the error code.
            RceErrorCode errorCode = message == null ? RceErrorCode.valueOf(code) : RceErrorCode.valueOf(code, message);
            fail(callback, resultCallback, errorCode, value);
        }
    }

    private <T> void fail(Callback<T> callback, ResultCallback<T> resultCallback, RceErrorCode errorCode, T value) {
        // The interceptor runs first, on the same OkHttp thread, for every failure, cancels and
        // timeouts included.
        if (interceptor != null) {
            interceptor.intercept(errorCode);
        }
        if (callback != null) {
            callback.onFail(errorCode);
        }
        if (resultCallback != null) {
            resultCallback.onFail(errorCode, value);
        }
    }

    /**
     * The type argument the caller gave the callback interface (Object for a raw callback).
     */
    private static Type typeOf(Object callback, Class<?> callbackInterface) {
        // With a null callback the request is still sent; its answer is read as a JsonElement and
        // then dropped.
        if (callback == null) {
            return Object.class;
        }
        Class<?> cls = callback.getClass();
        // Walks up the class chain, so a subclass of a class that implements Callback<User> still
        // yields User, and an anonymous new Callback<User>() yields it directly.
        while (cls != null && cls != Object.class) {
            for (Type t : cls.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == callbackInterface) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            cls = cls.getSuperclass();
        }
        // A class that names no type argument yields Object, and the callback then receives the
        // "result" JsonElement.
        return Object.class;
    }

    private static String resolve(String base, String path) {
        if (path == null) {
            return base;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    private static Request withHeader(Request request, String key, String value) {
        if (key == null || value == null) {
            return request;
        }
        // header replaces any earlier value of the same name.
        return request.newBuilder().header(key, value).build();
    }

    /**
     * Requests routed by a "BaseUrl" header go through the app's common interceptor.
     */
    private OkHttpClient clientFor(Request request) {
        // Without the header the plain client serves the call, so LocalServerInterceptor alone
        // applies.
        if (request.header(HEADER_BASE_URL) == null) {
            return client;
        }
        // Creating the client under this object's lock means that concurrent first calls share one
        // routed client.
        synchronized (this) {
            if (routedClient == null) {
                // newBuilder keeps the cookie jar, the timeouts, the interceptor list and the
                // dispatcher, so cookies and cancelRequest cover routed calls too.
                OkHttpClient.Builder routed = client.newBuilder();
                routed.interceptors().add(0, new CommonParamsInterceptor()); // it picks the host, the stand-in's redirect comes after
                routedClient = routed.build();
            }
            return routedClient;
        }
    }

    private static void addHeaders(Request.Builder request, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Null values are skipped, and header() replaces an earlier value for the same name.
            if (entry.getValue() != null) {
                request.header(entry.getKey(), entry.getValue());
            }
        }
    }

    private static String mimeTypeOr(String mimeType) {
        // A null or empty mime type falls back to a generic binary type.
        return TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType;
    }
}
