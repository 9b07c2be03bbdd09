/*
 * OkHttp callback for an upload request. It reads the reply body as a string and hands it, or the
 * failure message, to an UpLoadResponseCallback. Both outcomes are posted to the main looper, so
 * the listener always runs on the UI thread.
 */
package com.dorvarex.lib.net.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpFileCallback implements Callback {
   private UpLoadResponseCallback mListener;
   private Handler handler;
    public UpFileCallback(UpLoadResponseCallback listener) {
        mListener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        handler.post(() -> mListener.onFailure(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseStr;
        try {
            // peekBody returns at most 1 MiB (1048576 bytes), so longer replies are cut to that
            // length. The response is closed in finally even when reading throws; in that case the
            // exception leaves onResponse and no listener call is posted.
            responseStr = response.peekBody(1024 * 1024).string();
        } finally {
            response.close();
        }
        handler.post(() -> mListener.onSuccess(responseStr));

    }
}
