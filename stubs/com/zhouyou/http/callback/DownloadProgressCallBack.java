// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: the callback of a file
// download: onStart, update(bytesRead, contentLength, done) while it runs, then onComplete(path) with
// the saved file's path, or onError.
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public DownloadProgressCallBack() {
    }

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onCompleted() {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
