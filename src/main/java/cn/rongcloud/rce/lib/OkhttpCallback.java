package cn.rongcloud.rce.lib;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Wraps an okhttp3 callback so both outcomes run on the handler returned by TaskManager's
 * getUiHandler instead of the OkHttp worker thread.
 */
public abstract class OkhttpCallback implements okhttp3.Callback {

    @Override
    public void onFailure(final Call call, final IOException e) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(call, e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // The body is read here, on the OkHttp worker thread, so that the subclass reads it from
        // memory on the UI thread; a body that breaks off is reported as a failure.
        ResponseBody body = response.body();
        final Response read;
        try {
            read = body == null ? response
                    : response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread(call, read);
            }
        });
    }

    /** this method is invoke on UI Thread */
    public void onFailOnUiThread(Call call, IOException e) {}

    /** this method is invoke on UI Thread */
    public abstract void onSuccessOnUiThread(Call call, Response response);
}
