package cn.rongcloud.rce.lib;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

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
        // The response is handed over as is; the subclass owns reading and closing its body on the
        // UI thread.
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread(call, response);
            }
        });
    }

    /** this method is invoke on UI Thread */
    public void onFailOnUiThread(Call call, IOException e) {}

    /** this method is invoke on UI Thread */
    public abstract void onSuccessOnUiThread(Call call, Response response);
}
