// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: upload progress handed
// on to the main thread.
package com.zhouyou.http.body;

import android.os.Handler;
import android.os.Looper;

public abstract class UIProgressResponseCallBack implements ProgressResponseCallBack {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(final long bytesWritten, final long contentLength, final boolean done) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onUIResponseProgress(bytesWritten, contentLength, done);
        } else {
            mainHandler.post(() -> onUIResponseProgress(bytesWritten, contentLength, done));
        }
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
