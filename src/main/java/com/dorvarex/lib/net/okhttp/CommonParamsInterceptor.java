/*
 * Rewrites outgoing requests according to their "BaseUrl" header. It adds auth and app headers,
 * moves the request to the host mapped to that value, and re-encodes the form bodies of POST and
 * PUT requests. It then forwards the request and logs how long the rest of the chain took.
 * addCommonHeaderParams picks the headers and target host; checkBaseUrlSameAndReturn and
 * getHttpUrl swap scheme, host and port. addCommonPostParamsWithRequestBody rebuilds the body and
 * turns it into JSON for the auth service, except on token calls. Tokens are read through MmkvUtil
 * from the "gkfwtc" store.
 */
package com.dorvarex.lib.net.okhttp;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The measured time covers everything after this interceptor, including later interceptors
        // and the network call.
        long currentTimeMillis = System.currentTimeMillis();
        Request request = handleRequest(chain);
        Response response = handleResponseBody(chain, request);
        long nowTimeMillis = System.currentTimeMillis();
        long useTime = nowTimeMillis - currentTimeMillis;
        LogUtils.i("OkHttp", request.url() + " duration time : " + useTime + "ms");
        return response;
    }

    private static final String METHOD_GET = "GET";

    private static final String METHOD_POST = "POST";

    private static final String METHOD_PUT = "PUT";

    /**
     * Headers and URL are changed first. The body step reads the original chain request, and the
     * rebuilt body is then placed on the request that carries the new headers and URL.
     */
    private Request handleRequest(Interceptor.Chain chain) {
        Request request = addCommonHeaderParams(chain.request());
        // Other methods keep their body as it is. POST or PUT bodies that are not a FormBody, such
        // as JSON or multipart, also stay unchanged.
        if (METHOD_GET.equals(request.method())) {
            HttpUrl url = addCommonGetParams(request);
            request = request.newBuilder().url(url).build();
        } else if (METHOD_POST.equals(request.method())) {
            if (request.body() instanceof FormBody) {
                //生成request
                request = request.newBuilder().post(addCommonPostParamsWithRequestBody(chain.request())).build();
            }
        } else if (METHOD_PUT.equals(request.method())) {
            if (request.body() instanceof FormBody) {
                //生成request
                request = request.newBuilder().put(addCommonPostParamsWithRequestBody(chain.request())).build();
            }
        }
        return request;
    }

    /**
     * 添加公共请求头
     */
    private Request addCommonHeaderParams(Request request) {
        Request.Builder builder = request.newBuilder();
        String baseUrlHeaderValue = getBaseUrlHeaderValue(request);
        // Requests without a BaseUrl header pass through with their headers and URL untouched.
        if (baseUrlHeaderValue.isEmpty()) {
            return builder.build();
        }
        // The labels from gkfwtc_personal down to rce_main fall through to one shared branch.
        // gkfwtc_host runs the same token logic and also sets jailId, while gkfwtc_gyxx only adds
        // the app headers.
        return switch (baseUrlHeaderValue) {
            case "gkfwtc_host":
                // Token calls get Basic auth: client id and secret joined by a colon,
                // Base64-encoded without line breaks. Every other call picks its auth from the
                // request's Token header.
                if (request.url().toString().contains("/oauth/token")) {
                    builder.header("Authorization", "Basic " + Base64.encodeToString(("YOUR_CLIENT_ID" + ":" + "YOUR_CLIENT_SECRET").getBytes(), Base64.NO_WRAP));
                } else {
                    // MALLH5 sends the stored h5 token as a Bearer Authorization. BASIC sends it
                    // raw under "Authori-zation", and NO sends nothing. AUTH2BASIC sends both the
                    // access token and the h5 token. Any other value, or no Token header at all,
                    // sends the access token as Bearer. An empty stored token adds nothing, and
                    // the Token header itself stays on the request.
                    String token = request.header("Token");
                    if ("MALLH5".equals(token)) {
                        String h5_token = MmkvUtil.getString("gkfwtc", "h5_token", "");
                        if (!TextUtils.isEmpty(h5_token)) {
                            builder.header("Authorization", "Bearer " + h5_token);
                        }
                    } else if ("BASIC".equals(token)) {
                        String h5_token = MmkvUtil.getString("gkfwtc", "h5_token", "");
                        if (!TextUtils.isEmpty(h5_token)) {
                            builder.header("Authori-zation", h5_token);
                        }
                    } else if ("NO".equals(token)) {
                        //不需要token
                    } else if ("AUTH2BASIC".equals(token)) {
                        String auth_access_token = MmkvUtil.getString("gkfwtc", "auth_access_token", "");
                        if (!TextUtils.isEmpty(auth_access_token)) {
                            builder.header("Authorization", "Bearer " + auth_access_token);
                        }
                        String h5_token = MmkvUtil.getString("gkfwtc", "h5_token", "");
                        if (!TextUtils.isEmpty(h5_token)) {
                            builder.header("Authori-zation", h5_token);
                        }
                    } else {
                        String auth_access_token = MmkvUtil.getString("gkfwtc", "auth_access_token", "");
                        if (!TextUtils.isEmpty(auth_access_token)) {
                            builder.header("Authorization", "Bearer " + auth_access_token);
                        }
                    }
                }
                // jailId is set even when nothing is stored, in which case the header carries an
                // empty value.
                String user_jail_id = MmkvUtil.getString("gkfwtc", "user_jail_id", "");
                builder.header("jailId",user_jail_id);
                // header() replaces any value the caller already set under these names.
                builder.header("appVersion", String.valueOf(395));
                builder.header("appPlatform", "android");
                // If HttpUrl.parse cannot read the base URL it returns null, and the request then
                // keeps its own URL.
                HttpUrl parse = HttpUrl.parse(getBaseUrl(baseUrlHeaderValue));
                yield checkBaseUrlSameAndReturn(request, builder, baseUrlHeaderValue, parse);
            case "gkfwtc_gyxx":
                builder.header("appVersion", String.valueOf(395));
                builder.header("appPlatform", "android");
                HttpUrl parse8 = HttpUrl.parse(getBaseUrl(baseUrlHeaderValue));
                yield checkBaseUrlSameAndReturn(request, builder, baseUrlHeaderValue, parse8);
            case "gkfwtc_personal":
                //我的接口
            case "gkfwtc_mall":
                //商城接口
            case "gkfwtc_point":
            case "gkfwtc_gkzb":
                //公开招标接口
            case "gkfwtc_gkyf":
            case "gkfwtc_personal_gkzp":
                //公开招聘接口
            case "gkfwtc_zjgl":
                //资金管理接口
            case "gkfwtc_correction":
                //社区矫正接口
            case "gkfwtc_srls":
            case "gkfwtc_zjgl_ywgk":
            case "gkfwtc_xmgl":
            case "gkfwtc_file_helper":
            case "gkfwtc_finance":
            case "gkfwtc_sunjailV2":
            case "gkfwtc_sunjail":
            case "gkfwtc_fp":
            case "gkfwtc_meeting":
            case "gkfwtc_auth":
            case "gkfwtc_face":
            case "gkfwtc_jbpc":
            case "rce_main":
                // Same auth selection as the gkfwtc_host branch, but without the jailId header.
                if (request.url().toString().contains("/oauth/token")) {
                    builder.header("Authorization", "Basic " + Base64.encodeToString(("YOUR_CLIENT_ID" + ":" + "YOUR_CLIENT_SECRET").getBytes(), Base64.NO_WRAP));
                } else {
                    String token = request.header("Token");
                    if ("MALLH5".equals(token)) {
                        String h5_token = MmkvUtil.getString("gkfwtc", "h5_token", "");
                        if (!TextUtils.isEmpty(h5_token)) {
                            builder.header("Authorization", "Bearer " + h5_token);
                        }
                    } else if ("BASIC".equals(token)) {
                        String h5_token = MmkvUtil.getString("gkfwtc", "h5_token", "");
                        if (!TextUtils.isEmpty(h5_token)) {
                            builder.header("Authori-zation", h5_token);
                        }
                    } else if ("NO".equals(token)) {
                        //不需要token
                    } else if ("AUTH2BASIC".equals(token)) {
                        String auth_access_token = MmkvUtil.getString("gkfwtc", "auth_access_token", "");
                        if (!TextUtils.isEmpty(auth_access_token)) {
                            builder.header("Authorization", "Bearer " + auth_access_token);
                        }
                        String h5_token = MmkvUtil.getString("gkfwtc", "h5_token", "");
                        if (!TextUtils.isEmpty(h5_token)) {
                            builder.header("Authori-zation", h5_token);
                        }
                    } else {
                        String auth_access_token = MmkvUtil.getString("gkfwtc", "auth_access_token", "");
                        if (!TextUtils.isEmpty(auth_access_token)) {
                            builder.header("Authorization", "Bearer " + auth_access_token);
                        }
                    }
                }
                builder.header("appVersion", String.valueOf(395));
                builder.header("appPlatform", "android");
                HttpUrl parse2 = HttpUrl.parse(getBaseUrl(baseUrlHeaderValue));
                yield checkBaseUrlSameAndReturn(request, builder, baseUrlHeaderValue, parse2);
            default:
                yield builder.build();
        };
    }

    /**
     * 目标 BaseUrl 与原请求地址不同（或为 rce_main）时替换请求地址，否则保持原请求
     */
    private Request checkBaseUrlSameAndReturn(Request request, Request.Builder builder, String target, HttpUrl httpUrl) {
        if (httpUrl == null) {
            return builder.build();
        }
        // For rce_main the URL is always rebuilt, so the /api prefix is added even when the host
        // already matches.
        if (!checkBaseUrl(request.url(), httpUrl) && !target.equals("rce_main")) {
            return builder.build();
        }
        HttpUrl httpUrl2 = getHttpUrl(request, target, httpUrl);
        return builder.url(httpUrl2).build();
    }

    /**
     * 两个地址的 host、端口或协议不同时返回 true
     */
    private boolean checkBaseUrl(HttpUrl httpUrl, HttpUrl httpUrl1) {
        // port() returns the scheme's default when no port is written, so a URL with no port and
        // one with the default port compare as equal.
        if (!httpUrl.host().equals(httpUrl1.host())) {
            return true;
        }
        if (httpUrl.port() != httpUrl1.port()) {
            return true;
        }
        if (!httpUrl.scheme().equals(httpUrl1.scheme())) {
            return true;
        }
        return false;
    }

    /**
     * 用新地址的协议、host、端口替换原请求地址，rce_main 的路径前加 /api
     */
    private HttpUrl getHttpUrl(Request request, String baseUrlHeaderValue, HttpUrl newUrl) {
        HttpUrl oldBaseUrl = request.url();
        HttpUrl.Builder builder = oldBaseUrl
                .newBuilder()
                .scheme(newUrl.scheme())
                .host(newUrl.host())
                .port(newUrl.port());
        // Example: an old path /v1/list with target rce_main builds "/api/v1/list". Each old
        // segment is removed, substring(1) drops the leading slash, and addPathSegments writes
        // api/v1/list back. For other targets the same loop rebuilds the old path unchanged.
        List<String> pathSegments = oldBaseUrl.pathSegments();
        StringBuilder newPathSegments  = new StringBuilder();
        if (baseUrlHeaderValue.equals("rce_main")) {
            newPathSegments .append('/');
            newPathSegments .append("api");
        }
        for (int i = 0, size = pathSegments.size(); i < size; i++) {
            newPathSegments .append('/');
            newPathSegments .append(pathSegments.get(i));
            builder.removePathSegment(0);
        }
        builder.addPathSegments(newPathSegments.toString().substring(1));
        // The query string is carried over in its encoded form.
        builder.encodedQuery(oldBaseUrl.encodedQuery());
        HttpUrl httpUrl = builder.build();
        // Logged at error level on every rewrite, not only on failure.
        LogUtils.e("oldBaseUrl = " + oldBaseUrl + "\n newBaseUrl = " + newUrl + "\nresultUrl = " + httpUrl);
        return httpUrl;
    }

    /**
     * Every header value handled in addCommonHeaderParams has a case here, so the exception is not
     * reached from that method.
     */
    private String getBaseUrl(String baseUrlHeaderValue) {
        return switch (baseUrlHeaderValue) {
            case "rce_main":
                yield "https://gkim-api.backend.example";
            case "gkfwtc_meeting":
                yield "https://gkhw-api.backend.example";
            case "gkfwtc_point":
                yield "https://jifen-api.backend.example/";
            case "gkfwtc_gyxx":
                yield "https://gyxx-apin.backend.example";
            case "gkfwtc_host":
                yield "https://ksdh-api.backend.example";
            case "gkfwtc_personal":
                yield "https://grzx-api.backend.example";
            case "gkfwtc_mall":
                yield "https://gksc-front-api.backend.example";
            case "gkfwtc_gkyf":
                yield "https://gkyf-api.backend.example";
            case "gkfwtc_gkzb":
                yield "https://gkzb-api.backend.example";
            case "gkfwtc_zjgl":
                yield "https://fund-api.backend.example";
            case "gkfwtc_personal_gkzp":
                yield "https://gkzp-api.backend.example";
            case "gkfwtc_correction":
                yield "https://sqjz-api.backend.example";
            case "gkfwtc_srls":
                yield "https://srls-api.backend.example";
            case "gkfwtc_auth":
                yield "https://yhzx-api.backend.example";
            case "gkfwtc_jbpc":
                yield "";
            case "gkfwtc_xmgl":
                yield "https://project-api.backend.example";
            case "gkfwtc_zjgl_ywgk":
                yield "https://fund-api.disclosure.example";
            case "gkfwtc_finance":
                yield "https://cwgl-api.backend.example";
            case "gkfwtc_file_helper":
                yield "https://gkfile-api.backend.example";
            case "gkfwtc_sunjail":
                yield "https://ygjy-api.backend.example";
            case "gkfwtc_sunjailV2":
                yield "https://ygjy-api.backend.example";
            case "gkfwtc_fp":
                yield "https://gkfp-api.backend.example";
            case "gkfwtc_face":
                yield "https://file.chinadatapay.com";
            default:
                throw new IllegalStateException("Unexpected value: " + baseUrlHeaderValue);
        };
    }

    private String getBaseUrlHeaderValue(Request chain) {
        String value = chain.header("BaseUrl");
        // A null header and an empty header both map to "", which the callers treat as no routing.
        if (TextUtils.isEmpty(value)) return "";
        return value;
    }


    /**
     * 添加 Get 公共参数
     */
    private HttpUrl addCommonGetParams(Request request) {

        // Both branches return a copy of the URL with no parameters added.
        HttpUrl httpUrl = request.url();
        return switch (getBaseUrlHeaderValue(request)) {
            case "gkfwtc_auth":
                yield httpUrl
                        .newBuilder()
                        .build();
            default:
                yield httpUrl.newBuilder()
                        .build();
        };
    }

    /**
     * 添加Post公共参数
     */
    public RequestBody addCommonPostParamsWithRequestBody(Request request) {
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        // handleRequest calls this only after checking that the body is a FormBody.
        FormBody oldFormBody = (FormBody) request.body();
        StringBuilder newStringBuilder = new StringBuilder();
        String baseUrlHeaderValue = getBaseUrlHeaderValue(request);
        if (!baseUrlHeaderValue.isEmpty()) {
            //获取login等相关接口
            switch (baseUrlHeaderValue) {
                // Auth-service calls other than the token endpoint get a JSON body with the same
                // fields, and the media type becomes application/json.
                case "gkfwtc_auth":
                    if (!request.url().toString().contains("/oauth/token")) {
                        MediaType json = MediaType.parse("application/json");
                        return RequestBody.create(json, getJsonResult(oldFormBody));
                    }
            }
        }
        //拼接表单参数
        try {
            // Example: fields a=1 and b=2 build "a=1&b=2&", and the trailing "&" is dropped below.
            // An empty form gives an empty body.
            for (int i = 0; i < oldFormBody.size(); i++) {
                String name = oldFormBody.encodedName(i);
                String encodeValue = oldFormBody.encodedValue(i);
                // Values are joined in their form-encoded form, as the original body held them.
                String path = URLDecoder.decode(encodeValue, "utf-8");
                addStringBuilderParams(newStringBuilder, name, encodeValue);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String s = newStringBuilder.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        // The content type is always form-urlencoded here, for PUT as well as POST.
        return RequestBody.create(mediaType, s);
    }

    private String getJsonResult(FormBody oldFormBody) {
        JsonObject jsonObject = new JsonObject();
        // 将原表单参数写入 JSON
        try {
            // Names stay encoded while values are decoded, so a value "a%26b" is stored as "a&b".
            // Each value becomes a JSON string, and a repeated name keeps only its last value.
            for (int i = 0; i < oldFormBody.size(); i++) {
                String name = oldFormBody.encodedName(i);
                String encodeValue = oldFormBody.encodedValue(i);
                String path = URLDecoder.decode(encodeValue, "utf-8");
                jsonObject.addProperty(name, path);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 封装参数
     */
    private StringBuilder addStringBuilderParams(StringBuilder newStringBuilder, String key, String value) {
        // Each pair ends with "&", which the caller trims from the final string.
        newStringBuilder.append(key + "=" + value + "&");
        return newStringBuilder;
    }

    /**
     * Forwards the rewritten request and returns the response as it comes back.
     */
    public Response handleResponseBody(Interceptor.Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

}
