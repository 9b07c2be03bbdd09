/*
 * Adapts OkHttp's callback to CommonResponseCallback: it reads the body on the network thread,
 * then switches to the main thread. There it either passes the raw text on or turns it into an
 * object of the given class with Gson. Every failure reaches the listener as a short error string.
 */
package com.dorvarex.lib.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonJsonCallback implements Callback {
    private CommonResponseCallback mListener;
    private Class<?> clazz;
    private Handler handler;

    public CommonJsonCallback(CommonResponseCallback listener, Class<?> clazz) {
        this.mListener = listener;
        this.clazz = clazz;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        handler.post(() ->
                mListener.onFailure(e.getMessage())
        );
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.i("返回的json" + response);
        String result;
        try {
            // Reads at most 1 MiB (1024 * 1024 bytes), so a longer body is cut there. The status
            // code is not checked, so an error page is handled like any other body.
            result = response.peekBody(1024 * 1024).string();
        } finally {
            response.close();
        }
        // The listener always runs on the main looper, never on OkHttp's worker thread.
        handler.post(() -> {
            handleResponse(result);
        });
    }

    private void handleResponse(Object result) {
        if (result == null || result.toString().trim().equals("")) {
            mListener.onFailure("objectNull");
            return;
        }
        if (clazz == null) {
            mListener.onSuccess(result);
        } else {
            Object obj;
            // The onSuccess call sits inside this try, so an exception thrown by the listener is
            // also reported as "objectJsonError".
            try {
                obj = new GsonBuilder().serializeNulls().create().fromJson((String) result,
                        clazz);
                if (obj != null) {
                    mListener.onSuccess(obj);
                } else {
                    mListener.onFailure("objectNull");
                }
            } catch (Exception e) {
                mListener.onFailure("objectJsonError");

            }
        }
    }
}
