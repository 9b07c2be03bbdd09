package cn.rongcloud.rce.lib;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Same thread hop as OkhttpCallback: failure and success are reposted to the handler returned by
 * TaskManager's getUiHandler.
 */
public abstract class OkhttpResultCallback implements okhttp3.Callback {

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
        // The response is passed on unread; the subclass must read and close its body, and on the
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
