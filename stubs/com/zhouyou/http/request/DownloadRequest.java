// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: downloads a URL (GET, with
// the params as query) into savePath/saveName, reporting progress on the main thread. Without a
// savePath the file goes to the app's external (else internal) files dir under "download"; without a
// saveName the name is the URL's last path segment.
package com.zhouyou.http.request;

import android.content.Context;
import android.os.Environment;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request.Builder generateRequest(HttpUrl url) {
        HttpUrl.Builder withQuery = url.newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            withQuery.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(withQuery.build()).get();
    }

    /** Progress events ({bytesRead, contentLength, done}) then the saved file's path. */
    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        Observable<Object> download = Observable.create(emitter -> {
            try (Response response = newCall().execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new ApiException.HttpStatusException(response.code(), response.message());
                }
                File target = targetFile(response.request().url());
                File dir = target.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
                    throw new IOException("cannot create " + dir);
                }
                long total = body.contentLength();
                long read = 0;
                long lastReport = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 100) {
                            lastReport = now;
                            emitter.onNext(new long[]{read, total, 0});
                        }
                    }
                    out.flush();
                }
                emitter.onNext(new long[]{read, total < 0 ? read : total, 1});
                emitter.onNext(target.getAbsolutePath());
                emitter.onComplete();
            }
        });
        return download
                .subscribeOn(Schedulers.io())
                .retryWhen(retryPolicy())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> callBack.onStart())
                .subscribe(event -> {
                    if (event instanceof long[]) {
                        long[] p = (long[]) event;
                        // a zero length (empty file) is not reported: it can't give a share
                        if (p[1] != 0) {
                            callBack.update(p[0], p[1], p[2] == 1);
                        }
                    } else {
                        callBack.onComplete((String) event);
                    }
                }, error -> {
                    ApiException ex = ApiException.handleException(error);
                    HttpLog.e("download " + url + " failed: " + ex.getCode() + " " + ex.getMessage());
                    callBack.onError(ex);
                });
    }

    private File targetFile(HttpUrl finalUrl) {
        String dir = savePath;
        if (dir == null || dir.isEmpty()) {
            Context context = EasyHttp.getContext();
            File external = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir = external != null ? external.getAbsolutePath()
                    : new File(context.getFilesDir(), "download").getAbsolutePath();
        }
        String name = saveName;
        if (name == null || name.isEmpty()) {
            List<String> segments = finalUrl.pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download_" + System.currentTimeMillis();
            }
        }
        return new File(dir, name);
    }
}
