// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: one request being built
// (URL, headers, params, flags) and its execution. The request really goes out through OkHttp on an
// io thread, failed connections are retried as set in EasyHttp, the answer envelope
// {"code","msg","data"} is parsed with Gson into the callback's type, and the callback runs on the
// main thread. execute returns a Disposable that cancels the call.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.exception.ServerException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected static final Gson GSON = new Gson();

    protected final String url;
    protected String baseUrl;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected boolean sign;
    protected boolean timeStamp;
    protected boolean accessToken;
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected int retryCount = -1;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> keyValues) {
        params.put(keyValues);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            params.urlParamsMap.putAll(httpParams.urlParamsMap);
            params.fileParamsMap.putAll(httpParams.fileParamsMap);
        }
        return (R) this;
    }

    /** Whether this request is to be signed (read by the app's signing interceptor). */
    public R sign(boolean sign) {
        this.sign = sign;
        return (R) this;
    }

    /** Whether a time stamp is to be added (read by the app's signing interceptor). */
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    /** Whether the access token is to be added (read by the app's signing interceptor). */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public boolean isSign() {
        return sign;
    }

    public boolean isTimeStamp() {
        return timeStamp;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** Parses the answer into the callback's type (an ApiResult of it) and hands it on. */
    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(CallBackProxy.of(callBack));
    }

    /** Parses the answer into the proxy's envelope type and hands its data to the proxy's callback. */
    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        final CallBack<T> callBack = proxy.getCallBack();
        final Type envelopeType = proxy.getType();
        Observable<Holder<T>> observable = Observable.fromCallable(() -> {
            // The call goes straight through an OkHttp Call. RxEasyHttp itself sends its requests
            // through a Retrofit service built on OkHttp.
            try (Response response = newCall().execute()) {
                String body = readBody(response);
                return new Holder<>(parse(body, envelopeType));
            }
        });
        return observable
                .subscribeOn(Schedulers.io())
                .retryWhen(retryPolicy())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (callBack != null) {
                        callBack.onStart();
                    }
                })
                .subscribe(holder -> {
                    if (callBack != null) {
                        callBack.onSuccess(holder.value);
                        callBack.onCompleted();
                    }
                }, error -> {
                    ApiException ex = ApiException.handleException(error);
                    HttpLog.e("request " + url + " failed: " + ex.getCode() + " " + ex.getMessage());
                    if (callBack != null) {
                        callBack.onError(ex);
                    }
                });
    }

    /** The OkHttp request for this builder; subclasses choose method and body. */
    protected abstract Request.Builder generateRequest(HttpUrl url);

    protected HttpUrl resolveUrl() {
        String base = baseUrl != null ? baseUrl : EasyHttp.getBaseUrl();
        HttpUrl resolved = null;
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            resolved = absolute;
        } else if (base != null) {
            HttpUrl baseHttpUrl = HttpUrl.parse(base);
            if (baseHttpUrl != null) {
                resolved = baseHttpUrl.resolve(url);
            }
        }
        if (resolved == null) {
            throw new IllegalArgumentException("cannot build a URL from base " + base + " and " + url);
        }
        return resolved;
    }

    protected Call newCall() {
        Request.Builder builder = generateRequest(resolveUrl());
        HttpHeaders all = new HttpHeaders();
        all.put(EasyHttp.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        builder.tag(BaseRequest.class, this);
        return client().newCall(builder.build());
    }

    protected OkHttpClient client() {
        OkHttpClient shared = EasyHttp.getOkHttpClient();
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0) {
            return shared;
        }
        OkHttpClient.Builder b = shared.newBuilder();
        if (readTimeOut > 0) {
            b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    /** Retries connection failures and time-outs, waiting retryDelay + n * retryIncreaseDelay. */
    protected io.reactivex.functions.Function<Observable<Throwable>, Observable<?>> retryPolicy() {
        final int maxRetries = retryCount >= 0 ? retryCount : EasyHttp.getRetryCount();
        final int delay = EasyHttp.getRetryDelay();
        final int increase = EasyHttp.getRetryIncreaseDelay();
        return errors -> {
            final int[] attempt = {0};
            return errors.flatMap(error -> {
                boolean retriable = error instanceof IOException
                        && !(error instanceof ApiException.HttpStatusException);
                if (retriable && attempt[0] < maxRetries) {
                    long wait = delay + (long) attempt[0] * increase;
                    attempt[0]++;
                    HttpLog.i("retry " + attempt[0] + "/" + maxRetries + " of " + url + " in " + wait + " ms");
                    return Observable.timer(wait, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            });
        };
    }

    protected static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new ApiException.HttpStatusException(response.code(), response.message());
        }
        return text;
    }

    /** Reads the envelope and returns its data in the envelope's data type. */
    protected static <T> T parse(String body, Type envelopeType) {
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new JsonParseException("answer is not JSON: " + abbreviate(body), e);
        }
        if (!root.isJsonObject()) {
            throw new JsonParseException("answer is not a JSON object: " + abbreviate(body));
        }
        JsonObject object = root.getAsJsonObject().deepCopy();
        JsonElement data = object.remove("data");
        Class<?> envelopeClass = rawClass(envelopeType);
        if (!ApiResult.class.isAssignableFrom(envelopeClass)) {
            envelopeClass = ApiResult.class;
        }
        ApiResult<Object> result = (ApiResult<Object>) GSON.fromJson(object, envelopeClass);
        if (!result.isOk()) {
            throw new ServerException(result.getCode(), result.getMsg());
        }
        Type dataType = dataType(envelopeType);
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (dataType == String.class && !(data.isJsonPrimitive())) {
            return (T) data.toString();
        }
        return (T) GSON.fromJson(data, dataType);
    }

    private static Type dataType(Type envelopeType) {
        if (envelopeType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) envelopeType).getActualTypeArguments();
            if (args.length == 1) {
                return args[0];
            }
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        return TypeToken.get(type).getRawType();
    }

    private static String abbreviate(String s) {
        if (s == null) {
            return "null";
        }
        return s.length() > 200 ? s.substring(0, 200) + "..." : s;
    }

    private static final class Holder<T> {
        final T value;

        Holder(T value) {
            this.value = value;
        }
    }
}
