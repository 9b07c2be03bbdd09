// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: a request with a body.
// The body is, in this order of choice: the RequestBody/JSON/string set on it; a multipart body when
// files were added (params as form parts, files with upload progress); else the params form-encoded.
package com.zhouyou.http.request;

import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.body.UploadProgressRequestBody;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    protected RequestBody requestBody;
    protected String json;
    protected String string;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file, String fileName, ProgressResponseCallBack responseCallBack) {
        params.put(key, file, fileName, responseCallBack);
        return (R) this;
    }

    public R params(String key, File file, ProgressResponseCallBack responseCallBack) {
        return params(key, file, file == null ? null : file.getName(), responseCallBack);
    }

    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upString(String string) {
        this.string = string;
        return (R) this;
    }

    protected RequestBody buildBody() {
        if (requestBody != null) {
            return requestBody;
        }
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (string != null) {
            return RequestBody.create(TEXT, string);
        }
        if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> e : params.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper f : e.getValue()) {
                    RequestBody part = RequestBody.create(guessMediaType(f.fileName), f.file);
                    if (f.responseCallBack != null) {
                        part = new UploadProgressRequestBody(part, f.responseCallBack);
                    }
                    multipart.addFormDataPart(e.getKey(), f.fileName, part);
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }

    protected Request.Builder generateRequest(HttpUrl url, String method) {
        return new Request.Builder().url(url).method(method, buildBody());
    }

    private static MediaType guessMediaType(String fileName) {
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
